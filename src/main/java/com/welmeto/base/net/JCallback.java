/*
 * Base Retrofit callback that sorts every response into success or failure: Results bodies are
 * judged by their own success flag, other bodies by whether an error body came back, and failures
 * end in one toast-and-log handler.
 */
package com.welmeto.base.net;

import com.blankj.utilcode.util.LogUtils;
import com.welmeto.base.bean.Results;
import com.welmeto.base.utils.$;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class JCallback<T> implements Callback<T> {
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T result = response.body();
        if (result instanceof Results) {
            Results results = (Results) result;
            if (results.isSuccess()) {
                onS(response, result);
                onFinish();
            } else {
                // Subclasses can inspect the failed Results here before the generic failure
                // handling toasts its message.
                invalidToken(results);
                onFailure(call, new LogicException(results.code, results.msg));
            }
        } else {
            if (response.errorBody() != null) {
                // A 401 becomes LogicException 777 so the toast shows that exception's re-login
                // message instead of the permission message a plain HttpException would map to.
                onFailure(call, response.code() == 401 ? new LogicException(777, "登录失效，请重新登录") : new HttpException(response));
            } else {
                onS(response, result);
            }
            onFinish();
        }
    }

    /**
     * 判断接口code说明token失效
     */
    public void invalidToken(Results results) {
    }

    /**
     * 最终操作
     */
    public void onFinish() {
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        NetWorkCodeException.ResponseThrowable e = NetWorkCodeException.getResponseThrowable(t);
        $.toast(e.message);
        LogUtils.e("错误:" + t.getMessage());
        onFinish();
    }

    public abstract void onS(Response<T> response, T result);
}
