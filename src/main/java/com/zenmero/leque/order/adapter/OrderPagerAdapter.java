/*
 * Supplies a ViewPager with one page per title, taking each page's fragment from the shared
 * OrderFragmentCache under its position and type. When the pager destroys a page, its cache entry
 * is evicted, so the next visit builds a new instance.
 */
package com.zenmero.leque.order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.zenmero.leque.order.cache.OrderFragmentCache;

import java.util.ArrayList;
import java.util.List;

public class OrderPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> titles = new ArrayList<>();
    private int type = 1;
    public OrderPagerAdapter(FragmentManager fm,List<String> titles,int type) {
        super(fm);
        // The list is kept by reference, so a caller that clears or refills it changes what
        // getCount reports.
        this.titles = titles;
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        return OrderFragmentCache.getFragment(position,this.type);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager rebuild all pages whenever
        // notifyDataSetChanged is called.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        OrderFragmentCache.removeFragment(position, type);
    }
}
