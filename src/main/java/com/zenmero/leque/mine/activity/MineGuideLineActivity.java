/*
 * Shows a fixed set of trainer guidelines on a screen with a close button in the toolbar. initView
 * finds the toolbar, text and list views and gives the list a vertical LinearLayoutManager.
 * initData then fills the text view with a hard-coded string and attaches an adapter, so it must
 * run after initView or those fields are still null. A tap on the close button goes through
 * onClick to finish.
 */
package com.zenmero.leque.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmero.leque.R;
import com.zenmero.leque.base.BaseActivity;
import com.zenmero.leque.common.views.baseadapter.BaseRecyclerAdapter;
import com.zenmero.leque.common.views.xrecyclerview.XRecyclerView;
import com.zenmero.leque.config.AppConfig;
import com.zenmero.leque.mine.presenter.EmptyPresenter;
import com.zenmero.leque.setting.adapter.MineAdapter;
import com.zenmero.leque.setting.model.DataModel;

import java.util.ArrayList;

public class MineGuideLineActivity extends BaseActivity {

    public static int DEFAULT_TYPE = 1;
    public static int OTHER_TYPE = 2;

    private ImageView closeButton;
    private TextView titleView;
    private TextView contentView;

    private XRecyclerView recyclerView;
    private MineAdapter adapter;


    /**
     * Stays 0 when parseExtras gets a null bundle; otherwise it is set from the extras.
     */
    private int type = 0;

    @Override
    public EmptyPresenter createPresenter() {
        return new EmptyPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_teach_guide_line;
    }

    @Override
    public void parseExtras(Bundle bundle) {
        // A bundle without EXTRA_FROM_TYPE makes getInt return DEFAULT_TYPE, so type becomes 1;
        // with no bundle at all, type keeps its initial 0.
        if (bundle != null) {
            type = bundle.getInt(AppConfig.EXTRA_FROM_TYPE, DEFAULT_TYPE);
        }

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        closeButton = findViewById(R.id.toolbar_close);
        titleView = findViewById(R.id.toolbar_title);

        titleView.setText(R.string.mine_gui_line_title);
        closeButton.setVisibility(View.VISIBLE);

        contentView = findViewById(R.id.tv_mine_guide_line);

        recyclerView = findViewById(R.id.rv_mine_info);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void initListener() {
        // The activity itself is the listener, so the tap reaches onClick below, which picks the
        // action by view id.
        closeButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Five numbered rules, separated by blank lines made of \r\n pairs, are shown as one block
        // of text taken straight from this string rather than from resources.
        contentView.setText("1.无特殊原因，不接受速成减脂等要求，这样的客人我不接。所谓饮食计划也好，训练计划也罢。\r\n \r\n" +
                "2.不透露客户隐私，当客户信任你时会说些私事甚至是隐私，烦心事家庭八卦，但作为私人教练这种事听了也就不要告诉别人了。\r\n" +
                "\r\n" +
                "3.对于训练只之为知之不知为不知，我是私人教练不是医生不是无力治疗师。涉及到康复领域，病理性问题因为你没资格。" +
                "如果顾客动过手术有义务去问下客户的主治医师，询问相关情况。\r\n" +
                "\r\n" +
                "4.请注意，你不是鸭子。与男女顾客保持身体距离，如果需要肢体接触，请先问过顾客。请保持你的专业素质。\r\n" +
                "\r\n" +
                "5.考虑顾客心理感受，有些客户过度肥胖或是过度瘦弱。在做一些动作的时候请考虑到顾客的感受，" +
                "比如让一个200斤身高160的姑娘去做站姿体前屈，她根本就做不到。如果这个时候周围的人看，" +
                "她心里肯定不会很舒服。那就用相关动作代替，比如躺在地上你帮她压腿，但压腿之前请先过问你的顾客是否愿意。");
        // The adapter is built over this empty list and no rows are added in this class, so the
        // list starts with no items.
        ArrayList<DataModel> models = new ArrayList<>();

        adapter = new MineAdapter(models);
        adapter.openLoadAnimation(BaseRecyclerAdapter.SLIDEIN_BOTTOM);

        recyclerView.setAdapter(adapter);
        // Pull-to-refresh and load-more are both off, so the list never asks for more data.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
    }



    @Override
    public void onClick(View v) {
        // Only the toolbar close id is handled; any other view id matches no case and does
        // nothing.
        switch (v.getId()) {
            case R.id.toolbar_close:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

}
