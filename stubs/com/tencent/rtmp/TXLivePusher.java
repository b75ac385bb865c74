/*
 * Stand-in: stands in for LiteAV's live pusher (com.tencent.rtmp.TXLivePusher). Plain: the camera
 * preview is recorded, not captured. No licence is set, so startPusher is refused by the licence
 * check with -5 and nothing is pushed. Test hooks: created() lists every pusher made (tests may
 * clear it); getPushUrl (the URL last asked for) and isPreviewing read what it was told.
 */
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

public class TXLivePusher {

    private static final List<TXLivePusher> CREATED = new ArrayList<>();
    /** The licence this SDK checks before pushing; nothing sets one. */
    private static final String LICENCE = null;

    private TXCloudVideoView previewView;
    private String pushUrl;

    public TXLivePusher(Context context) {
        CREATED.add(this);
    }

    public void setConfig(TXLivePushConfig config) {
    }

    public void setPushListener(ITXLivePushListener listener) {
    }

    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        if (clearLastFrame && previewView != null) {
            previewView.removeAllViews();
        }
        previewView = null;
    }

    /** Pushes to the URL; -5 when the licence check refuses (always here: no licence is set). */
    public int startPusher(String url) {
        pushUrl = url;
        if (LICENCE == null) {
            return -5;
        }
        return 0;
    }

    public void stopPusher() {
    }

    public void switchCamera() {
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public boolean isPreviewing() {
        return previewView != null;
    }

    /** Every pusher made since the list was last cleared (a test hook). */
    public static List<TXLivePusher> created() {
        return CREATED;
    }
}
