/*
 * Two handlers split the work: this one, on the main looper, owns the state and talks to the
 * activity and the camera, while the inner DecodeHandler decodes on a private HandlerThread.
 * DecodeHandler expects the frame bytes in obj, with width and height in arg1 and arg2, and
 * answers with DECODE_SUCCEEDED or DECODE_FAILED. quitSynchronously must be called when the camera
 * session ends, because the decode thread runs until it is quit.
 */
package com.zenmero.leque.common.module.qrcode.android;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.zenmero.leque.common.module.qrcode.camera.CameraManager;
import com.zenmero.leque.common.module.qrcode.decode.QrDecoder;
import com.zenmero.leque.setting.activity.CaptureActivity;

import java.util.Collection;
import java.util.Map;

/**
 * Runs the scan loop of one camera session on the main thread. Creating it starts the preview and
 * asks the camera for one frame, which goes to a decode thread. A frame without a code asks for
 * the next one; a decoded frame goes to {@link CaptureActivity#handleDecode} with a greyscale
 * thumbnail of the frame, and the loop waits until the activity calls
 * {@link #restartPreviewAndDecode()}.
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * Message codes: DECODE goes to the decode thread, and the other two come back to this
     * handler.
     */
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;
    /**
     * Bundle keys for the thumbnail and its scale against the full frame.
     */
    private static final String BARCODE_BITMAP = "barcode_bitmap";
    private static final String BARCODE_SCALED_FACTOR = "barcode_scaled_factor";

    /**
     * PREVIEW means a frame is requested or being decoded, SUCCESS means a result was delivered
     * and no frame is pending, and DONE means the session was stopped.
     */
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final CaptureActivity activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private State state;

    public CaptureActivityHandler(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints, String characterSet,
                                  CameraManager cameraManager) {
        // Bound to the main looper explicitly, so results reach the activity on the main thread
        // whichever thread builds this handler.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        // Hints are built once here and reused for every frame.
        decodeHandler = new DecodeHandler(decodeThread.getLooper(),
                QrDecoder.hints(decodeFormats, baseHints, characterSet));
        // Starting in SUCCESS lets the restartPreviewAndDecode call below pass its check and
        // request the first frame.
        state = State.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        // DECODE messages never arrive here, since they are sent to decodeHandler.
        switch (message.what) {
            case DECODE_SUCCEEDED:
                state = State.SUCCESS;
                Bundle bundle = message.getData();
                activity.handleDecode((Result) message.obj, bundle.getParcelable(BARCODE_BITMAP),
                        bundle.getFloat(BARCODE_SCALED_FACTOR));
                break;
            case DECODE_FAILED:
                // A failed frame at once asks for the next one, so the loop keeps running without
                // the activity.
                state = State.PREVIEW;
                cameraManager.requestPreviewFrame(decodeHandler, DECODE);
                break;
        }
    }

    /**
     * Stops the preview and the decode thread, and waits for the thread to end.
     */
    public void quitSynchronously() {
        // DONE turns every later restartPreviewAndDecode call into a no-op.
        state = State.DONE;
        cameraManager.stopPreview();
        // quit drops messages still queued on the decode thread, while a decode already running
        // finishes first.
        decodeThread.quit();
        try {
            // A frame being decoded finishes within this wait.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Results that arrived meanwhile are dropped.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    /**
     * Asks for the next frame to decode after a result; does nothing while a frame is pending.
     */
    public void restartPreviewAndDecode() {
        // After quitSynchronously the state is DONE, so the call does nothing then as well.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
            // Asks the activity to redraw its viewfinder each time scanning resumes.
            activity.drawViewfinder();
        }
    }

    /**
     * Decodes frames on the decode thread and reports back to the main thread.
     */
    private final class DecodeHandler extends Handler {

        /**
         * Built by QrDecoder.hints from the formats, base hints and character set, and read only
         * on the decode thread.
         */
        private final Map<DecodeHintType, Object> hints;

        DecodeHandler(Looper looper, Map<DecodeHintType, Object> hints) {
            super(looper);
            this.hints = hints;
        }

        @Override
        public void handleMessage(Message message) {
            // Any message other than DECODE is ignored.
            if (message.what != DECODE) {
                return;
            }
            byte[] data = (byte[]) message.obj;
            int width = message.arg1;
            int height = message.arg2;
            // The crop is the whole frame, from left 0 and top 0 at full width and height, with no
            // horizontal mirroring.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                    width, height, false);
            Result rawResult = QrDecoder.decode(source, hints);
            // null means no code was found in this frame.
            if (rawResult == null) {
                // Sent to the outer handler, so the request for the next frame runs on the main
                // thread.
                Message.obtain(CaptureActivityHandler.this, DECODE_FAILED).sendToTarget();
                return;
            }
            Message success = Message.obtain(CaptureActivityHandler.this, DECODE_SUCCEEDED, rawResult);
            // The greyscale thumbnail pixels are turned into a bitmap row by row with stride
            // thumbnailWidth.
            int[] pixels = source.renderThumbnail();
            int thumbnailWidth = source.getThumbnailWidth();
            int thumbnailHeight = source.getThumbnailHeight();
            Bundle bundle = new Bundle();
            bundle.putParcelable(BARCODE_BITMAP, Bitmap.createBitmap(pixels, 0, thumbnailWidth,
                    thumbnailWidth, thumbnailHeight, Bitmap.Config.ARGB_8888));
            // Scale of the thumbnail against the frame; a 640-pixel-wide thumbnail of a 1280-pixel
            // frame gives 0.5.
            bundle.putFloat(BARCODE_SCALED_FACTOR, (float) thumbnailWidth / source.getWidth());
            success.setData(bundle);
            // The result and its bitmap go to the main thread, where the DECODE_SUCCEEDED case
            // passes them to handleDecode.
            success.sendToTarget();
        }
    }
}
