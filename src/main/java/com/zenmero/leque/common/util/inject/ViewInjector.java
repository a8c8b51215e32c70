/*
 * Keeps an inject entry point that does no work for any activity.
 */
package com.zenmero.leque.common.util.inject;

import android.app.Activity;

public class ViewInjector {

    /**
     * The project declares no injection annotations, so there is nothing to bind: every view is
     * looked up with findViewById in initView.
     */
    public static void inject(Activity activity) {
    }
}
