/*
 * Shows the places where a trainer teaches in a pull-to-refresh list. initData builds a
 * MineTeachPlaceAdapter over an empty list, wires up the refresh listener and asks CoursePresenter
 * for places with argument 0. The first load and every pull both go through loadTeachPlaces and
 * come back to showTeachPlaces, which hands the new list to the adapter. initData uses the
 * recyclerView found in initView, so it must run after initView.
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
import com.zenmero.leque.mine.adapter.MineTeachPlaceAdapter;
import com.zenmero.leque.mine.callback.MineTeachListener;
import com.zenmero.leque.mine.model.MineTeachCourseModel;
import com.zenmero.leque.mine.model.MineTeachPlaceModel;
import com.zenmero.leque.mine.model.response.RpsMineTeachPlaceModel;
import com.zenmero.leque.mine.presenter.CoursePresenter;

import java.util.ArrayList;
import java.util.List;

public class MineTeachPlaceActivity extends BaseActivity<CoursePresenter> implements MineTeachListener {

    public static int DEFAULT_TYPE = 1;

    private ImageView closeButton;
    private TextView titleView;
    private int type = 0;
    private XRecyclerView recyclerView;
    private MineTeachPlaceAdapter adapter;
    /**
     * Empty list the adapter starts with, so the screen has no rows until showTeachPlaces runs.
     */
    private List<MineTeachPlaceModel> places = null;


    @Override
    public CoursePresenter createPresenter() {
        return new CoursePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_teach_place;
    }

    @Override
    public void parseExtras(Bundle bundle) {
        if (bundle != null) {
            // A missing key gives DEFAULT_TYPE (1), while a null bundle leaves type at 0.
            type = bundle.getInt(AppConfig.EXTRA_FROM_TYPE, DEFAULT_TYPE);
        }

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        closeButton = findViewById(R.id.toolbar_close);
        titleView = findViewById(R.id.toolbar_title);

        titleView.setText(R.string.mine_teach_place_title);
        closeButton.setVisibility(View.VISIBLE);

        recyclerView = findViewById(R.id.rv_mine_info);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void initListener() {
        closeButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        places = new ArrayList<>();

        adapter = new MineTeachPlaceAdapter(places);
        adapter.openLoadAnimation(BaseRecyclerAdapter.SLIDEIN_BOTTOM);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is on and load-more is off, which is why onLoadMore below is left empty.
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // showTeachPlaces replaces the rows with the places loaded again.
                presenter.loadTeachPlaces(0);
                // stop the refresh indicator after a short delay
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 800 ms after the pull whether or not the presenter has answered, so
                        // a slow load can finish after the indicator has already stopped.
                        recyclerView.refreshComplete();
                    }
                }, 800);
            }

            @Override
            public void onLoadMore() {

            }
        });
        // The first load is the same call a pull refresh makes.
        presenter.loadTeachPlaces(0);
    }


    @Override
    public void onClick(View v) {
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

    @Override
    public void showTeachCourses(MineTeachCourseModel teachCourseModels) {

    }

    @Override
    public void showTeachPlaces(RpsMineTeachPlaceModel teachPlaceModels) {
        // A null model or a null list leaves the current rows as they are; any non-null list, even
        // an empty one, is passed to the adapter.
        if (teachPlaceModels != null && teachPlaceModels.getList() != null) {
            adapter.setNewData(teachPlaceModels.getList());
        }

    }
}
