/*
 * Sends HTTP requests through one shared Retrofit/OkHttp stack and delivers decoded results to an
 * HttpResponseListener. send picks an HttpService call from the request's method code, and
 * handleNetDataCallback enqueues that call asynchronously. On a response, the body goes to the
 * listener as a raw string when its type is String; otherwise Gson parses it into that type.
 * Errors while reading or parsing reach onFailure just as transport errors do. The constructor
 * sets a default base URL, and init can replace it by rebuilding the Retrofit instance.
 */
package com.valvotia.http;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public final class HttpClient {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile HttpClient instance;

    private OkHttpClient mClient;
    private Retrofit mRetrofit;
    private Converter.Factory mConverterFactory;

    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    private HttpClient() {
        // One OkHttpClient is shared by every Retrofit built in init, so its timeouts and
        // connection pool persist across base-URL changes.
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        okBuilder.connectTimeout(30L, TimeUnit.SECONDS);
        okBuilder.readTimeout(30L, TimeUnit.SECONDS);
        okBuilder.writeTimeout(30L, TimeUnit.SECONDS);
        okBuilder.retryOnConnectionFailure(true);

        this.mClient = okBuilder.build();
        this.mConverterFactory = GsonConverterFactory.create();

        // Sets a default base URL so send works before any explicit init; a later init replaces
        // it.
        this.init("http://203.0.113.1:8888");
    }

    //region Net

    /**
     * 初始化RetrofitApi
     *
     * @param baseUrl
     */
    public void init(String baseUrl) {
        // Builds a new Retrofit on each call. Calls already enqueued keep the old base URL, while
        // later send calls use the new one. Retrofit rejects a base URL whose path does not end in
        // '/'.
        this.mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mClient)
                .addConverterFactory(mConverterFactory)
                .build();
    }

    public <T> void send(HttpRequest request, HttpResponseListener<T> responseListener) {
        // A null request or a missing Retrofit produces no call and no listener callback.
        if (mRetrofit == null || request == null) return;

        // Creates the service proxy on each send. Because the url goes through @Url, an absolute
        // URL overrides the base URL and a relative one resolves against it.
        HttpService service = mRetrofit.create(HttpService.class);

        // Method codes other than the five constants match no branch, so nothing is sent and the
        // listener hears nothing.
        if (request.getMethod() == HttpRequest.GET) {
            // The double cast only changes the compile-time type of the Object-valued header map
            // to match HttpService; no entries are converted here.
            Call<ResponseBody> mCall = service.get(request.getUrl(), (Map<String, String>) (Map) request.getHeaders(), request.getParams());
            this.handleNetDataCallback(mCall, responseListener);

        } else if (request.getMethod() == HttpRequest.POST) {
            Call<ResponseBody> mCall = service.post(request.getUrl(), (Map<String, String>) (Map) request.getHeaders(), request.getParams());
            this.handleNetDataCallback(mCall, responseListener);

        } else if (request.getMethod() == HttpRequest.POST_BODY) {
            // POST_BODY sends params as query parameters and the bodys map, serialized by the Gson
            // converter, as the request body.
            Call<ResponseBody> mCall = service.post(request.getUrl(), (Map<String, String>) (Map) request.getHeaders(), request.getParams(), request.getBodys());
            this.handleNetDataCallback(mCall, responseListener);

        } else if (request.getMethod() == HttpRequest.POST_BODY_LIST) {
            // POST_BODY_LIST works like POST_BODY, but the body is the bodysList array.
            Call<ResponseBody> mCall = service.post(request.getUrl(), (Map<String, String>) (Map) request.getHeaders(), request.getParams(), request.getBodysList());
            this.handleNetDataCallback(mCall, responseListener);

        } else if (request.getMethod() == HttpRequest.POST_UPLOAD) {
            // Passes the Object-valued headers unchanged, since postUpload declares them that way;
            // the parts become multipart form fields.
            Call<ResponseBody> mCall = service.postUpload(request.getUrl(), request.getHeaders(), request.getParams(), request.getParts());
            this.handleNetDataCallback(mCall, responseListener);

        }
    }

    private <T> void handleNetDataCallback(Call<ResponseBody> call, final HttpResponseListener<T> responseListener) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // With no listener the response is ignored and its body is not read.
                if (responseListener == null) return;

                try {
                    // Retrofit's body() is null for non-2xx statuses, so such responses throw here
                    // and reach onFailure through the catch rather than as parsed content.
                    String responseBean = response.body().string();
                    // Compares the resolved type argument. For example, a listener declared as new
                    // HttpResponseListener<String>(){} gets the raw text, while one typed with a
                    // bean class gets a Gson-parsed object.
                    if (String.class.equals(responseListener.getType())) {
                        responseListener.onResponse((T) responseBean, response.headers());
                    } else {
                        Gson gson = new Gson();
                        T responseBeans = gson.fromJson(responseBean, responseListener.getType());
                        responseListener.onResponse(responseBeans, response.headers());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions thrown by the listener's own onResponse also land here, so
                    // onFailure can follow an onResponse that has already started.
                    responseListener.onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (responseListener == null) return;
                // Connection failures, timeouts and cancellations arrive here.
                responseListener.onFailure(call, t);
            }
        });
    }
    //endregion

    /**
     * Retrofit接口
     */
    public interface HttpService {

        @GET
        Call<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> params);

        @FormUrlEncoded
        @POST
        Call<ResponseBody> post(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

        @POST
        Call<ResponseBody> post(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> params, @Body Map<String, Object> bodys);

        @POST
        Call<ResponseBody> post(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> params, @Body List<Object> bodys);

        /**
         * Multipart upload; unlike the other methods, its header map is Object-valued.
         */
        @Multipart
        @POST
        Call<ResponseBody> postUpload(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params, @Part List<MultipartBody.Part> parts);
    }
}
