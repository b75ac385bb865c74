package com.welmeto.app.pay;

import static com.welmeto.app.app.TestApp.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.unionpay.UPPayAssistEx;
import com.welmeto.app.app.TestApp;
import com.welmeto.app.flutter.FlutterFirstActivity;
import com.welmeto.app.ui.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Home's three pay buttons through PayUtils, and the Alipay return. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // The request lists are reached statically, so they are emptied first to let the size
        // checks below count from zero.
        UnifyPayPlugin.requests().clear();
        UPPayAssistEx.requests().clear();
        TestApp.login(TestApp.VIEWER);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Whether PayUtils' default callback logged a line holding the text. */
    private static boolean logged(String text) {
        // Matches on a substring because the logged line can carry more text than the part
        // checked.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registering a package named com.tencent.mm is what turns the second tap in weChatPay from a
     * logged failure into a request.
     */
    private static void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void installAlipay() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.eg.android.AlipayGphone";
        info.activityInfo.name = "com.alipay.Scheme";
        info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = info.activityInfo.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), info);
    }

    @Test
    public void weChatPay() {
        home.binding.btPayWechat.performClick();
        // The first tap happens with no app installed: the failure is logged and nothing reaches
        // UnifyPayPlugin.
        assertTrue(logged("支付失败7689请安装微信客户端后支付"));
        assertTrue(UnifyPayPlugin.requests().isEmpty());
        installWeChat();
        home.binding.btPayWechat.performClick();
        assertEquals(1, UnifyPayPlugin.requests().size());
        UnifyPayRequest request = UnifyPayPlugin.requests().get(0);
        // Pins the channel and the empty payData that the WeChat button sends.
        assertEquals("01", request.payChannel);
        assertEquals("", request.payData);
    }

    @Test
    public void alipayMiniProgramPay() {
        home.binding.btPayAli.performClick();
        assertTrue(logged("支付失败7679请安装支付宝客户端后支付"));
        assertTrue(UnifyPayPlugin.requests().isEmpty());
        installAlipay();
        home.binding.btPayAli.performClick();
        assertEquals(1, UnifyPayPlugin.requests().size());
        assertEquals("04", UnifyPayPlugin.requests().get(0).payChannel);
        assertEquals("", UnifyPayPlugin.requests().get(0).payData);
    }

    @Test
    public void cloudQuickPay() {
        // Tapping the button alone records no request, so payCloudQuickPay is called directly with
        // a JSON holding tn.
        home.binding.btPayYun.performClick();
        assertTrue(UPPayAssistEx.requests().isEmpty());
        PayUtils.getInstance().payCloudQuickPay(home, "{\"tn\":\"802146050111\"}", null);
        assertEquals(1, UPPayAssistEx.requests().size());
        assertEquals("802146050111", UPPayAssistEx.requests().get(0).tn);
        assertEquals("00", UPPayAssistEx.requests().get(0).mode);
    }

    /** Pays with Alipay from Home, then Alipay returns with the URI; checks what the callback got. */
    private void alipayReturns(String uri, String expected) {
        installAlipay();
        // The tap must first record a channel "04" request, so each return follows a started
        // payment.
        home.binding.btPayAli.performClick();
        assertEquals("04", UnifyPayPlugin.requests().get(0).payChannel);
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Resolves the return URI through the package manager, checking that the welmetopay scheme
        // reaches AlipayMiniProgramCallbackActivity.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(back, 0);
        assertEquals(AlipayMiniProgramCallbackActivity.class.getName(), target.activityInfo.name);
        back.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        // Drops the log lines from the tap, so logged() sees only what the callback activity
        // writes.
        ShadowLog.clear();
        AlipayMiniProgramCallbackActivity callback =
                Robolectric.buildActivity(AlipayMiniProgramCallbackActivity.class, back).setup().get();
        // The callback activity finishes at once and starts FlutterFirstActivity on its home page.
        assertTrue(callback.isFinishing());
        assertEquals(FlutterFirstActivity.PAGE_HOME, next(FlutterFirstActivity.class).getPage());
        assertTrue(expected, logged(expected));
    }

    @Test
    public void alipayReturnSuccess() {
        alipayReturns("welmetopay://alipay?errCode=0000&errStr=ok", "支付成功");
    }

    @Test
    public void alipayReturnOtherCode() {
        alipayReturns("welmetopay://alipay?errCode=1000&errStr=cancelled", "支付失败1000cancelled");
    }

    @Test
    public void alipayReturnBadUri() {
        // A URI with no errCode still ends in a failure line, carrying its own code.
        alipayReturns("welmetopay://alipay", "支付失败8643");
    }
}
