/*
 * Wraps zxing's MultiFormatReader: pictures become an RGB luminance source, camera frames come in
 * as any LuminanceSource, both pass through a hybrid binarizer, and a missing code comes back as
 * null rather than an exception. hints builds the decode options that both paths use.
 */
package com.zenmero.leque.common.module.qrcode.decode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * QR decoding with zxing, for a whole picture and for camera frames.
 */
public final class QrDecoder {

    private QrDecoder() {
    }

    /**
     * Decodes a QR code anywhere in the picture.
     *
     * @return the result, or null when there is no picture or it holds no readable code
     */
    public static Result decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, so a 1000x1000 picture copies 4,000,000 bytes before decoding starts.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // With no formats given this yields only POSSIBLE_FORMATS = {QR_CODE}; TRY_HARDER then
        // trades speed for a more thorough search of the single still picture.
        Map<DecodeHintType, Object> hints = hints(null, null, null);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        return decode(new RGBLuminanceSource(width, height, pixels), hints);
    }

    /**
     * @return the result, or null when the source holds no readable code
     */
    public static Result decode(LuminanceSource source, Map<DecodeHintType, ?> hints) {
        try {
            // A new reader on each call, so calls share no state.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (NotFoundException e) {
            return null;
        }
    }

    /**
     * Decode hints: the given formats (QR code when none are given), the given hints and
     * character set (each when not null).
     */
    public static Map<DecodeHintType, Object> hints(Collection<BarcodeFormat> decodeFormats,
                                                    Map<DecodeHintType, ?> baseHints, String characterSet) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            // Copied first so that the format and character-set entries below override any base
            // hint with the same key; e.g. (empty list, {TRY_HARDER}, "UTF-8") gives TRY_HARDER,
            // POSSIBLE_FORMATS = {QR_CODE} and CHARACTER_SET = UTF-8.
            hints.putAll(baseHints);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
                ? EnumSet.of(BarcodeFormat.QR_CODE) : decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        return hints;
    }
}
