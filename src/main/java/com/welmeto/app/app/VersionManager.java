/*
 * Checks a remote endpoint for a newer build of the app and runs the update flow around the
 * result. initVersion sends the app name, platform and package name as a GET query and compares
 * the returned version code with the installed one. When the server has a newer build, it passes
 * the download URL, title and description to the version-check library, which shows a custom
 * non-cancelable dialog and downloads the APK. A failed request or download ends in showQuitTip,
 * whose click handler finishes all activities. init asks the same question through the app's
 * Retrofit api and, when newer, downloads the APK silently with no dialog.
 */
package com.welmeto.app.app;

import android.app.Dialog;
import android.view.LayoutInflater;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.callback.CommitClickListener;
import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.welmeto.app.R;
import com.welmeto.app.databinding.CustomDialogTwoLayoutBinding;
import com.welmeto.base.bean.Version;
import com.welmeto.base.net.JCallback;
import com.welmeto.base.utils.DialogUtils;

import java.io.File;

import retrofit2.Response;

/**
 * 版本更新
 */
public class VersionManager {


    /**
     * 版本更新
     */
    public static void initVersion() {
        // These three query parameters identify the app to the version endpoint; init sends the
        // same three values as positional arguments.
        HttpParams httpParams = new HttpParams();
        httpParams.put("appName", StringUtils.getString(R.string.app_name));
        httpParams.put("appPlatform", "Android");
        httpParams.put("packageName", AppUtils.getAppPackageName());
        // The whole request chain is configured first and only starts when executeMission runs at
        // the end, with the current top activity as context.
        AllenVersionChecker
                .getInstance()
                .requestVersion()
                .setRequestMethod(HttpRequestMethod.GET)
                .setRequestParams(httpParams)
                .setRequestUrl("https://version.example/Fujar/appVersion/get")
                .request(new RequestVersionListener() {
                    @Override
                    public UIData onRequestVersionSuccess(DownloadBuilder downloadBuilder, String result) {
                        // An empty or non-JSON body parses to null and counts as "no update".
                        Version version = GsonUtils.fromJson(result, Version.class);
                        // Only a strictly higher code triggers an update: with installed code 12,
                        // a server code of 13 returns UI data, while 12 or 11 falls through to
                        // null, as does a missing data field.
                        if (version != null && version.data != null && version.data.appVersionCode > AppUtils.getAppVersionCode()) {
                            // The title and content set here are read back in the custom dialog
                            // below through versionBundle.getTitle and getContent.
                            return UIData.create()
                                    .setDownloadUrl(version.data.downloadPath)
                                    .setTitle("新版本：" + version.data.appVersionName)
                                    .setContent(version.data.description);
                        }
                        // Returning null means there is nothing to offer, so no dialog or download
                        // follows.
                        return null;
                    }

                    @Override
                    public void onRequestVersionFailure(String message) {
                        LogUtils.e("版本更新失败:" + message);
                        // A failed request does not let the user continue; the only way on is the
                        // quit tip.
                        showQuitTip("网络异常,版本升级失败");
                    }
                })
                .setShowNotification(false)
                .setShowDownloadingDialog(true)
                .setShowDownloadFailDialog(false)
                .setCustomVersionDialogListener((context, versionBundle) -> {
                    // The dialog uses the app's own two-line layout and BaseDialog style instead
                    // of the library default.
                    Dialog dialog = new Dialog(context, R.style.BaseDialog);
                    CustomDialogTwoLayoutBinding binding = CustomDialogTwoLayoutBinding.inflate(LayoutInflater.from(context));
                    dialog.setContentView(binding.getRoot());
                    binding.tvMsg.setText(versionBundle.getContent());
                    binding.tvTitle.setText(versionBundle.getTitle());
                    // Not cancelable, so neither the back key nor a touch outside can dismiss the
                    // update prompt.
                    dialog.setCancelable(false);
                    return dialog;
                })
                .setApkDownloadListener(new APKDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        // After a successful download every activity is finished, so no app screen
                        // stays in front.
                        ActivityUtils.finishAllActivities();
                    }

                    // Progress is not handled here; the chain turns on the library's downloading
                    // dialog instead.
                    @Override
                    public void onDownloading(int progress) {
                    }

                    @Override
                    public void onDownloadFail() {
                        // A failed download also goes to the quit tip, because the library's own
                        // fail dialog is turned off above.
                        showQuitTip("版本更新失败，请重试");
                    }
                })
                .setReadyDownloadCommitClickListener(new CommitClickListener() {
                    @Override
                    public void onCommitClick() {
                        // Tapping commit on the ready-to-download dialog also finishes all
                        // activities.
                        ActivityUtils.finishAllActivities();
                    }
                })
                .executeMission(ActivityUtils.getTopActivity());
    }

    /**
     * 显示退出提示
     */
    public static void showQuitTip(String msg) {
        // With no activity on top there is nowhere to show the tip, so it is skipped and nothing
        // is finished.
        if (ActivityUtils.getTopActivity() != null) {
            // The handler ignores which button was pressed; any click finishes all activities.
            DialogUtils.tipShowD(msg, (dialog, which) -> {
                ActivityUtils.finishAllActivities();
            });
        }
    }

    /**
     * 版本更新
     */
    public static void init() {
        // Sends the same three parameters as initVersion, but through the app-wide Retrofit
        // service, and JCallback hands back the parsed Version.
        App.api.getVersion(StringUtils.getString(R.string.app_name), "Android", AppUtils.getAppPackageName())
                .enqueue(new JCallback<Version>() {
                    @Override
                    public void onS(Response<Version> response, Version user) {
                        // The same strictly-greater rule as initVersion applies, so a null data
                        // field or an equal code means no download.
                        if (user.data != null && user.data.appVersionCode > AppUtils.getAppVersionCode()) {
                            UIData uiData = UIData.create().setDownloadUrl(user.data.downloadPath);
                            // downloadOnly skips the version request and the prompt; with silent
                            // download and no progress dialog, the APK is fetched in the
                            // background using the application context.
                            AllenVersionChecker
                                    .getInstance()
                                    .downloadOnly(uiData)
                                    .setSilentDownload(true)
                                    .setShowDownloadingDialog(false)
                                    .executeMission(Utils.getApp());
                        }
                    }
                });
    }

}
