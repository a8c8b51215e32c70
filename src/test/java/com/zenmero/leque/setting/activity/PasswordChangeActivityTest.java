package com.zenmero.leque.setting.activity;

import com.zenmero.leque.AppTestSupport;
import com.zenmero.leque.R;
import com.zenmero.leque.base.BaseApplication;
import com.zenmero.leque.common.util.SpUtil;
import com.zenmero.leque.setting.presenter.LoginPresenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.zenmero.leque.setting.activity.LoginActivityTest.click;
import static com.zenmero.leque.setting.activity.LoginActivityTest.string;
import static com.zenmero.leque.setting.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class PasswordChangeActivityTest extends AppTestSupport {

    private PasswordChangeActivity change;

    private void submit(String old, String pw, String again) {
        type(change, R.id.et_setting_register_pw_old, old);
        type(change, R.id.et_setting_register_pw, pw);
        type(change, R.id.et_setting_register_pw_again, again);
        click(change, R.id.btn_setting_register_entry);
    }

    @Test
    public void passwordChangeStoresNewTokenAndCloses() throws Exception {
        String oldToken = login();
        change = Robolectric.buildActivity(PasswordChangeActivity.class).setup().get();
        submit(PASSWORD, "abc12345", "abc12345");
        await(() -> change.isFinishing());
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        assertNotEquals(oldToken, BaseApplication.token);
        assertEquals(BaseApplication.token, SpUtil.get("PARAMTER_TOKEN", ""));

        SpUtil.put("PARAMTER_TOKEN", "");
        new LoginPresenter().login(PHONE, null, "abc12345");
        await(() -> !SpUtil.get("PARAMTER_TOKEN", "").toString().isEmpty());
    }

    @Test
    public void checksShowTheirToast() {
        change = Robolectric.buildActivity(PasswordChangeActivity.class).setup().get();
        submit("", "abc123", "abc123");
        assertEquals(string(R.string.login_pw_not_null), ShadowToast.getTextOfLatestToast());
        submit(PASSWORD, "abc", "abc");
        assertEquals(string(R.string.login_new_pw_not_match), ShadowToast.getTextOfLatestToast());
        submit(PASSWORD, "abc123", "abc124");
        assertEquals(string(R.string.login_pw_inequality), ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
        click(change, R.id.iv_setting_register_close);
        assertTrue(change.isFinishing());
    }
}
