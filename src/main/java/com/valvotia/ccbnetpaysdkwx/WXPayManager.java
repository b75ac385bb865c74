/*
 * Process-wide holder for the wallet app id set by initSDK, and for a JS callback to which
 * onWXPayCallback forwards a JSON response. Both are plain fields that each setter replaces, so
 * the latest setter call wins.
 */
package com.valvotia.ccbnetpaysdkwx;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;

public class WXPayManager {

    private static WXPayManager instance;

    private String mAppid = "";

    private JSCallback mWXPayCallback = null;

    public static WXPayManager getInstance() {
        if (instance == null) {
            synchronized (WXPayManager.class) {
                if (instance == null) {
                    instance = new WXPayManager();
                }
            }
        }
        return instance;
    }

    private WXPayManager() {

    }

    public String getAppid() {
        return mAppid;
    }

    public void setAppid(String appid) {
        mAppid = appid;
    }

    public void setWXPayCallback(JSCallback jsCallback) {
        mWXPayCallback = jsCallback;
    }

    public void onWXPayCallback(JSONObject response) {
        // Responses are dropped while no callback has been set.
        if (mWXPayCallback != null) {
            mWXPayCallback.invoke(response);
        }
    }
}
