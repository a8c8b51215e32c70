/*
 * Runs a phone login screen with two modes, verification code and password. The current mode is
 * read from the text of accountEntryView, and switchLoginMode flips that text along with which
 * inputs are visible. The entry button validates the phone and then calls LoginPresenter.login, or
 * bindWechat when bindWxKey holds a pending WeChat bind. A successful code request reaches
 * showResult, which starts a 60-second countdown that keeps the code button disabled.
 * onLoginSuccess stores the phone and opens HomeActivity. finish and onDestroy stop the countdown.
 */
package com.zenmero.leque.setting.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmero.leque.R;
import com.zenmero.leque.base.BaseActivity;
import com.zenmero.leque.base.BasePresenter;
import com.zenmero.leque.common.libraly.utils.ui.ActivityUtils;
import com.zenmero.leque.common.util.ContextUtil;
import com.zenmero.leque.common.util.PhoneUtils;
import com.zenmero.leque.common.util.SpUtil;
import com.zenmero.leque.common.util.ToastUtil;
import com.zenmero.leque.common.util.inject.ViewInjector;
import com.zenmero.leque.setting.presenter.LoginPresenter;
import com.zenmero.leque.setting.view.LoginView;

public class LoginActivity extends BaseActivity implements LoginView {
    @Override
    public BasePresenter createPresenter() {
        // The presenter created here is later cast back to LoginPresenter in onClick, so the two
        // must stay the same type.
        return newPresenter();
    }

    /**
     * Key for the WeChat unionid in the intent extras.
     */
    public static String PARAMETER_BIND_WX_KEY = "PARAMETER_BIND_WX";
    /**
     * bind WX key
     */
    private String bindWxKey = null;

    //关闭登录界面
    private ImageView closeButton;

    //电话号
    private EditText phoneEdit;

    //验证码
    private EditText identifyingEdit;

    //获取验证码
    private TextView getIdentifyingView;

    //密码
    private EditText passwordEdit;

    //忘记密码
    private TextView forgetPwView;

    //进入app
    private Button entryButton;

    //通过账号登录
    private TextView accountEntryView;

    //立即注册
    private TextView registerView;

    //微信登录
    private ImageView weixinButton;

    /**
     * The running resend countdown, or null when none runs. finish() and onDestroy cancel it.
     */
    private CodeCountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //进入设置动画
        overridePendingTransition(R.anim.anim_open_from_bottom, 0);
        ViewInjector.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_login;
    }

    /**
     * 初始化参数
     */
    @Override
    public void parseExtras(Bundle extras) {
        if (extras != null) {
            // Read from the intent extras. A missing key yields an empty string, which initData
            // treats as no bind pending.
            bindWxKey = extras.getString(PARAMETER_BIND_WX_KEY, "");
        }
    }

    /**
     * 初始化View
     */
    @Override
    public void initView(Bundle savedInstanceState) {

        closeButton = findViewById(R.id.iv_setting_login_close);
        phoneEdit = findViewById(R.id.et_setting_login_phone);
        identifyingEdit = findViewById(R.id.et_setting_login_identifying);
        getIdentifyingView = findViewById(R.id.tv_setting_login_get_identifying);
        passwordEdit = findViewById(R.id.et_setting_login_pw);
        forgetPwView = findViewById(R.id.tv_setting_login_forget_pw);
        entryButton = findViewById(R.id.tv_setting_login_entry);
        accountEntryView = findViewById(R.id.tv_setting_login_entry_account);
        registerView = findViewById(R.id.tv_setting_login_register_now);
        weixinButton = findViewById(R.id.iv_setting_login_weixin);

    }

    /**
     * 初始化监听器
     */
    @Override
    public void initListener() {
        entryButton.setOnClickListener(this);
        accountEntryView.setOnClickListener(this);
        registerView.setOnClickListener(this);
        getIdentifyingView.setOnClickListener(this);
        forgetPwView.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // TextUtils.isEmpty treats null and an empty string alike, so a missing extra leaves
        // normal login. A pending bind hides the mode switch and relabels the entry button.
        if (!TextUtils.isEmpty(bindWxKey)) {
            ToastUtil.show("首次微信登录,请先绑定手机...");
            accountEntryView.setVisibility(View.GONE);
            entryButton.setText("绑定手机");
        }
    }

    public LoginPresenter newPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_setting_login_close: {
                finish();
                break;
            }
            //进入软件
            case R.id.tv_setting_login_entry: {
                // All three inputs are trimmed before any check.
                String phone = phoneEdit.getText().toString().trim();
                String identifying = identifyingEdit.getText().toString().trim();
                String psw = passwordEdit.getText().toString().trim();

                // Phone checks come first and apply to both modes. The credential checks follow
                // per mode.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(ContextUtil.getString(R.string.login_phone_not_null));
                } else if (!PhoneUtils.isPhoneNumber(phone)) {
                    ToastUtil.show(ContextUtil.getString(R.string.login_login_phone_form_error));
                } else {
                    //验证码登录
                    if (accountEntryView.getText().toString().equals(ContextUtil.getString(R.string.setting_login_entry_account))) {
                        if (!PhoneUtils.isPhoneNumber(phone)) {
                            ToastUtil.show(ContextUtil.getString(R.string.login_login_phone_form_error));
                        } else {
                            if (TextUtils.isEmpty(identifying)) {
                                ToastUtil.show(ContextUtil.getString(R.string.login_indentify_not_null));
                            } else {
                                // Code mode sends an empty password to login. With a bind pending,
                                // the same phone and code go to bindWechat instead.
                                if (TextUtils.isEmpty(bindWxKey)) {
                                    ((LoginPresenter) presenter).login(phone, identifying, "");
                                } else {
                                    ((LoginPresenter) presenter).bindWechat(bindWxKey, phone, identifying);
                                }
                            }
                        }
                    } else {
                        // Password mode sends an empty code. Only an empty password is rejected
                        // here.
                        if (TextUtils.isEmpty(psw)) {
                            ToastUtil.show(ContextUtil.getString(R.string.login_pw_not_null));
                        } else {
                            ((LoginPresenter) presenter).login(phone, "", psw);
                        }
                    }
                }
                break;
            }
            case R.id.tv_setting_login_entry_account: {
                // The current label decides the mode. When it equals setting_login_entry_account,
                // the code inputs are shown, and switching moves to password mode.
                switchLoginMode(accountEntryView.getText().toString());
                break;
            }

            case R.id.tv_setting_login_forget_pw: {
                //忘记密码
                ActivityUtils.startActivity(this, PasswordForgetActivity.class);
                break;
            }

            // The phone is validated before a code is requested.
            case R.id.tv_setting_login_get_identifying: {
                //获取验证码
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    // A code is requested only for a non-empty phone that passes
                    // PhoneUtils.isPhoneNumber. The countdown starts only when showResult later
                    // receives true.
                    ToastUtil.show(ContextUtil.getString(R.string.login_phone_not_null));
                } else if (!PhoneUtils.isPhoneNumber(phoneEdit.getText().toString())) {
                    ToastUtil.show(ContextUtil.getString(R.string.login_login_phone_form_error));
                } else {
                    ((LoginPresenter) presenter).sendMessage(phoneEdit.getText().toString(), "1");
                }

                break;
            }

            default: {
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through finish(), so the countdown is reset and the closing animation is
        // applied.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // CountDownTimer.cancel does not run onFinish, so it is called by hand to restore the code
        // button's text, colour and clickability.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
        }

        //退出登录界面动画
        overridePendingTransition(0, R.anim.anim_close_to_bottom);
    }

    @Override
    protected void onDestroy() {
        // A screen destroyed without finish() (e.g. on rotation) stops its countdown here.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * switch login entry mode
     */
    private void switchLoginMode(String entryText) {

        // Equal text means code mode is showing. The code fields are hidden, the password fields
        // are shown, and the label becomes the phone-mode text. The other branch reverses this.
        if (entryText.equals(ContextUtil.getString(R.string.setting_login_entry_account))) {
            accountEntryView.setText(R.string.setting_login_entry_phone);
            identifyingEdit.setVisibility(View.GONE);
            getIdentifyingView.setVisibility(View.GONE);
            passwordEdit.setVisibility(View.VISIBLE);
            forgetPwView.setVisibility(View.VISIBLE);
        } else {
            accountEntryView.setText(R.string.setting_login_entry_account);
            identifyingEdit.setVisibility(View.VISIBLE);
            getIdentifyingView.setVisibility(View.VISIBLE);
            passwordEdit.setVisibility(View.GONE);
            forgetPwView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showResult(boolean result) {
        // A false result leaves the button as it is, so the user can ask again at once.
        if (result) {
            //开始倒计时
            countDownTimer = new CodeCountDownTimer(60000, 1000);
            // The timer runs 60000 ms with a tick every 1000 ms, which disables the code button
            // for about a minute.
            countDownTimer.start();
        }
    }

    @Override
    public void showToken(String token) {

    }

    @Override
    public void onLoginSuccess() {

        // 保存手机号码
        SpUtil.put("PARAMTER_PHONE", phoneEdit.getText().toString().trim());
        // The phone is saved before HomeActivity is started.
        ActivityUtils.startActivity(this, HomeActivity.class, true);
    }


    /**
     * 验证码倒计时
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // This runs when the countdown ends and from finish(). It makes the button clickable
            // again with the normal label and colour.
            getIdentifyingView.setText("获取验证码");
            getIdentifyingView.setClickable(true);
            getIdentifyingView.setTextColor(ContextUtil.getColor(R.color.col_7ECD00));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Worked example: integer division of millisUntilFinished gives whole seconds, so
            // 45300 ms shows "(45)". Each tick also keeps the button unclickable and grey.
            getIdentifyingView.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            getIdentifyingView.setTextColor(ContextUtil.getColor(R.color.col_999999));
            getIdentifyingView.setClickable(false);
        }
    }
}
