package com.zenmero.leque.setting.activity;

import android.content.Intent;

import com.zenmero.leque.AppTestSupport;
import com.zenmero.leque.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.zenmero.leque.setting.activity.LoginActivityTest.click;
import static com.zenmero.leque.setting.activity.LoginActivityTest.string;
import static com.zenmero.leque.setting.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reset step of the forgotten-password job is in PasswordForgetActivityTest; these are its checks. */
public class PasswordSettingActivityTest extends AppTestSupport {

    @Test
    public void newPasswordChecksShowTheirToast() {
        PasswordSettingActivity set = Robolectric.buildActivity(PasswordSettingActivity.class, new Intent()
                .putExtra(PasswordSettingActivity.tokenExtraKey, "t").putExtra(PasswordSettingActivity.mobileExtraKey, PHONE))
                .setup().get();
        String[][] cases = {{"", "abc123", "login_pw_not_null"}, {"ab1", "ab1", "login_pw_not_match"},
                {"abc123", "abc124", "login_pw_inequality"}};
        for (String[] c : cases) {
            type(set, R.id.et_setting_register_pw, c[0]);
            type(set, R.id.et_setting_register_pw_again, c[1]);
            click(set, R.id.btn_setting_register_entry);
            int id = set.getResources().getIdentifier(c[2], "string", set.getPackageName());
            assertEquals(c[2], string(id), ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(set).getNextStartedActivity());
        assertFalse(set.isFinishing());
        click(set, R.id.iv_setting_register_close);
        assertTrue(set.isFinishing());
    }
}
