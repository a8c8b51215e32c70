/*
 * Runs a barcode scanner screen. onResume builds a CameraManager, and once the preview surface
 * exists, initCamera opens the camera and creates a CaptureActivityHandler. handleDecode then
 * receives each decoded result, shows it in a toast and restarts the preview. An image picked
 * through openImagePicker is decoded with QrDecoder in onActivityResult, and that pick pauses live
 * decoding by clearing decodeEnabled until the next onResume. hasSurface ties the SurfaceHolder
 * callbacks to the lifecycle so the camera opens once per resume, and onPause stops the handler,
 * the beep and inactivity helpers and the camera driver.
 */
package com.zenmero.leque.setting.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.zenmero.leque.R;
import com.zenmero.leque.base.BaseActivity;
import com.zenmero.leque.base.BasePresenter;
import com.zenmero.leque.common.libraly.utils.log.LogUtils;
import com.zenmero.leque.common.libraly.utils.ui.DensityUtils;
import com.zenmero.leque.common.module.qrcode.android.BeepManager;
import com.zenmero.leque.common.module.qrcode.android.CaptureActivityHandler;
import com.zenmero.leque.common.module.qrcode.android.FinishListener;
import com.zenmero.leque.common.module.qrcode.android.InactivityTimer;
import com.zenmero.leque.common.module.qrcode.android.IntentSource;
import com.zenmero.leque.common.module.qrcode.camera.CameraManager;
import com.zenmero.leque.common.module.qrcode.decode.QrDecoder;
import com.zenmero.leque.common.module.qrcode.view.ViewfinderView;
import com.zenmero.leque.common.util.ToastUtil;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

/**
 * Scans barcodes from the camera preview or from an image picked from the gallery.
 */
public final class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

    private static final String TAG = CaptureActivity.class.getSimpleName();

    private CameraManager cameraManager;
    /**
     * Null whenever no decode session runs. onResume and onPause clear it, and only initCamera
     * creates it. restartPreview reads null as "nothing to restart".
     */
    private CaptureActivityHandler captureHandler;
    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed. onResume uses it to choose between opening
     * the camera at once and waiting for the surface callback.
     */
    private boolean hasSurface;
    private IntentSource intentSource;
    private Collection<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType, ?> decodeHints;
    private String characterSet;
    private BeepManager beepManager;
    private InactivityTimer inactivityTimer;
    private ImageView openPictureButton;
    private ImageView lightButton;
    private ImageView backButton;
    //二维码扫描线图片
    private ImageView scanLine;
    /**
     * Cleared by pauseScanning after a gallery decode. While it is false, handleDecode ignores
     * results and only restarts the preview. onResume sets it back to true.
     */
    private boolean decodeEnabled = true;

    @Override
    public BasePresenter createPresenter() {
        // This screen has no presenter, so it returns null.
        return null;
    }

    /**
     * These accessors expose the scanner's collaborators. The handler and camera manager are
     * replaced on every resume, so values read before a pause are stale after the next resume.
     */
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getCaptureHandler() {
        return captureHandler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_capture;
    }

    /**
     * 初始化参数
     */
    @Override
    public void parseExtras(Bundle extras) {
        // onResume and onPause call into beepManager and inactivityTimer without null checks, so
        // both must be created here first.
        hasSurface = false;
        beepManager = new BeepManager(this);
        inactivityTimer = new InactivityTimer(this);
    }

    /**
     * 初始化View
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        openPictureButton = findViewById(R.id.iv_top_openpicture);
        lightButton = findViewById(R.id.iv_top_light);
        backButton = findViewById(R.id.iv_top_back);
        scanLine = findViewById(R.id.iv_scan_line);
    }

    /**
     * 初始化监听器
     */
    @Override
    public void initListener() {
        openPictureButton.setOnClickListener(this);
        lightButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // 开始Line Animation
        startLineAnimation();
    }

    /**
     * start scan line animation
     */
    private void startLineAnimation() {
        // Worked example: on a 1080 px wide screen where dp2px(250) gives 750 px, topMargin is
        // (1080 - 750) / 2 = 165. The line then slides 165 px down from its start.
        int scanLayoutSize = (int) DensityUtils.dp2px(250);
        int topMargin = (DensityUtils.getScreenWidth() - scanLayoutSize) / 2;
        final TranslateAnimation animation = new TranslateAnimation(
                0, 0,
                0,
                topMargin);
        // Each sweep takes 2.2 s. With INFINITE repeats in REVERSE mode, the line moves down and
        // back up until clearAnimation stops it.
        animation.setDuration(2200);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);

        scanLine.startAnimation(animation);
    }

    private void openImagePicker() {
        // ACTION_GET_CONTENT is tried first. If no app handles it, ACTION_PICK on the external
        // image store is the fallback. Request code 2 must match the check in onActivityResult.
        try {
            Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
            innerIntent.setType("image/*");
            startActivityForResult(innerIntent, 2);
        } catch (ActivityNotFoundException anf) {
            anf.printStackTrace();
            try {
                Intent wrapperIntent = new Intent(Intent.ACTION_PICK, null);
                wrapperIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(wrapperIntent, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new manager is built on every resume because onPause closed the previous one's driver.
        // viewfinderView is pointed at the new one just below.
        cameraManager = new CameraManager(getApplication());

        viewfinderView = findViewById(R.id.viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);

        // Dropping the old handler makes initCamera build a new one bound to the new
        // cameraManager.
        captureHandler = null;

        SurfaceView surfaceView = findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The surface still exists, so surfaceCreated() won't be called;
            // init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
        }

        inactivityTimer.onResume();
        beepManager.updatePrefs();

        intentSource = IntentSource.NONE;

        decodeFormats = null;
        characterSet = null;
        // This re-enables decoding that a gallery pick paused and restarts the scan line that
        // pauseScanning cleared.
        decodeEnabled = true;
        startLineAnimation();
    }

    @Override
    protected void onPause() {
        // The handler is stopped and cleared before the driver is closed. Because of that, the
        // next resume's initCamera builds a fresh handler, since it only creates one when the
        // field is null.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        beepManager.close();
        inactivityTimer.close();
        cameraManager.closeDriver();
        // Without a surface, the callback installed in onResume is still registered. Removing it
        // keeps surfaceCreated from opening the camera while the screen is paused.
        if (!hasSurface) {
            SurfaceView surfaceView = findViewById(R.id.preview_view);
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();

    }


    /**
     * 停止条形码动画
     */
    private void stopLineAnimation() {
        scanLine.clearAnimation();
    }

    @Override
    protected void onDestroy() {
        beepManager.destroy();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // This guard keeps a repeated callback from opening the camera a second time.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // After this, the next onResume waits for surfaceCreated instead of opening the camera
        // directly.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * 重新开始预览和解码
     */
    private void restartPreview() {

        // Without a decode session (a gallery result arrives while paused) there is nothing to
        // restart: onResume opens the camera, and opening it here too would open it twice.
        if (captureHandler == null) {
            return;
        }
        // initCamera returns at once while the camera is open, so this call only reopens a camera
        // that has been closed. The existing handler is kept.
        SurfaceView surfaceView = findViewById(R.id.preview_view);
        initCamera(surfaceView.getHolder());

        if (captureHandler != null) {
            captureHandler.restartPreviewAndDecode();
        }
    }


    /**
     * A barcode has been decoded; shows the result or restarts the preview
     * when decoding is paused.
     *
     * @param rawResult    The contents of the barcode.
     * @param scaleFactor  amount by which thumbnail was scaled
     * @param barcode      A greyscale bitmap of the camera data which was decoded.
     */
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        LogUtils.debug(TAG, "handleDecode");
        // The beep plays for every result, even while decoding is paused.
        beepManager.playBeep();
        // Only results that come with a bitmap count as live scans. When decoding is enabled, a
        // null bitmap produces the beep and nothing else.
        boolean fromLiveScan = barcode != null;
        if (!decodeEnabled) {
            restartPreview();
            return;
        }
        if (fromLiveScan) {
            // Each live result counts as activity for the inactivity timer.
            inactivityTimer.onActivity();
            LogUtils.debug(TAG, "rawResult=" + rawResult);
            if (rawResult != null)
                handleResult(rawResult.getText());
        }
    }

    /**
     * 扫描结果
     */
    private void handleResult(String result) {
        LogUtils.debug(TAG, "result=" + result);
        ToastUtil.show(result);
        // Scanning resumes after each shown result. When there is no handler, for example when a
        // gallery result arrives while paused, the restart is skipped.
        restartPreview();
    }

    /**
     * Initializes the camera and starts the handler to begin the decoding.
     *
     * @param surfaceHolder The surface object which the camera will draw preview frames
     *                      into.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // A missing holder throws instead of showing the camera dialog, because it is a calling
        // error rather than a camera fault.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A second call while the camera is open, as from restartPreview, returns without touching
        // the driver or the handler.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // An existing handler is reused. A new one gets the current formats, hints and
            // character set.
            if (captureHandler == null) {
                captureHandler = new CaptureActivityHandler(this, decodeFormats, decodeHints, characterSet, cameraManager);
            }
        } catch (IOException ioe) {
            // A failed open and any unexpected runtime error both end in the same dialog.
            Log.w(TAG, ioe);
            showCameraError();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            showCameraError();
        }
    }


    private void showCameraError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("Sorry, the Android camera encountered a problem. You may\n" +
                "        need to restart the device.");
        // Both OK and cancelling the dialog close the screen through FinishListener.
        builder.setPositiveButton("OK", new FinishListener(this));
        builder.setOnCancelListener(new FinishListener(this));
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        LogUtils.debug(TAG, "requestCode=" + requestCode + ";resultCode=" + resultCode + ";data=" + intent);
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful pick under request code 2 that returns data is decoded. A cancelled
        // pick does nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                if (intent != null) {
                    ContentResolver resolver = getContentResolver();
                    Uri uri = intent.getData();
                    try {
                        // The whole picked image is loaded and decoded here. An image that cannot
                        // be loaded shows the failure toast.
                        Result result = QrDecoder.decode(MediaStore.Images.Media.getBitmap(resolver, uri));
                        if (result != null) {
                            // Live decoding is paused on success and on failure alike. Later
                            // scanner results then only restart the preview until the next
                            // onResume.
                            pauseScanning(1);
                            ToastUtil.show("图片识别成功...");
                            handleResult(result.getText());
                        } else {
                            ToastUtil.show("图片识别失败...");
                            pauseScanning(1);
                        }
                    } catch (IOException e) {
                        // A failed load shows the failure toast but leaves live decoding enabled,
                        // unlike the two branches above.
                        e.printStackTrace();
                        ToastUtil.show("图片识别失败...");
                    }
                }
            }
        }
    }


    /**
     * 暂停扫描
     */
    private void pauseScanning(int delayMillis) {
        // 停止Line Animation
        stopLineAnimation();
        // 禁用解码
        decodeEnabled = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back: {
                finish();
                break;
            }

            case R.id.iv_top_openpicture: {
                openImagePicker();
                break;
            }

        }
    }
}
