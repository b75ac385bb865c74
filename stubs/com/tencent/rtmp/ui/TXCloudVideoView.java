/*
 * Stand-in: stands in for LiteAV's video view (com.tencent.rtmp.ui.TXCloudVideoView), the view a
 * player or pusher renders into. Here a plain FrameLayout (a device's renderer is not there); the
 * stand-in player and pusher record it as their target.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The host is in front again; nothing is rendered here, so there is nothing to restart. */
    public void onResume() {
    }

    /** The host went to the background; nothing is rendered here, so there is nothing to stop. */
    public void onPause() {
    }

    /** The host is gone: drops whatever was put into the view. */
    public void onDestroy() {
        removeAllViews();
    }
}
