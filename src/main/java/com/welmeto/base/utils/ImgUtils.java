/*
 * Thin wrappers over Glide that load a URL or Uri into an ImageView, tying each request to an
 * Activity, Fragment or Context and, in some overloads, setting an error drawable. The avatar and
 * goods loaders fix that drawable to a stock face image or a default goods image.
 */
package com.welmeto.base.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.welmeto.base.R;

/**
 * @description : 图片处理工具类
 */
public class ImgUtils {
    public static void load(Activity activity,String url,ImageView img){
        Glide.with(activity)
                .load(url)
                .into(img);
    }
    public static void load(Activity activity, Uri uri, ImageView img){
        Glide.with(activity)
                .load(uri)
                .into(img);
    }
    public static void load(Context context, String url, ImageView img){
        Glide.with(context)
                .load(url)
                .into(img);
    }
    /**
     * errorRes is a drawable resource that Glide shows in place of the image when the load fails.
     */
    public static void load(Context context, String url,int errorRes, ImageView img){
        Glide.with(context)
                .load(url)
                .error(errorRes)
                .into(img);
    }
    public static void load(Fragment fragment, String url,ImageView img){
        Glide.with(fragment)
                .load(url)
                .into(img);
    }
    public static void load(Fragment fragment, String url,int errorRes,ImageView img){
        Glide.with(fragment)
                .load(url)
                .error(errorRes)
                .into(img);
    }
    public static void loadAvater(Context context,String url, ImageView img){
        Glide.with(context)
                .load(url)
                .error(R.drawable.face)
                .into(img);
    }
    public static void loadPreAvater(Context context,String url, ImageView img){
        // Concatenating with "" always hands Glide a String; a null url arrives as the text
        // "null", and a failed load falls back to the face drawable.
        Glide.with(context)
                .load(""+url)
                .error(R.drawable.face)
                .into(img);
    }
    /**
     * Same as loadPreAvater, but a failed load shows the default goods image.
     */
    public static void loadPreGoods(Context context,String url, ImageView img){
        Glide.with(context)
                .load(""+url)
                .error(R.drawable.ic_default_goods)
                .into(img);
    }
}
