/*
 * Draws only once a camera manager is set, and uses the manager just as that readiness flag. Each
 * draw recomputes the square from the view's current size, fills four non-overlapping dim strips
 * around it and strokes its border.
 */
package com.zenmero.leque.common.module.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zenmero.leque.common.libraly.utils.ui.DensityUtils;
import com.zenmero.leque.common.module.qrcode.camera.CameraManager;

/**
 * Laid over the camera preview: darkens everything outside a centred 250dp square and draws the
 * square's frame, where the code is to be held.
 */
public final class ViewfinderView extends View {

    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFF7ECD00;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private CameraManager cameraManager;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    /**
     * Redraws the finder.
     */
    public void drawViewfinder() {
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn before the activity has handed over its camera.
        if (cameraManager == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // The square never exceeds the shorter side; e.g. a 1080x1920 view at 3 px per dp gives
        // side 750 and frame (165, 585, 915, 1335).
        int side = Math.min((int) DensityUtils.dp2px(250), Math.min(width, height));
        frame.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        // The top and bottom strips span the full width and the side strips only the frame's
        // height, so no area is dimmed twice.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtils.dp2px(2));
        paint.setColor(FRAME_COLOR);
        // A stroke is centred on the rectangle's edge, so half of its width falls inside the
        // square.
        canvas.drawRect(frame, paint);
    }
}
