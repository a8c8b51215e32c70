/*
 * Checks the splash screen's delayed hand-off. With no token it opens LoginActivity, after a login
 * it opens HomeActivity, and a back press during the wait finishes it without opening anything.
 * startSplash advances the paused main looper in two steps to pin the moment of the switch.
 */
package com.zenmero.leque;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.zenmero.leque.common.util.SpUtil;
import com.zenmero.leque.setting.activity.HomeActivity;
import com.zenmero.leque.setting.activity.LoginActivity;
import com.zenmero.leque.setting.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestSupport {

    private Intent startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing 1900 ms and seeing nothing started shows the switch does not come early. The
        // extra 100 ms then reaches the 2000 ms mark, where the next activity must be started and
        // the splash must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutTokenOpensLoginAfterTwoSeconds() {
        // The stored token is blanked so the splash takes its no-token branch even if an earlier
        // test in the process stored one.
        SpUtil.put("PARAMTER_TOKEN", "");
        assertEquals(LoginActivity.class.getName(), startSplash().getComponent().getClassName());
    }

    @Test
    public void withTokenOpensHome() throws Exception {
        login();
        assertEquals(HomeActivity.class.getName(), startSplash().getComponent().getClassName());
    }

    @Test
    public void backDuringTheWaitOpensNothing() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The full 2000 ms passes, so the delayed switch would have fired if the back press had
        // not stopped it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
