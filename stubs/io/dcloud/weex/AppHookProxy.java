/*
 * Stand-in for DCloud's io.dcloud.weex.AppHookProxy (uni-app host): a plug-in's hook that the host
 * calls from its Application's onCreate.
 */
package io.dcloud.weex;

import android.app.Application;

public interface AppHookProxy {

    void onCreate(Application application);
}
