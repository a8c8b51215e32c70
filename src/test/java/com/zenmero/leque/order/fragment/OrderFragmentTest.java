/*
 * Robolectric tests of Home's orders tab. The @Before step logs in, sets up Home, switches to the
 * orders tab and runs the main looper; @After tears the activity down. Tests switch the order kind
 * through the title popup, reach the personal orders' two lists through OrderFragmentCache, page
 * them by scrolling and pulling, and tap the phone icon on rows. idle() moves the main looper
 * forward by fixed delays, while await covers network answers that arrive later. Row positions are
 * shifted by one because the adapter puts a refresh header first and holds two items that are not
 * orders.
 */
package com.zenmero.leque.order.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmero.leque.AppTestSupport;
import com.zenmero.leque.R;
import com.zenmero.leque.common.util.SpUtil;
import com.zenmero.leque.common.views.dialog.ConfirmDialog;
import com.zenmero.leque.order.cache.OrderFragmentCache;
import com.zenmero.leque.setting.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.time.Duration;

import coach.CoachServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderFragmentTest extends AppTestSupport {

    /**
     * aNewHomeStartsTheOrdersAtPageOne replaces this, so closeHome always tears down the most
     * recent Home.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void openOrdersTab() throws Exception {
        login();
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.navigation_fragment_order).performClick();
        idle(0);
    }

    @After
    public void closeHome() {
        home.pause().stop().destroy();
    }

    private static void idle(int millis) {
        // Moves the paused main looper's clock forward by millis and runs whatever falls due;
        // idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private OrderFragment orders() {
        // The orders tab sits in slot 1 of the container, so its tag ends in ":1".
        return (OrderFragment) home.get().getSupportFragmentManager().findFragmentByTag(R.id.fragment_container + ":1");
    }

    /** The order kind shown: the one child of OrderFragment that is not hidden. */
    private Class<?> shownKind() {
        Class<?> shown = null;
        for (Fragment f : orders().getChildFragmentManager().getFragments()) {
            // Keeps the class of the last visible child; stays null if every child is hidden.
            shown = f.isHidden() ? shown : f.getClass();
        }
        return shown;
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private String title() {
        return ((TextView) orders().getView().findViewById(R.id.toolbar_title)).getText().toString();
    }

    /** Opens the kinds popup from the title and chooses one; the choice closes the popup. */
    private void choose(int id) {
        orders().getView().findViewById(R.id.toolbar_title).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
        idle(0);
        // Choosing must close the popup; a choice that leaves it open fails here.
        assertFalse(popup.isShowing());
    }

    /** The list of a personal-orders page (tab 0 unfinished, 1 finished) once its first answer is in. */
    private RecyclerView loadedList(int tab) throws Exception {
        // Type 1 is the personal kind; groupAndPremiumPagesShowTheEmptyView reads types 2 and 3
        // the same way.
        RecyclerView list = OrderFragmentCache.getFragment(tab, 1).getView().findViewById(R.id.rv_distance_lesson);
        await(() -> rows(list) > 0);
        return list;
    }

    private static int rows(RecyclerView list) {
        // Two adapter items are not orders, one of them the refresh header. For example, 12 items
        // means 10 orders.
        return list.getAdapter().getItemCount() - 2;
    }

    /** The row at this data index, scrolled into view (the refresh header is row 0). */
    private static View row(RecyclerView list, int index) {
        // Data index 0 is adapter position 1 because of the header. Scrolling and idling first
        // ensures the holder is laid out; otherwise findViewHolderForLayoutPosition could return
        // null.
        list.scrollToPosition(index + 1);
        idle(100);
        return list.findViewHolderForLayoutPosition(index + 1).itemView;
    }

    private static String name(RecyclerView list, int index) {
        return ((TextView) row(list, index).findViewById(R.id.tv_item_order_name)).getText().toString();
    }

    private void scrollToEnd(RecyclerView list) throws Exception {
        // Aims at the last adapter item and gives the smooth scroll 2 seconds of looper time to
        // finish; the paging tests use this to reach the next page.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(2000);
    }

    /** A finger drags the list down from its top and lets go. */
    private static void pullDown(RecyclerView list) {
        // The drag starts with the list at its top, so the pull counts as a refresh and not as a
        // scroll.
        list.scrollToPosition(0);
        idle(100);
        long t = SystemClock.uptimeMillis();
        // The events have rising times (t, then t+40 to t+400, then t+500) and move in 20-pixel
        // steps from y 20 to 400, a drag of 380 pixels.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 400; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void popupSwitchesTheKindAndTheChoiceSurvivesRecreation() throws Exception {
        // Personal orders are the kind shown first.
        assertEquals(OrderPersonFragment.class, shownKind());
        choose(R.id.tv_order_group_text);
        assertEquals(OrderGroupFragment.class, shownKind());
        assertEquals(string(R.string.order_group_text), title());
        choose(R.id.tv_order_competitive_text);
        assertEquals(OrderCompetiveFragment.class, shownKind());
        // After recreation the competitive kind and its title must come back, not the personal
        // default.
        home.recreate();
        idle(0);
        assertEquals(OrderCompetiveFragment.class, shownKind());
        assertEquals(string(R.string.order_competitive_text), title());
        // Choosing the kind that is already shown keeps it.
        choose(R.id.tv_order_competitive_text);
        assertEquals(OrderCompetiveFragment.class, shownKind());
        choose(R.id.tv_order_personal_text);
        assertEquals(OrderPersonFragment.class, shownKind());
        assertEquals(string(R.string.order_personal_text), title());
    }

    @Test
    public void personalOrdersListPageByPageAndStopAtTheLastPage() throws Exception {
        RecyclerView finished = loadedList(1);
        // Tab 1's list is read and checked before that tab is selected in the pager.
        assertEquals(3, rows(finished));
        assertEquals("Paul", name(finished, 2));
        View person = orders().getChildFragmentManager().getFragments().get(0).getView();
        ViewPager pager = person.findViewById(R.id.viewpager);
        ((TabLayout) person.findViewById(R.id.tabLayout)).getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());

        RecyclerView unfinished = loadedList(0);
        // The first page holds 10 orders and the second adds 3, for 13 in all.
        assertEquals(10, rows(unfinished));
        assertEquals("Amy", name(unfinished, 0));
        scrollToEnd(unfinished);
        await(() -> rows(unfinished) == 13);
        assertEquals("Mia", name(unfinished, 12));
        // Page 2 of 2 was the last: scrolling to the end again asks for nothing more.
        scrollToEnd(unfinished);
        // One more second of looper time lets any further request show up before the count is
        // checked again.
        idle(1000);
        assertEquals(13, rows(unfinished));
        assertEquals(View.VISIBLE, unfinished.getVisibility());
        // Pulling down reloads from page one, so the list drops back to the first page's 10 rows.
        pullDown(unfinished);
        await(() -> rows(unfinished) == 10);
        assertEquals("Amy", name(unfinished, 0));
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() throws Exception {
        RecyclerView list = loadedList(0);
        // The port is kept so the new server listens where the app already sends its requests.
        int port = server.port();
        server.stop();
        scrollToEnd(list);
        // The failed request shows up as a LogUtils log entry, and the list keeps its 10 rows.
        await(() -> !ShadowLog.getLogsForTag("LogUtils").isEmpty());
        assertEquals(10, rows(list));
        server = new CoachServer(port, Paths.get("stubs/coach/seed.txt"));
        server.start();
        SpUtil.put("PARAMTER_TOKEN", "");
        login();
        // Scrolls back to the top so the next scrollToEnd is a real scroll that reaches the end
        // again.
        row(list, 0);
        scrollToEnd(list);
        // Reaching 13 rows shows the failed page 2 was requested again and not skipped.
        await(() -> rows(list) == 13);
        assertEquals("Mia", name(list, 12));
    }

    @Test
    public void aNewHomeStartsTheOrdersAtPageOne() throws Exception {
        RecyclerView list = loadedList(0);
        scrollToEnd(list);
        await(() -> rows(list) == 13);
        // A Home built after the old one is destroyed must start at page one again, not where the
        // old list stopped.
        home.pause().stop().destroy();
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.navigation_fragment_order).performClick();
        idle(0);
        RecyclerView again = loadedList(0);
        assertEquals(10, rows(again));
        assertEquals("Amy", name(again, 0));
    }

    @Test
    public void groupAndPremiumPagesShowTheEmptyView() {
        // Both kinds are chosen first so their pages exist in OrderFragmentCache before they are
        // read.
        choose(R.id.tv_order_group_text);
        choose(R.id.tv_order_competitive_text);
        // Types 2 and 3 each have tabs 0 and 1. All four pages must show the blank view with the
        // list gone.
        for (int type = 2; type <= 3; type++) {
            for (int tab = 0; tab <= 1; tab++) {
                View page = OrderFragmentCache.getFragment(tab, type).getView();
                assertEquals(View.VISIBLE, page.findViewById(R.id.view_no_blank).getVisibility());
                assertEquals(View.GONE, page.findViewById(R.id.rv_distance_lesson).getVisibility());
            }
        }
    }

    @Test
    public void phoneIconCallsTheStudentAfterConfirming() throws Exception {
        // Data index 1 is the second order, whose number the dialog shows.
        row(loadedList(0), 1).findViewById(R.id.iv_item_order_phone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialog && dialog.isShowing());
        assertEquals("13700000002", ((TextView) dialog.findViewById(R.id.tv_confirm_message)).getText().toString());
        // Confirming starts an ACTION_CALL intent with a tel: Uri and closes the dialog.
        dialog.findViewById(R.id.tv_confirm_sure).performClick();
        Intent call = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13700000002", call.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rowWithoutPhoneShowsTheTip() throws Exception {
        RecyclerView list = loadedList(0);
        // The fourth order has no phone number, so the tap only shows the tip. No ConfirmDialog
        // opens and no activity is started.
        assertEquals("David", name(list, 3));
        row(list, 3).findViewById(R.id.iv_item_order_phone).performClick();
        assertEquals(string(R.string.order_person_list_phone_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }
}
