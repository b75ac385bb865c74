/*
 * Requests runtime permissions through PermissionUtils and runs the caller's callback only when
 * every requested permission is granted. If any permission is permanently denied, it shows a
 * dialog whose button opens the app's settings page.
 */
package com.welmeto.app.utils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.welmeto.base.utils.DialogUtils;

/**
 * 权限申请和提示
 */
public class PermissionTools {
    public static void startVLC(CallBack back) {
        PermissionUtils.permission("android.permission.READ_PHONE_STATE", "MICROPHONE", "CAMERA")
                .callback((isAllGranted, granted, deniedForever, denied) -> {
                    if (isAllGranted) {
                        back.run();
                    }
                    // This check does not depend on the grant result, so a partial grant with one
                    // permission denied forever skips the callback but still shows the dialog.
                    if (!deniedForever.isEmpty()) {
                        DialogUtils.baseShowD("权限申请", "跳转应用详情页面设置", "好的",null,
                                (dialog, which) -> AppUtils.launchAppDetailsSettings());
                    }
                }).request();
    }
    public static void startVList(CallBack back) {
        // Only the phone-state permission is requested here, so the callback runs as soon as that
        // single permission is granted.
        PermissionUtils.permission("android.permission.READ_PHONE_STATE")
                .callback((isAllGranted, granted, deniedForever, denied) -> {
                    if (isAllGranted) {
                        back.run();
                    }
                    if (!deniedForever.isEmpty()) {
                        DialogUtils.baseShowD("权限申请", "跳转应用详情页面设置", "好的",null,
                                (dialog, which) -> AppUtils.launchAppDetailsSettings());
                    }
                }).request();
    }
    public interface CallBack{
        void run();
    }
}
