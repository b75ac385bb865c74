package com.welmeto.app.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.just.agentweb.AgentWeb;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.welmeto.app.R;
import com.welmeto.app.databinding.ActivityAgreementBinding;
import com.welmeto.base.base.BaseActivity;
import com.welmeto.base.utils.GlideEngine;

import java.io.File;
import java.util.List;

public class AgreementActivity extends BaseActivity<ActivityAgreementBinding> {
    /**
     * Launches from the app's top activity, so it can be called without a Context; the "title" and
     * "url" extras are read back in initData.
     */
    public static void start(String title, String url) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), AgreementActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Built once in initData; it stays null when getIntent() returns null.
     */
    AgentWeb mAgentWeb;

    @Override
    protected void initData(Bundle savedInstanceState) {
        binding.bar.ivBack.setOnClickListener(v -> finish());
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            String url = intent.getStringExtra("url");
            binding.bar.tvTitle.setText(title);
            mAgentWeb = AgentWeb.with(this)
                    .setAgentWebParent(binding.llWeb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator(ColorUtils.getColor(R.color.theme))
                    .setWebChromeClient(new WebChromeClient() {
                        @Override
                        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                            // A request that is still pending is answered with null first, so each
                            // callback the WebView handed out gets exactly one answer before it is
                            // replaced.
                            if (mCallback != null) {
                                mCallback.onReceiveValue(null);
                            }
                            // Only the first accept type picks the chooser; for example, an input
                            // with accept "image/png" yields ["image/png"], which opens the
                            // image-only gallery.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                LogUtils.e(fileChooserParams.getAcceptTypes().length, fileChooserParams.getAcceptTypes()[0]);
                                select(fileChooserParams.getAcceptTypes()[0]);
                                mCallback = filePathCallback;
                            } else {
                                select("");
                            }
                            // Returning true tells the WebView the app shows its own chooser and
                            // will answer the callback itself.
                            return true;
                        }
                    })
                    .createAgentWeb()
                    .ready()
                    .go(url);
        }
    }


    private void select(String type) {
        int mimeType = PictureMimeType.ofAll();
        if ("image/jpg".equals(type) || "image/gif".equals(type) || "image/jpeg".equals(type) || "image/png".equals(type)) {
            mimeType = PictureMimeType.ofImage();
        } else if ("video/*".equals(type)) {
            mimeType = PictureMimeType.ofVideo();
        } else {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType("*/*");
            i.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(i, 8000);
            return;
        }
        PictureSelector.create(this)
                .openGallery(mimeType)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        LocalMedia localMedia = result.get(0);
                        String path = localMedia.getRealPath();
                        Uri uri = Uri.fromFile(new File(path));
                        mCallback.onReceiveValue(new Uri[]{uri});
                        mCallback = null;
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling the gallery sends null so the page's file input resets.
                        mCallback.onReceiveValue(null);
                        mCallback = null;
                    }
                });
    }

    /**
     * The callback of the pending WebView file request; it is set per chooser request and cleared
     * once answered.
     */
    private ValueCallback<Uri[]> mCallback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 8000 answers the callback; a cancelled pick reports null.
        if (requestCode == 8000) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                mCallback.onReceiveValue(new Uri[]{uri});
            } else {
                mCallback.onReceiveValue(null);
            }
        }
        // Cleared after any request code, not only 8000.
        mCallback = null;
    }
}
