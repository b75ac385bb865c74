/*
 * Stand-in for CCB's pay SDK (com.ccb.ccbnetpay, not served): CcbPayUtil's loading dialog, a plain
 * ProgressDialog shown on the activity while the merchant string is queried.
 */
package com.ccb.ccbnetpay.util;

import android.app.Activity;
import android.app.ProgressDialog;

public class CcbPayUtil {

    private static final CcbPayUtil INSTANCE = new CcbPayUtil();

    private ProgressDialog loading;

    public static CcbPayUtil getInstance() {
        return INSTANCE;
    }

    public void showLoadingDialog(Activity activity) {
        dismissLoadingDialog();
        if (activity.isFinishing()) return;
        loading = new ProgressDialog(activity);
        loading.setMessage("加载中…");
        loading.setCancelable(false);
        loading.show();
    }

    public void dismissLoadingDialog() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        loading = null;
    }
}
