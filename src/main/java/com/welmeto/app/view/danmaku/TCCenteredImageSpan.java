/*
 * Draws an image inside spanned text, vertically centred against the surrounding font while the
 * line height stays set by the font. getSize and draw both obtain the drawable through a
 * weak-reference cache.
 */
package com.welmeto.app.view.danmaku;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class TCCenteredImageSpan extends ImageSpan {

    /**
     * Weak so the drawable can be collected; getCachedDrawable fetches it again once cleared.
     */
    private WeakReference<Drawable> mDrawableRef;

    public TCCenteredImageSpan(Drawable b) {
        super(b);
    }

    /**
     * update the text line height
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        // Copying the paint's metrics keeps the line as tall as the text however tall the image
        // is; the width returned is the bounds' right edge.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;

            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();

        int drawableHeight = b.getIntrinsicHeight();
        int fontAscent = paint.getFontMetricsInt().ascent;
        int fontDescent = paint.getFontMetricsInt().descent;

        // Example: bottom 40, bounds bottom 30, height 30, ascent -20 and descent 5 give 10 + (30
        // - 5 - 20) / 2 = 10 + 2 = 12, with integer division dropping the half.
        int transY = bottom - b.getBounds().bottom
                + (drawableHeight - fontDescent + fontAscent) / 2;

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null) {
            d = wr.get();
        }

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<>(d);
        }

        return d;
    }
}
