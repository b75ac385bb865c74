/*
 * Generic envelope for every response: code, msg and data, with alternate JSON names so replies
 * that use status, message or result fill the same fields. The static factories build results
 * locally, with SUCCESS or FAIL codes.
 */
package com.welmeto.base.bean;

import com.google.gson.annotations.SerializedName;

public class Results<T> {
    private static final int SUCCESS = 200;
    private static final int FAIL = 500;

    public Results() {
    }

    public Results(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    @SerializedName(value = "code", alternate = {"status"})
    public int code;
    @SerializedName(value = "msg", alternate = {"message"})
    public String msg = "";
    @SerializedName(value = "data", alternate = {"result"})
    public T data;

    /**
     * Only 200 counts; a 500, or a reply with no code at all (int default 0), gives false.
     */
    public boolean isSuccess() {
        return this.code == SUCCESS;
    }

    public static <T> Results<T> getSuccess(T data) {
        return new Results<>(SUCCESS, "", data);
    }

    public static <T> Results<T> getSuccess(String msg, T data) {
        return new Results<>(SUCCESS, msg, data);
    }

    /**
     * Success carrying only a message; data is null.
     */
    public static <T> Results<T> getSuccess(String msg) {
        return getSuccess(msg, null);
    }

    public static <T> Results<T> getFail(int code, String msg) {
        return new Results<>(code, msg, null);
    }

    public static <T> Results<T> getFail(String msg) {
        return new Results<>(FAIL, msg, null);
    }

    /**
     * Failure with the FAIL code, a fixed message and null data.
     */
    public static <T> Results<T> getInitFail() {
        return new Results<>(FAIL, "数据未加载", null);
    }
}
