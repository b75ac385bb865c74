/*
 * Stand-in for CCB's pay SDK (com.ccb.ccbnetpay, not served): CCBWXPayAPI, which registers the
 * merchant's WeChat appid for WeChat pay; here it only keeps the context's application and appid.
 */
package com.ccb.ccbnetpay.platform;

import android.content.Context;

public class CCBWXPayAPI {

    private static final CCBWXPayAPI INSTANCE = new CCBWXPayAPI();

    private Context context;
    private String appid;

    public static CCBWXPayAPI getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String appid) {
        this.context = context.getApplicationContext();
        this.appid = appid;
    }
}
