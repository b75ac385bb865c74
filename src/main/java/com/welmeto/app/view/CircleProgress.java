/*
 * Draws a record progress ring in three layers: a filled centre disc, a translucent full ring, and
 * a rounded arc whose sweep is mValue out of 100. setValue replaces any running animation with a
 * linear ValueAnimator from the current mValue to the target, and each frame stores the new value
 * and redraws. reset and detaching from the window stop that animator first, so it cannot write
 * mValue again.
 */
package com.welmeto.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * Circular progress ring of the record button. setValue animates the ring from the current value
 * to the given one (0..100) over the time set with setAnimTime; reset stops it and empties the
 * ring.
 */
public class CircleProgress extends View {

    private static final float MAX_VALUE = 100f;

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mStrokeWidth;
    private float mValue;
    /**
     * Duration of every setValue animation, whatever its distance: going from 0 to 100 and from 99
     * to 100 both take this long.
     */
    private long mAnimTime = 1000;
    private ValueAnimator mAnimator;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStrokeWidth = ConvertUtils.dp2px(6);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(mStrokeWidth);
        mBgPaint.setColor(Color.parseColor("#80FFFFFF"));
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mStrokeWidth);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(Color.parseColor("#FF3B5C"));
        mCenterPaint.setStyle(Paint.Style.FILL);
        mCenterPaint.setColor(Color.parseColor("#FF3B5C"));
    }

    /**
     * @param animTime 从当前值到目标值的动画时长（毫秒）
     */
    public void setAnimTime(long animTime) {
        mAnimTime = animTime;
    }

    public float getValue() {
        return mValue;
    }

    /**
     * Animates the ring to value, clamped to 0..100.
     */
    public void setValue(float value) {
        // Out-of-range input is clamped: 150 animates to 100, and -20 to 0.
        float target = Math.max(0, Math.min(MAX_VALUE, value));
        cancelAnim();
        // Starts from mValue, which may be part way through a cancelled animation, so the ring
        // moves on from where it is drawn instead of jumping.
        mAnimator = ValueAnimator.ofFloat(mValue, target);
        mAnimator.setDuration(mAnimTime);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mValue = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void reset() {
        // Cancelled before zeroing, or a running animator would overwrite the 0 on its next frame.
        cancelAnim();
        mValue = 0;
        invalidate();
    }

    private void cancelAnim() {
        if (mAnimator != null) {
            // Detaching the listener first means the dropped animator sends no further frames into
            // mValue.
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Nothing is drawn before layout, or when the padding leaves no room.
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Pulled in by half the stroke so the stroke lies inside the content area: with 120 px of
        // content and an 18 px stroke the ring radius is 51 and the centre disc radius 33, leaving
        // 9 px between the disc and the ring.
        float radius = size / 2f - mStrokeWidth / 2f;
        // mRect bounds the value arc drawn after the two circles; its sweep is 360 * mValue / 100
        // degrees, so a value of 25 draws a quarter of the ring.
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius - mStrokeWidth, mCenterPaint);
        canvas.drawCircle(cx, cy, radius, mBgPaint);
        // Starts at the top and runs clockwise.
        canvas.drawArc(mRect, -90, 360 * mValue / MAX_VALUE, false, mArcPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animation so it no longer calls invalidate on a detached view.
        cancelAnim();
        super.onDetachedFromWindow();
    }
}
