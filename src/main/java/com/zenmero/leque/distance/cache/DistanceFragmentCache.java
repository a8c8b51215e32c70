package com.zenmero.leque.distance.cache;

import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;

import com.zenmero.leque.common.libraly.utils.assist.WeekAndDayModel;
import com.zenmero.leque.distance.fragment.DistanceLessonFragment;

import java.util.Map;

/**
 * Static, process-wide store of the week pager's page fragments, keyed by position. Entries are
 * removed by DistanceWeekPagerAdapter.destroyItem, and all at once when a new adapter is made, so
 * a new home screen does not get the pages (and days) of an earlier one.
 */
public class DistanceFragmentCache {

    private static Map<Integer, Fragment> fragments = new ArrayMap<>();

    /**
     * An existing entry is returned as it is and week is ignored. A new week only takes effect
     * after the entry has been removed.
     */
    public static Fragment getFragment(int position, WeekAndDayModel week){
        Fragment fragment = fragments.get(position);
        // Only positions 0 to 5 get a fragment. Any other position stores and returns null.
        if(fragments.get(position)==null){
            switch (position){
                case 0:
                    fragment = DistanceLessonFragment.newInstance(position, week);
                    break;
                case 1:
                    fragment = DistanceLessonFragment.newInstance(position, week);
                    break;
                case 2:
                    fragment = DistanceLessonFragment.newInstance(position, week);
                    break;
                case 3:
                    fragment = DistanceLessonFragment.newInstance(position, week);
                    break;
                case 4:
                    fragment = DistanceLessonFragment.newInstance(position, week);
                    break;
                case 5:
                    fragment = DistanceLessonFragment.newInstance(position, week);
                    break;
            }
            fragments.put(position, fragment);
        }
        return fragments.get(position);
    }

    public static void removeFragment(int position){
        fragments.remove(position);
    }

    public static void clear(){
        fragments.clear();
    }
}
