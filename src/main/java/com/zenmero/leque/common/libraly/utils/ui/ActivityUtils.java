/*
 * Opens an activity by class from another activity; the two shorter forms pass no extras.
 * startActivity only requests the new screen, so finishing the caller right afterwards does not
 * cancel it, and the new screen starts whether finish is true or false.
 */
package com.zenmero.leque.common.libraly.utils.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * @Description: 启动Activity
 */
public class ActivityUtils {

    public static void startActivity(Activity activity, Class<?> cls) {
        startActivity(activity, cls, null, false);
    }

    public static void startActivity(Activity activity, Class<?> cls, boolean finish) {
        startActivity(activity, cls, null, finish);
    }

    /**
     * The bundle becomes the intent extras that the target's parseExtras reads. With finish true
     * the calling activity is closed after the start.
     */
    public static void startActivity(Activity activity, Class<?> cls, Bundle extras, boolean finish) {
        Intent intent = new Intent(activity, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }
}
