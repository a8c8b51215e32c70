/*
 * Reads this app's own package info through the package manager with no extra flags and returns
 * only its versionName, so callers must handle a null result.
 */
package com.zenmero.leque.common.libraly.utils.app;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

    /**
     * The versionName of this app's package, or null when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
