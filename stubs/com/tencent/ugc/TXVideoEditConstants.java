/*
 * Stand-in: stands in for the UGC SDK's editing types (com.tencent.ugc.TXVideoEditConstants): the
 * video info the reader gives, the generate result and a rectangle.
 */
package com.tencent.ugc;

import android.graphics.Bitmap;

public class TXVideoEditConstants {

    public static class TXVideoInfo {
        /** First frame. */
        public Bitmap coverImage;
        /** Length in milliseconds. */
        public long duration;
        /** Bytes. */
        public long fileSize;
        public int width;
        public int height;
    }

    public static class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }

    public static class TXRect {
        public float x;
        public float y;
        public float width;
    }
}
