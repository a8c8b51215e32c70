/*
 * Shows the competitive-course orders as a two-tab pager. parseArguments calls setType(3), which
 * fills the tab titles, builds an OrderPagerAdapter over the child fragment manager, links the
 * TabLayout to the ViewPager and gives each tab a custom title view. Because setType reads
 * viewPager and tabLayout, initView must have run before parseArguments. The OrderLoadListener
 * callback does nothing here.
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
import com.zenmero.leque.order.listener.OrderLoadListener;
import com.zenmero.leque.order.model.response.RpsOrderModel;
import com.zenmero.leque.order.presenter.OrderPresenter;

import java.util.ArrayList;
import java.util.List;

public class OrderCompetiveFragment extends BaseFragment implements OrderLoadListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View tabLayoutView;
    private TextView noBlankText;
    private View orderTabView;
    private OrderPagerAdapter pagerAdapter;
    private List<String> tabTitles;
    /**
     * Starts at 0, so the first setType call with 1, 2 or 3 always builds the pager.
     */
    private int currentType = 0;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public static OrderCompetiveFragment newInstance() {
        Bundle args = new Bundle();
        OrderCompetiveFragment fragment = new OrderCompetiveFragment();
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
    public void initView(Bundle savedInstanceState, View rootView) {
        tabLayoutView = rootView.findViewById(R.id.tabLayout);
        noBlankText = rootView.findViewById(R.id.tv_no_blank);
        noBlankText.setText(R.string.order_no_num);
        orderTabView = rootView.findViewById(R.id.view_order_tab);
        tabLayout = rootView.findViewById(R.id.tabLayout);
        viewPager = rootView.findViewById(R.id.viewpager);
    }

    @Override
    public void initData() {

    }

    @Override
    public void parseArguments(Bundle arguments) {
        // Type 3 selects the competitive titles and is also the type the adapter passes to
        // OrderFragmentCache, giving cache keys "0_3" and "1_3".
        setType(3);
    }

    public OrderPresenter newPresenter() {
        return new OrderPresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    private void setType(int type) {
        // Calling again with the current type does nothing, so the pager is built once per type.
        if (currentType != type) {
            currentType = type;
            if (tabTitles == null) {
                tabTitles = new ArrayList<>();
            }
            // The same list object is handed to the adapter, so it is emptied and refilled rather
            // than replaced.
            tabTitles.clear();
            if (pagerAdapter != null) {
                pagerAdapter = null;
            }
            switch (type) {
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
                // Any other type leaves the list empty, giving an adapter with zero pages and so
                // no tabs.
                default:
                    break;
            }
            pagerAdapter = new OrderPagerAdapter(getChildFragmentManager(), tabTitles, type);
            viewPager.setAdapter(pagerAdapter);
            // setupWithViewPager creates one tab per adapter page, which the loop below then walks
            // by index.
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                // Inflated with the TabLayout as parent for layout params but not attached;
                // setCustomView places it in the tab.
                LinearLayout tabContent = (LinearLayout) LayoutInflater.
                    from(getActivity()).inflate(R.layout.item_tabs_order_layout, tabLayout, false);
                TextView tabTitle = tabContent.findViewById(R.id.tab_title);//获得tabTitle的引用
                tabTitle.setText(tabTitles.get(i));
                TextView tabTime = tabContent.findViewById(R.id.tab_title_time);//获得tabTime的引用
                tabTime.setVisibility(View.GONE);
                tab.setCustomView(tabContent);
                if (i == 0) {
                    tab.select();
                }
            }
            // Returns the pager to the first page after a rebuild, matching the tab selected in
            // the loop.
            viewPager.setCurrentItem(0, true);
        }
    }

    @Override
    public void onOrderLoaded(int tabIndex, RpsOrderModel model) {

    }
}
