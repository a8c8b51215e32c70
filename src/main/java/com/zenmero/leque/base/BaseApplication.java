/*
 * State lives in static fields that onCreate assigns, so getInstance, getMainThreadId and
 * getMainHandler return null or 0 until then. The activity list is filled and emptied by lifecycle
 * callbacks registered in onCreate, which the framework invokes on the main thread.
 * getTopActivity, getTopActivityRef and finishAllActivities read that list.
 */
package com.zenmero.leque.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: the context of the utilities, the main thread's id and handler, and the stack
 * of live activities.
 */
public class BaseApplication extends Application {

    /**
     * Holds the login token (read from "PARAMTER_TOKEN" at start and replaced at login).
     */
    public static String token;

    private static BaseApplication instance;
    /**
     * Process.myTid of the thread that ran onCreate, which is the main thread; comparing it with
     * Process.myTid tells whether code runs there.
     */
    private static long mainThreadId;
    private static Handler mainHandler;
    /**
     * Live activities, oldest first.
     */
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        instance = this;
        mainThreadId = Process.myTid();
        // Bound to the main looper, so runnables posted to it run on the main thread whichever
        // thread posts them.
        mainHandler = new Handler(Looper.getMainLooper());
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Appending keeps the list in creation order, so the last entry is the newest
                // activity.
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removal is by identity, so any activity can leave, not only the newest; an
                // activity that is finishing but not yet destroyed stays in the list.
                activities.remove(activity);
            }
        });
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static long getMainThreadId() {
        return mainThreadId;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * The most recently created live activity, or null.
     */
    public static Activity getTopActivity() {
        List<Activity> list = instance.activities;
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public static WeakReference<Activity> getTopActivityRef() {
        Activity top = getTopActivity();
        // Returns null rather than a reference to null when no activity is live, so callers must
        // check the reference itself.
        return top == null ? null : new WeakReference<>(top);
    }

    /**
     * Finishes every live activity except the {@code keep} most recent ones.
     */
    public void finishAllActivities(int keep) {
        // Starts at index size-1-keep and walks down to 0. Example: 5 activities and keep 2 finish
        // indices 2, 1 and 0, while keep 5 or more starts below 0 and finishes none. keep must not
        // be negative, or the first index is past the end. finish only requests closing, so the
        // list shrinks later in onActivityDestroyed, not during this loop.
        for (int i = activities.size() - 1 - keep; i >= 0; i--) {
            activities.get(i).finish();
        }
    }
}
