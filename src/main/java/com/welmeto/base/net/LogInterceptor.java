/*
 * Logs the method and URL of each request, then the status, URL and body of its response.
 */
package com.welmeto.base.net;

import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and the response it got.
 */
public class LogInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LogUtils.d("请求:" + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        // peekBody copies at most 64 KiB without consuming the body, so the caller still reads the
        // whole response; longer bodies are cut short in the log.
        LogUtils.d("响应:" + response.code() + " " + request.url() + "\n" + response.peekBody(64 * 1024).string());
        return response;
    }
}
