/*
 * Drives the three pay methods of the Weex module under Robolectric and checks the JSON each
 * callback receives, the app id kept by WXPayManager after initSDK, and the last request recorded
 * by Platform. A result is queued only before ccbPay, and the other two calls are expected to
 * answer with code -1 and a message string.
 */
package com.valvotia.ccbnetpaysdkwx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.ccb.ccbnetpay.platform.Platform;
import com.taobao.weex.WXSDKInstance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CCBNetPaySdkWXModuleTest {

    @Test
    public void jsMethodsReportCodeAndData() {
        CCBNetPaySdkWXModule module = new CCBNetPaySdkWXModule();
        // The field is assigned directly, giving the module a Weex instance wrapped around a fully
        // set-up Robolectric Activity.
        module.mWXSDKInstance = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
        List<String> got = new ArrayList<>();

        module.initSDK("wx1234567890", "");
        Platform.setNextResult(Map.of("SUCCESS", "Y"));
        module.ccbPay("ORDERID=1", data -> got.add(data.toString()));
        module.weChatPay("ORDERID=2", data -> got.add(data.toString()));
        module.authorizePay("ORDERID=3", data -> got.add(data.toString()));
        // Runs any callbacks posted to the main looper, so the list holds all three answers before
        // it is compared.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("wx1234567890", WXPayManager.getInstance().getAppid());
        assertEquals(Arrays.asList("{\"code\":0,\"data\":{\"SUCCESS\":\"Y\"}}", "{\"code\":-1,\"data\":\"未支付\"}",
                "{\"code\":-1,\"data\":\"未授权\"}"), got);
        assertEquals("CcbPayPlatform authorize null ORDERID=3", Platform.lastRequest());
    }
}
