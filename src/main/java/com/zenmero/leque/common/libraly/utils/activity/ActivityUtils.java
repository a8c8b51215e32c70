package com.zenmero.leque.common.libraly.utils.activity;

import android.app.Activity;

/**
 * The same operation as ui.ActivityUtils, whose startActivity methods are inherited; start is
 * another name for startActivity.
 */
public class ActivityUtils extends com.zenmero.leque.common.libraly.utils.ui.ActivityUtils {

    public static void start(Activity activity, Class<?> cls) {
        startActivity(activity, cls);
    }

    public static void start(Activity activity, Class<?> cls, boolean finish) {
        startActivity(activity, cls, finish);
    }
}
