/*
 * Stand-in: stands in for Tencent IM's V2TIMCallback (com.tencent.imsdk.v2), the result of a call
 * that returns no value. The IM stand-in (IMHub) delivers it on the main thread.
 */
package com.tencent.imsdk.v2;

public interface V2TIMCallback {

    void onSuccess();

    void onError(int code, String desc);
}
