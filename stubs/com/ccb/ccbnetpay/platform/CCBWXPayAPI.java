/*
 * Stand-in for CCB's pay SDK (com.ccb.ccbnetpay, not served): CCBWXPayAPI, which registers the
 * merchant's WeChat appid for WeChat pay. A plain stand-in: there is no WeChat here, so init
 * registers nothing.
 */
package com.ccb.ccbnetpay.platform;

import android.content.Context;

public class CCBWXPayAPI {

    private static final CCBWXPayAPI INSTANCE = new CCBWXPayAPI();

    public static CCBWXPayAPI getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appid) {
    }
}
