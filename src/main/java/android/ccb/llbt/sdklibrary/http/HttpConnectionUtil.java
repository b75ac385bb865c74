/*
 * Posts URL-encoded form data to a bank endpoint on a new background thread and delivers the
 * outcome on the main looper to an HttpConnecttionBaseV. Callers set up the shared singleton with
 * setRequestCode, setRequestData, setUrl and setCallBack, then call exec. exec copies those
 * fields, so setter calls made after it has started do not change a request already in flight. The
 * Handler object doubles as a generation marker: destoryHandle drops it, and an answer whose
 * handler is no longer current is discarded. The reply status picks which callback runs.
 */
package android.ccb.llbt.sdklibrary.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Shared helper for the bank's queries: set the request code, data and URL and a callback, then
 * exec posts the data as a UTF-8 form off the main thread and answers on the main thread.
 * The system property "ccb.server" (e.g. http://127.0.0.1:8080), when set, replaces the scheme and
 * host of the URL, so runs and tests reach a stand-in server.
 */
public class HttpConnectionUtil {

    /**
     * A connect or read timeout surfaces as an IOException (SocketTimeoutException), so it ends in
     * returnErrorBody2 rather than in an error body.
     */
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;

    /**
     * Created lazily; getInstance is synchronized so concurrent first calls still share one
     * instance.
     */
    private static HttpConnectionUtil instance;

    private String requestCode;
    /**
     * Starts empty so exec works before setRequestData is called; it must not be set to null,
     * because exec copies it with new HashMap.
     */
    private Map<String, String> requestData = new HashMap<>();
    private String url;
    private HttpConnecttionBaseV callBack;
    /**
     * Only the handler current when an answer arrives may deliver it; exec creates one and
     * destoryHandle clears it.
     */
    private Handler handler;

    public static synchronized HttpConnectionUtil getInstance() {
        if (instance == null) {
            instance = new HttpConnectionUtil();
        }
        return instance;
    }

    private HttpConnectionUtil() {
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public void setRequestData(Map<String, String> requestData) {
        this.requestData = requestData;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCallBack(HttpConnecttionBaseV callBack) {
        this.callBack = callBack;
    }

    /**
     * Posts the data; 2xx → returnSuccessData(body), other status → returnErrorBody(body),
     * no answer → returnErrorBody2(data). Call on the main thread.
     */
    public void exec() {
        // Created on the first exec, and again on the first exec after destoryHandle has cleared
        // it.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        final Handler answerTo = handler;
        final String code = requestCode;
        // The copy is what gets sent and what returnErrorBody2 receives, so later changes to the
        // caller's map affect neither.
        final Map<String, String> data = new HashMap<>(requestData);
        // The ccb.server rewrite runs on the calling thread, so the system property is read when
        // exec is called.
        final String target = serverUrl(url);
        final HttpConnecttionBaseV back = callBack;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Reply reply;
                // Any IOException, whether from connecting, writing, reading or a malformed URL,
                // becomes a null reply, which means no answer.
                try {
                    reply = post(target, data);
                } catch (IOException e) {
                    reply = null;
                }
                final Reply answer = reply;
                answerTo.post(new Runnable() {
                    @Override
                    public void run() {
                        // destoryHandle since exec: the caller is gone, drop the answer
                        if (answerTo != handler || back == null) return;
                        if (answer == null) {
                            back.returnErrorBody2(code, data);
                        } else if (answer.status >= 200 && answer.status < 300) {
                            back.returnSuccessData(code, data, answer.body);
                        } else {
                            back.returnErrorBody(code, answer.body);
                        }
                    }
                });
            }
        }, "HttpConnectionUtil").start();
    }

    /**
     * Stops every answer still on its way; a later exec answers again.
     */
    public void destoryHandle() {
        if (handler != null) {
            // Passing null removes every pending message of this handler only. Threads still
            // running afterwards post to the old handler, and the identity check in exec drops
            // those answers.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private static String serverUrl(String url) {
        String server = System.getProperty("ccb.server");
        // When the property is unset or empty the URL passes through unchanged, so production
        // requests are unaffected.
        if (server == null || server.isEmpty()) return url;
        URI uri = URI.create(url);
        // Keeps the raw (still percent-encoded) path and query and drops the fragment. Example:
        // server "S//" and a URL with path /a/b and query x=1 give "S/a/b?x=1".
        String rest = uri.getRawPath() + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
        return server.replaceAll("/+$", "") + rest;
    }

    private static class Reply {
        int status;
        /**
         * Starts as "", so a reply with no readable stream still hands a non-null body to the
         * callback.
         */
        String body = "";
    }

    private static Reply post(String target, Map<String, String> data) throws IOException {
        // Builds key=value pairs joined by '&', with a null value sent as empty; {a="x y", b=null}
        // gives "a=x+y&b=". Pair order follows HashMap iteration, so it is not fixed.
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : data.entrySet()) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        byte[] bytes = form.toString().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Sends Content-Length from the byte count, not the character count, so multi-byte
            // UTF-8 text is measured correctly and the body is not buffered twice.
            connection.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            Reply reply = new Reply();
            reply.status = connection.getResponseCode();
            // Below 400 the body is read from the input stream, otherwise from the error stream.
            // The error stream can be null when there is no body, which leaves the body "".
            InputStream in = reply.status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) return reply;
            try (InputStream body = in) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = body.read(chunk)) != -1) buffer.write(chunk, 0, n);
                // Always decoded as UTF-8, whatever charset the response declares.
                reply.body = buffer.toString("UTF-8");
                return reply;
            }
        } finally {
            // Runs on success and on exceptions alike, releasing the connection in both cases.
            connection.disconnect();
        }
    }
}
