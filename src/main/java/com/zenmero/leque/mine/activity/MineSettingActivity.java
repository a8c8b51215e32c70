/*
 * Settings screen for a trainer: it shows the app version, opens the password change screen from
 * the agreement row, and logs out. Logout is a round trip. A tap on the logout row asks
 * TrainerPresenter to log out, passing this activity as its MineInfoListener, and the presenter
 * answers through onLogout. Only a non-null reply clears the stored preferences, calls
 * finishAllActivities and opens LoginActivity. The toolbar close button finishes the screen.
 */
package com.zenmero.leque.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmero.leque.R;
import com.zenmero.leque.base.BaseActivity;
import com.zenmero.leque.base.BaseApplication;
import com.zenmero.leque.common.libraly.utils.app.AppUtil;
import com.zenmero.leque.common.libraly.utils.ui.ActivityUtils;
import com.zenmero.leque.common.util.SpUtil;
import com.zenmero.leque.config.AppConfig;
import com.zenmero.leque.mine.callback.MineInfoListener;
import com.zenmero.leque.mine.model.MsgModel;
import com.zenmero.leque.mine.model.response.RpsTrainerInfoModel;
import com.zenmero.leque.mine.presenter.TrainerPresenter;
import com.zenmero.leque.setting.activity.LoginActivity;
import com.zenmero.leque.setting.activity.PasswordChangeActivity;

public class MineSettingActivity extends BaseActivity<TrainerPresenter> implements MineInfoListener {

    public static int DEFAULT_TYPE = 1;
    public static int OTHER_TYPE = 2;

    private ImageView closeButton;
    private TextView titleView;

    private RelativeLayout agreementLayout;
    private RelativeLayout cleanLayout;
    private RelativeLayout aboutLayout;
    private TextView versionView;
    private TextView logoutView;

    private int type = 0;

    @Override
    public TrainerPresenter createPresenter() {
        return new TrainerPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_setting;
    }

    @Override
    public void parseExtras(Bundle bundle) {
        if (bundle != null) {
            // A bundle without the key gives DEFAULT_TYPE (1); a null bundle leaves type at 0.
            type = bundle.getInt(AppConfig.EXTRA_FROM_TYPE, DEFAULT_TYPE);
        }

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        closeButton = findViewById(R.id.toolbar_close);
        closeButton.setVisibility(View.VISIBLE);
        titleView = findViewById(R.id.toolbar_title);
        titleView.setText(R.string.mine_setting);

        agreementLayout = findViewById(R.id.rlyt_mine_setting_agreement);
        cleanLayout = findViewById(R.id.rlyt_mine_setting_clean);
        aboutLayout = findViewById(R.id.rlyt_mine_setting_about);

        versionView = findViewById(R.id.mine_setting_about_ver);
        // onClick matches the logout tap by this same id, rlyt_mine_setting_longin_off.
        logoutView = findViewById(R.id.rlyt_mine_setting_longin_off);

    }

    @Override
    public void initListener() {
        // Every view registered here routes to onClick, which chooses what to do by switching on
        // the view id.
        closeButton.setOnClickListener(this);
        agreementLayout.setOnClickListener(this);
        cleanLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        logoutView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Prefixes the version name with V, so a version name of 2.3.1 is shown as V2.3.1.
        versionView.setText("V" + AppUtil.getVersionName(this));

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_close:
                finish();
                break;
            case R.id.rlyt_mine_setting_longin_off:
                // The logout row goes through the presenter; the private logout() below runs only
                // from onLogout.
                presenter.logout(this);
                break;
            case R.id.rlyt_mine_setting_agreement:
                // The agreement row opens the password change screen.
                ActivityUtils.startActivity(this, PasswordChangeActivity.class);
                break;

        }
    }

    /**
     * The steps run in order: stored preferences are wiped first, then the application finishes
     * its open activities, and only then does LoginActivity start. By the time the login screen
     * opens, the saved data is already gone.
     */
    private void logout() {
        SpUtil.clear(this);
        BaseApplication.getInstance().finishAllActivities(1);
        ActivityUtils.startActivity(this, LoginActivity.class, true);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void showTrainerInfo(RpsTrainerInfoModel trainerInfoModel) {

    }

    @Override
    public void onLogout(MsgModel model) {
        // A null reply from the presenter skips logout, and the user stays on this screen.
        if (model != null) {
            logout();
        }
    }
}
