/*
 * Keeps one session's camera state in synchronized fields and expects a fixed order: openDriver,
 * then startPreview, then any number of requestPreviewFrame calls, each answered by at most one
 * message; stopPreview and closeDriver undo them, and each call does nothing when its step has not
 * happened.
 */
package com.zenmero.leque.common.module.qrcode.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Owns the back camera for one scanning session: opens it onto the preview surface, starts and
 * stops the preview, and hands single preview frames (NV21) to the handler that asks for one.
 * All calls come from the main thread, which is also where the camera delivers its frames.
 */
public final class CameraManager {

    private Camera camera;
    /**
     * Guards startPreview and stopPreview so repeated calls reach the camera once.
     */
    private boolean previewing;
    /**
     * Preview size in the sensor's own landscape orientation, set only when the camera is first
     * opened.
     */
    private int previewWidth;
    private int previewHeight;
    private final OneShotCallback previewCallback = new OneShotCallback();

    /**
     * The camera needs no context; the caller passes its application.
     */
    public CameraManager(Context context) {
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * Opens the back camera (once) and points its preview at the given surface.
     *
     * @throws IOException when there is no back camera or the surface cannot take the preview
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            // Camera.open() takes the first back-facing camera and returns null when the device
            // has none.
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("No back-facing camera");
            }
            camera = theCamera;
            Camera.Parameters parameters = theCamera.getParameters();
            // Without continuous focus a code held close to the lens stays blurred.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                // Parameters are written back only when the focus mode changed.
                theCamera.setParameters(parameters);
            }
            // The scanner is portrait only and the sensor is landscape.
            theCamera.setDisplayOrientation(90);
            Camera.Size size = parameters.getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
        }
        // Runs on every call, so a recreated surface can be attached to the camera that is already
        // open.
        theCamera.setPreviewDisplay(holder);
    }

    /**
     * Releases the camera. Safe when it never opened.
     */
    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            // Clearing the field lets a later openDriver open the camera afresh.
            camera = null;
            // Reset so that startPreview after reopening is not skipped.
            previewing = false;
        }
    }

    /**
     * The open camera, or null. Frames are given to it through its preview callback.
     */
    public synchronized Camera getCamera() {
        return camera;
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            // Dropping the handler discards a frame that arrives after the preview stops.
            previewCallback.handler = null;
            previewing = false;
        }
    }

    /**
     * Asks for one preview frame. It arrives at {@code handler} as message {@code what} with the
     * frame bytes as obj, its width as arg1 and its height as arg2.
     */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            previewCallback.handler = handler;
            // A second request before a frame arrives overwrites the first, so only the latest
            // handler is answered.
            previewCallback.what = what;
            // One-shot: the camera hands over a single frame and then unregisters the callback.
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * Passes on the first frame after a request and drops the rest until the next request.
     */
    private final class OneShotCallback implements Camera.PreviewCallback {
        private Handler handler;
        private int what;

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Handler theHandler = handler;
            if (theHandler != null) {
                // Cleared before sending, so the same request is never answered twice.
                handler = null;
                // setDisplayOrientation turns only the on-screen preview, so arg1 and arg2 are the
                // unrotated sensor size; an NV21 frame holds width * height * 3 / 2 bytes, e.g.
                // 1,382,400 for 1280x720.
                theHandler.obtainMessage(what, previewWidth, previewHeight, data).sendToTarget();
            }
        }
    }
}
