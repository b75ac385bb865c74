/*
 * Reads a video path and an optional cover path from the intent. Without a cover, it shows the
 * video's first frame and saves it under the app's external files directory. Publish checks the
 * title and the connection, shows a progress dialog and asks the shared VideoServerManager for a
 * signature. The listener registered in initData then starts the upload. Upload progress and the
 * result come back through the listener set on mTXUGCPublish. The dialog's stop button sets
 * mIsCancelPublish, each publish resets it, and every callback reads it.
 */
package com.welmeto.app.ui.publish;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tencent.liteav.demo.videouploader.model.TXUGCPublish;
import com.tencent.liteav.demo.videouploader.model.TXUGCPublishTypeDef;
import com.tencent.liteav.demo.videouploader.ui.utils.VideoServerManager;
import com.tencent.liteav.demo.videouploader.ui.view.VideoWorkProgressFragment;
import com.tencent.ugc.TXVideoInfoReader;
import com.welmeto.app.databinding.ActivityPublishBinding;
import com.welmeto.base.base.BaseActivity;
import com.welmeto.base.utils.$;
import com.welmeto.base.utils.BitmapUtils;
import com.welmeto.base.utils.GlideEngine;
import com.welmeto.base.utils.ImgUtils;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Publishes an edited video. The title and network are checked, a signature is fetched, and then
 * the video and cover are uploaded. Stopping also drops a signature that arrives afterwards.
 */
public class PublishActivity extends BaseActivity<ActivityPublishBinding> {
    /**
     * Created once in initData and reused for every publish attempt.
     */
    private TXUGCPublish mTXUGCPublish;
    private String           mVideoPath;
    private String           mCoverImagePath;
    /**
     * Written by the signature callback and read by publish when it builds the upload parameters.
     */
    private String                        mSignature;
    private VideoWorkProgressFragment mWorkLoadingProgress;
    private String mTitleStr;
    private VideoServerManager.PublishSigListener mPublishSigListener;
    /**
     * True after the user stops; it silences later progress, result handling and any late
     * signature until the next publish resets it.
     */
    private boolean mIsCancelPublish = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
        binding.bar.tvTitle.setText("发布");
        binding.bar.ivBack.setOnClickListener(v -> finish());
        // The debouncing listener drops rapid repeat taps, so one press does not request two
        // signatures.
        binding.tvPublish.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                publishVideo();
            }
        });
        binding.ivCover.setOnClickListener(v -> {
            selectCover();
        });
        // Both paths come from the launching intent under these keys; the cover may be absent.
        mVideoPath = getIntent().getStringExtra("key_video_editer_path");
        mCoverImagePath = getIntent().getStringExtra("coverpath");
        if (!TextUtils.isEmpty(mCoverImagePath)) {
            ImgUtils.load(this, Uri.fromFile(new File(mCoverImagePath)), binding.ivCover);
            binding.ivPhoto.setVisibility(View.GONE);
        } else {
            // If there is no external files directory, the cover path stays as read from the
            // intent.
            File externalFilesDir = getExternalFilesDir(null);
            if (externalFilesDir != null) {
                mCoverImagePath = externalFilesDir.getAbsolutePath() + "/cover.jpg";
            }
            // Use the first frame of the video as the default cover
            Bitmap sampleImage = TXVideoInfoReader.getInstance(this).getSampleImage(0, mVideoPath);
            if (sampleImage != null) {
                binding.ivCover.setImageBitmap(sampleImage);
                binding.ivPhoto.setVisibility(View.GONE);
                // Saved before the screen shows, so a publish started right away reads the whole
                // cover file.
                BitmapUtils.saveBitmap(sampleImage, mCoverImagePath);
            }
        }
        // The publisher is bound to the application context and to the uid stored in preferences.
        mTXUGCPublish = new TXUGCPublish(getApplicationContext(), $.getSp("uid"));

        mPublishSigListener = new VideoServerManager.PublishSigListener() {
            @Override
            public void onSuccess(String signature) {
                // The signature is kept even when cancelled; the next publish requests a fresh one
                // anyway.
                mSignature = signature;
                // The user stopped while the signature was pending, so nothing is uploaded.
                if (mIsCancelPublish)
                    return;
                publish();
            }

            @Override
            public void onFail(int errCode) {
                // The dialog and toast work is posted to the UI thread, since the callback's
                // thread is not fixed here.
                runOnUiThread(() -> {
                    // isAdded guards against dismissing a dialog that is not attached, for example
                    // after stop already closed it.
                    if (mWorkLoadingProgress != null && mWorkLoadingProgress.isAdded()) {
                        mWorkLoadingProgress.dismiss();
                    }
                    $.toast("err code = " + errCode);
                });
            }
        };
        // The singleton holds this listener until onDestroy clears it.
        VideoServerManager.getInstance().setPublishSigListener(mPublishSigListener);
    }

    private void selectCover() {
        // Opens the gallery for one image, cropped to an 11:16 ratio and compressed; the picked
        // file replaces the default cover.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .selectionMode(PictureConfig.SINGLE)
                .imageEngine(GlideEngine.createGlideEngine())
                .isEnableCrop(true)
                .withAspectRatio(11, 16)
                .isCompress(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Single mode yields one item, and its compressed file path becomes the
                        // cover that publish uploads.
                        mCoverImagePath = result.get(0).getCompressPath();
                        ImgUtils.load(activity, Uri.fromFile(new File(mCoverImagePath)), binding.ivCover);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void publishVideo() {
        // Trimming means a title of only spaces is rejected as empty.
        if (TextUtils.isEmpty(binding.etTitle.getText().toString().trim())) {
            $.toast("标题不能为空");
            return;
        }
        if (!NetworkUtils.isConnected()) {
            $.toast("没有网络链接");
            return;
        }
        // The dialog is built once and reused across attempts.
        if (mWorkLoadingProgress == null) {
            initWorkLoadingProgress();
        }
        mWorkLoadingProgress.setProgress(0);
        mWorkLoadingProgress.show(getSupportFragmentManager(), "progress_dialog");
        // The flag is reset before the request is sent, so even a signature delivered
        // synchronously sees this publish's flag.
        mIsCancelPublish = false;
        // The upload starts once the signature arrives in mPublishSigListener
        VideoServerManager.getInstance().getPublishSig();
    }

    private void publish() {
        // The listener is set anew on each publish, so only the latest attempt's callbacks apply.
        mTXUGCPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                LogUtils.e("onPublishProgress [" + uploadBytes + "/" + totalBytes + "]");
                // Progress after a stop is ignored, so the reset bar stays at 0.
                if (mIsCancelPublish)
                    return;
                // Long arithmetic before the cast, so 512 of 2048 bytes shows 25.
                mWorkLoadingProgress.setProgress((int) (uploadBytes * 100 / totalBytes));
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                LogUtils.e("onPublishComplete [" + result.retCode + "/" + (result.retCode == 0 ? result.videoURL : result.descMsg) + "]");
                // The dialog closes on every result, before the cancel check.
                if (mWorkLoadingProgress != null && mWorkLoadingProgress.isAdded()) {
                    mWorkLoadingProgress.dismiss();
                }
                if (mIsCancelPublish)
                    return;
                reportVideoInfo(result);
                // A retCode of 0 means success: the user is told and the screen closes.
                if (result.retCode == 0) {
                    $.toast("已提交审核");
                    finish();
                } else if (result.descMsg.contains("java.net.UnknownHostException") || result.descMsg.contains("java.net.ConnectException")) {
                    $.toast(String.format(Locale.CHINA, "网络连接断开，视频上传失败: %1$s", result.descMsg));
                } else {
                    $.toast(String.format(Locale.CHINA, "上传失败，errCode = %1$d, msg =%2$s", result.retCode, result.descMsg));
                }
            }
        });
        // The signature comes from the callback, the paths from the intent or the picker, and the
        // trimmed title is the file name.
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = mSignature;
        param.videoPath = mVideoPath;
        param.coverPath = mCoverImagePath;
        param.fileName = binding.etTitle.getText().toString().trim();
        mTXUGCPublish.publishVideo(param);
    }

    private void reportVideoInfo(TXUGCPublishTypeDef.TXPublishResult result) {
    }


    private void initWorkLoadingProgress() {
        if (mWorkLoadingProgress == null) {
            mWorkLoadingProgress = VideoWorkProgressFragment.newInstance("上传中...");
            // Cancelling stops the upload, and the flag keeps a signature still in flight from
            // starting one.
            mWorkLoadingProgress.setOnClickStopListener(view -> {
                // The stop button cancels the upload, zeroes the bar and closes the dialog.
                if (mTXUGCPublish != null) {
                    mTXUGCPublish.canclePublish();
                    mIsCancelPublish = true;
                    mWorkLoadingProgress.setProgress(0);
                    mWorkLoadingProgress.dismiss();
                }
            });
        }
        // Resets the bar whether the fragment is new or reused.
        mWorkLoadingProgress.setProgress(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the singleton's listener keeps a late signature from reaching this finished
        // activity.
        VideoServerManager.getInstance().setPublishSigListener(null);
        if (mWorkLoadingProgress != null) {
            // Drops the dialog's stop callback, which refers to this activity's publisher and
            // fields.
            mWorkLoadingProgress.setOnClickStopListener(null);
        }
    }
}
