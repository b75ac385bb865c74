/*
 * Stand-in for CCB's pay SDK (com.ccb.ccbnetpay, a billing service; not served): the base of the
 * pay platforms (CCB's own app/H5 pay, WeChat, Alipay, UnionPay). A platform is built with the
 * activity, the listener, the merchant's params string and, for CCB's own, a PayStyle; pay() and
 * authorize() answer the listener on the main thread after the call returns.
 * Billing: there is no bank, wallet or WeChat here, so nothing gets paid: pay() answers
 * onFailed("未支付") and authorize() onFailed("未授权"), unless a test's own call set the next
 * answer (setNextResult / setNextFailure; used once). No activity or no params: onFailed("参数错误").
 */
package com.ccb.ccbnetpay.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ccb.ccbnetpay.message.CcbPayResultListener;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {

    public enum PayStyle {
        APP_OR_H5_PAY, APP_PAY, H5_PAY
    }

    private static Map<String, String> nextResult;
    private static String nextFailure;
    private static String lastRequest;

    private final Activity activity;
    private final CcbPayResultListener listener;
    private final String params;
    private final PayStyle payStyle;

    protected Platform(Builder<?> builder) {
        activity = builder.activity;
        listener = builder.listener;
        params = builder.params;
        payStyle = builder.payStyle;
    }

    public void pay() {
        answer("pay", "未支付");
    }

    public void authorize() {
        answer("authorize", "未授权");
    }

    private void answer(String call, final String refused) {
        final Map<String, String> result;
        final String failure;
        synchronized (Platform.class) {
            result = nextResult;
            failure = nextFailure;
            nextResult = null;
            nextFailure = null;
            lastRequest = getClass().getSimpleName() + " " + call + " " + payStyle + " " + params;
        }
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity == null || params == null || params.isEmpty()) {
                    listener.onFailed("参数错误");
                } else if (result != null) {
                    listener.onSuccess(result);
                } else {
                    listener.onFailed(failure != null ? failure : refused);
                }
            }
        });
    }

    /**
     * Test hook: the next pay/authorize answers onSuccess with this result.
     */
    public static synchronized void setNextResult(Map<String, String> result) {
        nextResult = new HashMap<>(result);
        nextFailure = null;
    }

    /**
     * Test hook: the next pay/authorize answers onFailed with this message.
     */
    public static synchronized void setNextFailure(String errMsg) {
        nextFailure = errMsg;
        nextResult = null;
    }

    /**
     * Test hook: "<platform class> <pay|authorize> <pay style> <params>" of the last call, or null.
     */
    public static synchronized String lastRequest() {
        return lastRequest;
    }

    public abstract static class Builder<B extends Builder<B>> {
        Activity activity;
        CcbPayResultListener listener;
        String params;
        PayStyle payStyle;

        public B setActivity(Activity activity) {
            this.activity = activity;
            return self();
        }

        public B setListener(CcbPayResultListener listener) {
            this.listener = listener;
            return self();
        }

        public B setParams(String params) {
            this.params = params;
            return self();
        }

        @SuppressWarnings("unchecked")
        B self() {
            return (B) this;
        }

        public abstract Platform build();
    }
}
