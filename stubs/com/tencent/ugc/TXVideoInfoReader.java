/*
 * Stand-in: stands in for the UGC SDK's video info reader (com.tencent.ugc.TXVideoInfoReader).
 * Reads the real file (a path or a content:// URI) with Android's MediaMetadataRetriever: length,
 * size and frames. Also opens the video for the stand-in editer.
 */
package com.tencent.ugc;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TXVideoInfoReader {

    private static TXVideoInfoReader instance;
    private final Context context;

    private TXVideoInfoReader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TXVideoInfoReader getInstance(Context context) {
        if (instance == null) {
            instance = new TXVideoInfoReader(context);
        }
        return instance;
    }

    /** Length, size, dimensions and first frame of the video; null when it can't be read. */
    public TXVideoEditConstants.TXVideoInfo getVideoFileInfo(String path) {
        long size = size(context, path);
        if (size < 0) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            setSource(retriever, context, path);
            TXVideoEditConstants.TXVideoInfo info = new TXVideoEditConstants.TXVideoInfo();
            info.fileSize = size;
            info.duration = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            info.width = (int) number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info.height = (int) number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            info.coverImage = retriever.getFrameAtTime(0);
            return info;
        } catch (RuntimeException e) {
            return null;
        } finally {
            release(retriever);
        }
    }

    /** The frame at timeMs milliseconds; null when the video can't be read. */
    public Bitmap getSampleImage(long timeMs, String path) {
        if (size(context, path) < 0) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            setSource(retriever, context, path);
            return retriever.getFrameAtTime(timeMs * 1000);
        } catch (RuntimeException e) {
            return null;
        } finally {
            release(retriever);
        }
    }

    private static long number(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }

    private static boolean isContent(String path) {
        return path.startsWith("content://");
    }

    private static void setSource(MediaMetadataRetriever retriever, Context context, String path) {
        if (isContent(path)) {
            retriever.setDataSource(context, Uri.parse(path));
        } else {
            retriever.setDataSource(path);
        }
    }

    /** Bytes of the video at a path or content URI; -1 when it isn't there. */
    static long size(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        if (!isContent(path)) {
            File file = new File(path);
            return file.isFile() ? file.length() : -1;
        }
        try (AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(Uri.parse(path), "r")) {
            return fd == null ? -1 : Math.max(fd.getLength(), 0);
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    /** Opens the video at a path or content URI. */
    static InputStream open(Context context, String path) throws IOException {
        if (isContent(path)) {
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(path));
            if (in == null) {
                throw new IOException("cannot open " + path);
            }
            return in;
        }
        return new FileInputStream(path);
    }
}
