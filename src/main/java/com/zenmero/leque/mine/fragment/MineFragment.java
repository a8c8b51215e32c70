/*
 * Shows the trainer's own profile page inside a RecyclerView whose header holds the avatar, name,
 * tags and three record counts. The header also has rows that open the settings, teaching time,
 * course, place and guideline screens. initView binds every view, and initData and parseArguments
 * then dereference those fields, so both must run after it. Each onResume asks the
 * TrainerPresenter to load the trainer info. The MineInfoListener callback showTrainerInfo fills
 * the header and keeps the model in trainerInfo, which the count clicks pass on to
 * ActionSportNotesActivity. The logout row only sends a request through the presenter, and
 * onLogout with a non-null result clears stored data and opens LoginActivity.
 */
package com.zenmero.leque.mine.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmero.leque.R;
import com.zenmero.leque.base.BaseApplication;
import com.zenmero.leque.base.BaseFragment;
import com.zenmero.leque.base.BasePresenter;
import com.zenmero.leque.common.image.ImageSize;
import com.zenmero.leque.common.image.ImgManager;
import com.zenmero.leque.common.libraly.utils.ui.ActivityUtils;
import com.zenmero.leque.common.libraly.utils.ui.DensityUtils;
import com.zenmero.leque.common.util.ContextUtil;
import com.zenmero.leque.common.util.SpUtil;
import com.zenmero.leque.common.views.baseadapter.BaseRecyclerAdapter;
import com.zenmero.leque.common.views.glideimageview.GlideImageView;
import com.zenmero.leque.mine.activity.ActionSportNotesActivity;
import com.zenmero.leque.mine.activity.MineGuideLineActivity;
import com.zenmero.leque.mine.activity.MineSettingActivity;
import com.zenmero.leque.mine.activity.MineTeachCourseActivity;
import com.zenmero.leque.mine.activity.MineTeachPlaceActivity;
import com.zenmero.leque.mine.activity.MineTeachTimeActivity;
import com.zenmero.leque.mine.callback.MineInfoListener;
import com.zenmero.leque.mine.model.MsgModel;
import com.zenmero.leque.mine.model.response.RpsTrainerInfoModel;
import com.zenmero.leque.mine.presenter.TrainerPresenter;
import com.zenmero.leque.setting.activity.LoginActivity;
import com.zenmero.leque.setting.adapter.MineAdapter;
import com.zenmero.leque.setting.model.DataModel;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment implements MineInfoListener{
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        toolbarRightMenu = view.findViewById(R.id.toolbar_right_menu);
        infoRecyclerView = view.findViewById(R.id.rv_mine_info);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        infoRecyclerView.setLayoutManager(layoutManager);

        avatarImage = view.findViewById(R.id.giv_mine);
        nameText = view.findViewById(R.id.tv_mine_name);
        rankText = view.findViewById(R.id.tv_mine_rank);
        rankGroupText = view.findViewById(R.id.tv_mine_rank_group);
        // The adapter starts with an empty list and nothing in this class adds items, so the
        // header is the visible content.
        final ArrayList<DataModel> dataModels = new ArrayList<>();
        adapter = new MineAdapter(dataModels);
        adapter.openLoadAnimation(BaseRecyclerAdapter.SLIDEIN_BOTTOM);
        // Passing the activity content view as parent with attachToRoot false lets the header's
        // root layout parameters resolve without attaching it there; the adapter receives it next
        // through addHeaderView.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_mine_mian_head,
                getActivity().findViewById(android.R.id.content), false);
        adapter.addHeaderView(headerView);
        bindFunctionItems(1, headerView);
        infoRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        toolbarRightMenu.setOnClickListener(this);
        sportDaysCountText.setOnClickListener(this);
        teamCountText.setOnClickListener(this);
        personalCountText.setOnClickListener(this);
        sportDaysCountShowText.setOnClickListener(this);
        teamCountShowText.setOnClickListener(this);
        personalCountShowText.setOnClickListener(this);

        coachesLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        courseLayout.setOnClickListener(this);
        placeLayout.setOnClickListener(this);
        guidelinesLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        loginOutText.setOnClickListener(this);
    }

    @Override
    public void parseArguments(Bundle bundle) {
        Drawable drawable = ContextUtil.getDrawable(R.mipmap.ic_mine_setting);
        // setCompoundDrawables draws with the drawable's current bounds, so without setBounds the
        // icon would have no size; the minimum width and height serve as that size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        toolbarRightMenu.setCompoundDrawables(drawable, null, null, null);
    }

    private RecyclerView infoRecyclerView;
    private MineAdapter adapter;
    View headerView;
    //头部控件
    private GlideImageView avatarImage;
    private TextView nameText;
    private TextView rankText;
    private TextView rankGroupText;
    private View funcThreeLayout;
    private TextView sportDaysCountText;
    private TextView teamCountText;
    private TextView personalCountText;

    private TextView sportDaysCountShowText;
    private TextView teamCountShowText;
    private TextView personalCountShowText;

    private TextView toolbarRightMenu;

    private RelativeLayout coachesLayout;
    private RelativeLayout timeLayout;
    private RelativeLayout courseLayout;
    private RelativeLayout placeLayout;
    private RelativeLayout guidelinesLayout;
    private RelativeLayout aboutLayout;
    private TextView versionText;
    private TextView loginOutText;
    /**
     * Looks up every header control in the given view, then hides the coaches row and shows the
     * three-count area and the time, course and place rows.
     */
    private void bindFunctionItems(int type,View view) {

        funcThreeLayout = view.findViewById(R.id.layout_mine_fuc_three);
        sportDaysCountText = view.findViewById(R.id.tv_person_trainer_fuc_one);
        teamCountText = view.findViewById(R.id.tv_person_trainer_fuc_two);
        personalCountText = view.findViewById(R.id.tv_person_trainer_fuc_three);
        sportDaysCountShowText = view.findViewById(R.id.tv_person_trainer_fuc_one_show);
        teamCountShowText = view.findViewById(R.id.tv_person_trainer_fuc_two_show);
        personalCountShowText = view.findViewById(R.id.tv_person_trainer_fuc_three_show);
        coachesLayout = view.findViewById(R.id.rlyt_mine_fuc_coaches);
        timeLayout = view.findViewById(R.id.rlyt_mine_fuc_time);
        courseLayout = view.findViewById(R.id.rlyt_mine_fuc_course);
        placeLayout = view.findViewById(R.id.rlyt_mine_fuc_place);
        guidelinesLayout = view.findViewById(R.id.rlyt_mine_fuc_guidelines);
        aboutLayout = view.findViewById(R.id.rlyt_mine_fuc_about);
        versionText = view.findViewById(R.id.tv_mine_fuc_about_version);
        loginOutText = view.findViewById(R.id.tv_mine_fuc_login_out);

        funcThreeLayout.setVisibility(View.VISIBLE);
        coachesLayout.setVisibility(View.GONE);
        timeLayout.setVisibility(View.VISIBLE);
        courseLayout.setVisibility(View.VISIBLE);
        placeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public TrainerPresenter newPresenter() {
        return new TrainerPresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_right_menu:
                ActivityUtils.startActivity(getActivity(), MineSettingActivity.class);
                break;
            case R.id.rlyt_mine_fuc_time:
                ActivityUtils.startActivity(getActivity(), MineTeachTimeActivity.class);
                break;
            case R.id.rlyt_mine_fuc_course:
                ActivityUtils.startActivity(getActivity(), MineTeachCourseActivity.class);
                break;
            case R.id.rlyt_mine_fuc_place:
                ActivityUtils.startActivity(getActivity(), MineTeachPlaceActivity.class);
                break;
            case R.id.rlyt_mine_fuc_guidelines:
                ActivityUtils.startActivity(getActivity(), MineGuideLineActivity.class);
                break;
            // Logout is only requested here through the presenter; clearing data and opening the
            // login screen are done by onLogout.
            case R.id.tv_mine_fuc_login_out:
                ((TrainerPresenter)presenter).logout(getActivity());
                break;
            // The number and its caption share one case, so either opens ActionSportNotesActivity
            // with the same index. trainerInfo is passed as is and is still null until
            // showTrainerInfo has received a profile.
            case R.id.tv_person_trainer_fuc_one:
            case R.id.tv_person_trainer_fuc_one_show:
                ActionSportNotesActivity.start(getActivity(), 0,trainerInfo);
                break;
            case R.id.tv_person_trainer_fuc_two:
            case R.id.tv_person_trainer_fuc_two_show:
                ActionSportNotesActivity.start(getActivity(), 1,trainerInfo);
                break;
            case R.id.tv_person_trainer_fuc_three:
            case R.id.tv_person_trainer_fuc_three_show:
                ActionSportNotesActivity.start(getActivity(), 2,trainerInfo);
                break;
        }
    }

    /**
     * Last non-null profile from showTrainerInfo; it is null before the first one and this class
     * never resets it.
     */
    private RpsTrainerInfoModel trainerInfo = null;
    @Override
    public void onResume() {
        super.onResume();
        ((TrainerPresenter)presenter).loadTrainerInfo(getActivity());
    }

    /**
     * Clears SpUtil storage, calls finishAllActivities with 1, then opens LoginActivity with the
     * true flag, in that order.
     */
    private void logout() {
        SpUtil.clear(getActivity());
        BaseApplication.getInstance().finishAllActivities(1);
        ActivityUtils.startActivity(getActivity(), LoginActivity.class, true);

    }

    @Override
    public void onLogout(MsgModel model) {
        if (model!=null) {
            logout();
        }
    }

    @Override
    public void showTrainerInfo(RpsTrainerInfoModel model) {
        if (model!=null) {
            trainerInfo = model;
            // The avatar is requested at 82 dp converted to pixels; the int cast drops any
            // fractional pixel, and the same value gives a square ImageSize.
            int avatarSize = (int) DensityUtils.dp2px(82.0F);
            ImgManager.load(avatarImage, model.getFace_image(), new ImageSize(avatarSize, avatarSize));

            nameText.setText(model.getNick_name());
            // Only one or two tags are shown; one tag hides the second label. Other sizes leave
            // both labels as they were.
            if (model.getTags()!=null) {
                List<String> tags = model.getTags();
                if (tags.size()==1) {
                    rankText.setVisibility(View.VISIBLE);
                    rankText.setText(tags.get(0));
                    rankGroupText.setVisibility(View.GONE);
                }
                if (tags.size()==2) {
                    rankText.setVisibility(View.VISIBLE);
                    rankText.setText(tags.get(0));
                    rankGroupText.setVisibility(View.VISIBLE);
                    rankGroupText.setText(tags.get(1));
                }

            }
            // The sport days count matches index 0 in onClick.
            sportDaysCountText.setText(String.valueOf(model.getSport_days_count()));
            // The team count belongs to index 1 and the personal count to index 2 in onClick;
            // String.valueOf turns each number into label text.
            teamCountText.setText(String.valueOf(model.getTeam_count()));
            personalCountText.setText(String.valueOf(model.getPersonal_count()));
        }
    }
}
