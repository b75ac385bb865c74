/*
 * Feeds chat lines into a DanmakuView that setDanmakuView hands over and starts. addDanmu either
 * shows a line at once, when there is no avatar address, or asks Glide for a circle-cropped 24 dp
 * avatar and shows the line whether that load succeeds or fails; show then assembles the spanned
 * text and adds it to the view. pause, resume and destroy pass through to the view, and destroy
 * clears the field, so later adds and loads still in flight are dropped.
 */
package com.welmeto.app.view.danmaku;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welmeto.app.R;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Puts chat lines onto a DanmakuView as "[avatar] name: text". The avatar is loaded as a round
 * image and set in front of the name through TCCenteredImageSpan; when it cannot be loaded the
 * default face is used.
 */
public class TCDanmuMgr {

    private final Context mContext;
    private final int mAvatarSize;
    /**
     * Null until setDanmakuView and again after destroy; each public method and show check it.
     */
    private DanmakuView mDanmakuView;

    public TCDanmuMgr(Context context) {
        mContext = context;
        mAvatarSize = ConvertUtils.dp2px(24);
    }

    public void setDanmakuView(DanmakuView danmakuView) {
        mDanmakuView = danmakuView;
        // Started here, so setDanmakuView must come before addDanmu for any line to appear.
        mDanmakuView.start();
    }

    public void addDanmu(String avatarUrl, String name, String text) {
        if (mDanmakuView == null) {
            return;
        }
        if (TextUtils.isEmpty(avatarUrl)) {
            show(null, name, text);
            return;
        }
        // Loads with the application context, so the request is not tied to an activity and can
        // finish after destroy, which is why show checks the view again.
        Glide.with(mContext.getApplicationContext())
                .load(avatarUrl)
                .circleCrop()
                .into(new CustomTarget<Drawable>(mAvatarSize, mAvatarSize) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        show(resource, name, text);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed load still shows the line, with the default face.
                        show(null, name, text);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    private void show(@Nullable Drawable avatar, String name, String text) {
        // The manager may have been destroyed while the avatar was loading.
        if (mDanmakuView == null) {
            return;
        }
        if (avatar == null) {
            // getDrawable may give null, and then the line goes out with no image at all.
            avatar = ContextCompat.getDrawable(mContext, R.drawable.face);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (avatar != null) {
            // TCCenteredImageSpan takes its width from the bounds, so they are set first.
            avatar.setBounds(0, 0, mAvatarSize, mAvatarSize);
            // The six characters "avatar" are only a slot for the image span: for name "Ann" and
            // text "hi" the line is "avatar Ann: hi", with the image over 0..6 and the name colour
            // over 7..12.
            builder.append("avatar");
            builder.setSpan(new TCCenteredImageSpan(avatar), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(" ");
        }
        int nameStart = builder.length();
        builder.append(name == null ? "" : name).append(": ");
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFD44D")), nameStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(text == null ? "" : text);
        mDanmakuView.addDanmaku(builder);
    }

    public void pause() {
        if (mDanmakuView != null) {
            mDanmakuView.pause();
        }
    }

    public void resume() {
        if (mDanmakuView != null) {
            mDanmakuView.resume();
        }
    }

    public void destroy() {
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }
}
