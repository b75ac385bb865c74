/*
 * Stand-in: stands in for the upload demo's publisher
 * (com.tencent.liteav.demo.videouploader.model.TXUGCPublish), which uploads a video and its cover
 * to the cloud. There is no cloud here: the upload copies the video and the cover into the app's
 * files dir (files/ugc_publish/), the video under the name it is given (param.fileName, the title,
 * with the source's extension), reports progress by bytes and then the result (videoURL and
 * coverURL are file: URIs of the copies) to the listener on the main thread. It fails without a
 * signature or without the video file; canclePublish stops it and drops the unfinished copies.
 */
package com.tencent.liteav.demo.videouploader.model;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TXUGCPublish {

    private static final int ERR_NO_SIGNATURE = 1001;
    private static final int ERR_NO_FILE = 1002;
    private static final int ERR_IO = 1003;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String customId;
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;
    private volatile boolean cancelled;

    public TXUGCPublish(Context context, String customId) {
        this.context = context.getApplicationContext();
        this.customId = customId;
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    /** 0 when the upload started; otherwise the error, also reported to the listener. */
    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        TXUGCPublishTypeDef.ITXVideoPublishListener l = listener;
        if (TextUtils.isEmpty(param.signature)) {
            return fail(l, ERR_NO_SIGNATURE, "no signature");
        }
        if (TextUtils.isEmpty(param.videoPath) || !new File(param.videoPath).isFile()) {
            return fail(l, ERR_NO_FILE, "no video file: " + param.videoPath);
        }
        cancelled = false;
        new Thread(() -> upload(param, l), "TXUGCPublish").start();
        return 0;
    }

    private void upload(TXUGCPublishTypeDef.TXPublishParam param, TXUGCPublishTypeDef.ITXVideoPublishListener l) {
        File dir = new File(context.getFilesDir(), "ugc_publish");
        dir.mkdirs();
        String prefix = (TextUtils.isEmpty(customId) ? "" : customId + "_") + System.currentTimeMillis() + "_";
        File video = new File(param.videoPath);
        String videoName = video.getName();
        if (!TextUtils.isEmpty(param.fileName)) {
            int dot = videoName.lastIndexOf('.');
            videoName = param.fileName.replace(File.separatorChar, '_') + (dot < 0 ? "" : videoName.substring(dot));
        }
        File cover = TextUtils.isEmpty(param.coverPath) ? null : new File(param.coverPath);
        if (cover != null && !cover.isFile()) {
            cover = null;
        }
        List<File[]> copies = new ArrayList<>();
        copies.add(new File[]{video, new File(dir, prefix + videoName)});
        if (cover != null) {
            copies.add(new File[]{cover, new File(dir, prefix + cover.getName())});
        }
        long total = 0;
        for (File[] c : copies) {
            total += c[0].length();
        }
        long done = 0;
        byte[] buffer = new byte[64 * 1024];
        try {
            for (File[] c : copies) {
                try (InputStream in = new FileInputStream(c[0]); OutputStream out = new FileOutputStream(c[1])) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        if (cancelled) {
                            break;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        long uploaded = done;
                        long all = total;
                        main.post(() -> {
                            if (!cancelled && l != null) {
                                l.onPublishProgress(uploaded, all);
                            }
                        });
                    }
                }
                if (cancelled) {
                    break;
                }
            }
        } catch (IOException e) {
            for (File[] c : copies) {
                c[1].delete();
            }
            fail(l, ERR_IO, e.toString());
            return;
        }
        if (cancelled) {
            for (File[] c : copies) {
                c[1].delete();
            }
            return;
        }
        TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        result.retCode = 0;
        result.descMsg = "";
        // In this stub the videoId is the copy's file name, unlike the real publisher, which
        // returns a cloud file id. For example, customId "u1", time 123 and title "clip" from a
        // .mp4 give "u1_123_clip.mp4".
        result.videoId = prefix + videoName;
        result.videoURL = Uri.fromFile(copies.get(0)[1]).toString();
        result.coverURL = copies.size() > 1 ? Uri.fromFile(copies.get(1)[1]).toString() : null;
        main.post(() -> {
            if (l != null) {
                l.onPublishComplete(result);
            }
        });
    }

    private int fail(TXUGCPublishTypeDef.ITXVideoPublishListener l, int code, String msg) {
        TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        result.retCode = code;
        result.descMsg = msg;
        main.post(() -> {
            if (l != null) {
                l.onPublishComplete(result);
            }
        });
        return code;
    }

    public void canclePublish() {
        cancelled = true;
    }
}
