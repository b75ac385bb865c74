/*
 * Stand-in: stands in for the UGC SDK's recording types (com.tencent.ugc.TXRecordCommon): the
 * simple preview config, the record result and the record listener.
 */
package com.tencent.ugc;

import android.os.Bundle;

public class TXRecordCommon {

    public static class TXUGCSimpleConfig {
        public int videoQuality;
        public int minDuration;
        public int maxDuration;
    }

    public static class TXRecordResult {
        public int retCode;
        public String descMsg;
        public String videoPath;
    }

    public interface ITXVideoRecordListener {
        void onRecordEvent(int event, Bundle param);

        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }
}
