/*
 * Covers the anchor application flow. Home's open button leads to OpenActivity, whose fl_data
 * container shows ApplyOpenFragment until an application goes through and OpenFragment after that.
 * The apply helper fills the form, taps the submit view and advances the main looper by two
 * seconds; results are read from toasts, the server's recorded applications and the logged-in
 * user. Two further tests check the pages AgreementActivity loads, found through a recursive
 * WebView search, and how its WebChromeClient answers file-chooser requests.
 */
package com.welmeto.app.ui;

import static com.welmeto.app.app.TestApp.VIEWER;
import static com.welmeto.app.app.TestApp.next;
import static com.welmeto.app.app.TestApp.toast;
import static com.welmeto.app.app.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.welmeto.app.R;
import com.welmeto.app.app.TestApp;
import com.welmeto.app.app.UserManager;
import com.welmeto.app.ui.activity.AgreementActivity;
import com.welmeto.app.ui.activity.OpenActivity;
import com.welmeto.app.ui.fragment.ApplyOpenFragment;
import com.welmeto.app.ui.fragment.OpenFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplyTest {

    /** Logs in as the viewer and opens OpenActivity through Home's 开通直播. */
    private static OpenActivity openFromHome() throws Exception {
        TestApp.login(VIEWER);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.binding.btOpen.performClick();
        return next(OpenActivity.class);
    }

    private static Fragment shown(OpenActivity open) {
        // Returns whichever fragment currently fills fl_data; the tests tell the form from the
        // opened state by its class.
        return open.getSupportFragmentManager().findFragmentById(R.id.fl_data);
    }

    /** Fills the form (null leaves a field as it is) and taps 申请开通, past the debounce. */
    private static void apply(View form, String phone, String name, String idCard, boolean agree) {
        // The two arrays run in step: values[i] goes into the field ids[i].
        String[] values = {phone, name, idCard};
        int[] ids = {R.id.et_phone, R.id.et_name, R.id.et_idcard};
        for (int i = 0; i < ids.length; i++) {
            // A null value keeps earlier input, while an empty string clears the field, as the
            // first validation step does.
            if (values[i] != null) {
                ((EditText) form.findViewById(ids[i])).setText(values[i]);
            }
        }
        ((CheckBox) form.findViewById(R.id.check_agreement)).setChecked(agree);
        form.findViewById(R.id.tv_apply_open).performClick();
        // Advancing two seconds of looper time makes consecutive calls count as separate taps
        // rather than being debounced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String title(AgreementActivity page) {
        return page.binding.bar.tvTitle.getText().toString();
    }

    private static WebView webView(View view) {
        // Depth-first search of the view tree; returns the first WebView found, or null when the
        // tree holds none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void validApplicationFromHomeReachesServerAndShowsOpenFragment() throws Exception {
        OpenActivity open = openFromHome();
        assertTrue(shown(open) instanceof ApplyOpenFragment);
        View form = shown(open).getView();

        form.findViewById(R.id.tv_agreement).performClick();
        AgreementActivity agreement = next(AgreementActivity.class);
        assertEquals("主播入驻协议", title(agreement));
        assertEquals("https://app.example/html/commonAgreement/3",
                shadowOf(webView(agreement.binding.llWeb)).getLastLoadedUrl());

        ((EditText) form.findViewById(R.id.et_liver_des)).setText("卖水果");
        ((EditText) form.findViewById(R.id.et_invite)).setText("INV7");
        apply(form, "13900000003", "李四", "11010519491231002X", true);
        // The request completes asynchronously, so the looper runs until the fragment swaps
        // instead of being checked only once.
        waitFor(() -> shown(open) instanceof OpenFragment);

        assertEquals(1, TestApp.server.applications().size());
        Map<String, String> application = TestApp.server.applications().get(0);
        // appUserId is not typed into the form; the test expects the logged-in viewer's id.
        assertEquals("20002", application.get("appUserId"));
        assertEquals("11010519491231002X", application.get("cardNo"));
        assertEquals("13900000003", application.get("phone"));
        assertEquals("李四", application.get("realName"));
        assertEquals("卖水果", application.get("anchorDescribe"));
        assertEquals("INV7", application.get("fromName"));
        assertEquals("1", UserManager.getUser().isApplyAnchor);

        // A freshly built OpenActivity reads the updated session and opens straight on
        // OpenFragment, with no form.
        OpenActivity again = Robolectric.buildActivity(OpenActivity.class).setup().get();
        assertTrue(shown(again) instanceof OpenFragment);
    }

    @Test
    public void checksRunInFormOrderOneToastPerTap() throws Exception {
        View form = shown(openFromHome()).getView();
        // Each row is phone, name, id card and expected toast, and null keeps the previous value.
        // Each row fixes the previous error and exposes the next check, for example a 10-digit
        // phone followed by the full 11 digits. The last row leaves only the unticked agreement
        // failing.
        Object[][] steps = {
                {"", "", "", "手机号不能为空"},
                {"1390000000", null, null, "手机号输入有误"},
                {"13900000003", null, null, "真实姓名不能为空"},
                {null, "李", null, "真实姓名不能少于2个字符"},
                {null, "李四", null, "身份证号不能为空"},
                {null, null, "110105194912310", "身份证号输入有误"},
                {null, null, "11010519491231002X", "请阅读《主播入驻协议》并同意"},
        };
        for (int i = 0; i < steps.length; i++) {
            apply(form, (String) steps[i][0], (String) steps[i][1], (String) steps[i][2], false);
            assertEquals(steps[i][3], toast());
            // The count rises by exactly one per tap, showing that each tap stops at its first
            // failed check.
            assertEquals(i + 1, ShadowToast.shownToastCount());
        }
        // Gives a request sent by mistake time to reach the server before the empty check.
        Thread.sleep(300);
        assertTrue(TestApp.server.applications().isEmpty());
    }

    @Test
    public void customerServiceOpensThePage() throws Exception {
        TestApp.login(VIEWER);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.binding.btTest.performClick();
        AgreementActivity page = next(AgreementActivity.class);
        assertEquals("客服", title(page));
        assertEquals("https://service.example/Fmvue/cust/customer_service.html?",
                shadowOf(webView(page.binding.llWeb)).getLastLoadedUrl());
    }

    @Test
    public void fileChooserGetContentAnswersWithUriOrNull() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class)
                .putExtra("title", "客服").putExtra("url", "https://service.example/");
        AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class, start).setup().get();
        WebView web = webView(page.binding.llWeb);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        ShadowActivity shadow = shadowOf(page);
        // Asks for a single PDF; createIntent returns null, so the asserted GET_CONTENT intent
        // does not come from these params.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"application/pdf"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
        List<Object> answers = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Copied into an effectively final local so the lambda can capture it.
            int n = i;
            // Each answer is recorded with its index and the first URI, or null, showing which
            // request got which value.
            assertTrue(chrome.onShowFileChooser(web, value -> answers.add(n + ":" + (value == null ? null : value[0])), params));
            ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
            // Every chooser start uses request code 8000 and ACTION_GET_CONTENT.
            assertEquals(8000, request.requestCode);
            assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
            if (i == 1) {
                // the pending first request was answered with null before the second started
                assertEquals(Arrays.asList("0:null"), answers);
                shadow.receiveResult(request.intent, Activity.RESULT_OK,
                        new Intent().setData(Uri.parse("content://docs/report.pdf")));
            } else if (i == 2) {
                // A cancel with no data reaches the callback as null.
                shadow.receiveResult(request.intent, Activity.RESULT_CANCELED, null);
            }
        }
        // Each callback is answered exactly once: 0 by being superseded, 1 with the URI and 2 by
        // the cancel.
        assertEquals(Arrays.asList("0:null", "1:content://docs/report.pdf", "2:null"), answers);
    }
}
