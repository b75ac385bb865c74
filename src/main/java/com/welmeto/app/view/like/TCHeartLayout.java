/*
 * Inflates layout_periscope into itself and uses its root as the container for hearts. Each
 * addFavor call adds a new tinted heart at the bottom centre and gives it its own animators: a 200
 * ms pop-in of alpha and scale from 0.2 to 1, then a 2500 ms rise with a sideways sway and a fade,
 * after which the heart view is removed. Calls do not wait for each other, so quick taps put
 * several hearts in flight at once.
 */
package com.welmeto.app.view.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.welmeto.app.R;
import com.welmeto.app.databinding.LayoutPeriscopeBinding;

import java.util.Random;

/**
 * Like area of the live screens (layout_periscope). addFavor floats a heart up from the bottom
 * centre: it pops in, drifts sideways as it rises and fades out, then is removed.
 */
public class TCHeartLayout extends RelativeLayout {

    /**
     * One of these five tints is picked at random for each heart.
     */
    private static final int[] HEART_COLORS = {
            Color.parseColor("#FF3B5C"), Color.parseColor("#FF9F1C"),
            Color.parseColor("#B15CFF"), Color.parseColor("#2EC4B6"), Color.parseColor("#FFD23F")};
    private static final long RISE_DURATION = 2500;

    private final Random mRandom = new Random();
    /**
     * Holds each heart view while it animates.
     */
    private RelativeLayout mContainer;
    private int mHeartSize;

    public TCHeartLayout(Context context) {
        this(context, null);
    }

    public TCHeartLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TCHeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutPeriscopeBinding binding = LayoutPeriscopeBinding.inflate(LayoutInflater.from(context), this, true);
        mContainer = binding.getRoot();
        // Hearts rise through the whole like area, whatever size the layout gives its root.
        mContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mHeartSize = ConvertUtils.dp2px(32);
    }

    /**
     * 点赞：飘出一颗心
     */
    public void addFavor() {
        ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.ic_favor_heart);
        heart.setColorFilter(HEART_COLORS[mRandom.nextInt(HEART_COLORS.length)]);
        LayoutParams lp = new LayoutParams(mHeartSize, mHeartSize);
        // These rules fix only the starting place; the animation then moves the heart by
        // translation alone, so its layout position never changes.
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        mContainer.addView(heart, lp);

        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(heart, ALPHA, 0.2f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(heart, SCALE_X, 0.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(heart, SCALE_Y, 0.2f, 1f);
        AnimatorSet enter = new AnimatorSet();
        enter.setDuration(200);
        enter.playTogether(alphaIn, scaleX, scaleY);

        // Rises to near the top of the layout while swaying to a random side.
        float rise = Math.max(getHeight() - mHeartSize, mHeartSize * 4);
        // drift lies between -1.5 and 1.5 heart sizes. rise is at least four heart sizes, which
        // also covers a layout that has not been measured yet; with a 1000 px height and 96 px
        // hearts, rise is 904 px.
        float drift = (mRandom.nextFloat() - 0.5f) * mHeartSize * 3;
        ValueAnimator move = ValueAnimator.ofFloat(0f, 1f);
        move.setInterpolator(new LinearInterpolator());
        // Translation Y goes linearly from 0 to -rise while sin(f·π) goes 0, 1, 0, so the heart
        // swings out to drift at halfway and is back over the centre at the top; with a drift of
        // 60 px it is 60 px aside at f = 0.5.
        move.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            heart.setTranslationY(-rise * f);
            heart.setTranslationX(drift * (float) Math.sin(f * Math.PI));
        });
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(heart, ALPHA, 1f, 0f);
        // Accelerating, so the heart stays mostly visible early and fades fast near the top.
        fadeOut.setInterpolator(new AccelerateInterpolator());
        AnimatorSet rising = new AnimatorSet();
        rising.setDuration(RISE_DURATION);
        // Both take the 2500 ms set duration, so the fade ends just as the rise does.
        rising.playTogether(move, fadeOut);

        AnimatorSet all = new AnimatorSet();
        all.playSequentially(enter, rising);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removal is posted to run after the animator's end callback returns, and each
                // finished heart is dropped so the container does not keep filling up.
                post(() -> mContainer.removeView(heart));
            }
        });
        all.start();
    }
}
