package com.zenmero.leque.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmero.leque.AppTestSupport;
import com.zenmero.leque.R;
import com.zenmero.leque.base.BaseApplication;
import com.zenmero.leque.common.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import coach.CoachServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestSupport {

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String string(int id) {
        return BaseApplication.getInstance().getString(id);
    }

    /** Waits for the activity to start the next screen and returns its class name. */
    public static String awaitStarted(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    /** Asks for a code with the get-code view, waits for the countdown, types the code the server sent. */
    public static void getCode(Activity activity, int codeView, int codeEdit, String phone, CoachServer server) throws Exception {
        click(activity, codeView);
        TextView view = activity.findViewById(codeView);
        await(() -> !view.isClickable());
        assertTrue(view.getText().toString().startsWith("重新获取("));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(view.isClickable());
        assertEquals("获取验证码", view.getText().toString());
        type(activity, codeEdit, server.lastCode(phone));
    }

    private void assertLoggedIn(LoginActivity activity) throws Exception {
        assertEquals(HomeActivity.class.getName(), awaitStarted(activity));
        assertTrue(activity.isFinishing());
        assertFalse(((String) SpUtil.get("PARAMTER_TOKEN", "")).isEmpty());
        assertEquals(BaseApplication.token, SpUtil.get("PARAMTER_TOKEN", ""));
        assertEquals(PHONE, SpUtil.get("PARAMTER_PHONE", ""));
    }

    @Test
    public void smsCodeLoginStoresTokenAndOpensHome() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(R.anim.anim_open_from_bottom, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        type(activity, R.id.et_setting_login_phone, PHONE);
        getCode(activity, R.id.tv_setting_login_get_identifying, R.id.et_setting_login_identifying, PHONE, server);
        click(activity, R.id.tv_setting_login_entry);
        assertLoggedIn(activity);
        assertEquals(R.anim.anim_close_to_bottom, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void passwordLoginSwitchesModeAndOpensHome() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity, R.id.tv_setting_login_entry_account);
        assertEquals(string(R.string.setting_login_entry_phone), text(activity, R.id.tv_setting_login_entry_account));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_setting_login_pw).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.et_setting_login_identifying).getVisibility());
        type(activity, R.id.et_setting_login_phone, PHONE);
        type(activity, R.id.et_setting_login_pw, PASSWORD);
        click(activity, R.id.tv_setting_login_entry);
        assertLoggedIn(activity);
    }

    @Test
    public void wechatBindingSendsBindAndOpensHome() throws Exception {
        Intent intent = new Intent().putExtra(LoginActivity.PARAMETER_BIND_WX_KEY, "union-1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertEquals("首次微信登录,请先绑定手机...", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_setting_login_entry_account).getVisibility());
        assertEquals("绑定手机", text(activity, R.id.tv_setting_login_entry));
        type(activity, R.id.et_setting_login_phone, PHONE);
        getCode(activity, R.id.tv_setting_login_get_identifying, R.id.et_setting_login_identifying, PHONE, server);
        click(activity, R.id.tv_setting_login_entry);
        assertLoggedIn(activity);

        // A later plain start of the screen is an ordinary login again.
        LoginActivity plain = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, plain.findViewById(R.id.tv_setting_login_entry_account).getVisibility());
    }

    @Test
    public void checksShowTheirToastAndSendNothing() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity, R.id.tv_setting_login_get_identifying);
        assertEquals(string(R.string.login_phone_not_null), ShadowToast.getTextOfLatestToast());
        click(activity, R.id.tv_setting_login_entry);
        assertEquals(string(R.string.login_phone_not_null), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_setting_login_phone, "12345");
        click(activity, R.id.tv_setting_login_get_identifying);
        assertEquals(string(R.string.login_login_phone_form_error), ShadowToast.getTextOfLatestToast());
        click(activity, R.id.tv_setting_login_entry);
        assertEquals(string(R.string.login_login_phone_form_error), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_setting_login_phone, PHONE);
        click(activity, R.id.tv_setting_login_entry);
        assertEquals(string(R.string.login_indentify_not_null), ShadowToast.getTextOfLatestToast());
        click(activity, R.id.tv_setting_login_entry_account);
        click(activity, R.id.tv_setting_login_entry);
        assertEquals(string(R.string.login_pw_not_null), ShadowToast.getTextOfLatestToast());
        click(activity, R.id.tv_setting_login_entry_account);
        assertEquals(string(R.string.setting_login_entry_account), text(activity, R.id.tv_setting_login_entry_account));
        assertEquals(View.GONE, activity.findViewById(R.id.et_setting_login_pw).getVisibility());

        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.lastCode(PHONE));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(SpUtil.get("PARAMTER_TOKEN", "").toString().isEmpty());
    }

    @Test
    public void closeIconClosesTheScreen() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity, R.id.iv_setting_login_close);
        assertTrue(activity.isFinishing());
    }
}
