/*
 * Feeds the week ViewPager one lesson page per WeekAndDayModel, taking fragments from the static
 * DistanceFragmentCache keyed by position. The constructor clears that cache so a new adapter,
 * made for a new date, does not get pages built for older days. destroyItem drops a page's entry,
 * so the cache builds a fresh one the next time that position is needed.
 */
package com.zenmero.leque.distance.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.zenmero.leque.common.libraly.utils.assist.WeekAndDayModel;
import com.zenmero.leque.distance.cache.DistanceFragmentCache;

import java.util.ArrayList;
import java.util.List;

public class DistanceWeekPagerAdapter extends FragmentStatePagerAdapter {

    private List<WeekAndDayModel> weekDays = new ArrayList<>();

    public DistanceWeekPagerAdapter(FragmentManager fm, List<WeekAndDayModel> weekDays) {
        super(fm);
        this.weekDays = weekDays;
        DistanceFragmentCache.clear();
    }

    @Override
    public Fragment getItem(int position) {
        // Valid positions run from 0 to getCount minus 1, which is the list size, so get(position)
        // stays in range.
        return DistanceFragmentCache.getFragment(position, weekDays.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every page as changed on
        // notifyDataSetChanged and recreate it.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return weekDays.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        DistanceFragmentCache.removeFragment(position);
    }
}
