/*
 * Stand-in: stands in for LiteAV's live player (com.tencent.rtmp.TXLivePlayer). Plain: no stream
 * is fetched or decoded; startPlay on a URL gives its listener, on the main thread, the events a
 * device gives once a stream plays (first frame, play begin). pause/resume/stopPlay/setMute change
 * and record its state. Test hooks: created() lists every player made (tests may clear it),
 * getPlayUrl/getPlayType/isPlaying/isPaused/isMute read what it was told.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

public class TXLivePlayer {

    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_HLS = 3;

    private static final List<TXLivePlayer> CREATED = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private TXCloudVideoView playerView;
    private String playUrl;
    private int playType = -1;
    private boolean playing;
    private boolean paused;
    private boolean mute;

    public TXLivePlayer(Context context) {
        CREATED.add(this);
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
    }

    /** Starts playing the URL; 0 when started, -1 for an empty URL. */
    public int startPlay(String url, int type) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        handler.removeCallbacksAndMessages(null);
        playUrl = url;
        playType = type;
        playing = true;
        paused = false;
        fire(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME);
        fire(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        return 0;
    }

    private void fire(int event) {
        handler.post(() -> {
            if (playing && listener != null) {
                listener.onPlayEvent(event, new Bundle());
            }
        });
    }

    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        paused = false;
        if (clearLastFrame && playerView != null) {
            playerView.removeAllViews();
        }
        return 0;
    }

    public void pause() {
        if (playing) {
            paused = true;
        }
    }

    public void resume() {
        paused = false;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isMute() {
        return mute;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getPlayType() {
        return playType;
    }

    /** Every player made since the list was last cleared (a test hook). */
    public static List<TXLivePlayer> created() {
        return CREATED;
    }
}
