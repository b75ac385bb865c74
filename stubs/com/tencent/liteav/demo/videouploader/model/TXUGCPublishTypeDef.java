/*
 * Stand-in: stands in for the upload demo's publish types
 * (com.tencent.liteav.demo.videouploader.model.TXUGCPublishTypeDef): the publish parameters, the
 * result and the listener.
 */
package com.tencent.liteav.demo.videouploader.model;

public class TXUGCPublishTypeDef {

    public static class TXPublishParam {
        /** The upload signature the app's server gave. */
        public String signature;
        public String videoPath;
        public String coverPath;
        public String fileName;
    }

    public static class TXPublishResult {
        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
        public String coverURL;
    }

    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }
}
