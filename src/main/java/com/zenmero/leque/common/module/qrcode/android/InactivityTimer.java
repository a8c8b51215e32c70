/*
 * Keeps at most one delayed finish of the activity queued on the main thread: every scan or resume
 * pushes the deadline back, and close drops it.
 */
package com.zenmero.leque.common.module.qrcode.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Finishes the activity after a period without scans, so an idle scanner does not keep the
 * camera running.
 */
public final class InactivityTimer {

    /**
     * 5 * 60 * 1000L = 300,000 ms, five minutes without a scan.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask;

    public InactivityTimer(final Activity activity) {
        finishTask = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
    }

    /**
     * Restarts the countdown; called for each scan.
     */
    public void onActivity() {
        // Removing first keeps a single pending finish; without it each scan would queue another
        // and the earliest one would still fire.
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    public void onResume() {
        onActivity();
    }

    /**
     * Stops the countdown (onPause).
     */
    public void close() {
        handler.removeCallbacks(finishTask);
    }
}
