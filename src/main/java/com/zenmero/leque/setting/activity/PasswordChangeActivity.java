/*
 * Lets a signed-in user change their password by typing the old password and the new one twice.
 * The input is checked on the screen first, then passed to a PasswordPresenter through
 * editPassword. The screen closes only when the presenter reports success through showEditResult.
 * Both the submit button and the close icon use this activity as their click listener, so every
 * click is handled in onClick.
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
import com.zenmero.leque.common.util.ContextUtil;
import com.zenmero.leque.common.util.PhoneUtils;
import com.zenmero.leque.common.util.ToastUtil;
import com.zenmero.leque.setting.presenter.PasswordPresenter;
import com.zenmero.leque.setting.view.PasswordView;

public class PasswordChangeActivity extends BaseActivity implements PasswordView {

    /**
     * These keys hold the same strings as PasswordSettingActivity's keys, and parseExtras here
     * reads neither of them.
     */
    public static String tokenExtraKey = "PARAMETER_TOKEN";
    public static String mobileExtraKey = "PARAMETER_MOBILE";

    private ImageView closeIcon;
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private Button submitButton;


    @Override
    public BasePresenter createPresenter() {
        // onClick casts the inherited presenter to PasswordPresenter, so this must keep returning
        // that type.
        return createPasswordUpdatePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewInjector.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_pw_change;
    }

    @Override
    public void parseExtras(Bundle extras) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        closeIcon = findViewById(R.id.iv_setting_register_close);
        oldPasswordInput = findViewById(R.id.et_setting_register_pw_old);
        newPasswordInput = findViewById(R.id.et_setting_register_pw);
        confirmPasswordInput = findViewById(R.id.et_setting_register_pw_again);
        // Each lookup uses an id from R.layout.activity_setting_pw_change. A missing id gives
        // null, and the listener calls that follow would then fail.
        submitButton= findViewById(R.id.btn_setting_register_entry);
    }

    @Override
    public void initListener() {
        // The submit button is wired here and the close icon in initData. Both land in onClick.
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
                // The inputs are trimmed, so whitespace-only input counts as empty. For example, "
                // " becomes "" and shows the not-null toast.
                String oldPw = oldPasswordInput.getText().toString().trim();
                String pw = newPasswordInput.getText().toString().trim();
                String pwAgain = confirmPasswordInput.getText().toString().trim();

                // The checks run in this order: all three fields non-empty, then the new password
                // passes PhoneUtils.isValidPassword, then both new entries match. Each failure
                // shows a toast and the presenter is not called. The old password is only checked
                // for emptiness here.
                if (!TextUtils.isEmpty(oldPw) && !TextUtils.isEmpty(pw) && !TextUtils.isEmpty(pwAgain)) {
                    if (!PhoneUtils.isValidPassword(pw)) {
                        ToastUtil.show(R.string.login_new_pw_not_match);
                        return;
                    } else {
                        // This is an exact, case-sensitive comparison after trimming. "Abc123" and
                        // "abc123" would show the inequality toast. On a match, the confirmation
                        // text, which equals pw, goes to the presenter with the old password.
                        if (pw.equals(pwAgain)) {
                            ((PasswordPresenter) presenter).editPassword(oldPw, pwAgain);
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

    /**
     * Reset results belong to the forgotten-password flow, so nothing is done with them here.
     */
    @Override
    public void showResetResult(boolean result) {
    }

    @Override
    public void showEditResult(boolean result) {
        // A false result leaves the screen open with the typed input, so the user can try again.
        if(result)finish();
    }
}
