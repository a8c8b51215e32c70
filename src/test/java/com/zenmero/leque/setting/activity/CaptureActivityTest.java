/*
 * Robolectric tests of the QR scanner CaptureActivity. open() sets up the activity and calls each
 * surfaceCreated callback on the preview, which makes the activity open its camera. frame() then
 * builds NV21 preview bytes at the camera's preview size, and feedUntil keeps handing them to the
 * preview callback until a toast or a vibration shows the decode. Pictures come through the picker
 * intent: png() writes a bitmap to the cache dir and pick() returns its file Uri as the result,
 * optionally pausing the activity around it. open() must run before any helper that reads the
 * activity field.
 */
package com.zenmero.leque.setting.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zenmero.leque.AppTestSupport;
import com.zenmero.leque.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The scanner with Robolectric's stand-in camera: frames are handed to the camera's preview
 * callback, pictures come back from the picker as file Uris.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CaptureActivityTest.RealMediaImages.class)
public class CaptureActivityTest extends AppTestSupport {

    /**
     * Robolectric's own shadow of MediaStore.Images.Media.getBitmap gives a blank picture whatever
     * the Uri; this one lets Android's real code load the picked file.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class RealMediaImages {
        /**
         * The reflector calls the framework's own static getBitmap directly, skipping shadow
         * dispatch, so the picked file is decoded for real.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) {
            return reflector(Media.class).getBitmap(resolver, uri);
        }

        @ForType(MediaStore.Images.Media.class)
        interface Media {
            @Static
            @Direct
            Bitmap getBitmap(ContentResolver resolver, Uri uri);
        }
    }

    /** A camera that is in use by another app: opening it fails as Android's does. */
    @Implements(Camera.class)
    public static class BusyCamera {
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    /**
     * JUnit creates a new instance for each test, so each test gets its own controller. pick()
     * pauses and resumes the activity through it.
     */
    private final ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class);
    private CaptureActivity activity;

    /** Opens the scanner and lets its preview surface appear, which opens the camera. */
    private void open() {
        activity = controller.setup().get();
        SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview_view);
        // Every callback registered on the preview's holder is given surfaceCreated with that
        // holder.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
    }

    /** A QR code of the text on white, size by size pixels. */
    private static BitMatrix qr(String text, int size) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
    }

    /** A camera frame (NV21) whose luminance is the given code, or white without one. */
    private byte[] frame(String text) throws Exception {
        // Uses the preview size that the activity's camera reports, so the frame has the
        // dimensions the preview callback expects.
        Camera.Size size = activity.getCameraManager().getCamera().getParameters().getPreviewSize();
        // The code is square, with its side the shorter dimension, so it fits inside the frame.
        BitMatrix code = text == null ? null : qr(text, Math.min(size.width, size.height));
        // NV21 holds a full-size luminance plane followed by an interleaved chroma plane half that
        // size, so it needs width × height × 3 / 2 bytes. For example, 640×480 gives 460800.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma. The loop below overwrites the luminance plane, so only the chroma
        // half keeps this value.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Pixels outside the code's matrix stay white (255).
                boolean dark = code != null && x < code.getWidth() && y < code.getHeight() && code.get(x, y);
                frame[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }

    /** Hands the frame to the camera's preview callback (whenever a frame is asked for) until the condition holds. */
    private void feedUntil(byte[] frame, Callable<Boolean> condition) throws Exception {
        Camera camera = activity.getCameraManager().getCamera();
        await(() -> {
            // Each await poll delivers the frame again, so the decode is retried until the
            // condition holds.
            shadowOf(camera).invokePreviewCallback(frame);
            return condition.call();
        });
    }

    /** Whether the scan beep's vibration has played since the last check. */
    private boolean beeped() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Any nonzero vibration time counts. reset clears it so the next check sees only new
        // vibrations.
        boolean beeped = shadowOf(vibrator).getMilliseconds() > 0;
        ShadowVibrator.reset();
        return beeped;
    }

    /** The picture saved as a PNG file. */
    private File png(Bitmap picture) throws Exception {
        File file = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality of 100, so the code's pixels survive
            // exactly.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Picks the file through the picture icon and the image picker; when covered, the picker
     * pauses the scanner until its result is in.
     */
    private void pick(File file, boolean covered) throws Exception {
        activity.findViewById(R.id.iv_top_openpicture).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        if (covered) {
            // Pausing before the result and resuming after it covers the scanner the way a picker
            // on top of it would.
            controller.pause();
        }
        // The result carries a file Uri, which the RealMediaImages shadow lets the real getBitmap
        // open.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        if (covered) {
            controller.resume();
        }
    }

    /** A white picture, with the code drawn on it when one is given. */
    private static Bitmap picture(BitMatrix code, int size) {
        // code must be at least size by size, because code.get is read for every pixel.
        Bitmap picture = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                picture.setPixel(x, y, code != null && code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return picture;
    }

    @Test
    public void previewFramesAreScannedOneCodeAfterAnother() throws Exception {
        open();
        // The scan line is already animating once the preview is up.
        assertNotNull(activity.findViewById(R.id.iv_scan_line).getAnimation());
        byte[] empty = frame(null);
        Camera camera = activity.getCameraManager().getCamera();
        // Five blank frames, each followed by 50 ms of real time and a run of the main looper,
        // must produce no toast.
        for (int i = 0; i < 5; i++) {
            shadowOf(camera).invokePreviewCallback(empty);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(ShadowToast.getTextOfLatestToast());

        feedUntil(frame("coach-scan-1"), () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("coach-scan-1", ShadowToast.getTextOfLatestToast());
        // The decode is confirmed both by the toast and by the beep's vibration.
        assertTrue(beeped());
        // A second, different code is decoded too, so scanning goes on after a result.
        feedUntil(frame("coach-scan-2"), () -> "coach-scan-2".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pickedPictureWithCodeShowsItsTextAndLiveScanningResumes() throws Exception {
        open();
        // With covered set to true the activity is paused during the pick and resumed afterwards;
        // the live frame decoded next shows that scanning resumed.
        pick(png(picture(qr("picked-code-7", 300), 300)), true);
        assertEquals("picked-code-7", ShadowToast.getTextOfLatestToast());

        feedUntil(frame("coach-scan-3"), () -> "coach-scan-3".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pickedPictureWithoutCodeShowsFailureAndPausesLiveScanning() throws Exception {
        open();
        // With covered set to false there is no pause or resume around the pick, which is why the
        // later live result stays hidden.
        pick(png(picture(null, 300)), false);
        assertEquals("图片识别失败...", ShadowToast.getTextOfLatestToast());

        // A live frame is still decoded (it beeps) but its text is not shown until the next resume.
        beeped();
        feedUntil(frame("coach-scan-4"), this::beeped);
        // The failure toast is still the latest one, so the live code's text was not shown.
        assertEquals("图片识别失败...", ShadowToast.getTextOfLatestToast());

        // A picked file that is no picture fails the same way, and the scanner stays open.
        ShadowToast.reset();
        File text = new File(activity.getCacheDir(), "picked.txt");
        // A text file makes decoding the picture fail outright.
        Files.write(text.toPath(), "no picture".getBytes());
        pick(text, false);
        assertEquals("图片识别失败...", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void cameraThatFailsToOpenShowsErrorWhoseButtonCloses() {
        open();
        // A failing Camera.open leaves an AlertDialog showing, and its positive button finishes
        // the activity once the looper runs.
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backIconCloses() {
        open();
        activity.findViewById(R.id.iv_top_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
