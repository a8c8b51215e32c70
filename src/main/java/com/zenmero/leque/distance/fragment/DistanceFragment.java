/*
 * Home screen with a date header, a tab strip of days and a pager of lesson pages. parseArguments
 * sets today's date. A date picked in the dialog calls setDate again, which builds a new pager
 * adapter and new tabs for the days from that date. The scan icon opens PersonnalScanCodeActivity
 * in door mode. setDate uses timeView, viewPager and tabLayout, so parseArguments needs initView
 * to have run first.
 */
package com.zenmero.leque.distance.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmero.leque.R;
import com.zenmero.leque.base.BaseFragment;
import com.zenmero.leque.base.BasePresenter;
import com.zenmero.leque.common.util.ContextUtil;
import com.zenmero.leque.common.libraly.utils.date.DateUtils;
import com.zenmero.leque.common.libraly.utils.assist.WeekAndDayModel;
import com.zenmero.leque.common.views.pickerview.TimePickerDialog;
import com.zenmero.leque.common.views.pickerview.listener.OnTimeSelectedListener;
import com.zenmero.leque.common.views.pickerview.data.Type;
import com.zenmero.leque.distance.adapter.DistanceWeekPagerAdapter;
import com.zenmero.leque.distance.activity.PersonnalScanCodeActivity;
import com.zenmero.leque.distance.model.ScanCodeModel;
import com.zenmero.leque.mine.presenter.EmptyPresenter;

import java.util.Calendar;
import java.util.List;

public class DistanceFragment extends BaseFragment implements OnTimeSelectedListener {

    private ImageView closeButton;
    private TextView titleView;

    private TextView leftMenuView;
    private TextView rightMenuView;

    private TextView timeView;
    private TabLayout tabLayout;

    private List<WeekAndDayModel> weekDays;
    private ViewPager viewPager;
    private DistanceWeekPagerAdapter pagerAdapter;

    private TimePickerDialog timePickerDialog;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public static DistanceFragment newInstance() {
        Bundle bundle = new Bundle();
        DistanceFragment fragment = new DistanceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_distance;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        closeButton = contentView.findViewById(R.id.toolbar_close);
        titleView = contentView.findViewById(R.id.toolbar_title);
        leftMenuView = contentView.findViewById(R.id.toolbar_left_menu);
        rightMenuView = contentView.findViewById(R.id.toolbar_right_menu);
        timeView = contentView.findViewById(R.id.tv_distance_time);
        tabLayout = contentView.findViewById(R.id.tabLayout);
        viewPager = contentView.findViewById(R.id.vp_disstance);

        closeButton.setVisibility(View.GONE);

        // The right menu shows only the scan icon, so its text is cleared.
        rightMenuView.setText("");
        rightMenuView.setVisibility(View.VISIBLE);
        Drawable rightDrawable = ContextUtil.getDrawable(R.mipmap.ic_distance_scan);
        // setCompoundDrawables draws a drawable only within bounds already set, so without
        // setBounds the icon would not appear.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        rightMenuView.setCompoundDrawables(rightDrawable, null, null, null);

        leftMenuView.setText("");
        // The message icon is set up but the view stays hidden; its click case in onClick is not
        // handled.
        leftMenuView.setVisibility(View.GONE);
        Drawable leftDrawable = ContextUtil.getDrawable(R.mipmap.ic_distance_message);
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        leftMenuView.setCompoundDrawables(leftDrawable, null, null, null);

        titleView.setText(R.string.app_name);

        // Date-only picker whose choice comes back to this fragment through onTimeSelected.
        timePickerDialog = new TimePickerDialog.TimePickerBuilder()
                .setType(Type.YEAR_MONTH_DAY)
                .setOnTimeSelectedListener(this)
                .build();
    }

    @Override
    public void initData() {
        // Click listeners are set here, not in initListener, which is left empty.
        leftMenuView.setOnClickListener(this);
        rightMenuView.setOnClickListener(this);
        timeView.setOnClickListener(this);
    }

    @Override
    public void parseArguments(Bundle bundle) {
        // The bundle is ignored; the screen always opens on the current time.
        setDate(Calendar.getInstance().getTimeInMillis());
    }

    public EmptyPresenter newPresenter() {
        return new EmptyPresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_right_menu:
                //扫一扫
                ScanCodeModel codeModel = new ScanCodeModel(PersonnalScanCodeActivity.FROM_TYPE_DOOR);
                // Door mode means the scan screen requests the code itself rather than taking a
                // sign string.
                PersonnalScanCodeActivity.start(getActivity(), codeModel);
                break;
            case R.id.tv_distance_time:
                timePickerDialog.show(getChildFragmentManager(), "");
                break;
        }
    }


    @Override
    public void onTimeSelected(TimePickerDialog dialog, long millseconds) {
        setDate(millseconds);
    }

    private void setDate(long millseconds){
        // Header text is the formatted date followed by the picker prompt string.
        timeView.setText(DateUtils.formatDate(millseconds) + getString(R.string.distance_choice_time));

        // This list sets the page count, the tab count and the day passed to each page.
        weekDays = DateUtils.getWeekDays(millseconds, 5);

        if (pagerAdapter != null) {
            pagerAdapter = null;
        }

        // The new adapter's constructor clears DistanceFragmentCache, so the pages are rebuilt for
        // the new days instead of reusing fragments made for the previous date.
        pagerAdapter = new DistanceWeekPagerAdapter(getChildFragmentManager(), weekDays);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);

        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views below must be
        // applied again after every call.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Inflated with the tab layout as parent for layout params but not attached;
            // setCustomView attaches it.
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_tabs_layout, tabLayout, false);
            TextView tabTitle = linearLayout.findViewById(R.id.tab_title);
            // Tab i matches weekDays.get(i), because the tab count comes from the adapter's
            // getCount, which is the list size.
            tabTitle.setText(weekDays.get(i).getWeekStr());
            TextView tabTimeTitle = linearLayout.findViewById(R.id.tab_title_time);
            tabTimeTitle.setText(weekDays.get(i).getDayStr());
            tab.setCustomView(linearLayout);

            // After every date change the first day's tab is selected and the pager jumps to page
            // 0.
            if (i == 0) {
                tab.select();
            }
        }

        viewPager.setCurrentItem(0, true);

    }
}
