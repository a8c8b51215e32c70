/*
 * Robolectric run that resolves the launcher activity from the package manager and builds it
 * through setup. It then advances the main looper by two seconds, builds whatever activity the
 * first one started, and prints both names. A token given as a property is stored before anything
 * starts.
 */
package com.zenmero.leque;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zenmero.leque.common.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test; the README's start command runs it): opens the app from its launcher
 * intent under Robolectric, with the coach-server stand-in at AppConfig.SERVER_URL, and prints the
 * screen it reached. -Dleque.token=TOKEN stores a token first, as a login would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Stored before the launcher is built so that the app can read it at startup; the key must
        // match the one the app reads.
        SpUtil.put("PARAMTER_TOKEN", System.getProperty("leque.token", ""));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity first = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("started " + first.getClass().getSimpleName());
        // Runs main-looper work posted within two seconds of simulated time, so a delayed start of
        // the next screen takes place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(app).getNextStartedActivity();
        Class<? extends Activity> screen =
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Robolectric.buildActivity(screen, next).setup();
        System.out.println("reached " + screen.getSimpleName());
    }
}
