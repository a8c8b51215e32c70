/*
 * Shows three switchable record lists (sport days, team classes and personal classes), each with
 * its own XRecyclerView, adapter, item list and cached response model. A launcher uses start to
 * pass the opening tab index and optional trainer info in a Bundle. parseExtras copies them into
 * currentTab and trainerInfo, and initData uses them to select the tab and fill the three
 * counters. Selecting a tab shows its list and hides the other two, and it asks the
 * SportRecordPresenter for records only while that tab's cached model is null. The presenter
 * answers through the ActionRecordListener callbacks: each one caches the model, replaces or
 * appends adapter data depending on the page number, and scrolls back to the top.
 */
package com.zenmero.leque.mine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmero.leque.R;
import com.zenmero.leque.base.BaseActivity;
import com.zenmero.leque.base.BasePresenter;
import com.zenmero.leque.common.libraly.utils.ui.ActivityUtils;
import com.zenmero.leque.common.views.baseadapter.BaseRecyclerAdapter;
import com.zenmero.leque.common.views.xrecyclerview.XRecyclerView;
import com.zenmero.leque.config.AppConfig;
import com.zenmero.leque.mine.adapter.ActionPersonRecordAdapter;
import com.zenmero.leque.mine.adapter.ActionSportRecordAdapter;
import com.zenmero.leque.mine.adapter.ActionTeamRecordAdapter;
import com.zenmero.leque.mine.callback.ActionRecordListener;
import com.zenmero.leque.mine.model.ActionPersonRecordItemModel;
import com.zenmero.leque.mine.model.ActionPersonRecordModel;
import com.zenmero.leque.mine.model.ActionSportRecordItemModel;
import com.zenmero.leque.mine.model.ActionSportRecordModel;
import com.zenmero.leque.mine.model.ActionTeamRecordItemModel;
import com.zenmero.leque.mine.model.ActionTeamRecordModel;
import com.zenmero.leque.mine.model.response.RpsTrainerInfoModel;
import com.zenmero.leque.mine.presenter.SportRecordPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 运动笔记
 */
public class ActionSportNotesActivity extends BaseActivity implements ActionRecordListener {

    /**
     * Tab to open: 0 sport, 1 team, 2 personal, matching the cases in selectTab. It is set only
     * from the launch extras and defaults to 0; tapping a tab does not update it.
     */
    private int currentTab = 0;

    private ImageView toolbarClose;
    private TextView toolbarTitle;

    /**
     * Counter text per tab; each one is also a tap target that selects its own tab.
     */
    private TextView tabOneText;
    private TextView tabTwoText;
    private TextView tabThreeText;

    /**
     * A second tap target per tab, routed by onClick to the same index as its counter.
     */
    private TextView tabOneShow;
    private TextView tabTwoShow;
    private TextView tabThreeShow;

    /**
     * Only the selected tab's arrow is VISIBLE. The others are INVISIBLE rather than GONE, so they
     * keep their layout space and the tab row does not shift.
     */
    private ImageView tabOneArrow;
    private ImageView tabTwoArrow;
    private ImageView tabThreeArrow;

    /**
     * Each tab owns a recycler, an adapter and a backing list. The list handed to the adapter is
     * the one created in initData.
     */
    private XRecyclerView sportRecycler;
    private ActionSportRecordAdapter sportAdapter;
    private List<ActionSportRecordItemModel> sportItems;


    private XRecyclerView teamRecycler;
    private ActionTeamRecordAdapter teamAdapter;
    private List<ActionTeamRecordItemModel> teamItems;


    private XRecyclerView personalRecycler;
    private ActionPersonRecordAdapter personalAdapter;
    private List<ActionPersonRecordItemModel> personalItems;


    /**
     * Bundle key shared by start and parseExtras for the trainer-info extra; both sides must use
     * this same key.
     */
    private static String sportParamKey = "PARAMETER_SPORT";
    /**
     * These caches stay null until the matching callback receives a non-null model. Because
     * selectTab loads only while a cache is null, reselecting a tab after its data has arrived
     * sends no new request.
     */
    private ActionSportRecordModel sportRecord;//运动历史
    private ActionTeamRecordModel teamRecord;//团队记录
    private ActionPersonRecordModel personRecord;//个人课程记录

    /**
     * Null when the launcher passes no trainer info. In that case the counters are not set in
     * initData, and only the team and personal counters get values later, from their callbacks.
     */
    private RpsTrainerInfoModel trainerInfo = null;

    /**
     * selectTab casts the presenter field to SportRecordPresenter, so this must keep returning
     * that type.
     */
    @Override
    public BasePresenter createPresenter() {
        return createSportRecordPresenter();
    }

    /**
     * Puts the tab index and trainer info into a Bundle and launches this activity. The type
     * should be 0, 1 or 2: selectTab has no case for any other value, so no list is toggled and
     * nothing is loaded.
     */
    public static void start(Activity activity, int type, RpsTrainerInfoModel trainerInfo) {
        Bundle bundle = new Bundle();
        bundle.putInt(AppConfig.EXTRA_FROM_ACTIVITY_INDEX,type);
        bundle.putSerializable(sportParamKey,trainerInfo);
        ActivityUtils.startActivity(activity, ActionSportNotesActivity.class, bundle, false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_action_sport_notes;
    }

    /**
     * With a null bundle, both fields keep their defaults (tab 0, no trainer info). A missing
     * index also falls back to 0 through the default passed to getInt.
     */
    @Override
    public void parseExtras(Bundle bundle) {
        if (null != bundle){
            currentTab = bundle.getInt(AppConfig.EXTRA_FROM_ACTIVITY_INDEX,0);
            trainerInfo = (RpsTrainerInfoModel) bundle.getSerializable(sportParamKey);
        }
    }

    /**
     * All three recyclers get the same vertical linear layout with load-more and pull-to-refresh
     * turned off. Each list shows only what the presenter callbacks deliver.
     */
    @Override
    public void initView(Bundle savedInstanceState) {

        toolbarClose = findViewById(R.id.toolbar_close);
        toolbarClose.setVisibility(View.VISIBLE);

        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.action_sport_notes_title);

        sportRecycler = findViewById(R.id.rv_action_sport);
        LinearLayoutManager sportLayoutManager = new LinearLayoutManager(this);
        sportLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        sportRecycler.setLayoutManager(sportLayoutManager);
        sportRecycler.setLoadingMoreEnabled(false);
        sportRecycler.setPullRefreshEnabled(false);

        teamRecycler = findViewById(R.id.rv_action_team);
        LinearLayoutManager teamLayoutManager = new LinearLayoutManager(this);
        teamLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        teamRecycler.setLayoutManager(teamLayoutManager);
        teamRecycler.setLoadingMoreEnabled(false);
        teamRecycler.setPullRefreshEnabled(false);


        personalRecycler = findViewById(R.id.rv_action_personal);
        LinearLayoutManager personalLayoutManager = new LinearLayoutManager(this);
        personalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        personalRecycler.setLayoutManager(personalLayoutManager);
        personalRecycler.setLoadingMoreEnabled(false);
        personalRecycler.setPullRefreshEnabled(false);

        tabOneText = findViewById(R.id.tv_person_trainer_fuc_one);
        tabTwoText = findViewById(R.id.tv_person_trainer_fuc_two);
        tabThreeText = findViewById(R.id.tv_person_trainer_fuc_three);

        tabOneShow = findViewById(R.id.tv_person_trainer_fuc_one_show);
        tabTwoShow = findViewById(R.id.tv_person_trainer_fuc_two_show);
        tabThreeShow = findViewById(R.id.tv_person_trainer_fuc_three_show);

        tabOneArrow = findViewById(R.id.iv_person_trainer_fuc_one_show);
        tabTwoArrow = findViewById(R.id.iv_person_trainer_fuc_two_show);
        tabThreeArrow = findViewById(R.id.iv_person_trainer_fuc_three_show);

    }

    /**
     * Both views of each tab share this activity as their listener. The arrows get no listener, so
     * tapping an arrow does nothing.
     */
    @Override
    public void initListener() {
        toolbarClose.setOnClickListener(this);
        tabOneText.setOnClickListener(this);
        tabTwoText.setOnClickListener(this);
        tabThreeText.setOnClickListener(this);

        tabOneShow.setOnClickListener(this);
        tabTwoShow.setOnClickListener(this);
        tabThreeShow.setOnClickListener(this);


    }

    /**
     * selectTab runs before the adapters below are created. The show callbacks it may trigger
     * therefore depend on arriving after this method has finished.
     */
    @Override
    public void initData() {

        selectTab(currentTab);

        // The sport counter is set only here, from trainerInfo. The team and personal counters set
        // here are later overwritten by total_rows when their callbacks arrive.
        if (null != trainerInfo){
            tabOneText.setText(String.valueOf(this.trainerInfo.getSport_days_count()));

            tabTwoText.setText(String.valueOf(this.trainerInfo.getTeam_count()));
            tabThreeText.setText(String.valueOf(this.trainerInfo.getPersonal_count()));
        }
        // Each adapter starts on a new empty list. In the callbacks, setNewData replaces the
        // contents on page 1 and addData appends on any other page.
        sportItems = new ArrayList<ActionSportRecordItemModel>();
        sportAdapter = new ActionSportRecordAdapter(this.sportItems);
        sportAdapter.openLoadAnimation(BaseRecyclerAdapter.SLIDEIN_BOTTOM);
        sportRecycler.setAdapter(sportAdapter);

        teamItems = new ArrayList<ActionTeamRecordItemModel>();
        teamAdapter = new ActionTeamRecordAdapter(this.teamItems);
        teamAdapter.openLoadAnimation(BaseRecyclerAdapter.SLIDEIN_BOTTOM);
        teamRecycler.setAdapter(teamAdapter);

        personalItems = new ArrayList<ActionPersonRecordItemModel>();
        personalAdapter = new ActionPersonRecordAdapter(this.personalItems);
        personalAdapter.openLoadAnimation(BaseRecyclerAdapter.SLIDEIN_BOTTOM);
        personalRecycler.setAdapter(personalAdapter);



    }


    //构建presenter层
    public SportRecordPresenter createSportRecordPresenter() {
        return new SportRecordPresenter();
    }


    /**
     * A tab's counter and its show view map to the same index. The order of the cases (one, three,
     * two) makes no difference, because each case ends with a break.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_close:
                finish();
                break;
            case R.id.tv_person_trainer_fuc_one:
            case R.id.tv_person_trainer_fuc_one_show:

                selectTab(0);
                break;

            case R.id.tv_person_trainer_fuc_three:
            case R.id.tv_person_trainer_fuc_three_show:
                selectTab(2);

                break;

            case R.id.tv_person_trainer_fuc_two:
            case R.id.tv_person_trainer_fuc_two_show:
                selectTab(1);

                break;
        }


    }

    @Override
    public void finish() {
        super.finish();
    }


    /**
     * Example: selectTab(1) shows only tabTwoArrow, hides the sport and personal lists with GONE,
     * shows the team list, and calls loadTeamRecords(2,1,60) only while teamRecord is still null.
     * A value outside 0 to 2 matches no case and changes nothing.
     */
    private void selectTab(int position){
        switch (position){
            case 0:
                    tabOneArrow.setVisibility(View.VISIBLE);
                    tabTwoArrow.setVisibility(View.INVISIBLE);
                    tabThreeArrow.setVisibility(View.INVISIBLE);

                    sportRecycler.setVisibility(View.VISIBLE);
                    teamRecycler.setVisibility(View.GONE);
                    personalRecycler.setVisibility(View.GONE);
                    // Once a sport model is cached, no new request is made, and returning to this
                    // tab shows the data the adapter already holds.
                    if (null == sportRecord)
                        ((SportRecordPresenter) presenter).loadSportRecords(1,1,60);

                break;
            case 1:
                tabOneArrow.setVisibility(View.INVISIBLE);
                tabTwoArrow.setVisibility(View.VISIBLE);
                tabThreeArrow.setVisibility(View.INVISIBLE);

                sportRecycler.setVisibility(View.GONE);
                teamRecycler.setVisibility(View.VISIBLE);
                personalRecycler.setVisibility(View.GONE);

                if (null == teamRecord)
                    ((SportRecordPresenter) presenter).loadTeamRecords(2,1,60);

                break;
            case 2:
                tabOneArrow.setVisibility(View.INVISIBLE);
                tabTwoArrow.setVisibility(View.INVISIBLE);
                tabThreeArrow.setVisibility(View.VISIBLE);

                sportRecycler.setVisibility(View.GONE);
                teamRecycler.setVisibility(View.GONE);
                personalRecycler.setVisibility(View.VISIBLE);

                if (null == personRecord)
                ((SportRecordPresenter) presenter).loadPersonalRecords(3,1,60);

                break;

        }
    }

    /**
     * A null model is ignored and the cache stays null, so the next selection of tab 0 requests
     * again. A model with a null list is still cached, which stops further loads while leaving the
     * adapter empty. Page 1 replaces the adapter data and any other page appends to it; the list
     * scrolls to the top only when a list arrived.
     */
    @Override
    public void showSportRecords(ActionSportRecordModel model) {
        if (null != model){
            this.sportRecord = model;
            if (null != model.getList()) {
                if (model.getPage_number()==1){
                    sportAdapter.setNewData(model.getList());
                }else{
                    sportAdapter.addData(model.getList());
                }
                sportRecycler.scrollToPosition(0);
            }
        }
    }

    /**
     * Same flow as the sport callback. It also writes total_rows into the team counter, replacing
     * the count taken from trainerInfo.
     */
    @Override
    public void showTeamRecords(ActionTeamRecordModel model) {
        if (null != model){
            this.teamRecord =model;

            tabTwoText.setText(String.valueOf(model.getTotal_rows()));
            if (null != model.getList()){
                if (model.getPage_number()==1){
                    teamAdapter.setNewData(model.getList());
                }else{
                    teamAdapter.addData(model.getList());
                }
                teamRecycler.scrollToPosition(0);
            }
        }
    }

    /**
     * Writes total_rows into the personal counter before caching the model. After that it replaces
     * the data on page 1, appends on later pages and scrolls to the top.
     */
    @Override
    public void showPersonRecords(ActionPersonRecordModel model) {
        if (null != model){
            tabThreeText.setText(String.valueOf(model.getTotal_rows()));
            this.personRecord = model;

            if (null != model.getList()) {
                if (model.getPage_number() == 1) {
                    personalAdapter.setNewData(model.getList());
                } else {
                    personalAdapter.addData(model.getList());
                }
                personalRecycler.scrollToPosition(0);
            }
        }
    }
}
