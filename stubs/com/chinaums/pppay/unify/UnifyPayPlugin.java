/*
 * Stand-in: stands in for China UMS's unified pay plug-in (com.chinaums.pppay.unify.UnifyPayPlugin),
 * a billing service. It pays nothing: each request is only recorded. Test hook: requests() lists
 * every request sent (tests may clear it). The real plug-in hands the order to the WeChat/Alipay
 * app, whose answer comes back to the app on its own way (e.g. AlipayMiniProgramCallbackActivity);
 * a test answers by starting that way itself.
 */
package com.chinaums.pppay.unify;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class UnifyPayPlugin {

    private static final List<UnifyPayRequest> REQUESTS = new ArrayList<>();
    private static UnifyPayPlugin instance;

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        synchronized (REQUESTS) {
            // Only recorded here; the real plug-in opens the wallet app.
            REQUESTS.add(request);
        }
    }

    /** Every request sent since the list was last cleared (a test hook). */
    public static List<UnifyPayRequest> requests() {
        return REQUESTS;
    }
}
