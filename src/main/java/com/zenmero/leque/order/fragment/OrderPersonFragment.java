/*
 * Hosts a ViewPager of order lists under a TabLayout, with two tabs whose titles depend on a tab
 * group number. parseArguments calls setupTabs(1) after initView has found the views. setupTabs
 * fills the title list, builds an OrderPagerAdapter from the child fragment manager and the group
 * number, binds the TabLayout to the pager and gives each tab a custom title view. The
 * OrderLoadListener callback is empty, so results delivered here change nothing.
 */
package com.zenmero.leque.order.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmero.leque.R;
import com.zenmero.leque.base.BaseFragment;
import com.zenmero.leque.base.BasePresenter;
import com.zenmero.leque.order.adapter.OrderPagerAdapter;
import com.zenmero.leque.order.presenter.OrderPresenter;
import com.zenmero.leque.order.listener.OrderLoadListener;
import com.zenmero.leque.order.model.response.RpsOrderModel;

import java.util.ArrayList;
import java.util.List;

public class OrderPersonFragment extends BaseFragment implements OrderLoadListener {

    private ViewPager viewPager;
    private View tabBar;
    private TabLayout tabLayout;
    private OrderPagerAdapter pagerAdapter;
    private View tabLayoutContainer;
    private TextView emptyText;
    /**
     * Holds the tab group currently shown. The value 0 means none, so the first setupTabs(1) call
     * is never skipped.
     */
    private int currentTab = 0;

    private List<String> tabTitles;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public static OrderPersonFragment newInstance() {
        Bundle args = new Bundle();
        OrderPersonFragment fragment = new OrderPersonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_person;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(Bundle savedInstanceState, View root) {
        // This uses the same view id as tabLayout below, so both fields refer to one view.
        tabLayoutContainer = root.findViewById(R.id.tabLayout);
        emptyText = root.findViewById(R.id.tv_no_blank);
        emptyText.setText(R.string.order_no_num);

        tabBar = root.findViewById(R.id.view_order_tab);
        tabLayout = root.findViewById(R.id.tabLayout);
        viewPager = root.findViewById(R.id.viewpager);
    }

    @Override
    public void initData() {

    }

    @Override
    public void parseArguments(Bundle arguments) {

        setupTabs(1);
    }

    public OrderPresenter newPresenter() {
        return new OrderPresenter();
    }

    @Override
    public void onClick(View view) {
    }


    /**
     * 设置tab
     */
    private void setupTabs(int tab) {
        // A call with the group already shown returns at once and keeps the existing pages.
        if (currentTab == tab) return;
        currentTab = tab;

        if (tabTitles == null)
            tabTitles = new ArrayList<>();
        // The list is reused and cleared so that titles from a previous group are not kept.
        tabTitles.clear();

        if (pagerAdapter != null) {
            pagerAdapter = null;
        }

        // Groups 1 to 3 each add two titles. Any other value leaves the list empty, so the adapter
        // is built from an empty title list and the loop below adds no tab views.
        switch (tab) {
            case 1:
                tabTitles.add("未结完");
                tabTitles.add("已完结");
                break;
            case 2:
                tabTitles.add("团课未结完");
                tabTitles.add("团课已完结");
                break;
            case 3:
                tabTitles.add("精品课未结完");
                tabTitles.add("精品课已完结");
                break;
            default:
                break;
        }
        pagerAdapter = new OrderPagerAdapter(getChildFragmentManager(), tabTitles, tab);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The loop runs over the tabs that setupWithViewPager created and reads tabTitles.get(i)
        // for each one.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabItem = tabLayout.getTabAt(i);
            LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_tabs_order_layout, tabLayout, false);
            ((TextView) layout.findViewById(R.id.tab_title)).setText(tabTitles.get(i));
            // The time line of the shared tab layout is hidden, so only the title shows.
            layout.findViewById(R.id.tab_title_time).setVisibility(View.GONE);
            tabItem.setCustomView(layout);
            if (i == 0) {
                tabItem.select();
            }
        }
        viewPager.setCurrentItem(0, true);
    }

    @Override
    public void onOrderLoaded(int tabIndex, RpsOrderModel orderModel) {}
}
