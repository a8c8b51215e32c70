/*
 * Drives two error paths of the HTTP layer through real screens. A login the server rejects shows
 * the server's own message as a toast and stores no token. A request sent with a token the server
 * does not accept sends the user to LoginActivity with the response_out_status string and finishes
 * the current screen. The click, type and awaitStarted helpers come from LoginActivityTest.
 */
package com.zenmero.leque.common.libraly.http;

import com.zenmero.leque.AppTestSupport;
import com.zenmero.leque.R;
import com.zenmero.leque.base.BaseApplication;
import com.zenmero.leque.setting.activity.LoginActivity;
import com.zenmero.leque.setting.activity.PasswordChangeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.zenmero.leque.setting.activity.LoginActivityTest.awaitStarted;
import static com.zenmero.leque.setting.activity.LoginActivityTest.click;
import static com.zenmero.leque.setting.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HttpManagerTest extends AppTestSupport {

    @Test
    public void errorAnswerShowsTheServersMessage() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity, R.id.tv_setting_login_entry_account);
        type(activity, R.id.et_setting_login_phone, PHONE);
        type(activity, R.id.et_setting_login_pw, "wrong1");
        click(activity, R.id.tv_setting_login_entry);
        await(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The setup cleared the in-memory token, and a rejected login must leave it null.
        assertNull(BaseApplication.token);
    }

    @Test
    public void expiredTokenSendsTheUserToLogin() throws Exception {
        // The server never issued this token, so the test relies on the server rejecting it, not
        // on the password values typed below.
        BaseApplication.token = "expired";
        PasswordChangeActivity activity = Robolectric.buildActivity(PasswordChangeActivity.class).setup().get();
        type(activity, R.id.et_setting_register_pw_old, PASSWORD);
        type(activity, R.id.et_setting_register_pw, "abc12345");
        type(activity, R.id.et_setting_register_pw_again, "abc12345");
        click(activity, R.id.btn_setting_register_entry);
        assertEquals(LoginActivity.class.getName(), awaitStarted(activity));
        assertEquals(activity.getString(R.string.response_out_status), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
