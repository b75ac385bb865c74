/*
 * Static helpers used across the app: string reads from the default preferences, reads and writes
 * of the preferences file shared with Flutter under the "flutter." key prefix, short toasts, a
 * status-bar spacer fix, and test aids that fake a network call or return sample lists from Mock.
 * mockNet works with DialogUtils, showing its progress fragment and later dismissing it.
 */
package com.welmeto.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;

/**
 * @description : 封装常用的工具方法
 */
public class $ {
    public static String getSp(String key){
        return SPStaticUtils.getString(key);
    }

    /**
     * Callers pass the bare key and the prefix is added here, so "jwtToken" is read as
     * "flutter.jwtToken" from the FlutterSharedPreferences file.
     */
    public static String getFlutterSp(String key){
        return SPUtils.getInstance("FlutterSharedPreferences").getString("flutter."+key);
    }
    /**
     * The stored value is parsed as JSON into a String, so a token saved as a quoted JSON string
     * comes back without its quotes.
     */
    public static String getFlutterJwt(){
        return GsonUtils.fromJson(getFlutterSp("jwtToken"), String.class);
    }
    /**
     * The true argument commits synchronously, so the value is written before the call returns;
     * clearFlutterSp does the same.
     */
    public static void setFlutterSp(String key,String val){
        SPUtils.getInstance("FlutterSharedPreferences").put("flutter."+key,val,true);
    }
    public static void clearFlutterSp(String key){
        SPUtils.getInstance("FlutterSharedPreferences").remove("flutter."+key,true);
    }
    public static boolean spNoNull(String key){
        return !TextUtils.isEmpty(getSp(key));
    }
    public static boolean spFlutterNoNull(String key){
        return !TextUtils.isEmpty(getFlutterSp(key));
    }
    public static void toast(String msg){
        ToastUtils.showShort(msg);
    }
    /**
     * The view must already have layout params, since they are read and changed in place before
     * being set back.
     */
    public static void fixStatusBarView(View v){
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.height = BarUtils.getStatusBarHeight();
        v.setLayoutParams(layoutParams);
    }
    public static void mockNet(Object flag,Runnable runnable){
        mockNet(flag,runnable,true);
    }
    /**
     * Waits 2000 ms on the main thread, then runs the task and closes the dialog if one was shown;
     * finalShow is an effectively final copy that the lambda can capture.
     */
    public static void mockNet(Object flag,Runnable runnable,boolean showDialog){
        DialogFragment show = null;
        if(showDialog)
            show = DialogUtils.show(flag);
        Handler handler = new Handler(Looper.getMainLooper());
        DialogFragment finalShow = show;
        handler.postDelayed(()->{
            runnable.run();
            if(showDialog)
            DialogUtils.dissmiss(finalShow);
        },2000);
    }
    /**
     * Returns true when the current millisecond count is even, a rough coin flip.
     */
    public static boolean coin(){
        return System.currentTimeMillis()%2==0;
    }
    public static ArrayList<String> getTestData(){
        return getTestData(10);
    }
    public static ArrayList<String> getTestData(int count){
        return Mock.getTestData(count);
    }
    public static ArrayList<String> getTestImgData(){
        return Mock.getTestImgData();
    }
}
