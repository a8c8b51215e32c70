/*
 * Robolectric tests of Home's profile tab. Each test logs in, builds HomeActivity, clicks the
 * profile navigation item and takes the view of the fragment whose tag is the container id plus
 * ":2". It then waits until the nickname text matches the expected coach before checking labels,
 * counts, the avatar's pixel colour, which screens the rows start and what logging out does.
 * openProfile sets the home and mine fields that text() and every test read, so it must run first
 * in each test.
 */
package com.zenmero.leque.mine.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmero.leque.AppTestSupport;
import com.zenmero.leque.R;
import com.zenmero.leque.common.util.SpUtil;
import com.zenmero.leque.config.AppConfig;
import com.zenmero.leque.mine.activity.ActionSportNotesActivity;
import com.zenmero.leque.mine.activity.MineGuideLineActivity;
import com.zenmero.leque.mine.activity.MineSettingActivity;
import com.zenmero.leque.mine.activity.MineTeachCourseActivity;
import com.zenmero.leque.mine.activity.MineTeachPlaceActivity;
import com.zenmero.leque.mine.activity.MineTeachTimeActivity;
import com.zenmero.leque.mine.model.response.RpsTrainerInfoModel;
import com.zenmero.leque.setting.activity.HomeActivity;
import com.zenmero.leque.setting.activity.LoginActivity;
import com.zenmero.leque.setting.presenter.LoginPresenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes Bitmap pixels real, so centrePixel can read the avatar's actual
 * colour.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineFragmentTest extends AppTestSupport {

    /**
     * Set by openProfile; the tests use it to ask Robolectric which activity a click started.
     */
    private HomeActivity home;
    /** The profile tab's own views (the other tabs use some of the same ids). */
    private View mine;

    /** Home on its profile tab, with the coach info loaded. */
    private HomeActivity openProfile() throws Exception {
        // The one-argument form expects the coach that login() signs in;
        // coachWithOneTagShowsOneLabel logs in as another account and calls the two-argument form
        // directly.
        login();
        return openProfile("Coach Lin");
    }

    private HomeActivity openProfile(String nickName) throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.navigation_fragment_mine).performClick();
        // The profile fragment is found by its tag, the container id followed by ":2"; the order
        // tests use ":1" for the orders tab in the same container.
        mine = home.getSupportFragmentManager().findFragmentByTag(R.id.fragment_container + ":2").getView();
        // The nickname shows that the coach info has arrived, and the later reads of the other
        // fields rely on that.
        await(() -> nickName.equals(text(R.id.tv_mine_name)));
        return home;
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    /**
     * Reads the pixel at (20, 20), so the bitmap must be at least 21 by 21. A TransitionDrawable
     * is unwrapped to layer 1, the layer it transitions to. Anything that is not a bitmap gives 0,
     * which never equals the opaque colour the test waits for, so the wait goes on until the real
     * image is set.
     */
    private static int centrePixel(Drawable d) {
        if (d instanceof TransitionDrawable) {
            d = ((TransitionDrawable) d).getDrawable(1);
        }
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(20, 20) : 0;
    }

    @Test
    public void profileShowsCoachInfoAndServedAvatar() throws Exception {
        openProfile();
        assertEquals("Yoga", text(R.id.tv_mine_rank));
        assertEquals("Pilates", text(R.id.tv_mine_rank_group));
        assertEquals("5", text(R.id.tv_person_trainer_fuc_one));
        assertEquals("3", text(R.id.tv_person_trainer_fuc_two));
        assertEquals("4", text(R.id.tv_person_trainer_fuc_three));
        // stubs/coach/files/avatar.png is one colour, 0x3F7FD0.
        ImageView avatar = mine.findViewById(R.id.giv_mine);
        // The expected value is the file's colour with full alpha 0xFF added, because getPixel
        // returns ARGB.
        await(() -> centrePixel(avatar.getDrawable()) == 0xFF3F7FD0);
    }

    @Test
    public void coachWithOneTagShowsOneLabel() throws Exception {
        // Signs in as a different coach than login() does, then waits until a token is stored
        // under PARAMTER_TOKEN before Home is opened.
        new LoginPresenter().login("13900139000", null, "coach2024");
        await(() -> !TextUtils.isEmpty((String) SpUtil.get("PARAMTER_TOKEN", "")));
        openProfile("Coach Zhao");
        assertEquals("Boxing", text(R.id.tv_mine_rank));
        // With one tag the second label is removed from the layout (GONE), not merely left empty.
        assertEquals(View.GONE, mine.findViewById(R.id.tv_mine_rank_group).getVisibility());
    }

    @Test
    public void rowsAndCountsOpenTheirScreens() throws Exception {
        openProfile();
        // rows[i] must start screens[i], so the two arrays have to stay in the same order.
        int[] rows = {R.id.toolbar_right_menu, R.id.rlyt_mine_fuc_time, R.id.rlyt_mine_fuc_course,
                R.id.rlyt_mine_fuc_place, R.id.rlyt_mine_fuc_guidelines};
        Class<?>[] screens = {MineSettingActivity.class, MineTeachTimeActivity.class, MineTeachCourseActivity.class,
                MineTeachPlaceActivity.class, MineGuideLineActivity.class};
        for (int i = 0; i < rows.length; i++) {
            mine.findViewById(rows[i]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each click is checked only
            // against the activity it started.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // The middle count is clicked through its _show view, not through the
        // tv_person_trainer_fuc_two view whose text was checked earlier.
        int[] counts = {R.id.tv_person_trainer_fuc_one, R.id.tv_person_trainer_fuc_two_show, R.id.tv_person_trainer_fuc_three};
        for (int tab = 0; tab < counts.length; tab++) {
            mine.findViewById(counts[tab]).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(ActionSportNotesActivity.class.getName(), intent.getComponent().getClassName());
            // The click position becomes the index extra: 0, 1 and 2 for the three counts. The
            // default of -1 would mean the extra was missing.
            assertEquals(tab, intent.getIntExtra(AppConfig.EXTRA_FROM_ACTIVITY_INDEX, -1));
            // The whole coach model travels as a Serializable extra under PARAMETER_SPORT.
            assertEquals("Coach Lin", ((RpsTrainerInfoModel) intent.getSerializableExtra("PARAMETER_SPORT")).getNick_name());
        }
    }

    @Test
    public void logOutLandsOnLoginWithoutToken() throws Exception {
        openProfile();
        mine.findViewById(R.id.tv_mine_fuc_login_out).performClick();
        // The started activity and the cleared token are checked only after Home is finishing.
        await(home::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(TextUtils.isEmpty((String) SpUtil.get("PARAMTER_TOKEN", "")));
    }
}
