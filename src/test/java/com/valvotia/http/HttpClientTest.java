/*
 * Runs HttpClient against a local HttpServer on a free port whose /echo handler replies with the
 * request's method, raw query and body as JSON. Before each test the server starts and HttpClient
 * is initialised with its port. Each test sends one HttpRequest and blocks on a Result, whose
 * future completes with either the parsed response or the failure Throwable.
 */
package com.valvotia.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import retrofit2.Call;

public class HttpClientTest {
    private HttpServer server;

    /**
     * Target of the typed GET test; its field names match the keys the echo handler writes.
     */
    static class Echo {
        String method;
        String query;
        String body;
    }

    /** Completes with the response, or with the failure. */
    static class Result<T> extends HttpResponseListener<T> {
        /**
         * Typed as Object so the same future can carry either a response or a Throwable.
         */
        final CompletableFuture<Object> done = new CompletableFuture<>();

        @Override
        public void onResponse(T response, Headers headers) {
            done.complete(response);
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            done.complete(t);
        }

        Object get() throws Exception {
            // A listener that is never called fails the test with a TimeoutException after 10
            // seconds instead of hanging.
            return done.get(10, TimeUnit.SECONDS);
        }
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port, read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // getRawQuery returns null when there is no query, and concatenation writes it as
            // "null", as the POST test expects.
            String json = "{\"method\":\"" + exchange.getRequestMethod() + "\",\"query\":\""
                    + exchange.getRequestURI().getRawQuery() + "\",\"body\":\"" + body + "\"}";
            byte[] out = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        HttpClient.getInstance().init("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getParsesTypedResponse() throws Exception {
        HttpRequest request = HttpRequest.requestGet("echo");
        request.putParam("page", 2);
        // The anonymous subclass keeps Echo as a type argument of its generic superclass, where it
        // stays readable at runtime.
        Result<Echo> listener = new Result<Echo>() {};
        HttpClient.getInstance().send(request, listener);
        Echo echo = (Echo) listener.get();
        assertEquals("GET", echo.method);
        assertEquals("page=2", echo.query);
    }

    @Test
    public void postGivesStringResponse() throws Exception {
        HttpRequest request = HttpRequest.requestPost("echo");
        request.putParam("name", "a");
        Result<String> listener = new Result<String>() {};
        HttpClient.getInstance().send(request, listener);
        assertEquals("{\"method\":\"POST\",\"query\":\"null\",\"body\":\"name=a\"}", listener.get());
    }

    @Test
    public void refusedConnectionReachesOnFailure() throws Exception {
        int closedPort;
        // Binding port 0 and then closing the socket leaves a port with nothing listening, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        HttpClient.getInstance().init("http://127.0.0.1:" + closedPort + "/");
        Result<Map<String, Object>> listener = new Result<Map<String, Object>>() {};
        HttpClient.getInstance().send(HttpRequest.requestGet("echo"), listener);
        assertTrue(listener.get() instanceof ConnectException);
    }
}
