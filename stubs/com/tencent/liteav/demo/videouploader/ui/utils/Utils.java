/*
 * Stand-in: stands in for the upload demo's file helper
 * (com.tencent.liteav.demo.videouploader.ui.utils.Utils): where a generated video is written.
 */
package com.tencent.liteav.demo.videouploader.ui.utils;

import android.content.Context;

import java.io.File;

public class Utils {

    /** A new .mp4 path in the app's (external, else internal) files dir; its folder exists. */
    public static String generateVideoPath(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "TXUGC");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, "TXVideo_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }
}
