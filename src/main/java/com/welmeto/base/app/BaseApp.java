/*
 * Sets up process-wide state when the app starts: crash capture, one Retrofit ApiService in a
 * static field, a main-thread Handler, and an activity lifecycle callback that asks each created
 * activity for portrait orientation. Android calls attachBaseContext, which installs MultiDex,
 * before onCreate. Other code reaches the network through BaseApp.api, which stays null until
 * onCreate has run initHttp.
 */
package com.welmeto.base.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CrashUtils;
import com.blankj.utilcode.util.Utils;
import com.welmeto.base.BuildConfig;
import com.welmeto.base.net.ApiService;
import com.welmeto.base.net.HttpInterceptor;
import com.welmeto.base.net.LogInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseApp extends Application {

    /**
     * Shared by every caller and assigned once, in initHttp.
     */
    public static ApiService api;
    public static Handler mHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        CrashUtils.init();
        initHttp();
        mHandler = new Handler(Looper.getMainLooper());
        ActivityUtils.addActivityLifecycleCallbacks(new Utils.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity) {
                super.onActivityCreated(activity);
                try {
                    // Any exception from the orientation request is swallowed, so activity
                    // creation carries on in whatever orientation it has.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } catch (Exception ignored) {}
            }
        });
    }

    private void initHttp() {
        HttpInterceptor interceptor = new HttpInterceptor();
        // OkHttp runs the application interceptor once per call, before retries and redirects; the
        // network interceptor sees each request actually sent.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addNetworkInterceptor(new LogInterceptor())
                .build();
        api = new Retrofit.Builder()
                .baseUrl(BuildConfig.SERVER + "/Fujar/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
