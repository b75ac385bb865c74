/*
 * Exercises JCallback's dispatch through Recorder, which logs the order of onS, onFailure and
 * onFinish and keeps the result or the failure. resultsBranches calls onResponse directly with a
 * null call. A Results body with code 200 reaches onS. Any other code becomes a LogicException
 * with the server's code and message, and shows a toast. An HTTP 401 becomes LogicException 777. A
 * body that is not a Results goes to onS. networkCodeMapping checks how getResponseThrowable turns
 * exceptions into a code and a message.
 */
package com.welmeto.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.welmeto.base.bean.Results;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class JCallbackTest {

    /** Records what reaches each branch, in order. */
    static class Recorder<T> extends JCallback<T> {
        final List<String> events = new ArrayList<>();
        Throwable failure;
        T result;

        @Override
        public void onS(Response<T> response, T result) {
            this.result = result;
            events.add("onS");
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            failure = t;
            events.add("onFailure");
            // Calls super, so JCallback's own failure handling still runs after the event is
            // recorded.
            super.onFailure(call, t);
        }

        @Override
        public void onFinish() {
            events.add("onFinish");
        }
    }

    @Test
    public void resultsBranches() {
        Recorder<Results<String>> ok = new Recorder<>();
        Results<String> body = new Results<>(200, "", "data");
        ok.onResponse(null, Response.success(body));
        assertEquals(List.of("onS", "onFinish"), ok.events);
        assertSame(body, ok.result);

        Recorder<Results<String>> refused = new Recorder<>();
        refused.onResponse(null, Response.success(new Results<>(403, "已有直播", null)));
        assertEquals(List.of("onFailure", "onFinish"), refused.events);
        LogicException e = (LogicException) refused.failure;
        assertEquals(403, e.code);
        assertEquals("已有直播", e.getMessage());
        // Idles the main looper so the posted toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("已有直播", toast.getText().toString());

        Recorder<Results<String>> unauthorized = new Recorder<>();
        unauthorized.onResponse(null, Response.error(401, ResponseBody.create("{}", MediaType.get("application/json"))));
        // subList(0, 2) checks only the first two events, so anything recorded after them does not
        // fail the test.
        assertEquals(List.of("onFailure", "onFinish"), unauthorized.events.subList(0, 2));
        assertEquals(777, ((LogicException) unauthorized.failure).code);
        assertEquals("登录失效，请重新登录", unauthorized.failure.getMessage());

        Recorder<Object> plain = new Recorder<>();
        // A plain string body is not a Results, so no code check applies and it goes straight to
        // onS.
        plain.onResponse(null, Response.success("sig"));
        assertEquals(List.of("onS", "onFinish"), plain.events);
    }

    @Test
    public void networkCodeMapping() {
        assertMapped(new HttpException(Response.error(404, ResponseBody.create("", null))), NetWorkCodeException.HTTP_ERROR, "网络错误");
        // Both statuses map to HTTP_ERROR, but the message depends on the status: 404 gets the
        // general network message and 401 the permission message.
        assertMapped(new HttpException(Response.error(401, ResponseBody.create("", null))), NetWorkCodeException.HTTP_ERROR, "请检查权限");
        assertMapped(new com.google.gson.JsonParseException("bad"), NetWorkCodeException.PARSE_ERROR, "解析错误");
        assertMapped(new ConnectException("refused"), NetWorkCodeException.NETWORD_ERROR, "连接失败");
        assertMapped(new SSLHandshakeException("bad cert"), NetWorkCodeException.SSL_ERROR, "证书验证失败");
        // A LogicException passes its own code and message through unchanged.
        assertMapped(new LogicException(10017, "您已被禁言"), 10017, "您已被禁言");
        // An exception type not mapped above falls back to NETWORD_ERROR with the general message.
        assertMapped(new IllegalArgumentException("other"), NetWorkCodeException.NETWORD_ERROR, "网络错误");
    }

    private static void assertMapped(Throwable t, int code, String message) {
        NetWorkCodeException.ResponseThrowable r = NetWorkCodeException.getResponseThrowable(t);
        assertEquals(code, r.code);
        assertEquals(message, r.message);
    }
}
