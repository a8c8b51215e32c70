/*
 * Turns text into a black-on-white ARGB bitmap: zxing encodes it into a bit matrix, and each set
 * module pixel becomes black and each clear one white.
 */
package com.zenmero.leque.common.module.qrcode.android;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws text as a QR code bitmap with zxing.
 */
public final class QrCodeEncoder {

    private QrCodeEncoder() {
    }

    /**
     * @param content text to encode (UTF-8)
     * @param widthPx  bitmap width in pixels
     * @param heightPx bitmap height in pixels
     * @param logo     unused; the callers pass null
     * @return the code, or null when there is no content or it cannot be encoded
     */
    public static Bitmap createQrCode(String content, int widthPx, int heightPx, Bitmap logo) {
        // Null or empty content returns null without calling zxing.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // The hint makes zxing store the characters as UTF-8 bytes instead of its default
        // character set.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPx, heightPx, hints);
        } catch (WriterException e) {
            return null;
        }
        // The matrix includes the quiet-zone margin and is larger than asked when the code needs
        // more modules, so the bitmap takes the matrix's size.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: pixel (x, y) sits at y * width + x, e.g. (3, 2) in a 400-wide
                // matrix is index 803.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // ARGB_8888 takes 4 bytes a pixel, so a 400x400 code holds 640,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
