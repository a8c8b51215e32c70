/*
 * Exercises the lessons tab of HomeActivity after a real login: the day tabs and date label, each
 * day's page in the ViewPager with its lesson rows or blank view, the date picker that shifts the
 * tabs, and the two ways into PersonnalScanCodeActivity. The helpers read what a user would see.
 * texts walks the visible TextViews, page forces one pager page to be built and waits for its
 * data, and decodeQr turns the image's pixels back into text with zxing. Native graphics mode is
 * used so the QR bitmap holds real pixels.
 */
package com.zenmero.leque.distance.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zenmero.leque.AppTestSupport;
import com.zenmero.leque.R;
import com.zenmero.leque.common.libraly.utils.date.DateUtils;
import com.zenmero.leque.common.libraly.utils.assist.WeekAndDayModel;
import com.zenmero.leque.common.views.pickerview.TimePickerDialog;
import com.zenmero.leque.distance.activity.PersonnalScanCodeActivity;
import com.zenmero.leque.setting.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lessons tab of the home screen against the stand-in's seed: three lessons today, two
 * tomorrow, none the day after, one in three days.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DistanceFragmentTest extends AppTestSupport {

    /**
     * Rebuilt before each test after login; pickedDateMovesTheTabs replaces it to check a second
     * home screen.
     */
    private HomeActivity home;

    @Before
    public void openHome() throws Exception {
        // Login comes first so the home screen's first requests already carry a token.
        login();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Texts of the shown TextViews under a view, in layout order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Visibility is checked on each view, so a hidden group drops its whole subtree. Order is
        // depth-first, with children in index order.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Shows a page of the pager and waits for its lessons or its blank view. */
    private View page(int index) throws Exception {
        ViewPager pager = (ViewPager) home.findViewById(R.id.vp_disstance);
        // Passing false skips the scroll animation, so the page switch needs no looper time.
        pager.setCurrentItem(index, false);
        // Asking the adapter for the item and then calling finishUpdate commits the page's
        // fragment right away, as ViewPager does after it instantiates items, instead of waiting
        // for a layout pass.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        pager.getAdapter().finishUpdate(pager);
        // The page counts as ready when the blank view shows, or when the list has more than two
        // children, meaning at least one lesson row is laid out beside the header and footer.
        await(() -> page.getView() != null && (page.getView().findViewById(R.id.layout_no_blank).getVisibility() == View.VISIBLE
                || ((ViewGroup) page.getView().findViewById(R.id.rv_distance_lesson)).getChildCount() > 2));
        return page.getView();
    }

    /**
     * For today's three seeded lessons the adapter reports 5 items, which gives 3.
     */
    private static int lessonCount(View page) {
        // The list adds a refresh header and a footer to the lessons.
        return ((RecyclerView) page.findViewById(R.id.rv_distance_lesson)).getAdapter().getItemCount() - 2;
    }

    private static boolean blank(View page) {
        // A blank page needs both halves of the swap: the empty view shown and the list GONE, so a
        // page that shows both fails.
        return page.findViewById(R.id.layout_no_blank).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.rv_distance_lesson).getVisibility() == View.GONE;
    }

    /** The text a QR code image view shows, read back with zxing. */
    static String decodeQr(ImageView view) throws Exception {
        // The image view must hold a BitmapDrawable; any other drawable type throws
        // ClassCastException here.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies every pixel into an ARGB int array with a row stride equal to the width, the
        // layout RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer reduces the luminance to black and white, and QRCodeReader throws if no
        // code is found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    private void assertTabsFrom(long millis) {
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabLayout);
        List<String> expected = new ArrayList<>();
        // The expected tab texts come from the same DateUtils call: each WeekAndDayModel adds its
        // week text and then its day text, in the order texts() reads the tab strip.
        for (WeekAndDayModel day : DateUtils.getWeekDays(millis, 5)) {
            expected.addAll(Arrays.asList(day.getWeekStr(), day.getDayStr()));
        }
        assertEquals(expected, texts(tabs));
        // The first tab must be selected, and the label must show the start day followed by the
        // distance_choice_time string.
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(DateUtils.formatDate(millis) + home.getString(R.string.distance_choice_time),
                ((TextView) home.findViewById(R.id.tv_distance_time)).getText().toString());
    }

    @Test
    public void eachDayTabListsThatDaysLessons() throws Exception {
        assertEquals(home.getString(R.string.app_name), ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
        assertTabsFrom(System.currentTimeMillis());

        View today = page(0);
        // Three rows are counted here, but the text check below covers only the first two: 7 texts
        // each, 14 in all.
        assertEquals(3, lessonCount(today));
        // A group lesson shows its room and signed count, a personal one its member, progress and sign code.
        assertEquals(Arrays.asList("09:00", "10:00", "已结束", "Morning Yoga", "City Center Store", "Room A", "已签到 12/15",
                "14:00", "15:00", "未开始", "Amy", "Personal Pilates（3/10节）", "City Center Store", "签到码"),
                texts(today.findViewById(R.id.rv_distance_lesson)).subList(0, 14));
        View tomorrow = page(1);
        assertEquals(2, lessonCount(tomorrow));
        // Index 3 is the fourth text of the first row, which for a personal lesson is the member
        // name, as Amy is in today's second row.
        assertEquals("Ben", texts(tomorrow.findViewById(R.id.rv_distance_lesson)).get(3));
        // With the list GONE, the only visible text on the day after tomorrow is the blank view's
        // message.
        assertEquals(Arrays.asList("暂无课程"), texts(page(2)));
        assertEquals(true, blank(page(2)));
    }

    @Test
    public void pickedDateMovesTheTabs() throws Exception {
        // Clicking the date label makes the lessons fragment show a TimePickerDialog through its
        // child fragment manager, under the tag looked up below.
        home.findViewById(R.id.tv_distance_time).performClick();
        // R.id.fragment_container is an int, so this tag is its decimal digits followed by :0.
        Fragment distance = home.getSupportFragmentManager().findFragmentByTag(R.id.fragment_container + ":0");
        await(() -> distance.getChildFragmentManager().findFragmentByTag("") != null);
        // getRootView climbs from the year wheel to the dialog's root, so the month, day and
        // confirm views can all be found from there.
        View picker = ((TimePickerDialog) distance.getChildFragmentManager().findFragmentByTag("")).getDialog()
                .findViewById(R.id.np_time_picker_year).getRootView();

        Calendar day = Calendar.getInstance();
        // Three days ahead is the seeded day with a single personal lesson. Calendar months count
        // from 0, so the month wheel below gets MONTH + 1.
        day.add(Calendar.DAY_OF_MONTH, 3);
        ((NumberPicker) picker.findViewById(R.id.np_time_picker_year)).setValue(day.get(Calendar.YEAR));
        ((NumberPicker) picker.findViewById(R.id.np_time_picker_month)).setValue(day.get(Calendar.MONTH) + 1);
        ((NumberPicker) picker.findViewById(R.id.np_time_picker_day)).setValue(day.get(Calendar.DAY_OF_MONTH));
        picker.findViewById(R.id.btn_time_picker_sure).performClick();
        // Once the dialog has removed itself from the child fragment manager, the pick has been
        // applied.
        await(() -> distance.getChildFragmentManager().findFragmentByTag("") == null);

        // The tabs and the label now start at the picked day, and that day is page 0.
        assertTabsFrom(day.getTimeInMillis());
        View first = page(0);
        assertEquals(1, lessonCount(first));
        // Index 4 is the fifth text of the row: after start, end, status and member comes the
        // course name with its progress.
        assertEquals("Personal Yoga（1/8节）", texts(first.findViewById(R.id.rv_distance_lesson)).get(4));
        // The day after the picked one has no lessons and shows the blank view.
        assertEquals(true, blank(page(1)));

        // A new home screen (say after logging in again) starts from today with today's pages.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The picked date must not carry over into a new HomeActivity in the same process, so the
        // tabs restart at today and page 0 shows today's three lessons again.
        assertTabsFrom(System.currentTimeMillis());
        assertEquals(3, lessonCount(page(0)));
    }

    @Test
    public void signCodeOfPersonalLessonDecodesToItsSignString() throws Exception {
        RecyclerView list = (RecyclerView) page(0).findViewById(R.id.rv_distance_lesson);
        // Row 2 (after the refresh header and Morning Yoga) is the personal lesson 1002.
        list.getLayoutManager().findViewByPosition(2).findViewById(R.id.tv_item_distance_sign_code).performClick();

        // The click records a started intent on home, and that same intent is used to build the
        // screen, so the screen gets the same extras.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonnalScanCodeActivity.class.getName(), started.getComponent().getClassName());
        PersonnalScanCodeActivity screen = Robolectric.buildActivity(PersonnalScanCodeActivity.class, started).setup().get();
        // No await is needed here: the code image is already present once setup has run.
        assertEquals("sign:1002", decodeQr((ImageView) screen.findViewById(R.id.iv_personnal_scan_code)));
    }

    @Test
    public void scanIconShowsTheDoorCodeTheServerIssued() throws Exception {
        // The right toolbar menu opens the same screen, but here the image only appears after a
        // server request, hence the await below.
        home.findViewById(R.id.toolbar_right_menu).performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonnalScanCodeActivity.class.getName(), started.getComponent().getClassName());
        PersonnalScanCodeActivity screen = Robolectric.buildActivity(PersonnalScanCodeActivity.class, started).setup().get();
        ImageView code = (ImageView) screen.findViewById(R.id.iv_personnal_scan_code);
        await(() -> code.getDrawable() != null);
        // server.doorCode gives the code the server issued for this phone, and the decoded image
        // must match it exactly.
        assertEquals(server.doorCode(PHONE), decodeQr(code));
    }

    @Test
    public void failedDoorCodeRequestShowsToastAndNoCode() throws Exception {
        // Stopping the server before the click makes the door-code request fail.
        server.stop();
        home.findViewById(R.id.toolbar_right_menu).performClick();
        PersonnalScanCodeActivity screen = Robolectric.buildActivity(PersonnalScanCodeActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // After the failure the image view holds no drawable at all.
        assertNull(((ImageView) screen.findViewById(R.id.iv_personnal_scan_code)).getDrawable());
        // The latest dialog must be dismissed after the failure, so no progress indicator stays on
        // screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
