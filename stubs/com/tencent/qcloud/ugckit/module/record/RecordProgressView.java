/*
 * Stand-in: stands in for UGCKit's record progress bar
 * (com.tencent.qcloud.ugckit.module.record.RecordProgressView): a bar filled up to the recorded
 * time out of the maximum length, with a mark at the minimum length.
 */
package com.tencent.qcloud.ugckit.module.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RecordProgressView extends View {

    private final Paint background = new Paint();
    private final Paint filled = new Paint();
    private final Paint mark = new Paint();
    private int maxDuration;
    private int minDuration;
    private int progress;

    public RecordProgressView(Context context) {
        this(context, null);
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        background.setColor(0x66000000);
        filled.setColor(0xFFFF584C);
        mark.setColor(Color.WHITE);
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
        invalidate();
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
        invalidate();
    }

    /** Recorded time in milliseconds. */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, h, background);
        if (maxDuration <= 0) {
            return;
        }
        float done = Math.min(1f, Math.max(0, progress) / (float) maxDuration);
        canvas.drawRect(0, 0, w * done, h, filled);
        if (minDuration > 0 && minDuration < maxDuration) {
            float x = w * minDuration / (float) maxDuration;
            canvas.drawRect(x, 0, x + Math.max(2, h / 4f), h, mark);
        }
    }
}
