package com.welmeto.app.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.imsdk.v2.IMHub;
import com.welmeto.base.BuildConfig;
import com.welmeto.base.bean.LoginUser;

import java.net.URI;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Response;
import standin.StandInServer;

/**
 * Robolectric's application for the tests (picked by its name): a fresh stand-in server and IM hub
 * for each test, and Retrofit answering on the main looper as on a device.
 */
public class TestApp extends App {
    public static final String ANCHOR = "13800000001";
    public static final String VIEWER = "13800000002";
    public static final String PASSWORD = "123456";

    /**
     * Static, so it outlives each application instance; every onCreate stops the previous server
     * before starting a new one.
     */
    public static StandInServer server;

    @Override
    public void onCreate() {
        Utils.init(this);
        try {
            if (server != null) {
                server.stop();
            }
            // The app's configured address must carry an explicit port, since URI.getPort gives -1
            // without one.
            server = StandInServer.start(URI.create(BuildConfig.SERVER).getPort());
            // Retrofit picks its platform once from java.vm.name; a device's gives main-thread callbacks.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            // Loading the class runs its one-time platform choice while the property still says
            // Dalvik; this has no effect if the class was already loaded.
            Class.forName("retrofit2.Platform");
            // Put back so nothing else sees the changed VM name.
            System.setProperty("java.vm.name", vm);
        } catch (Exception e) {
            // A failure here aborts the application and with it the test.
            throw new IllegalStateException(e);
        }
        IMHub.get().reset();
        // utilcode keeps its SharedPreferences across tests: each test starts with no session.
        SPStaticUtils.clear(true);
        // A second preferences file, cleared for the same reason.
        SPUtils.getInstance("FlutterSharedPreferences").clear(true);
        // utilcode's click debounce is static and turned back on from a looper that tests reset.
        ReflectionHelpers.setStaticField(ClickUtils.OnDebouncingClickListener.class, "mEnabled", true);
        // Runs last so App starts with the server up and the state already reset.
        super.onCreate();
    }

    /** Logs in through the server as the app does, and stores the session. */
    public static LoginUser.UserBean login(String phone) throws Exception {
        // execute() is synchronous; a non-2xx answer leaves body() null and fails here.
        Response<LoginUser> response = api.login(phone, "Android", PASSWORD).execute();
        UserManager.initUser(response.body().data);
        return response.body().data.user;
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is checked only after the condition, so a condition that holds on the last
        // pass still passes.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The pause gives other threads, such as the server's and the HTTP client's, time
                // to make progress.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The text of the latest toast, or null. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Starts the activity that the app asked for last, and checks its class. */
    public static <T extends Activity> T next(Class<T> type) {
        // Taking the intent consumes it, so each started activity can be checked only once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue(intent.getComponent().getClassName(), type.getName().equals(intent.getComponent().getClassName()));
        // Built with the app's own intent, so its extras reach the activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
