/*
 * Switches between sibling fragments by show and hide rather than replace, so every fragment stays
 * added and keeps its views; initFragments must run once before switchTo, and each ends in one
 * committed transaction.
 */
package com.zenmero.leque.common.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * @Description: 多个Fragment在同一容器中切换显示
 */
public class FragmentUtils {

    /**
     * Adds every fragment to the container once and shows only the one at showIndex. After
     * recreation the manager has already restored the earlier instances under the same tags; those
     * are kept and put into the array in place of the new ones.
     */
    public static void initFragments(FragmentManager manager, Fragment[] fragments, int containerId, int showIndex) {
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Tags join container id and index, e.g. container 100 and index 2 give "100:2", which
            // is how a restored fragment is found again.
            String tag = containerId + ":" + i;
            Fragment restored = manager.findFragmentByTag(tag);
            if (restored != null) {
                // The caller's array now holds the restored instance, so later switchTo calls must
                // use this same array.
                fragments[i] = restored;
            } else {
                transaction.add(containerId, fragments[i], tag);
            }
        }
        showOnly(transaction, showIndex, fragments);
    }

    /**
     * The fragments must have been passed to initFragments; their own manager does the switch.
     */
    public static void switchTo(int index, Fragment[] fragments) {
        showOnly(fragments[index].getFragmentManager().beginTransaction(), index, fragments);
    }

    private static void showOnly(FragmentTransaction transaction, int index, Fragment[] fragments) {
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        // commit is asynchronous, so the change shows only after the manager runs its pending
        // transactions.
        transaction.commit();
    }
}
