package examples;

import com.valvotia.http.HttpClient;
import com.valvotia.http.HttpRequest;
import com.valvotia.http.HttpResponseListener;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Example of the HTTP client library: a form POST whose reply is parsed into a class, then one
 * read as a String. Run it against the stand-in server (standin.StandInServer).
 */
public class HttpClientExample {

    /**
     * The login reply's envelope; the user is read as a plain map.
     */
    public static class LoginReply {
        public int code;
        public String msg;
        public Data data;

        public static class Data {
            public String jwt;
            public Map<String, Object> user;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        String baseUrl = args.length > 0 ? args[0] : "http://127.0.0.1:8080/";
        HttpClient.getInstance().init(baseUrl);

        // Form POST (the password stays out of the URL); the listener's type argument tells the
        // client what to parse.
        final LoginReply[] login = new LoginReply[1];
        // Counted down on both success and failure, so an answered request never makes the wait
        // run its full time.
        CountDownLatch loggedIn = new CountDownLatch(1);
        HttpRequest loginRequest = HttpRequest.requestPost("Fujar/appUser/login");
        loginRequest.putParam("phoneNumber", "13800000001");
        loginRequest.putParam("platform", "Android");
        loginRequest.putParam("userPassword", "123456");
        HttpClient.getInstance().send(loginRequest, new HttpResponseListener<LoginReply>() {
            @Override
            public void onResponse(LoginReply response, Headers headers) {
                login[0] = response;
                System.out.println("POST login: code " + response.code + ", user " + response.data.user.get("userName")
                        + ", jwt " + response.data.jwt);
                loggedIn.countDown();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                System.out.println("POST login failed: " + t);
                loggedIn.countDown();
            }
        });
        // Waits at most 30 seconds; if no answer comes, login[0] stays null and the follow request
        // is skipped.
        loggedIn.await(30, TimeUnit.SECONDS);

        // Also skipped when the login reply came without data.
        if (login[0] != null && login[0].data != null) {
            // Form POST with the jwt header; a String listener gets the raw body.
            CountDownLatch followed = new CountDownLatch(1);
            HttpRequest post = HttpRequest.requestPost("Fujar/appUserFollow/followByAppUserId");
            // The jwt goes in as the Authorization value as it is, with no scheme word before it.
            post.putHeader("Authorization", login[0].data.jwt);
            post.putParam("appUserId", "20002");
            HttpClient.getInstance().send(post, new HttpResponseListener<String>() {
                @Override
                public void onResponse(String response, Headers headers) {
                    System.out.println("POST follow: " + response);
                    followed.countDown();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    System.out.println("POST follow failed: " + t);
                    followed.countDown();
                }
            });
            followed.await(30, TimeUnit.SECONDS);
        }
        // OkHttp's threads would keep the JVM alive.
        System.exit(0);
    }
}
