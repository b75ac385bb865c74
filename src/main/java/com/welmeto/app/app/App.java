/*
 * Runs BaseApp's start-up, then initializes the IM SDK with the fixed app id. Being kicked offline
 * by a login on another device is logged and posted as a BaseEvent.LiveEvent on the default
 * EventBus.
 */
package com.welmeto.app.app;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.welmeto.base.app.BaseApp;
import com.welmeto.base.bean.BaseEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's Application: BaseApp's set-up (App.api, App.mHandler), then the IM SDK.
 */
public class App extends BaseApp {

    /**
     * IM 应用 SDKAppID
     */
    public static final int IM_SDK_APP_ID = 1400000001;

    @Override
    public void onCreate() {
        // BaseApp's set-up must finish before the IM SDK starts.
        super.onCreate();
        initIM();
    }

    private void initIM() {
        boolean ok = V2TIMManager.getInstance().initSDK(this, IM_SDK_APP_ID, new V2TIMSDKListener() {
            @Override
            public void onKickedOffline() {
                LogUtils.e("IM 账号在其他设备登录");
                EventBus.getDefault().post(new BaseEvent.LiveEvent());
            }
        });
        // A failed initSDK is only logged; start-up continues.
        if (!ok) {
            LogUtils.e("IM 初始化失败");
        }
    }
}
