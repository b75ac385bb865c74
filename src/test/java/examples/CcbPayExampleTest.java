/*
 * Runs CcbPayExample on a plain Activity host against a local server. Before each test the server
 * starts, and its base URL is published as the ccb.server system property; after each test both
 * are cleared. After run, the test builds the screen that was started, then polls until results
 * holds webPay. It checks that answer, the pay request Platform recorded, and the app-pay answer.
 */
package examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.ccb.llbt.sdklibrary.LoadCheckNotDeskActivity;
import android.content.Intent;
import android.os.Looper;

import com.ccb.ccbnetpay.platform.Platform;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * Runs the README's example: the host's calls, then what Android does with the started screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CcbPayExampleTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port, so the URL is read from baseUrl after the
        // start.
        server = StandInServer.start(0);
        System.setProperty("ccb.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("ccb.server");
    }

    @Test
    public void webPayQueriesTheOrderAndReportsUnpaid() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CcbPayExample example = new CcbPayExample(host);
        example.run("105421097080150001");

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LoadCheckNotDeskActivity.class.getName(), started.getComponent().getClassName());
        // The started screen is built from the intent exactly as it was sent, so the extras the
        // example put there reach it.
        Robolectric.buildActivity(LoadCheckNotDeskActivity.class, started).setup();
        // Each round sleeps so background work can progress, then idles so work posted to the main
        // looper runs. After 500 rounds, about 5 s, the loop stops with or without an answer, and
        // the assertion below then fails.
        for (int i = 0; i < 500 && !example.results.containsKey("webPay"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("N", example.results.get("webPay"));
        String paid = Platform.lastRequest();
        // The request has to begin with the platform, call, pay style and merchant id, and carry
        // the order id that was passed to run.
        assertTrue(paid, paid.startsWith("CcbPayPlatform pay APP_OR_H5_PAY MERCHANTID=105421097080001&"));
        assertTrue(paid, paid.contains("&ORDERID=105421097080150001&"));
        assertEquals("{\"code\":-1,\"data\":\"未支付\"}", example.results.get("appPay").toString());
    }
}
