package com.welmeto.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;
import com.welmeto.base.BuildConfig;
import com.welmeto.base.app.BaseApp;
import com.welmeto.base.utils.$;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpInterceptorTest {
    private HttpServer server;
    private final List<String> seen = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // BaseApp.api points at BuildConfig.SERVER, which the build sets to a free loopback port.
        URI uri = URI.create(BuildConfig.SERVER);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        server.createContext("/Fujar/", exchange -> {
            seen.add(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst(HttpInterceptor.HEADER));
            byte[] body = "{\"code\":200,\"msg\":\"\",\"data\":{\"isAnchor\":\"1\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void storedJwtGoesOnEachRequest() throws Exception {
        BaseApp.api.getAppUserInfo().execute();
        assertEquals("/Fujar/appUserInfo/getAppUserInfo null", seen.get(0));

        $.setFlutterSp("jwtToken", "\"jwt-123\"");
        assertEquals("1", BaseApp.api.getAppUserInfo().execute().body().data.isAnchor);
        assertEquals("/Fujar/appUserInfo/getAppUserInfo jwt-123", seen.get(1));
    }
}
