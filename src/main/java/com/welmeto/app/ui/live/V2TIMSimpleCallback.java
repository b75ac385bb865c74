/*
 * Implements both the plain and the value callback of the IM SDK. Each outcome is logged with the
 * supplied label, and then onFinish is called. onFinish is an empty hook that subclasses override
 * to act after either success or error.
 */
package com.welmeto.app.ui.live;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

public class V2TIMSimpleCallback<T> implements V2TIMCallback, V2TIMValueCallback<T> {
    private String logic;
    public V2TIMSimpleCallback(String logic) {
        this.logic = logic;
    }

    @Override
    public void onError(int code, String desc) {
        LogUtils.e(logic + "错误：" + code + " " + desc);
        onFinish();
    }

    @Override
    public void onSuccess(T data) {
        LogUtils.e(logic + "成功");
        onFinish();
    }
    @Override
    public void onSuccess() {
        LogUtils.e(logic + "成功");
        onFinish();
    }

    public void onFinish() {

    }
}
