package com.welmeto.base.utils;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;

/**
 * Bitmap helpers.
 */
public class BitmapUtils {
    /**
     * Writes the bitmap to path as a JPEG; returns whether it was written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        // A null bitmap gives false without trying to write.
        return bitmap != null && ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG);
    }
}
