/*
 * One page of the week pager, listing the lessons of a single day. newInstance stores position and
 * day in arguments; initListener reads them back. parseArguments builds the adapter and asks
 * DistanceLessonPresenter for that day's lessons. The reply comes back through showLessons, which
 * swaps between list and blank view. parseArguments uses lessonList from initView and week from
 * initListener, so it needs both to have run first.
 */
package com.zenmero.leque.distance.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.zenmero.leque.R;
import com.zenmero.leque.base.BaseFragment;
import com.zenmero.leque.base.BasePresenter;
import com.zenmero.leque.common.util.ContextUtil;
import com.zenmero.leque.common.libraly.utils.assist.WeekAndDayModel;
import com.zenmero.leque.common.views.baseadapter.BaseRecyclerAdapter;
import com.zenmero.leque.common.views.xrecyclerview.XRecyclerView;
import com.zenmero.leque.distance.adapter.DistanceLessonAdapter;
import com.zenmero.leque.distance.activity.PersonnalScanCodeActivity;
import com.zenmero.leque.distance.presenter.DistanceLessonPresenter;
import com.zenmero.leque.distance.view.DistanceLessonView;
import com.zenmero.leque.distance.model.DistanceLessonModel;
import com.zenmero.leque.distance.model.ScanCodeModel;
import com.zenmero.leque.distance.model.response.RpsDistanceLessonModel;

import java.util.ArrayList;
import java.util.List;

public class DistanceLessonFragment extends BaseFragment implements DistanceLessonView {

    /**
     * Keys shared by newInstance and initListener, which must agree.
     */
    private static String ARG_POSITION = "PARAM_TAG";
    private static String ARG_WEEK = "PARAM_WEEK";

    private int position;
    private WeekAndDayModel week;

    private XRecyclerView lessonList;
    private DistanceLessonAdapter lessonAdapter;
    private List<DistanceLessonModel> lessons;

    private View blankLayout = null;
    private TextView blankText;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public static DistanceLessonFragment newInstance(int position, WeekAndDayModel week) {
        DistanceLessonFragment fragment = new DistanceLessonFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_POSITION, position);
        bundle.putSerializable(ARG_WEEK, week);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_distance_lesson;
    }

    @Override
    public void initListener() {
        // getArguments is set only through newInstance; a page made another way would throw here.
        position = getArguments().getInt(ARG_POSITION);
        week = (WeekAndDayModel) getArguments().getSerializable(ARG_WEEK);
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        lessonList = contentView.findViewById(R.id.rv_distance_lesson);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        lessonList.setLayoutManager(manager);

        // Paging and pull-to-refresh are off, so each page loads once, in parseArguments.
        lessonList.setLoadingMoreEnabled(false);
        lessonList.setPullRefreshEnabled(false);

        blankLayout = contentView.findViewById(R.id.layout_no_blank);
        blankText = contentView.findViewById(R.id.tv_no_blank);
        blankText.setText(R.string.mine_teach_course_blank);
    }

    @Override
    public void initData() {

    }

    @Override
    public void parseArguments(Bundle bundle) {
        lessons = new ArrayList<>();

        // The adapter starts on an empty list; showLessons replaces it through setNewData.
        lessonAdapter = new DistanceLessonAdapter(lessons);
        lessonAdapter.openLoadAnimation(BaseRecyclerAdapter.SLIDEIN_BOTTOM);
        lessonList.setAdapter(lessonAdapter);

        lessonAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
                // The reported position is reduced by one before the lookup, for example position
                // 1 reads the first lesson; a null result is ignored.
                DistanceLessonModel lesson = (DistanceLessonModel) baseAdapter.getItem(position - 1);
                if (lesson != null) {
                    switch (view.getId()) {
                        case R.id.tv_item_distance_sign_code:
                            //signId
                            String signStr = ContextUtil.getString(R.string.personnal_scan_code_sign_str, lesson.getCourse_id());
                            // The sign string comes from the course id through a format string;
                            // the scan screen encodes it on the device, with no request.
                            ScanCodeModel codeModel = new ScanCodeModel(PersonnalScanCodeActivity.FROM_TYPE_SIGN, signStr);
                            PersonnalScanCodeActivity.start(getActivity(), codeModel);
                            break;
                    }
                }
            }
        });

        // With a null week no request is made and the list stays empty.
        if (week != null) {
            //请求数据
            ((DistanceLessonPresenter) this.presenter).requestLessons(week.getCourse_date());
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 空白显示，否则显示列表
     *
     * @param isShow
     */
    private void showBlank(boolean isShow) {
        // True shows only the blank view; false shows only the list.
        if (isShow) {
            blankLayout.setVisibility(View.VISIBLE);
            lessonList.setVisibility(View.GONE);
        } else {
            blankLayout.setVisibility(View.GONE);
            lessonList.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showLessons(RpsDistanceLessonModel data) {
        // A null response, a null list or an empty list shows the blank view. setNewData runs
        // whenever the list is non-null, so an empty list still clears old rows, while a null list
        // leaves them behind the blank view.
        if (data == null) {
            showBlank(true);
        } else {
            if (data.getList() == null) {
                showBlank(true);
            } else {
                if (data.getList().size() == 0) {
                    showBlank(true);
                } else {
                    showBlank(false);
                }

                lessonAdapter.setNewData(data.getList());
            }
        }
    }

    public DistanceLessonPresenter newPresenter() {
        return new DistanceLessonPresenter();
    }
}
