/*
 * Stand-in: stands in for UGCKit's bitmap helper (com.tencent.qcloud.ugckit.utils.BitmapUtils):
 * the cover picture behind a live, loaded through Glide (a plain load, not blurred) with the
 * placeholder shown while loading or on failure.
 */
package com.tencent.qcloud.ugckit.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class BitmapUtils {

    public static void blurBgPic(Context context, ImageView view, String url, int placeholder) {
        if (context == null || view == null) {
            return;
        }
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }
}
