/*
 * Lists the courses a trainer teaches, grouped into cards of tag chips. initData asks
 * CoursePresenter for the courses with argument 0, and the presenter reports back through
 * showTeachCourses, since this activity is its MineTeachListener. For each group, that method
 * inflates a card, sets the group title and fills a TagFlowLayout with one chip per course name.
 * Cards are added to contentLayout in list order. A null or empty result shows the blank layout
 * with its message instead.
 */
package com.zenmero.leque.mine.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmero.leque.R;
import com.zenmero.leque.base.BaseActivity;
import com.zenmero.leque.common.views.flowlayout.FlowLayout;
import com.zenmero.leque.common.views.flowlayout.TagAdapter;
import com.zenmero.leque.common.views.flowlayout.TagFlowLayout;
import com.zenmero.leque.config.AppConfig;
import com.zenmero.leque.mine.callback.MineTeachListener;
import com.zenmero.leque.mine.model.MineTeachCourseModel;
import com.zenmero.leque.mine.model.response.RpsMineTeachCourseItemModel;
import com.zenmero.leque.mine.model.response.RpsMineTeachCourseModel;
import com.zenmero.leque.mine.model.response.RpsMineTeachPlaceModel;
import com.zenmero.leque.mine.presenter.CoursePresenter;

import java.util.ArrayList;
import java.util.List;

public class MineTeachCourseActivity extends BaseActivity<CoursePresenter> implements MineTeachListener {

    public static int DEFAULT_TYPE = 1;
    public static int OTHER_TYPE = 2;

    private ImageView closeButton;
    private TextView titleView;
    private LinearLayout contentLayout;

    /**
     * Empty-state view; showTeachCourses only ever makes it visible and never hides it.
     */
    private View blankLayout = null;
    private TextView blankView;


    private int type = 0;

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
        return R.layout.activity_mine_teach_cource;
    }

    @Override
    public void parseExtras(Bundle bundle) {
        if (bundle != null) {
            type = bundle.getInt(AppConfig.EXTRA_FROM_TYPE, DEFAULT_TYPE);
        }

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        closeButton = findViewById(R.id.toolbar_close);
        titleView = findViewById(R.id.toolbar_title);

        titleView.setText(R.string.mine_teach_course_title);
        closeButton.setVisibility(View.VISIBLE);

        contentLayout = findViewById(R.id.llyt_content);
        blankLayout = findViewById(R.id.layout_no_blank);
        blankView = findViewById(R.id.tv_no_blank);

        // The blank message is set up front, so it is ready whenever showTeachCourses finds
        // nothing to show.
        blankView.setText(R.string.mine_teach_course_blank);

    }

    @Override
    public void initListener() {
        closeButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The result does not come back as a return value; it arrives later in showTeachCourses.
        presenter.loadMyCourses(0);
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
        // A null model or a null or empty list shows the blank view.
        if (teachCourseModels == null) {
            blankLayout.setVisibility(View.VISIBLE);
        } else if (teachCourseModels.getList() == null || teachCourseModels.getList().isEmpty()) {
            blankLayout.setVisibility(View.VISIBLE);
        } else {
            // Each group gives one card: a group with three course items becomes one card with
            // three chips. Cards are appended after any views already in contentLayout.
            for (RpsMineTeachCourseModel teachCourseModel : teachCourseModels.getList()) {
                // Inflated without a parent, so the layout params on the card's XML root are not
                // applied; addView below gives it LinearLayout's default params instead.
                LinearLayout courseCard = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_mine_teach_cource_item, null);
                TextView groupTitleView = courseCard.findViewById(R.id.tv_title);
                // Declared final so the anonymous TagAdapter below can refer to it when inflating
                // chips.
                final TagFlowLayout flowLayout = courseCard.findViewById(R.id.flyt_tab_course);
                groupTitleView.setText(teachCourseModel.getTitle());
                List<String> courseNames = new ArrayList<>();
                // Only the course name of each item is kept; no other field of the item is shown.
                for (RpsMineTeachCourseItemModel model : teachCourseModel.getList()) {
                    courseNames.add(model.getCourse_name());
                }

                TagAdapter<String> adapter = new TagAdapter<String>(courseNames) {
                    @Override
                    public View getView(FlowLayout parent, int position, String entity) {
                        // Inflated against flowLayout with attachToRoot false, so the chip gets
                        // layout params from flowLayout but is not attached here; it is returned
                        // for the caller to place.
                        TextView courseView = (TextView) LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_mine_teach_course, flowLayout, false);
                        courseView.setText(entity);
                        return courseView;
                    }
                };
                flowLayout.setAdapter(adapter);
                contentLayout.addView(courseCard);
            }
        }
    }

    @Override
    public void showTeachPlaces(RpsMineTeachPlaceModel teachPlaceModels) {

    }
}
