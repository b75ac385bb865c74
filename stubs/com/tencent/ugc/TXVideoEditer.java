/*
 * Stand-in: stands in for the UGC SDK's video editer (com.tencent.ugc.TXVideoEditer), as far as
 * the app uses it: compressing a picked video. There is no encoder here, so generateVideo writes
 * the source's bytes to the output file on a worker thread, reporting progress (by bytes) and then
 * the result to the listener from that thread; cancel stops it and removes the unfinished output,
 * and release does the same and drops the listener.
 */
package com.tencent.ugc;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TXVideoEditer {

    /** setVideoPath: the file can't be read as a video. */
    private static final int ERR_UNSUPPORTED_FORMAT = -100003;

    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    private final Context context;
    private String videoPath;
    private TXVideoGenerateListener listener;
    private int bitrate;
    private long cutStart;
    private long cutEnd;
    private volatile boolean cancelled;

    public TXVideoEditer(Context context) {
        this.context = context.getApplicationContext();
    }

    /** 0 when the video can be read, else -100003. */
    public int setVideoPath(String path) {
        if (TXVideoInfoReader.size(context, path) < 0) {
            return ERR_UNSUPPORTED_FORMAT;
        }
        videoPath = path;
        return 0;
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        this.listener = listener;
    }

    public void setVideoBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setCutFromTime(long startTime, long endTime) {
        cutStart = startTime;
        cutEnd = endTime;
    }

    public void generateVideo(int videoCompressed, String outputPath) {
        cancelled = false;
        String source = videoPath;
        TXVideoGenerateListener l = listener;
        new Thread(() -> generate(source, outputPath, l), "TXVideoEditer").start();
    }

    private void generate(String source, String outputPath, TXVideoGenerateListener l) {
        TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
        File out = new File(outputPath);
        long total = Math.max(TXVideoInfoReader.size(context, source), 1);
        try (InputStream in = TXVideoInfoReader.open(context, source);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[64 * 1024];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (cancelled) {
                    break;
                }
                os.write(buffer, 0, n);
                done += n;
                if (l != null) {
                    l.onGenerateProgress(Math.min(1f, done / (float) total));
                }
            }
            result.retCode = 0;
            result.descMsg = "";
        } catch (IOException | RuntimeException e) {
            result.retCode = -1;
            result.descMsg = "视频处理失败:" + e.getMessage();
        }
        if (cancelled) {
            out.delete();
            return;
        }
        if (result.retCode != 0) {
            out.delete();
        }
        if (l != null) {
            l.onGenerateComplete(result);
        }
    }

    public void cancel() {
        cancelled = true;
    }

    public void release() {
        cancel();
        listener = null;
    }
}
