/*
 * Handles the first step of recovering a forgotten password: the user enters a phone number,
 * requests an SMS code, and then submits phone and code. Both requests go through a
 * LoginPresenter. A successful code request comes back through showResult and starts a 60-second
 * countdown that blocks further requests. A successful verification comes back through showToken,
 * which opens PasswordSettingActivity with the token and phone number. The countdown is cancelled
 * in onDestroy so it stops touching this screen's views.
 */
package com.zenmero.leque.setting.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmero.leque.R;
import com.zenmero.leque.base.BaseActivity;
import com.zenmero.leque.base.BasePresenter;
import com.zenmero.leque.common.util.inject.ViewInjector;
import com.zenmero.leque.common.libraly.utils.ui.ActivityUtils;
import com.zenmero.leque.common.util.ContextUtil;
import com.zenmero.leque.common.util.PhoneUtils;
import com.zenmero.leque.common.util.ToastUtil;
import com.zenmero.leque.setting.presenter.LoginPresenter;
import com.zenmero.leque.setting.view.LoginView;

public class PasswordForgetActivity extends BaseActivity implements LoginView {


    private ImageView closeIcon;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView getCodeButton;
    private Button nextButton;

    /**
     * Stays null until the first successful code request. Each later success assigns a new timer.
     */
    private ResendCountDownTimer resendTimer;

    @Override
    public BasePresenter createPresenter() {
        return createForgetPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewInjector.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_register_forget_pw;
    }

    @Override
    public void parseExtras(Bundle extras) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        closeIcon = findViewById(R.id.iv_setting_register_close);
        phoneInput = findViewById(R.id.et_setting_register_phone);
        codeInput = findViewById(R.id.et_setting_register_identifying);
        getCodeButton = findViewById(R.id.tv_setting_register_get_identifying);
        nextButton= findViewById(R.id.btn_setting_register_next);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // All three click targets are wired here while initListener stays empty. Every click is
        // handled in onClick.
        closeIcon.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    public LoginPresenter createForgetPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_setting_register_next:
                // Phone and code are trimmed before checking, so surrounding spaces never reach
                // the presenter.
                String mobile = phoneInput.getText().toString().trim();
                String code = codeInput.getText().toString().trim();

                // The checks run as empty phone, then phone format via PhoneUtils.isPhoneNumber,
                // then empty code. Each failure toasts and returns before forgetPassword is
                // called.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.show(ContextUtil.getString(R.string.login_phone_not_null));
                    return;
                }
                if (!PhoneUtils.isPhoneNumber(mobile)) {
                    ToastUtil.show(ContextUtil.getString(R.string.login_login_phone_form_error));
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show(ContextUtil.getString(R.string.login_indentify_not_null));
                    return;
                }
                ((LoginPresenter) presenter).forgetPassword(mobile, code);
                break;
            case R.id.iv_setting_register_close:
                finish();
                break;
            case R.id.tv_setting_register_get_identifying:
                // These are the same two phone checks as the next button. The field is read again
                // on every check, so the text sent is whatever is in the field at the moment of
                // the click.
                if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                    ToastUtil.show(ContextUtil.getString(R.string.login_phone_not_null));
                    return;
                }
                // Only a number that passes both checks reaches sendMessage, which receives the
                // trimmed number and the literal "1".
                if (!PhoneUtils.isPhoneNumber(phoneInput.getText().toString().trim())) {
                    ToastUtil.show(ContextUtil.getString(R.string.login_login_phone_form_error));
                    return;
                }
                ((LoginPresenter) presenter).sendMessage(phoneInput.getText().toString().trim(), "1");
                break;
        }
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The countdown holds this screen's views, so it stops with the screen.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void showResult(boolean result) {
        if (result) {
            // The countdown runs for 60 × 1000 = 60000 ms with a tick every 1000 ms, so the label
            // counts down about once a second. Nothing starts when the result is false, and the
            // button stays usable.
            resendTimer = new ResendCountDownTimer(60 * 1000, 1000);
            resendTimer.start();
        }
    }

    // Disables the "get code" button while counting down to the next allowed request
    class ResendCountDownTimer extends CountDownTimer {

        /**
         * Both values are in milliseconds and are passed straight to CountDownTimer.
         */
        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the button's label, its clickability and its active colour once the
            // countdown ends.
            getCodeButton.setText("获取验证码");
            getCodeButton.setClickable(true);
            getCodeButton.setTextColor(ContextUtil.getColor(R.color.col_7ECD00));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the seconds. For example, 59400 ms left shows 59 and 999
            // ms shows 0. The button is set grey and unclickable on every tick.
            getCodeButton.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            getCodeButton.setTextColor(ContextUtil.getColor(R.color.col_999999));
            getCodeButton.setClickable(false);
        }
    }

    /**
     * This screen does not sign in, so the login callback does nothing.
     */
    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void showToken(String token) {
        // A null or empty token is ignored, and the user stays on this screen.
        if (TextUtils.isEmpty(token)) return;
        Bundle bundle = new Bundle();
        bundle.putString(PasswordSettingActivity.tokenExtraKey, token);
        // The phone number is read from the input when the token arrives, using the keys that
        // PasswordSettingActivity reads in parseExtras.
        bundle.putString(PasswordSettingActivity.mobileExtraKey, phoneInput.getText().toString().trim());
        ActivityUtils.startActivity(PasswordForgetActivity.this, PasswordSettingActivity.class, bundle, false);
    }
}
