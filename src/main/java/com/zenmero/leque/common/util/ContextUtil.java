/*
 * Static shortcuts to the application context from BaseApplication, to its resources and strings,
 * and to the main thread: checking whether the caller runs on it and posting work to its handler.
 */
package com.zenmero.leque.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Process;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

import com.zenmero.leque.base.BaseApplication;

public class ContextUtil {
    private static long lastTime = 0;
    public static Context getContext() {
        // The resource helpers below go through this, so BaseApplication's instance must be set
        // before they are used.
        return BaseApplication.getInstance();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public static Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId);
    }

    public static int getColor(@ColorRes int resId){
        return ContextCompat.getColor(getContext(),resId);
    }

    /**
     * 是否是UI线程
     */
    public static boolean isMainThread() {
        // Compares the caller's kernel thread id from Process.myTid with the id BaseApplication
        // holds.
        return Process.myTid() == getMainThreadId();
    }

    public static long getMainThreadId() {
        return BaseApplication.getMainThreadId();
    }

    public static Handler getMainHandler() {
        return BaseApplication.getMainHandler();
    }

    /**
     * 处理一些ui任务
     */
    public static boolean post(Runnable runnable) {
        // Handler.post returns false when the main looper is quitting, and the runnable then never
        // runs.
        return getMainHandler().post(runnable);
    }

}
