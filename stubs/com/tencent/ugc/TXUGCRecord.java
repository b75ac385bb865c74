/*
 * Stand-in: stands in for the UGC SDK's short-video recorder (com.tencent.ugc.TXUGCRecord).
 * Plain: the camera preview is recorded, not captured. No licence is set, so startRecord is refused
 * by the licence check with -5 and nothing is recorded.
 */
package com.tencent.ugc;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXUGCRecord {

    private static TXUGCRecord instance;
    /** The licence this SDK checks before recording; nothing sets one. */
    private static final String LICENCE = null;

    private final TXUGCPartsManager partsManager = new TXUGCPartsManager();
    private TXCloudVideoView previewView;
    private boolean recording;

    private TXUGCRecord() {
    }

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) {
            instance = new TXUGCRecord();
        }
        return instance;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
    }

    public void startCameraSimplePreview(TXRecordCommon.TXUGCSimpleConfig config, TXCloudVideoView view) {
        this.previewView = view;
    }

    public void stopCameraPreview() {
        previewView = null;
    }

    public void switchCamera(boolean front) {
    }

    /** Starts recording; -5 when the licence check refuses (always here), -4 without a preview. */
    public int startRecord() {
        if (LICENCE == null) {
            return -5;
        }
        if (previewView == null) {
            return -4;
        }
        recording = true;
        return 0;
    }

    /** Stops a recording; -1 when none runs (always here: startRecord is refused). */
    public int stopRecord() {
        if (!recording) {
            return -1;
        }
        recording = false;
        return 0;
    }

    /** Stops background music; the stand-in plays none. */
    public void stopBGM() {
    }

    public TXUGCPartsManager getPartsManager() {
        return partsManager;
    }
}
