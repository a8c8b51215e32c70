/*
 * info and both error methods log under the fixed tag "LogUtils", while debug takes the caller's
 * tag; error(Throwable) logs the exception's text together with its stack trace.
 */
package com.zenmero.leque.common.libraly.utils.log;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
