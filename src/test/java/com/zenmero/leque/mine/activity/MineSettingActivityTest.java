/*
 * Checks the settings screen. The version text and the row that opens PasswordChangeActivity need
 * no login, while logging out needs one and must end on LoginActivity with the stored token
 * emptied.
 */
package com.zenmero.leque.mine.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.zenmero.leque.AppTestSupport;
import com.zenmero.leque.R;
import com.zenmero.leque.common.util.SpUtil;
import com.zenmero.leque.setting.activity.LoginActivity;
import com.zenmero.leque.setting.activity.PasswordChangeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineSettingActivityTest extends AppTestSupport {

    @Test
    public void showsVersionAndAgreementRowOpensPasswordChange() {
        MineSettingActivity a = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        // The expected version is fixed in the test and must change whenever the shown one does.
        assertEquals("V1.0.0", ((TextView) a.findViewById(R.id.mine_setting_about_ver)).getText().toString());
        a.findViewById(R.id.rlyt_mine_setting_agreement).performClick();
        assertEquals(PasswordChangeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutLandsOnLoginWithoutToken() throws Exception {
        login();
        MineSettingActivity a = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        a.findViewById(R.id.rlyt_mine_setting_longin_off).performClick();
        // Waiting on isFinishing lets whatever the log-out posts to the main looper run before the
        // started activity is read.
        await(a::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The stored PARAMTER_TOKEN entry, the one login() waited on, must be empty afterwards.
        assertTrue(TextUtils.isEmpty((String) SpUtil.get("PARAMTER_TOKEN", "")));
    }
}
