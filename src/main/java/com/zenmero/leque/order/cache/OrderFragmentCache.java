/*
 * Keeps one fragment per pager position and order type in a static map shared by every caller. It
 * creates an OrderListFragment on first request and drops it when asked.
 */
package com.zenmero.leque.order.cache;

import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;

import com.zenmero.leque.order.fragment.OrderListFragment;

import java.util.Map;

public class OrderFragmentCache {
    private static Map<String,Fragment> fragmentCache = new ArrayMap<>();
    public static Fragment getFragment(int position,int type){
        // Keys join position and type, e.g. position 1 with type 2 gives "1_2", so the same
        // position under different types gets separate fragments.
        Fragment fragment = fragmentCache.get(position + "_" + type);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = OrderListFragment.newInstance(position,type);
                    break;
                case 1:
                    fragment = OrderListFragment.newInstance(position,type);
                    break;
                case 2:
                    fragment = OrderListFragment.newInstance(position,type);
                    break;
                case 3:
                    fragment = OrderListFragment.newInstance(position,type);
                    break;
            }
            fragmentCache.put(position + "_" + type, fragment);
            return fragmentCache.get(position + "_" + type);
        } else {
            return fragment;
        }
    }

    public static void removeFragment(int position, int type){
        // After removal, the next getFragment for the same key builds a fresh fragment.
        fragmentCache.remove(position + "_" + type);
    }
}
