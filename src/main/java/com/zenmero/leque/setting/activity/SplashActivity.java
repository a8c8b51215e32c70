/*
 * Shows a splash image, loads any saved token into the shared BaseApplication.token, and after a
 * 2-second delay opens either the login screen or the home screen. An empty token means login.
 * Pressing back during the wait closes the app's activities through BaseApplication, and the
 * delayed task then sees isFinishing and opens nothing.
 */
package com.zenmero.leque.setting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.zenmero.leque.R;
import com.zenmero.leque.base.BaseActivity;
import com.zenmero.leque.base.BaseApplication;
import com.zenmero.leque.base.BasePresenter;
import com.zenmero.leque.common.util.inject.ViewInjector;
import com.zenmero.leque.common.libraly.utils.log.LogUtils;
import com.zenmero.leque.common.libraly.utils.ui.ActivityUtils;
import com.zenmero.leque.common.util.SpUtil;
import com.zenmero.leque.mine.presenter.EmptyPresenter;

public class SplashActivity extends BaseActivity {


    private ImageView splashImage;

    @Override
    public BasePresenter createPresenter() {
        // This screen has no view interface, so it is given an EmptyPresenter.
        return createSplashPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewInjector.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_splash;
    }

    @Override
    public void parseExtras(Bundle extras) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        splashImage = findViewById(R.id.iv_setting_splash_begin);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // The stored value is cast to String and defaults to "" when nothing is saved under this
        // exact key. The value is kept in the static field so other code can use it after this
        // screen closes.
        BaseApplication.token = (String) SpUtil.get("PARAMTER_TOKEN", "");
        // Only the length is logged, so the token itself never appears in the log.
        if (null != BaseApplication.token) {
            LogUtils.debug(className, "token length: " + BaseApplication.token.length());
        }
        // Go to login when no token is stored, otherwise straight to the home screen
        splashImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Back during the wait has finished this screen, and nothing is opened then.
                if (isFinishing()) {
                    return;
                }
                // TextUtils.isEmpty covers both null and "". Either way the user is sent to login,
                // and any other value goes to HomeActivity.
                if (TextUtils.isEmpty(BaseApplication.token)) {
                    ActivityUtils.startActivity(SplashActivity.this, LoginActivity.class, true);
                } else {
                    ActivityUtils.startActivity(SplashActivity.this, HomeActivity.class, true);
                }
            }
        }, 2000);

    }

    public EmptyPresenter createSplashPresenter() {
        return new EmptyPresenter();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back asks BaseApplication to finish all activities, then still passes the key on to
            // the default handling.
            BaseApplication.getInstance().finishAllActivities(0);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
    }

}
