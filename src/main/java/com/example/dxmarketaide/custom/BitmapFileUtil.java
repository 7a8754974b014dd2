/*
 * Turns bitmaps into bytes for sharing: a thumbnail byte array pushed under a size limit, and a
 * Base64 text of JPEG bytes. Both return an empty result for a null or recycled bitmap and leave
 * it untouched.
 */
package com.example.dxmarketaide.custom;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapFileUtil {
    /** WeChat refuses a thumbData larger than this. */
    private static final int THUMB_LIMIT = 32 * 1024;

    /**
     * Bytes of the bitmap for a WeChat thumbnail: PNG, or JPEG of falling quality while the PNG is
     * over 32 KB. Recycles the bitmap afterwards when needRecycle.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        if (bmp == null || bmp.isRecycled()) {
            return new byte[0];
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        int quality = 90;
        // Each pass replaces the PNG with a JPEG at the next quality, trying 90, 70, 50 and 30;
        // quality then reaches 10, so the loop ends and the result can still exceed the limit.
        while (output.size() > THUMB_LIMIT && quality > 10) {
            // Without the reset, the JPEG bytes would be appended after the earlier attempt.
            output.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
            quality -= 20;
        }
        // Recycling comes after every compress, so the caller must not draw or reuse the bitmap
        // once it passes true.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /** JPEG bytes of the bitmap as Base64 with no line breaks; "" for no bitmap. */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return "";
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
        return Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP);
    }
}
