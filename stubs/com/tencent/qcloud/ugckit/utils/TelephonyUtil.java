/*
 * Stand-in: stands in for UGCKit's phone state helper (com.tencent.qcloud.ugckit.utils.TelephonyUtil):
 * listens to the phone's call state through TelephonyManager and tells the listener when a call
 * rings, is taken, or ends.
 */
package com.tencent.qcloud.ugckit.utils;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.Utils;

public class TelephonyUtil {

    public interface OnTelephoneListener {
        void onRinging();

        void onOffhook();

        void onIdle();
    }

    private static TelephonyUtil instance;
    private OnTelephoneListener listener;
    private PhoneStateListener phoneStateListener;

    public static synchronized TelephonyUtil getInstance() {
        if (instance == null) {
            instance = new TelephonyUtil();
        }
        return instance;
    }

    public void setOnTelephoneListener(OnTelephoneListener listener) {
        this.listener = listener;
    }

    public void initPhoneListener() {
        TelephonyManager tm = manager();
        if (tm == null || phoneStateListener != null) {
            return;
        }
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                OnTelephoneListener l = listener;
                if (l == null) {
                    return;
                }
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    l.onRinging();
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    l.onOffhook();
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    l.onIdle();
                }
            }
        };
        try {
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            // without READ_PHONE_STATE the call state can't be heard
            phoneStateListener = null;
        }
    }

    public void uninitPhoneListener() {
        TelephonyManager tm = manager();
        if (tm != null && phoneStateListener != null) {
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        phoneStateListener = null;
    }

    private static TelephonyManager manager() {
        return (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
    }
}
