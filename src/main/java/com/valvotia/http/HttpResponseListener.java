/*
 * Base callback whose subclasses fix T. getType reads that type argument from the subclass's
 * generic superclass, so HttpClient can choose raw-string delivery or Gson parsing.
 */
package com.valvotia.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class HttpResponseListener<T> {

    public Type getType() {
        // Needs a subclass with a concrete argument, e.g. new HttpResponseListener<Foo>(){}. A
        // direct instance has Object as its superclass, so this cast fails.
        return ((ParameterizedType) getClazz().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Class getClazz() {
        return this.getClass();
    }

    public void onResponse(T response, Headers headers) {
    }

    public void onFailure(Call<ResponseBody> call, Throwable t) {
        t.printStackTrace();
    }
}
