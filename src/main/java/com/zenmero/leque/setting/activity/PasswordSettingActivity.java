/*
 * Completes the forgotten-password flow by setting a new password, using the token and phone
 * number passed in as extras by PasswordForgetActivity. The user types the new password twice.
 * After the checks in onClick, the phone number, token and password go to
 * PasswordPresenter.resetPassword. On a successful reset, showResetResult opens LoginActivity.
 */
package com.zenmero.leque.setting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenmero.leque.R;
import com.zenmero.leque.base.BaseActivity;
import com.zenmero.leque.base.BasePresenter;
import com.zenmero.leque.common.util.inject.ViewInjector;
import com.zenmero.leque.common.libraly.utils.ui.ActivityUtils;
import com.zenmero.leque.common.util.ContextUtil;
import com.zenmero.leque.common.util.PhoneUtils;
import com.zenmero.leque.common.util.ToastUtil;
import com.zenmero.leque.setting.presenter.PasswordPresenter;
import com.zenmero.leque.setting.view.PasswordView;

public class PasswordSettingActivity extends BaseActivity implements PasswordView {

    /**
     * PasswordForgetActivity.showToken writes the values under these keys, and parseExtras reads
     * them back.
     */
    public static String tokenExtraKey = "PARAMETER_TOKEN";
    public static String mobileExtraKey = "PARAMETER_MOBILE";

    private ImageView closeIcon;
    private EditText passwordInput;
    private EditText confirmInput;
    private Button submitButton;
    /**
     * Both values stay null when no extras bundle arrives, and become "" when the bundle lacks a
     * key. TextUtils.isEmpty at submit catches both cases.
     */
    private String token = null;
    private String mobile = null;


    @Override
    public BasePresenter createPresenter() {
        return createPasswordUpdatePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewInjector.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_register_forget_pw_set;
    }

    @Override
    public void parseExtras(Bundle extras) {
        if (extras != null) {
            // The two-argument getString returns "" instead of null for a missing key.
            token = extras.getString(tokenExtraKey, "");
            mobile = extras.getString(mobileExtraKey, "");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        closeIcon = findViewById(R.id.iv_setting_register_close);
        passwordInput = findViewById(R.id.et_setting_register_pw);
        confirmInput = findViewById(R.id.et_setting_register_pw_again);
        submitButton= findViewById(R.id.btn_setting_register_entry);
    }

    @Override
    public void initListener() {
        // The submit button is wired here and the close icon in initData, and both go to onClick.
        submitButton.setOnClickListener(this);

    }

    @Override
    public void initData() {
        closeIcon.setOnClickListener(this);
    }

    public PasswordPresenter createPasswordUpdatePresenter() {
        return new PasswordPresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_setting_register_entry:
                String pw = passwordInput.getText().toString().trim();
                String pwAgain = confirmInput.getText().toString().trim();

                // The checks run as both fields non-empty, then a valid password, then a match,
                // then phone number present, then token present. Missing extras are reported only
                // once the passwords pass. Each failure toasts without calling the presenter.
                if (!TextUtils.isEmpty(pw) && !TextUtils.isEmpty(pwAgain)) {
                    if (!PhoneUtils.isValidPassword(pw)) {
                        // The toast uses login_pw_not_match, a different string from the
                        // change-password screen's login_new_pw_not_match.
                        ToastUtil.show(R.string.login_pw_not_match);
                        return;
                    } else {
                        // This is an exact comparison after trimming, so " abc123 " and "abc123"
                        // match because both are trimmed first.
                        if (pw.equals(pwAgain)) {
                            if (TextUtils.isEmpty(mobile)) {
                                ToastUtil.show(R.string.login_phone_not_null);
                                return;
                            }
                            if (TextUtils.isEmpty(token)) {
                                ToastUtil.show(R.string.login_pw_encryption);
                                return;
                            }
                            ((PasswordPresenter) presenter).resetPassword(mobile, token, pwAgain);
                        } else {
                            ToastUtil.show(R.string.login_pw_inequality);
                        }
                    }
                } else {
                    ToastUtil.show(ContextUtil.getString(R.string.login_pw_not_null));
                }
                break;
            case R.id.iv_setting_register_close:
                finish();
                break;
        }
    }



    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void showResetResult(boolean result) {
        if(result){
            // The flow restarts at login with the new password only after the presenter confirms
            // the reset. A false result leaves the input in place.
            ActivityUtils.startActivity(PasswordSettingActivity.this, LoginActivity.class,true);
        }

    }

    /**
     * Password edits belong to PasswordChangeActivity, so nothing happens here.
     */
    @Override
    public void showEditResult(boolean result) {

    }
}
