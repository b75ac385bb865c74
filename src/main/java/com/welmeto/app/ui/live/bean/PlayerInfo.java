/*
 * Groups a live player, its view, a start flag, review status, play URL and position for one
 * entry.
 */
package com.welmeto.app.ui.live.bean;

import android.view.View;

import com.tencent.rtmp.TXLivePlayer;

public class PlayerInfo {
    public boolean     isBegin;
    public TXLivePlayer txLivePlayer;
    public View        playerView;
    public int         reviewstatus;
    public String playURL;
    public int pos;
}
