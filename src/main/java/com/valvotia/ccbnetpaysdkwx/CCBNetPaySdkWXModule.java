/*
 * Exposes payment and IP-lookup methods to Weex JavaScript pages, forwarding each call to the
 * payment SDK and reporting the outcome through a JSCallback. Most methods build a platform object
 * from the page's Activity, a result listener and the caller's params string, then call pay or
 * authorize. onCallback turns results into a JSON object with code 0 for success or -1 for
 * failure. initSDK stores the app id in the WXPayManager singleton and passes it, with the
 * context, to the SDK's wallet API init. appPay alone reports through a shared listener field,
 * while the other methods bind their callback into a fresh listener.
 */
package com.valvotia.ccbnetpaysdkwx;

import android.app.Activity;
import android.ccb.llbt.sdklibrary.utils.LoadCheckNotDeskUtils;
import android.ccb.llbt.sdklibrary.utils.PayResultCallback;

import com.alibaba.fastjson.JSONObject;
import com.ccb.ccbnetpay.CcbMorePay;
import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CCBWXPayAPI;
import com.ccb.ccbnetpay.platform.CcbPayAliPlatform;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.CcbPayUnionPlatform;
import com.ccb.ccbnetpay.platform.CcbPayWechatPlatform;
import com.ccb.ccbnetpay.platform.Platform;
import com.ccb.ccbnetpay.util.IPUtil;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.Map;

public class CCBNetPaySdkWXModule extends WXSDKEngine.DestroyableModule {

    /**
     * 是否可以使用支付功能
     */
    private boolean mCanPay = true;
    /**
     * Holds the callback of the latest appPay call. The shared listener below reads it only when a
     * result arrives, so only the most recent appPay caller receives results.
     */
    private JSCallback mPayResultJsCallback = null;
    /**
     * Reusable listener used only by appPay. It maps SDK success to code 0 with the result map,
     * and failure to -1 with the message.
     */
    private CcbPayResultListener mCcbPayResultListener = new CcbPayResultListener() {

        @Override
        public void onSuccess(Map<String, String> result) {
            onCallback(0, result, mPayResultJsCallback);
        }

        @Override
        public void onFailed(String errMsg) {
            onCallback(-1, errMsg, mPayResultJsCallback);
        }
    };

    @Override
    public void destroy() {

    }

    /**
     * 初始化sdk
     * 
     * @param appid
     * @param checkSign
     */
    @JSMethod
    public void initSDK(String appid, String checkSign) {
        // Stored in the process-wide WXPayManager, so the app id outlives this module instance and
        // can be read through getAppid.
        WXPayManager.getInstance().setAppid(appid);
        CCBWXPayAPI.getInstance().init(mWXSDKInstance.getContext(), appid);
    }

    @JSMethod
    public void webPay(String data, String extra, final JSCallback jsCallback) {
        // Each payment method and getIPAddress returns here while mCanPay is false, without
        // invoking the callback.
        if (!mCanPay) return;
        // Runs only when the page is hosted in an Activity; otherwise nothing happens and
        // jsCallback is not called.
        if (mWXSDKInstance.getContext() instanceof Activity) {
            Activity activity = (Activity) mWXSDKInstance.getContext();
            // Registered on the utility class before pay starts. Unlike the other methods, the raw
            // payCode string goes to JS without the code/data wrapper.
            LoadCheckNotDeskUtils.setPayResultCallback(new PayResultCallback() {
                @Override
                public void getSDKResult(String payCode) {
                    if (jsCallback != null) jsCallback.invoke(payCode);
                }
            });
            LoadCheckNotDeskUtils.getInstance(activity).pay(data, extra);
        }
    }

    @JSMethod
    public void ccbPay(String params, JSCallback jsCallback) {
        if (!mCanPay) return;
        // Uses the combined APP_OR_H5_PAY style, with a listener bound to this call's jsCallback.
        // getActivity's result, null included, is handed to the builder as is.
        new CcbPayPlatform.Builder().setActivity(this.getActivity())
                .setListener(this.createCcbPayResultListener(jsCallback)).setParams(params)
                .setPayStyle(Platform.PayStyle.APP_OR_H5_PAY).build().pay();
    }

    @JSMethod
    public void appPay(String params, JSCallback jsCallback) {
        if (!mCanPay) return;
        // Saved before pay so the shared mCcbPayResultListener can reach this callback when the
        // SDK reports.
        mPayResultJsCallback = jsCallback;
        new CcbPayPlatform.Builder().setActivity(this.getActivity()).setListener(mCcbPayResultListener)
                .setParams(params).setPayStyle(Platform.PayStyle.APP_PAY).build().pay();
    }

    @JSMethod
    public void h5Pay(String params, JSCallback jsCallback) {
        if (!mCanPay) return;
        // Same as ccbPay except for the H5_PAY style.
        new CcbPayPlatform.Builder().setActivity(this.getActivity())
                .setListener(this.createCcbPayResultListener(jsCallback)).setParams(params)
                .setPayStyle(Platform.PayStyle.H5_PAY).build().pay();
    }

    @JSMethod
    public void weChatPay(String params, JSCallback jsCallback) {
        if (!mCanPay) return;
        // This wallet-specific builder is given no pay style, and results arrive through a
        // per-call listener.
        new CcbPayWechatPlatform.Builder().setActivity(this.getActivity())
                .setListener(this.createCcbPayResultListener(jsCallback)).setParams(params).build().pay();
    }

    @JSMethod
    public void aliPay(String params, JSCallback jsCallback) {
        if (!mCanPay) return;
        new CcbPayAliPlatform.Builder().setActivity(this.getActivity())
                .setListener(this.createCcbPayResultListener(jsCallback)).setParams(params).build().pay();
    }

    @JSMethod
    public void pay(String params, JSCallback jsCallback) {
        if (!mCanPay) return;
        // Delegates to the SDK's CcbMorePay singleton instead of a builder.
        CcbMorePay.getInstance().pay(this.getActivity(), params, this.createCcbPayResultListener(jsCallback));
    }

    @JSMethod
    public void unionPay(String params, JSCallback jsCallback) {
        if (!mCanPay) return;
        new CcbPayUnionPlatform.Builder().setActivity(this.getActivity())
                .setListener(this.createCcbPayResultListener(jsCallback)).setParams(params).build().pay();
    }

    @JSMethod
    public void authorizePay(String params, JSCallback jsCallback) {
        if (!mCanPay) return;
        // Same builder as ccbPay, but with no pay style, and it ends in authorize rather than pay.
        new CcbPayPlatform.Builder().setActivity(this.getActivity())
                .setListener(this.createCcbPayResultListener(jsCallback)).setParams(params).build().authorize();
    }

    /**
     * 获取本机IP
     * 
     * @param jsCallback
     */
    @JSMethod
    public void getIPAddress(final JSCallback jsCallback) {
        if (!mCanPay) return;
        // Asynchronous lookup. The IP string or the error message is reported as code 0 or -1
        // through onCallback.
        IPUtil.getIPAddress(new IPUtil.GetPhoneIPListener() {
            @Override
            public void success(String response) {
                onCallback(0, response, jsCallback);
            }

            @Override
            public void failed(String errMsg) {
                onCallback(-1, errMsg, jsCallback);
            }
        });
    }

    /**
     * Returns the hosting Activity, or null when the Weex context is another kind of Context.
     */
    private Activity getActivity() {
        if (mWXSDKInstance.getContext() instanceof Activity) {
            return (Activity) mWXSDKInstance.getContext();
        }
        return null;
    }

    /**
     * Each call gets its own listener that captures its jsCallback, so overlapping payments report
     * to their own page callbacks, unlike appPay.
     */
    private CcbPayResultListener createCcbPayResultListener(final JSCallback jsCallback) {
        return new CcbPayResultListener() {

            @Override
            public void onSuccess(Map<String, String> result) {
                onCallback(0, result, jsCallback);
            }

            @Override
            public void onFailed(String errMsg) {
                onCallback(-1, errMsg, jsCallback);
            }
        };
    }

    /**
     * Wraps a result as {"code": code, "data": data}, leaving out data when it is null. Nothing is
     * sent when jsCallback is null. Example: onFailed("msg") yields {"code":-1,"data":"msg"}, and
     * a success passes the result map as data with code 0.
     */
    private void onCallback(int code, Object data, JSCallback jsCallback) {
        if (jsCallback != null) {
            JSONObject response = new JSONObject();
            response.put("code", code);
            if (data != null) response.put("data", data);
            jsCallback.invoke(response);
        }
    }
}
