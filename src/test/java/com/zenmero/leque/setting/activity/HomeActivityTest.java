/*
 * Robolectric tests of HomeActivity's three tabs and of the update check it runs on opening.
 * openHome logs in, sets the versionName the app reports, makes AsyncTasks run on the calling
 * thread and sets up Home. The server's version, V1.1.0, then decides whether an update dialog
 * appears. The download tests run the main looper one task at a time so that progress in a
 * notification or a ProgressDialog can be sampled. assertApkInstalled compares the installed file
 * byte for byte with the served APK. Every test must call openHome, because closeHome tears down
 * the home it sets.
 */
package com.zenmero.leque.setting.activity;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.zenmero.leque.AppTestSupport;
import com.zenmero.leque.R;
import com.zenmero.leque.common.module.update.dialog.UpdateDialog;
import com.zenmero.leque.common.util.NetworkUtil;
import com.zenmero.leque.distance.fragment.DistanceFragment;
import com.zenmero.leque.mine.fragment.MineFragment;
import com.zenmero.leque.order.fragment.OrderFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<HomeActivity> home;

    @After
    public void closeHome() {
        home.pause().stop().destroy();
    }

    /** Logs in and opens Home with the app reporting this versionName; AsyncTasks run inline. */
    private void openHome(String versionName) throws Exception {
        login();
        // Editing the package info in place changes the versionName the app reads as its own,
        // which the tests compare with the server's 1.1.0.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = versionName;
        // With AsyncTasks run inline, their background work finishes inside the call that starts
        // them, and only main-looper tasks are left to drive.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
    }

    private static void assertShown(HomeActivity home, Class<?> shown) {
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Only fragments in the tab container are counted. There must be exactly three, and
            // only the expected one may be visible.
            if (f.getId() == R.id.fragment_container) {
                tabs.add(f);
                // Holds exactly when f is the expected class and visible, or another class and
                // hidden.
                assertEquals(f.getClass() == shown, !f.isHidden());
            }
        }
        assertEquals(3, tabs.size());
    }

    /** The update dialog the check opens, with the server's version and description. */
    private Dialog awaitUpdateDialog() throws Exception {
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("V1.1.0", ((TextView) dialog.findViewById(R.id.tv_update_version)).getText().toString());
        // Only the start of the description is checked.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_update_description)).getText().toString().startsWith("Faster"));
        return dialog;
    }

    private void onWifi() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // NetworkUtil keeps its ConnectivityManager in a static field, so that field is replaced
        // for the Wi-Fi state to be seen.
        ReflectionHelpers.setStaticField(NetworkUtil.class, "connectivityManager", cm);
    }

    private static void assertApkInstalled(Intent install) throws Exception {
        // The install intent must carry the APK MIME type and point at a file whose bytes equal
        // the served APK.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/coach/files/coach-1.1.0.apk")),
                Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void tabsSwitchAndTheChosenOneSurvivesRecreation() throws Exception {
        openHome("1.1.0");
        assertShown(home.get(), DistanceFragment.class);
        home.get().findViewById(R.id.navigation_fragment_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(home.get(), OrderFragment.class);
        home.get().findViewById(R.id.navigation_fragment_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Mine is the chosen tab before recreation and must still be the one shown after it.
        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(home.get(), MineFragment.class);
    }

    @Test
    public void newerVersionDownloadsWithProgressAndOffersTheInstall() throws Exception {
        // 1.0.0 is older than the server's 1.1.0; unlike 0.9.0 in the next tests, it goes through
        // the confirm and continue dialogs.
        openHome("1.0.0");
        Dialog update = awaitUpdateDialog();
        // Not on Wi-Fi: the continue dialog asks before the download.
        update.findViewById(R.id.btn_update_confirm).performClick();
        Dialog goOn = ShadowDialog.getLatestDialog();
        assertTrue(goOn != update && goOn.isShowing());
        goOn.findViewById(R.id.btn_update_confirm).performClick();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        List<String> texts = new ArrayList<>();
        // Runs one task at a time and records notification 273's text after each, so short-lived
        // values such as 0% and 100% are caught; null is recorded while no notification exists.
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Notification n = shadowOf(nm).getNotification(273);
            texts.add(n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        assertTrue(texts.toString(), texts.contains("0%") && texts.contains("100%"));
        // Sending the notification's content intent is what starts the install.
        shadowOf(nm).getNotification(273).contentIntent.send();
        assertApkInstalled(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void forcedUpdateOnWifiDownloadsAtOnceInTheProgressDialogAndInstalls() throws Exception {
        openHome("0.9.0");
        onWifi();
        awaitUpdateDialog().findViewById(R.id.btn_update_confirm).performClick();
        ProgressDialog progress = null;
        // Keeps the last ProgressDialog seen among the shown dialogs, because it may be closed by
        // the end.
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                progress = dialog instanceof ProgressDialog ? (ProgressDialog) dialog : progress;
            }
        }
        assertEquals(100, progress.getProgress());
        assertApkInstalled(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void forcedUpdateWhoseDownloadFailsClosesTheProgressDialog() throws Exception {
        openHome("0.9.0");
        onWifi();
        Dialog update = awaitUpdateDialog();
        // Stopping the server before confirming makes the download fail.
        server.stop();
        update.findViewById(R.id.btn_update_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The failure toast is shown and every dialog shown so far is closed, the update dialog
        // included.
        assertEquals("网络不稳定，取消下载...", ShadowToast.getTextOfLatestToast());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        openHome("1.1.0");
        // An UpdateHelper log entry marks the check as done; the idle then runs anything it posted
        // before the dialogs are checked.
        await(() -> ShadowLog.getLogsForTag("UpdateHelper").size() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof UpdateDialog);
        }
    }
}
