/*
 * Response wrapper for one live session; DataBean is Serializable so it can travel in Intent
 * extras or Bundles, and LiveList reuses it for its entries. Most fields, flags and counts
 * included, are strings that default to empty.
 */
package com.welmeto.base.bean;

import java.io.Serializable;

public class LiveBean extends Results<LiveBean.DataBean> {
    public static class DataBean implements Serializable {
        public String pushUrl = "";
        public String streamId = "";
        public String liveId = "";
        public String liveAppUserId = "";
        public String liveUserId = "";
        public String isFollow = "";
        public String beginTime = "";
        public String endTime = "";
        public String isRecording = "";
        public String isSale = "";
        /**
         * Unlike its neighbours it has no default, so it stays null when absent.
         */
        public String stopReason;
        public String likeNum = "";
        public String watchNum = "";
        public String liveCoverUrl = "";
        public String liveStatus = "";
        public String liveTitle = "";
        public String playUrl = "";
        public String liveUserHeadImg = "";
        public String liveUserName = "";
        public boolean isClose;
        public int giftNum;
    }
}
