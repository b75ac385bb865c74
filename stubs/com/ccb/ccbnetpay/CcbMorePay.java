/*
 * Stand-in for CCB's pay SDK (com.ccb.ccbnetpay, billing; not served): CcbMorePay, the pay entry
 * that lets the bank offer its methods; here it hands the call to CCB's own platform (app or H5),
 * which answers unpaid unless a test set the next answer (see Platform).
 */
package com.ccb.ccbnetpay;

import android.app.Activity;

import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.Platform;

public class CcbMorePay {

    private static final CcbMorePay INSTANCE = new CcbMorePay();

    public static CcbMorePay getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, String params, CcbPayResultListener listener) {
        new CcbPayPlatform.Builder().setActivity(activity).setListener(listener).setParams(params)
                .setPayStyle(Platform.PayStyle.APP_OR_H5_PAY).build().pay();
    }
}
