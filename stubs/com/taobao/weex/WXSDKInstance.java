/*
 * Stand-in for the Weex engine's WXSDKInstance (one rendered page of the uni-app host): the host
 * makes it on its Activity; modules read that context back with getContext().
 */
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance {

    private final Context context;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
