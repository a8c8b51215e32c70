package com.zenmero.leque.setting.activity;

import android.content.Intent;

import com.zenmero.leque.AppTestSupport;
import com.zenmero.leque.R;
import com.zenmero.leque.common.util.SpUtil;
import com.zenmero.leque.setting.presenter.LoginPresenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.zenmero.leque.setting.activity.LoginActivityTest.awaitStarted;
import static com.zenmero.leque.setting.activity.LoginActivityTest.click;
import static com.zenmero.leque.setting.activity.LoginActivityTest.getCode;
import static com.zenmero.leque.setting.activity.LoginActivityTest.string;
import static com.zenmero.leque.setting.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgotten password: PasswordForgetActivity, then PasswordSettingActivity. */
public class PasswordForgetActivityTest extends AppTestSupport {

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_setting_login_entry_account);
        click(login, R.id.tv_setting_login_forget_pw);
        assertEquals(PasswordForgetActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        PasswordForgetActivity forget = Robolectric.buildActivity(PasswordForgetActivity.class).setup().get();
        type(forget, R.id.et_setting_register_phone, PHONE);
        getCode(forget, R.id.tv_setting_register_get_identifying, R.id.et_setting_register_identifying, PHONE, server);
        click(forget, R.id.btn_setting_register_next);
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(forget).getNextStartedActivity()) != null);
        assertEquals(PasswordSettingActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(PHONE, next[0].getStringExtra(PasswordSettingActivity.mobileExtraKey));

        PasswordSettingActivity set = Robolectric.buildActivity(PasswordSettingActivity.class, next[0]).setup().get();
        type(set, R.id.et_setting_register_pw, "newpass99");
        type(set, R.id.et_setting_register_pw_again, "newpass99");
        click(set, R.id.btn_setting_register_entry);
        assertEquals(LoginActivity.class.getName(), awaitStarted(set));
        assertTrue(set.isFinishing());

        new LoginPresenter().login(PHONE, null, "newpass99");
        await(() -> !SpUtil.get("PARAMTER_TOKEN", "").toString().isEmpty());
    }

    @Test
    public void forgetChecksShowTheirToastAndSendNothing() throws Exception {
        PasswordForgetActivity forget = Robolectric.buildActivity(PasswordForgetActivity.class).setup().get();
        click(forget, R.id.tv_setting_register_get_identifying);
        assertEquals(string(R.string.login_phone_not_null), ShadowToast.getTextOfLatestToast());
        click(forget, R.id.btn_setting_register_next);
        assertEquals(string(R.string.login_phone_not_null), ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_setting_register_phone, "23800138000");
        click(forget, R.id.tv_setting_register_get_identifying);
        assertEquals(string(R.string.login_login_phone_form_error), ShadowToast.getTextOfLatestToast());
        click(forget, R.id.btn_setting_register_next);
        assertEquals(string(R.string.login_login_phone_form_error), ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_setting_register_phone, PHONE);
        click(forget, R.id.btn_setting_register_next);
        assertEquals(string(R.string.login_indentify_not_null), ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertNull(server.lastCode(PHONE));
        assertNull(shadowOf(forget).getNextStartedActivity());
        click(forget, R.id.iv_setting_register_close);
        assertTrue(forget.isFinishing());
    }
}
