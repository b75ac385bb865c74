/*
 * Stand-in: stands in for the upload demo's server helper
 * (com.tencent.liteav.demo.videouploader.ui.utils.VideoServerManager). It asks the app's own server
 * for the upload signature (ApiService.getUploadSignature, answered {"code":200,"data":"<sig>"})
 * and hands the signature, or the error code, to the listener on the main thread.
 */
package com.tencent.liteav.demo.videouploader.ui.utils;

import android.os.Handler;
import android.os.Looper;

import com.welmeto.base.app.BaseApp;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoServerManager {

    /** The server answered, but not with a signature. */
    private static final int ERR_NO_SIGNATURE = -1;
    /** The request failed (no connection, no answer). */
    private static final int ERR_NETWORK = -2;

    public interface PublishSigListener {
        void onSuccess(String signature);

        void onFail(int errCode);
    }

    private static VideoServerManager instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private PublishSigListener publishSigListener;

    public static synchronized VideoServerManager getInstance() {
        if (instance == null) {
            instance = new VideoServerManager();
        }
        return instance;
    }

    public void setPublishSigListener(PublishSigListener listener) {
        publishSigListener = listener;
    }

    public void getPublishSig() {
        BaseApp.api.getUploadSignature().enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                Object body = response.body();
                if (!(body instanceof Map)) {
                    fail(response.isSuccessful() ? ERR_NO_SIGNATURE : response.code());
                    return;
                }
                Map<?, ?> map = (Map<?, ?>) body;
                Object code = map.get("code");
                Object data = map.get("data");
                if (code instanceof Number && ((Number) code).intValue() == 200 && data instanceof String) {
                    String signature = (String) data;
                    main.post(() -> {
                        if (publishSigListener != null) {
                            publishSigListener.onSuccess(signature);
                        }
                    });
                } else {
                    fail(code instanceof Number ? ((Number) code).intValue() : ERR_NO_SIGNATURE);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                fail(ERR_NETWORK);
            }
        });
    }

    private void fail(int code) {
        main.post(() -> {
            if (publishSigListener != null) {
                publishSigListener.onFail(code);
            }
        });
    }
}
