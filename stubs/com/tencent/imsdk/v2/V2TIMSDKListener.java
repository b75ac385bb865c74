/*
 * Stand-in: stands in for Tencent IM's V2TIMSDKListener (com.tencent.imsdk.v2), the connection
 * listener given to V2TIMManager.initSDK. The IM stand-in calls onKickedOffline on the main thread
 * when the same user logs in elsewhere (IMHub.loginElsewhere).
 */
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {

    public void onKickedOffline() {
    }
}
