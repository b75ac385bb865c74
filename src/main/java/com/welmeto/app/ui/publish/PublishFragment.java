/*
 * Records short videos with the TXUGCRecord camera recorder, or lets the user pick a video from
 * the gallery, and then opens TCRecordPreviewActivity with the resulting file path. Holding the
 * progress area starts recording 300 ms later through recordTask, and releasing it stops
 * recording. The recorder callbacks then update the timer and, in onRecordComplete, check the
 * length before handing the file on. Gallery videos must last 5–60 s, and those over 50 MiB are
 * first re-encoded by TXVideoEditer behind a progress dialog. The state field (0 idle, 1
 * recording) is shared by the touch handler, recordTask and the two UI refresh methods, and the
 * camera preview follows onStart/onStop.
 */
package com.welmeto.app.ui.publish;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tencent.liteav.demo.videouploader.ui.view.VideoWorkProgressFragment;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;
import com.welmeto.app.R;
import com.welmeto.app.app.App;
import com.welmeto.app.databinding.FragmentPublishBinding;
import com.welmeto.app.utils.AlbumUtils;
import com.welmeto.base.base.BaseFragment;
import com.welmeto.base.bean.BaseEvent;
import com.welmeto.base.utils.$;
import com.welmeto.base.utils.GlideEngine;
import com.welmeto.record.TCRecordPreviewActivity;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives progress and completion from the recorder as its ITXVideoRecordListener, registered in
 * initData and cleared again in onDestroy.
 */
public class PublishFragment extends BaseFragment<FragmentPublishBinding> implements TXRecordCommon.ITXVideoRecordListener {
    private TXUGCRecord mTXCameraRecord;
    /**
     * Starts true and is flipped before every switchCamera call, so each tap passes the opposite
     * value of the previous one.
     */
    boolean isFront = true;
    /**
     * Minimum length in ms (5000), shared by the gallery check, the recorder config and the check
     * in onRecordComplete.
     */
    private int minDuration = 5 * 1000;
    /**
     * Maximum length in ms, 15000 by default; the radio group sets it to 15000 or 60000 and
     * setRecordSetting pushes it to the recorder and progress view.
     */
    private int maxDuration = 15 * 1000;
    /**
     * Last value reported by onRecordProgress; onRecordComplete compares it with minDuration.
     */
    private long currentRecordTime = 0;
    /**
     * 0 means idle and 1 means recording; only the two refresh-UI methods change it.
     */
    private int state;
    private TXVideoEditer mTXVideoEditer;
    private VideoWorkProgressFragment mFragmentWorkLoadingProgress;
    /**
     * True from the start of generateVideo until onGenerateComplete; stopCompressVideo uses it to
     * cancel only a running job.
     */
    private boolean mCompressing;

    @Override
    protected void initData(Bundle savedInstanceState) {
        binding.recordProgressTime.setText("0.0秒");
        mTXCameraRecord = TXUGCRecord.getInstance(Utils.getApp());
        mTXCameraRecord.setVideoRecordListener(this);
        binding.ivSwitchCamera.setOnClickListener(view -> switchCamera());

        // The preview is stopped and restarted so the new limit reaches the recorder config; e.g.
        // choosing rb_60 makes both the recorder and the progress view use 60000 ms.
        binding.rgTime.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if (checkedId == R.id.rb_15) {
                maxDuration = 15 * 1000;
            } else if (checkedId == R.id.rb_60) {
                maxDuration = 60 * 1000;
            }
            mTXCameraRecord.stopCameraPreview();
            setRecordSetting();
        });

        // ACTION_DOWN queues recordTask 300 ms ahead, removing any pending copy first so only one
        // is queued, and a release before then cancels it, so a short tap records nothing. Up or
        // cancel also stops an active recording, which leads to onRecordComplete. Returning true
        // consumes the gesture so the release reaches this listener.
        binding.flProgress.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                App.mHandler.removeCallbacks(recordTask);
                App.mHandler.postDelayed(recordTask, 300);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {

            } else {
                App.mHandler.removeCallbacks(recordTask);
                if (state == 1) {
                    mTXCameraRecord.stopRecord();
                }
            }
            return true;
        });
        binding.ivSelect.setOnClickListener(view -> selectRes());
    }

    private void selectRes() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // 结果回调
                        if (result.get(0).getDuration() < minDuration || result.get(0).getDuration() > (60 * 1000)) {
                            $.toast("视频时长必须在" + (minDuration / 1000) + "秒~60秒之间");
                            return;
                        }
                        // 50 * 1024 * 1024 is 52,428,800 bytes; larger files are re-encoded and
                        // the preview opens with the output path from the callback, while smaller
                        // ones open directly.
                        if (result.get(0).getSize() > 50 * 1024 * 1024) {
                            compressVideo(result.get(0), new Callback() {
                                @Override
                                public void callback(String path) {
                                    startPreviewActivity(path);
                                }
                            });
                        } else {
                            startPreviewActivity(result.get(0).getRealPath());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void compressVideo(LocalMedia localMedia, Callback callback) {
        // The editer of an earlier pick is released before the next one replaces it.
        if (null != mTXVideoEditer) {
            mTXVideoEditer.release();
        }
        mTXVideoEditer = new TXVideoEditer(Utils.getApp());
        String filePath;
        // The path given to the editer and the info reader is getPath from Android 10 (Q) on and
        // getRealPath on earlier versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            filePath = localMedia.getPath();
        } else {
            filePath = localMedia.getRealPath();
        }
        // The listener captures this path; if it is empty, no dialog is shown and nothing is
        // generated.
        String outputPath = com.tencent.liteav.demo.videouploader.ui.utils.Utils.generateVideoPath(Utils.getApp());
        int sdkErroCode = mTXVideoEditer.setVideoPath(filePath);
        // A nonzero code means the editer refused the video, so compression stops here.
        if (sdkErroCode != 0) {
            // Only these two codes get a specific toast; any other nonzero code ends the method
            // without a message.
            if (sdkErroCode == -100003) {
                $.toast("视频处理失败:不支持的视频格式");
            } else if (sdkErroCode == -1004) {
                $.toast("视频处理失败:暂不支持非单双声道的视频格式");
            }
            return;
        }
        // The reported duration sets the cut range to cover the whole clip, so the output keeps
        // the full length.
        TXVideoEditConstants.TXVideoInfo videoInfo = TXVideoInfoReader.getInstance(Utils.getApp()).getVideoFileInfo(filePath);
        if (null == videoInfo) {
            $.toast("异常错误");
            return;
        }

        TXVideoEditer.TXVideoGenerateListener generateListener = new TXVideoEditer.TXVideoGenerateListener() {
            @Override
            public void onGenerateProgress(float progress) {
                // The fraction is scaled to a percentage, e.g. 0.375 becomes 37, and the update is
                // posted to App.mHandler so the dialog is touched on that handler's thread.
                App.mHandler.post(() -> {
                    mFragmentWorkLoadingProgress.setProgress((int) (progress * 100));
                });
            }

            @Override
            public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
                // Cleared before posting, so a stopCompressVideo arriving after completion does
                // not cancel the editer.
                mCompressing = false;
                App.mHandler.post(() -> {
                    dismissProgress();
                    // retCode 0 hands outputPath to the caller's callback; any other code shows
                    // the editer's descMsg instead.
                    if (result.retCode == 0) {
                        if (!TextUtils.isEmpty(outputPath)) {
                            callback.callback(outputPath);
                        }
                    } else {
                        $.toast(result.descMsg);
                    }
                });
            }
        };
        mTXVideoEditer.setVideoGenerateListener(generateListener);
        mTXVideoEditer.setVideoBitrate(6500);
        mTXVideoEditer.setCutFromTime(0, videoInfo.duration);

        if (!TextUtils.isEmpty(outputPath)) {
            // The dialog is created once and reused by later compressions.
            if (null == mFragmentWorkLoadingProgress) {
                initWorkLoadingProgress();
            }
            mCompressing = true;
            mFragmentWorkLoadingProgress.setProgress(0);
            mFragmentWorkLoadingProgress.setCancelable(false);
            // With setCancelable(false), back presses and outside taps do not close the dialog, so
            // its stop button is the way to end the job early.
            mFragmentWorkLoadingProgress.show(getActivity().getSupportFragmentManager(), "progress_dialog");
            // 2: 540P compression level
            mTXVideoEditer.generateVideo(2, outputPath);
        }
    }


    /**
     * Receives the compressed file path, called on App.mHandler only after a successful
     * generation.
     */
    public interface Callback {
        void callback(String path);
    }


    /**
     * Setting state to 1 is what lets the touch-release branch call stopRecord; progress2 animates
     * to 100 over maxDuration ms, e.g. 15000, matching the recorder's limit.
     */
    private void startRecordRefreshUI() {
        binding.recordProgressTime.setVisibility(View.VISIBLE);
        binding.recordProgressView.setVisibility(View.VISIBLE);
        binding.progress.setVisibility(View.GONE);
        binding.progress2.setVisibility(View.VISIBLE);
        binding.progress2.setAnimTime(maxDuration);
        binding.progress2.setValue(100);
        binding.llRight.setVisibility(View.INVISIBLE);
        binding.rgTime.setVisibility(View.INVISIBLE);
        binding.ivSelect.setVisibility(View.INVISIBLE);
        state = 1;
    }

    /**
     * 切换摄像头
     */
    private void switchCamera() {
        isFront = !isFront;
        mTXCameraRecord.switchCamera(isFront);
    }

    /**
     * Runs only while idle; a return of 0 means recording began and the UI switches, while any
     * nonzero code is just logged and state stays 0, so the next press tries again.
     */
    Runnable recordTask = () -> {
        if (state == 0) {
            int result = mTXCameraRecord.startRecord();
            if (result != 0) {
                if (result == -4) {
                    LogUtils.e("画面还没出来");
                } else if (result == -3) {
                    LogUtils.e("版本太低");
                } else if (result == -5) {
                    LogUtils.e("验证失败");
                } else {
                    LogUtils.e("启动成功");
                }
            } else {
                startRecordRefreshUI();
            }
        }
    };

    /**
     * 录制结束
     *
     * @param txRecordResult 录制结果
     */
    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult txRecordResult) {
        // The UI is restored first, so state is 0 in every branch, including the early return.
        stopRecordRrefreshUI();
        // E.g. a release at 3200 ms: 3200 < 5000, so a toast is shown, the recorded parts are
        // deleted and nothing is previewed.
        if (currentRecordTime < minDuration) {
            $.toast("录制时长最少为" + (minDuration / 1000) + "秒");
            if (null != mTXCameraRecord) {
                mTXCameraRecord.getPartsManager().deleteAllParts();
            }
            return;
        }
        // A non-negative retCode counts as success: the file is saved through AlbumUtils, the
        // preview opens and RECORD_STOP is posted on the default EventBus.
        if (txRecordResult.retCode >= 0) {
            AlbumUtils.downloadRecord(txRecordResult.videoPath);
            $.toast("录制成功" + txRecordResult.videoPath);
            startPreviewActivity(txRecordResult.videoPath);
            EventBus.getDefault().post(new BaseEvent.RecordEvent(BaseEvent.RecordEvent.RECORD_STOP));
        } else {
            $.toast("错误" + txRecordResult.retCode);
            LogUtils.e(txRecordResult.retCode);
            LogUtils.e(txRecordResult.descMsg);
            // On failure the recorded parts are deleted as well, so none are kept.
            if (null != mTXCameraRecord) {
                mTXCameraRecord.getPartsManager().deleteAllParts();
            }
        }
    }

    /**
     * Reverses startRecordRefreshUI, resetting and hiding progress2 and showing the controls
     * again.
     */
    private void stopRecordRrefreshUI() {
        binding.recordProgressTime.setVisibility(View.INVISIBLE);
        binding.recordProgressView.setVisibility(View.INVISIBLE);
        binding.llRight.setVisibility(View.VISIBLE);
        binding.rgTime.setVisibility(View.VISIBLE);
        binding.ivSelect.setVisibility(View.VISIBLE);
        state = 0;
        binding.progress.setVisibility(View.VISIBLE);
        binding.progress2.reset();
        binding.progress2.setVisibility(View.GONE);
    }

    private void startPreviewActivity(String videoParth) {
        // Launches from ActivityUtils.getTopActivity with the video path as the only extra.
        Intent intent = new Intent(ActivityUtils.getTopActivity(), TCRecordPreviewActivity.class);
        intent.putExtra("key_video_editer_path", videoParth);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void onRecordEvent(int event, Bundle param) {

    }

    /**
     * 录制进度回调
     *
     * @param milliSecond 当前录制时长（毫秒）
     */
    @Override
    public void onRecordProgress(long milliSecond) {
        // Stored for the minimum-length check; e.g. 3456 ms shows as "3.5秒", and Locale.CHINA
        // fixes the format.
        currentRecordTime = milliSecond;
        binding.recordProgressView.setProgress((int) milliSecond);
        binding.recordProgressTime.setText(String.format(Locale.CHINA, "%.1f秒", milliSecond / 1000.0f));
    }

    /**
     * 设置拍摄参数
     */
    private void setRecordSetting() {
        TXRecordCommon.TXUGCSimpleConfig recordConfig = new TXRecordCommon.TXUGCSimpleConfig();
        // The progress view gets the same limits as the recorder config, so the on-screen progress
        // matches the recorder.
        binding.recordProgressView.setMaxDuration(maxDuration);
        binding.recordProgressView.setMinDuration(minDuration);
        recordConfig.videoQuality = 1;
        recordConfig.minDuration = minDuration;
        recordConfig.maxDuration = maxDuration;
        // Starts the preview into videoView; the duration listener stops the preview before
        // calling this again.
        mTXCameraRecord.startCameraSimplePreview(recordConfig, binding.videoView);
        TXVideoEditConstants.TXRect rect = new TXVideoEditConstants.TXRect();
        rect.x = 0.5f;
        rect.y = 0.5f;
        rect.width = 0.5f;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The preview is started on every onStart and paired with stopCameraPreview in onStop.
        setRecordSetting();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen cancels any running compression and closes its dialog.
        stopCompressVideo();
    }

    @Override
    public void onStop() {
        super.onStop();
        mTXCameraRecord.stopCameraPreview();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The pending recordTask is removed so it cannot run after the recorder reference is
        // nulled below; then the listener is detached, parts are deleted and the editer is
        // released if one was created.
        App.mHandler.removeCallbacks(recordTask);
        mTXCameraRecord.stopBGM();
        mTXCameraRecord.stopCameraPreview();
        mTXCameraRecord.setVideoRecordListener(null);
        mTXCameraRecord.getPartsManager().deleteAllParts();
        mTXCameraRecord = null;
        if (null != mTXVideoEditer) {
            mTXVideoEditer.release();
        }
    }

    private void stopCompressVideo() {
        // Does nothing unless a job is running, and in that case compressVideo has already created
        // mTXVideoEditer.
        if (!mCompressing) return;
        if (null != mFragmentWorkLoadingProgress) {
            mFragmentWorkLoadingProgress.setProgress(0);
            mFragmentWorkLoadingProgress.dismiss();
        }
        mTXVideoEditer.cancel();
    }

    private void dismissProgress() {
        // The isAdded check skips dismissing a dialog that is not currently attached.
        if (mFragmentWorkLoadingProgress != null && mFragmentWorkLoadingProgress.isAdded()) {
            mFragmentWorkLoadingProgress.dismiss();
        }
    }

    private void initWorkLoadingProgress() {
        if (null == mFragmentWorkLoadingProgress) {
            mFragmentWorkLoadingProgress = new VideoWorkProgressFragment();
            // The stop button cancels the editer and closes the dialog, but only when an editer
            // exists.
            mFragmentWorkLoadingProgress.setOnClickStopListener(v -> {
                if (mTXVideoEditer != null) {
                    mTXVideoEditer.cancel();
                    mFragmentWorkLoadingProgress.dismiss();
                    mFragmentWorkLoadingProgress.setProgress(0);
                }
            });
        }
        mFragmentWorkLoadingProgress.setProgress(0);
    }
}
