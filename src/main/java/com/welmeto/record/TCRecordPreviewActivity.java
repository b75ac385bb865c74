/*
 * Loops the video at the path extra in a VideoView until the user leaves; next hands the path and
 * any cover path to PublishActivity and closes this screen, and back just closes it. Playback
 * follows the lifecycle: it is started in onCreate and onResume, paused in onPause and stopped in
 * onDestroy.
 */
package com.welmeto.record;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.welmeto.app.R;
import com.welmeto.app.ui.publish.PublishActivity;
import com.welmeto.base.utils.$;

/**
 * Preview of a recorded or picked video. It plays the file named by the "key_video_editer_path"
 * extra in a loop; next goes on to PublishActivity with the same path (and "coverpath" when one
 * was passed in), back returns to recording.
 */
public class TCRecordPreviewActivity extends AppCompatActivity {

    public static final String KEY_VIDEO_PATH = "key_video_editer_path";
    public static final String KEY_COVER_PATH = "coverpath";

    private VideoView mVideoView;
    private String mVideoPath;
    private String mCoverPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_preview);
        mVideoPath = getIntent().getStringExtra(KEY_VIDEO_PATH);
        mCoverPath = getIntent().getStringExtra(KEY_COVER_PATH);
        if (TextUtils.isEmpty(mVideoPath)) {
            $.toast("视频文件不存在");
            finish();
            // Returning before the views are set up leaves mVideoView null, which is why the
            // lifecycle methods check it.
            return;
        }
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_next).setOnClickListener(v -> startPublish());
        mVideoView = findViewById(R.id.video_view);
        // Looping is set on the MediaPlayer handed over once the file is prepared, so each replay
        // starts by itself.
        mVideoView.setOnPreparedListener(mp -> mp.setLooping(true));
        mVideoView.setVideoPath(mVideoPath);
        mVideoView.start();
    }

    private void startPublish() {
        Intent intent = new Intent(this, PublishActivity.class);
        intent.putExtra(KEY_VIDEO_PATH, mVideoPath);
        if (!TextUtils.isEmpty(mCoverPath)) {
            intent.putExtra(KEY_COVER_PATH, mCoverPath);
        }
        startActivity(intent);
        // Finished so that back from the publish screen does not return to this preview.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null && !mVideoView.isPlaying()) {
            mVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (mVideoView != null) {
            // Stops playback before the activity is torn down.
            mVideoView.stopPlayback();
        }
        super.onDestroy();
    }
}
