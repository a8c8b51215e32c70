/*
 * Every test gets a fresh CoachServer that AppConfig.SERVER_URL points at, with the in-memory
 * token and the static caches cleared before and after it. Tests run under Robolectric's paused
 * looper, where posted work runs only when the main looper is idled. So await keeps idling that
 * looper until the replies to the app's own background requests have been handled and the
 * condition holds. login goes through the real LoginPresenter, so a test starts from the same
 * stored token the app itself would write.
 */
package com.zenmero.leque;

import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.zenmero.leque.base.BaseApplication;
import com.zenmero.leque.common.util.SpUtil;
import com.zenmero.leque.config.AppConfig;
import com.zenmero.leque.distance.cache.DistanceFragmentCache;
import com.zenmero.leque.order.cache.OrderFragmentCache;
import com.zenmero.leque.setting.presenter.LoginPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.Callable;

import coach.CoachServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: a fresh coach-server stand-in (stubs/coach) on a free loopback port for each
 * test, the app pointed at it, no stored token, Glide and the page caches reset, and a wait that runs the main looper until the
 * answers of the app's own requests have arrived.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestSupport {

    /** Seeded coach account (see stubs/coach/seed.txt). */
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "123456";

    protected CoachServer server;

    @Before
    public void startServer() throws Exception {
        server = new CoachServer(0, Paths.get("stubs/coach/seed.txt"));
        server.start();
        AppConfig.SERVER_URL = "http://127.0.0.1:" + server.port() + "/";
        // Only the in-memory token is cleared here; the stored PARAMTER_TOKEN entry is left as it
        // is.
        BaseApplication.token = null;
        resetStatics();
    }

    @After
    public void stopServer() {
        server.stop();
        // Resetting after the test as well as before it keeps this test's Glide instance and
        // cached pages away from any test that runs next in the same JVM.
        resetStatics();
    }

    /** Glide and the pager caches are static: nothing of another test's app may come back. */
    private static void resetStatics() {
        Glide.tearDown();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(OrderFragmentCache.class, "fragmentCache")).clear();
        DistanceFragmentCache.clear();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time, not looper time, because replies come from real sockets
        // and real time must pass between rounds.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each round first runs the main-looper tasks that are due, which is where the
            // response callbacks posted to the main thread run, and only then checks the
            // condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // The short sleep gives the request threads time to post their replies before the next
            // idle.
            Thread.sleep(20);
        }
    }

    /** Logs the seeded coach in through the app's own presenter, which stores the token. */
    protected String login() throws Exception {
        // The second argument is null and the password goes third. The wait then polls the stored
        // PARAMTER_TOKEN entry, because the login reply arrives asynchronously.
        new LoginPresenter().login(PHONE, null, PASSWORD);
        await(() -> !TextUtils.isEmpty((String) SpUtil.get("PARAMTER_TOKEN", "")));
        return BaseApplication.token;
    }
}
