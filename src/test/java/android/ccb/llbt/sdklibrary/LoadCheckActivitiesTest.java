/*
 * Robolectric tests of the two pay screens, LoadCheckDeskActivity and LoadCheckNotDeskActivity,
 * against a local HTTP server started for each test. Each test starts a screen, lets it run its
 * query and hand off to Platform, whose next result or failure the test sets beforehand, and then
 * reads what the screen did: results reported through the static listeners, a finishing activity,
 * or an HttpDialog with a title and a message. outcome is the shared driver that waits for the
 * loading dialog and turns all this into one string.
 */
package android.ccb.llbt.sdklibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.ccb.llbt.sdklibrary.utils.HttpDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ccb.ccbnetpay.platform.Platform;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadCheckActivitiesTest {
    private static final String ORDER = "105421097080150001";
    private final List<String> results = new ArrayList<>();
    /**
     * A new one for each test, on a free port; setUp points the ccb.server property at it and
     * tearDown stops it.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("ccb.server", server.baseUrl());
        // Both screens report into the same list, so outcome can read whichever screen ran.
        LoadCheckDeskActivity.setListener(results::add);
        LoadCheckNotDeskActivity.setListener(results::add);
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the property also undoes the closed-port address set by
        // queryErrorAndNoAnswerShowDialogs.
        System.clearProperty("ccb.server");
    }

    private LoadCheckDeskActivity desk() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadCheckDeskActivity.class)
                .putExtra("Py_Ordr_No", ORDER).putExtra("url", server.baseUrl() + "/desk");
        return Robolectric.buildActivity(LoadCheckDeskActivity.class, intent).setup().get();
    }

    private static boolean fromPage(Activity desk, String url) {
        WebView web = desk.findViewById(R.id.checkdeskWebView);
        // Calls the screen's WebViewClient as if the page navigated to url; true means the screen
        // handled the address itself.
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    /** Starts the screen (the desk: the page picks selectpay), waits for the query and the pay platform. */
    private String outcome(boolean onDesk, String order, String selectpay) throws InterruptedException {
        results.clear();
        // Counting the shown dialogs first lets this run's loading dialog be found by index, even
        // after earlier runs in the same test.
        int before = ShadowDialog.getShownDialogs().size();
        Activity screen;
        if (onDesk) {
            screen = desk();
            assertTrue(fromPage(screen, "js://webview?selectpay=" + selectpay));
        } else {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadCheckNotDeskActivity.class)
                    .putExtra("Py_Ordr_No", order).putExtra("selectpay", selectpay);
            screen = Robolectric.buildActivity(LoadCheckNotDeskActivity.class, intent).setup().get();
        }
        Dialog loading = ShadowDialog.getShownDialogs().get(before);
        // Waits up to 500 rounds of 10 ms, about five seconds, for the loading dialog to close,
        // idling the main looper each round so callbacks posted from the network thread run.
        for (int i = 0; i < 500 && loading.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs whatever was posted as the dialog closed.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        // A reported result must come with the screen finishing; several results are joined with
        // commas.
        if (!results.isEmpty()) {
            assertTrue(screen.isFinishing());
            return String.join(",", results);
        }
        assertFalse(screen.isFinishing());
        // No result and no dialog newer than the loading one gives "nothing".
        if (shown == loading) return "nothing";
        assertTrue(shown.isShowing() && shown instanceof HttpDialog);
        return ((TextView) shown.findViewById(R.id.httpDialogTitle)).getText() + ": "
                + ((TextView) shown.findViewById(R.id.httpDialogMessage)).getText();
    }

    @Test
    public void deskPageChoiceQueriesAndPaysWithThatPlatform() throws Exception {
        // With selectpay "02" and no result set, the screen reports "N"; the request recorded by
        // Platform names CcbPayAliPlatform and carries the order as ORDERID.
        assertEquals("N", outcome(true, ORDER, "02"));
        String paid = Platform.lastRequest();
        assertTrue(paid, paid.startsWith("CcbPayAliPlatform pay null MERCHANTID=105421097080001&"));
        assertTrue(paid, paid.contains("&ORDERID=" + ORDER + "&"));
    }

    @Test
    public void deskReturnAndBackReportB() {
        LoadCheckDeskActivity desk = desk();
        assertTrue(fromPage(desk, "ja://back"));
        assertEquals(Collections.singletonList("B"), results);
        assertTrue(desk.isFinishing());

        results.clear();
        desk = desk();
        WebView web = desk.findViewById(R.id.checkdeskWebView);
        shadowOf(web).setCanGoBack(true);
        // With web history, back steps the WebView back once and reports nothing.
        desk.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(results.isEmpty());
        shadowOf(web).setCanGoBack(false);
        Activity notDesk = Robolectric.buildActivity(LoadCheckNotDeskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoadCheckNotDeskActivity.class)).setup().get();
        for (Activity screen : new Activity[] {desk, notDesk}) {
            // A volume key is ignored by both screens.
            screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
            assertTrue(results.isEmpty());
            assertFalse(screen.isFinishing());
        }
        // Without web history, back reports "B" and finishes the desk screen.
        desk.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Collections.singletonList("B"), results);
        assertTrue(desk.isFinishing());
    }

    @Test
    public void resultRulesOfBothScreens() throws Exception {
        for (boolean onDesk : new boolean[] {false, true}) {
            Platform.setNextResult(Collections.<String, String>emptyMap());
            // The same rules hold on both screens: an empty result reports "U"; STATUS or SUCCESS
            // "Y" reports "Y"; an ERRMSG or ERRORMSG, or a SUCCESS that is "N" or empty, shows a
            // "交易失败" dialog with that message, or with an empty one.
            assertEquals("U", outcome(onDesk, ORDER, "03"));
            Platform.setNextResult(Map.of("STATUS", "Y"));
            assertEquals("Y", outcome(onDesk, ORDER, "01"));
            Platform.setNextResult(Map.of("ERRMSG", "签名错误"));
            assertEquals("交易失败: 签名错误", outcome(onDesk, ORDER, "01"));
            Platform.setNextResult(Map.of("ERRORMSG", "订单已关闭"));
            assertEquals("交易失败: 订单已关闭", outcome(onDesk, ORDER, "01"));
            Platform.setNextResult(Map.of("SUCCESS", "Y"));
            assertEquals("Y", outcome(onDesk, ORDER, "04"));
            Platform.setNextResult(Map.of("SUCCESS", "N", "ERRORMSG", "余额不足"));
            assertEquals("交易失败: 余额不足", outcome(onDesk, ORDER, "03"));
            Platform.setNextResult(Map.of("ERRORMSG", "余额不足"));
            assertEquals("交易失败: 余额不足", outcome(onDesk, ORDER, "03"));
            Platform.setNextResult(Map.of("SUCCESS", ""));
            assertEquals("交易失败: ", outcome(onDesk, ORDER, "04"));
            Platform.setNextResult(Map.of("SUCCESS", "N"));
            assertEquals("交易失败: ", outcome(onDesk, ORDER, "02"));
            // A platform failure reports nothing and leaves no new dialog; it applies to one run
            // only, since the next run with no result set reports "N" again.
            Platform.setNextFailure("取消支付");
            assertEquals("nothing", outcome(onDesk, ORDER, "02"));
            assertEquals("N", outcome(onDesk, ORDER, "02"));
        }
    }

    @Test
    public void queryErrorAndNoAnswerShowDialogs() throws Exception {
        String error = outcome(false, "105421097080159999", "03");
        // An order the server does not know gives a query-failure dialog with the server's code
        // and a 16-digit hex traceId.
        assertTrue(error, error.matches("商户串查询失败: ORDER_NOT_FOUND\ntraceId: [0-9a-f]{16}"));

        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            // A port taken and released at once, so nothing is expected to listen there.
            closed = socket.getLocalPort();
        }
        System.setProperty("ccb.server", "http://127.0.0.1:" + closed);
        // With the server unreachable, the screen shows the timeout dialog with an empty message.
        assertEquals("网络请求超时: ", outcome(false, ORDER, "03"));
    }
}
