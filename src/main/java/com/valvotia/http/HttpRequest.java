/*
 * Mutable description of one HTTP call, consumed by HttpClient.send. It holds a method code fixed
 * by the static factory used, a URL, and collections for headers, query or form params, a body map
 * or list, and multipart file parts. Callers fill only the collections their method reads, and
 * send ignores the rest; for example, bodys is read only for POST_BODY and parts only for
 * POST_UPLOAD.
 */
package com.valvotia.http;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HttpRequest {

    /**
     * Codes compared by HttpClient.send. A request's code stays fixed after construction because
     * method has no setter.
     */
    public static final int GET = 0;
    public static final int POST = 1;
    public static final int POST_BODY = 2;
    public static final int POST_BODY_LIST = 3;
    public static final int POST_UPLOAD = 4;

    /**
     * 请求方法
     */
    private int method = GET;
    /**
     * 请求地址
     */
    private String url;

    /**
     * 请求头
     */
    private Map<String, Object> headers = new HashMap<>();
    /**
     * 网络请求参数
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * 请求体
     */
    private Map<String, Object> bodys = new HashMap<>();
    /**
     * multipart/form-data
     */
    private List<MultipartBody.Part> parts = new ArrayList<>();

    /**
     * 请求参数
     */
    private List<Object> bodysList = new ArrayList<>();

    /**
     * application/octet-stream
     */
    private MediaType mediaType;

    /**
     * Private so that requests come only from the factories below. Every file part uses the
     * octet-stream type set here.
     */
    private HttpRequest(int method, String url) {
        this.method = method;
        this.url = url;

        this.mediaType = MediaType.parse("application/octet-stream");
    }

    public static HttpRequest requestGet(String url) {
        return new HttpRequest(GET, url);
    }
    public static HttpRequest requestPost(String url) {
        return new HttpRequest(POST, url);
    }
    public static HttpRequest requestPostBody(String url) {
        return new HttpRequest(POST_BODY, url);
    }
    public static HttpRequest requestPostBodyList(String url) {
        return new HttpRequest(POST_BODY_LIST, url);
    }
    public static HttpRequest requestPostUpload(String url) {
        return new HttpRequest(POST_UPLOAD, url);
    }

    /**
     * Keys are unique within each map, so repeating a key replaces the earlier value rather than
     * adding a second header, param or body field.
     */
    public void putHeader(String key, Object value) {
        this.headers.put(key, value);
    }

    public void putParam(String key, Object value) {
        this.params.put(key, value);
    }

    public void putBody(String key, Object value) {
        this.bodys.put(key, value);
    }

    /**
     * The file's name becomes the part's filename. OkHttp reads the file content when the request
     * body is written, not here.
     */
    public void putFile(String key, File file) {
        this.parts.add(MultipartBody.Part.createFormData(key, file.getName(), RequestBody.create(this.mediaType, file)));
    }

    public void addBodysList(Object body) {
        this.bodysList.add(body);
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    /**
     * Getters return the live collections, so changes made through them alter the request.
     */
    public Map<String, Object> getHeaders() {
        return headers;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, Object> getBodys() {
        return bodys;
    }

    public List<MultipartBody.Part> getParts() {
        return parts;
    }

    public List<Object> getBodysList() {
        return bodysList;
    }
}
