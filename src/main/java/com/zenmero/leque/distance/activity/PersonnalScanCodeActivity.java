/*
 * Shows a QR code for one of two uses, picked by the ScanCodeModel passed in through start. For
 * the door type it shows the open-door tip and asks DistanceScanCodePresenter for a code, which
 * comes back through showScanCode and is drawn then. For every other type it encodes the model's
 * sign string on the device at once, with no request. initData reads scanCodeModel, so it needs
 * parseExtras to have filled it first; if the model is still null, nothing is set at all.
 */
package com.zenmero.leque.distance.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmero.leque.R;
import com.zenmero.leque.base.BaseActivity;
import com.zenmero.leque.base.BasePresenter;
import com.zenmero.leque.common.libraly.utils.ui.ActivityUtils;
import com.zenmero.leque.common.libraly.utils.ui.DensityUtils;
import com.zenmero.leque.common.module.qrcode.android.QrCodeEncoder;
import com.zenmero.leque.common.util.ContextUtil;
import com.zenmero.leque.distance.presenter.DistanceScanCodePresenter;
import com.zenmero.leque.distance.view.ScanCodeView;
import com.zenmero.leque.distance.model.ScanCodeModel;
import com.zenmero.leque.distance.model.response.RpsScanCodeModel;

public class PersonnalScanCodeActivity extends BaseActivity implements ScanCodeView {

    private ImageView closeButton;
    private TextView titleView;
    private TextView tipView;
    private ImageView qrCodeView;

    /**
     * Key under which start stores the model and parseExtras reads it back, so both sides must use
     * this same field.
     */
    private static String EXTRA_SCAN_MODEL = "PARAMETER_SPORT";

    private ScanCodeModel scanCodeModel = null;

    /**
     * initData compares the model's type only with FROM_TYPE_DOOR, so any other value, not just
     * FROM_TYPE_SIGN, takes the sign-string path.
     */
    public static int FROM_TYPE_DOOR = 1;
    public static int FROM_TYPE_SIGN = 2;

    @Override
    public BasePresenter createPresenter() {
        // initData casts presenter to DistanceScanCodePresenter, so newPresenter must keep
        // returning that type or the door path throws ClassCastException.
        return newPresenter();
    }

    public static void start(Activity activity, ScanCodeModel model) {
        Bundle bundle = new Bundle();
        // putSerializable means the model travels by serialization, so ScanCodeModel must stay
        // Serializable.
        bundle.putSerializable(EXTRA_SCAN_MODEL, model);
        ActivityUtils.startActivity(activity, PersonnalScanCodeActivity.class, bundle, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personnal_scan_code;
    }

    @Override
    public void parseExtras(Bundle bundle) {
        if (bundle != null) {
            // With no bundle or no entry under the key, scanCodeModel stays null and initData
            // leaves the screen blank.
            scanCodeModel = (ScanCodeModel) bundle.getSerializable(EXTRA_SCAN_MODEL);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        closeButton = findViewById(R.id.toolbar_close);
        titleView = findViewById(R.id.toolbar_title);

        titleView.setText(R.string.personnal_scan_code_title);
        closeButton.setVisibility(View.VISIBLE);

        tipView = findViewById(R.id.tv_personnal_scan_tip);
        qrCodeView = findViewById(R.id.iv_personnal_scan_code);

    }

    @Override
    public void initListener() {
        closeButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (scanCodeModel != null) {
            // On the door path the image stays empty until the presenter's reply reaches
            // showScanCode.
            if (scanCodeModel.getFromType() == FROM_TYPE_DOOR) {
                tipView.setText(ContextUtil.getString(R.string.personal_scan_code_open_text));

                //请求opendoorcode
                ((DistanceScanCodePresenter) presenter).requestOpenDoor(this);
            } else {
                // 200 dp turned into pixels for a square bitmap, for example 400 by 400 on a
                // screen with density 2; showScanCode uses the same size.
                int qrSize = (int) DensityUtils.dp2px(200.0F);
                qrCodeView.setImageBitmap(QrCodeEncoder.createQrCode(scanCodeModel.getSignStr(),qrSize, qrSize, null));

                tipView.setText(ContextUtil.getString(R.string.personal_scan_code_sign_text));
            }
        }
    }


    public DistanceScanCodePresenter newPresenter() {
        return new DistanceScanCodePresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_close:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void showScanCode(RpsScanCodeModel response) {
        // A null response or an empty code leaves the image as it was, so a failed or empty reply
        // shows no code.
        if (response != null && !TextUtils.isEmpty(response.getCode())) {
            int qrSize = (int) DensityUtils.dp2px(200.0F);
            qrCodeView.setImageBitmap(QrCodeEncoder.createQrCode(response.getCode(), qrSize, qrSize, null));
        }
    }
}
