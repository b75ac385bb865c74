package examples;

import android.app.Activity;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.valvotia.ccbnetpaysdkwx.CCBNetPaySdkWXModule;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Example of the host's part for the CCB pay plug-in, as a uni-app (Weex) host does it: the module
 * is put on a page instance made on the host's Activity, and the page's script calls its JS methods
 * with callbacks; here each callback prints what the module reports (and keeps it in results).
 * Run under Robolectric by examples.CcbPayExampleTest, with the stand-in server for CCB's query.
 */
public class CcbPayExample {

    public final Map<String, Object> results = new LinkedHashMap<>();
    private final CCBNetPaySdkWXModule module = new CCBNetPaySdkWXModule();

    public CcbPayExample(Activity host) {
        // The module is given a page instance on the host Activity before run calls any of its
        // methods.
        module.mWXSDKInstance = new WXSDKInstance(host);
    }

    /**
     * What the page's script does: set up the SDK, ask for the device's address, pay in the CCB app
     * with a ready merchant string, and pay the order through the bank's query (webPay, method 03).
     */
    public void run(String orderNo) {
        module.initSDK("wx0000000000example", "");
        module.getIPAddress(printing("getIPAddress"));
        module.appPay("MERCHANTID=105421097080001&POSID=000000001&BRANCHID=110000000&ORDERID=" + orderNo
                + "&PAYMENT=0.01&CURCODE=01", printing("appPay"));
        // webPay gets the same order number that appPay put in the merchant string as ORDERID.
        module.webPay(orderNo, "03", printing("webPay"));
    }

    private JSCallback printing(final String method) {
        return new JSCallback() {
            @Override
            public void invoke(Object data) {
                System.out.println(method + " -> " + data);
                // results keeps one entry per method in first-call order; a method that reports
                // twice keeps its first position but only its last data.
                results.put(method, data);
            }
        };
    }
}
