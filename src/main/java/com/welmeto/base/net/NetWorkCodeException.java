/*
 * Translates a request failure into a ResponseThrowable holding an app code and a short
 * user-facing message, which JCallback.onFailure shows as a toast. The checks run in order, so an
 * exception matching several branches takes the first, and anything unmatched falls to the generic
 * network code.
 */
package com.welmeto.base.net;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Connection;

import org.json.JSONException;

import retrofit2.HttpException;

public class NetWorkCodeException {
    /**
     * 未知错误
     */
    public static final int UNKNOWN = 1000;

    /**
     * 解析错误
     */
    public static final int PARSE_ERROR = 1001;
    /**
     * 网络原因
     */
    public static final int NETWORD_ERROR = 1002;
    /**
     * 网络原因
     */
    public static final int HTTP_ERROR = 1003;
    /**
     * 证书验证失败
     */
    public static final int SSL_ERROR = 1005;

    public static ResponseThrowable getResponseThrowable(Throwable e) {
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ResponseThrowable responseThrowable = new ResponseThrowable();
            // Every HTTP status yields HTTP_ERROR and only the message differs: the permission
            // text for 401 and 403, the generic network text otherwise, so a 502 gives code 1003
            // with the generic text.
            switch (httpException.code()) {
                case INTERNAL_SERVER_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                case GATEWAY_TIMEOUT:
                case NOT_FOUND:
                    responseThrowable.code = HTTP_ERROR;
                    responseThrowable.message = "网络错误";
                    break;
                case UNAUTHORIZED:
                case FORBIDDEN:
                    responseThrowable.code = HTTP_ERROR;
                    responseThrowable.message = "请检查权限";
                    break;
                case REQUEST_TIMEOUT:
                    responseThrowable.code = HTTP_ERROR;
                    responseThrowable.message = "网络错误";
                    break;
                default:
                    responseThrowable.code = HTTP_ERROR;
                    responseThrowable.message = "网络错误";
                    break;
            }
            return responseThrowable;
        } else if (e instanceof ServerException) {
            ServerException resultException = (ServerException) e;
            ResponseThrowable responseThrowable = new ResponseThrowable();
            responseThrowable.code = resultException.code;
            responseThrowable.message = resultException.message;
            return responseThrowable;
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            ResponseThrowable responseThrowable = new ResponseThrowable();
            responseThrowable.code = PARSE_ERROR;
            responseThrowable.message = "解析错误";
            return responseThrowable;
        } else if (e instanceof ConnectException || e instanceof Connection) {
            ResponseThrowable responseThrowable = new ResponseThrowable();
            responseThrowable.code = NETWORD_ERROR;
            responseThrowable.message = "连接失败";
            return responseThrowable;
        } else if (e instanceof SSLHandshakeException) {
            ResponseThrowable responseThrowable = new ResponseThrowable();
            responseThrowable.code = SSL_ERROR;
            responseThrowable.message = "证书验证失败";
            return responseThrowable;
        } else if (e instanceof LogicException) {
            ResponseThrowable responseThrowable = new ResponseThrowable();
            LogicException resultException = (LogicException) e;
            responseThrowable.code = resultException.code;
            responseThrowable.message = e.getMessage();
            return responseThrowable;
        } else {
            ResponseThrowable responseThrowable = new ResponseThrowable();
            responseThrowable.code = NETWORD_ERROR;
            responseThrowable.message = "网络错误";
            return responseThrowable;
        }
    }

    /**
     * 约定异常
     */
    public class ServerException extends RuntimeException {
        public int code;
        public String message;
    }

    /**
     * A plain result holder that is returned, not thrown; its message lives in this field and not
     * in the Throwable message, so read message rather than getMessage().
     */
    public static class ResponseThrowable extends Exception {
        public int code;
        public String message;
    }

    /**
     * HTTP statuses used only by the switch above; as compile-time constants they are valid case
     * labels even though declared after it.
     */
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;
}
