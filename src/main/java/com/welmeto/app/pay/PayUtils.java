/*
 * Starts payments through the chinaums UnifyPayPlugin or the UnionPay assist library and keeps one
 * result callback for them. Each pay method first stores the caller's callback in the shared
 * payCallBack field. A result reported later, for example by the mini-program callback activity
 * through getPayCallBack, therefore reaches the callback of the most recent request. A missing
 * client app, or input without a "tn" value, is reported at once through fail with a fixed code.
 */
package com.welmeto.app.pay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.unionpay.UPPayAssistEx;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUtils {

    private static PayUtils instance;

    private PayUtils() {}

    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static PayUtils getInstance() {
        if (instance == null) {
            instance = new PayUtils();
        }
        return instance;
    }

    /**
     * When no callback is stored, including after a pay call passed null, this installs a default
     * that only logs. Callers can therefore call success or fail on the result without a null
     * check.
     */
    public PayCallBack getPayCallBack() {
        if (null == payCallBack) {
            payCallBack = new PayCallBack() {
                @Override
                public void success() {
                    LogUtils.e("支付成功");
                }

                @Override
                public void fail(int code, String msg) {
                    LogUtils.e("支付失败" + code + msg);
                }
            };
        }
        return payCallBack;
    }

    public interface PayCallBack {
        void success();

        void fail(int requestCode, String resultMsg);
    }

    private PayCallBack payCallBack;

    public void payWX(String payData, PayCallBack payCallBack) {
        this.payCallBack = payCallBack;
        if (isWeixinAvilible(Utils.getApp())) {

            UnifyPayRequest msg = new UnifyPayRequest();
            // Sends channel "01" with payData to the plugin bound to the top activity. The request
            // goes out only when the com.tencent.mm package is found; otherwise the result is fail
            // 7689.
            msg.payChannel = "01";
            msg.payData = payData;
            Log.d("ddebug", "payWX ===> " + msg.payData);

            UnifyPayPlugin.getInstance(ActivityUtils.getTopActivity()).sendPayRequest(msg);
        } else {
            getPayCallBack().fail(7689, "请安装微信客户端后支付");
        }
    }

    public void payAliPay(String payData, PayCallBack payCallBack) {
        this.payCallBack = payCallBack;
        // Sends channel "02" straight away, with no installed-app check, unlike payWX and
        // payAliPayMiniPro.
        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = "02";
        msg.payData = payData;
        UnifyPayPlugin.getInstance(ActivityUtils.getTopActivity()).sendPayRequest(msg);
    }

    // 支付宝小程序支付
    public void payAliPayMiniPro(String data, PayCallBack payCallBack) {
        this.payCallBack = payCallBack;
        // 判断是否有安装支付宝应用
        if (checkAliPayInstalled(Utils.getApp())){
            UnifyPayRequest msg = new UnifyPayRequest();
            msg.payChannel = "04";
            msg.payData = data;
            UnifyPayPlugin.getInstance(ActivityUtils.getTopActivity()).sendPayRequest(msg);
        }else {
            getPayCallBack().fail(7679, "请安装支付宝客户端后支付");
        }
    }

    public void payCloudQuickPay(Activity activity, String result, PayCallBack payCallBack) {
        this.payCallBack = payCallBack;
        // The marker "空" stays when the JSON cannot be parsed or has no "tn", because getString
        // throws. An empty result string is one such case. Either way, fail 7669 is reported
        // before startPay.
        String tn = "空";
        try {
            tn = new JSONObject(result).getString("tn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("test", "云闪付支付 tn = " + tn);
        if ("空".equals(tn)) {
            getPayCallBack().fail(7669, "支付信息有误");
            return;
        }
        /*调用银联支付*/
        UPPayAssistEx.startPay(activity, null, null, tn, "00");
    }

    /**
     * 支付宝是否安装
     */
    public static boolean checkAliPayInstalled(Context context) {

        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Returns true when any installed activity resolves a VIEW intent for this URI.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * 微信是否安装
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Scans every installed package for an exact name match. A null list means false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

}
