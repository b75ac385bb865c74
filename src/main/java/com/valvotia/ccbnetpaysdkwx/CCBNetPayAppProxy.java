/*
 * Application-start hook whose onCreate receives the Application and performs no work.
 */
package com.valvotia.ccbnetpaysdkwx;

import android.app.Application;

import io.dcloud.weex.AppHookProxy;

public class CCBNetPayAppProxy implements AppHookProxy {

    @Override
    public void onCreate(Application application) {
    }
}
