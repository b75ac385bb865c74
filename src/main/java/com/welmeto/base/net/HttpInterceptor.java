/*
 * Adds the jwt from $.getFlutterJwt as the Authorization header of each request passing this
 * interceptor; the jwt is read per request, so a new one applies from the next call.
 */
package com.welmeto.base.net;

import android.text.TextUtils;

import com.welmeto.base.utils.$;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the stored jwt on every request to the app's server.
 */
public class HttpInterceptor implements Interceptor {
    public static final String HEADER = "Authorization";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String jwt = $.getFlutterJwt();
        if (!TextUtils.isEmpty(jwt)) {
            // header() replaces any Authorization value already on the request; with no jwt the
            // request goes out unchanged.
            request = request.newBuilder().header(HEADER, jwt).build();
        }
        return chain.proceed(request);
    }
}
