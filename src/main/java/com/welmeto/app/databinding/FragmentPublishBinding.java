/*
 * Holds typed references to the thirteen views of the fragment_publish layout, under a FrameLayout
 * root. They include a CardView, two CircleProgress views, two RadioButtons with a RadioGroup, a
 * text view, a record progress view from the ugckit module and a TXCloudVideoView. Both inflate
 * overloads inflate the layout and pass it to bind, so every holder goes through the same checks.
 * bind finds each view by id in a fixed order. It stops at the first id that is missing and throws
 * a NullPointerException naming it. When all lookups succeed, it builds the immutable holder.
 */
package com.welmeto.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.ugckit.module.record.RecordProgressView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.welmeto.app.R;
import com.welmeto.app.view.CircleProgress;

public final class FragmentPublishBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CardView card;

    @NonNull
    public final FrameLayout flProgress;

    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final ImageView ivSwitchCamera;

    @NonNull
    public final LinearLayout llRight;

    @NonNull
    public final CircleProgress progress;

    @NonNull
    public final CircleProgress progress2;

    @NonNull
    public final RadioButton rb15;

    @NonNull
    public final RadioButton rb60;

    @NonNull
    public final TextView recordProgressTime;

    @NonNull
    public final RecordProgressView recordProgressView;

    @NonNull
    public final RadioGroup rgTime;

    @NonNull
    public final TXCloudVideoView videoView;

    private FragmentPublishBinding(@NonNull FrameLayout rootView, @NonNull CardView card,
            @NonNull FrameLayout flProgress, @NonNull ImageView ivSelect,
            @NonNull ImageView ivSwitchCamera, @NonNull LinearLayout llRight,
            @NonNull CircleProgress progress, @NonNull CircleProgress progress2,
            @NonNull RadioButton rb15, @NonNull RadioButton rb60,
            @NonNull TextView recordProgressTime, @NonNull RecordProgressView recordProgressView,
            @NonNull RadioGroup rgTime, @NonNull TXCloudVideoView videoView) {
        this.rootView = rootView;
        this.card = card;
        this.flProgress = flProgress;
        this.ivSelect = ivSelect;
        this.ivSwitchCamera = ivSwitchCamera;
        this.llRight = llRight;
        this.progress = progress;
        this.progress2 = progress2;
        this.rb15 = rb15;
        this.rb60 = rb60;
        this.recordProgressTime = recordProgressTime;
        this.recordProgressView = recordProgressView;
        this.rgTime = rgTime;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPublishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPublishBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attaching happens in the next step, and it
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_publish, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPublishBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // card is the first lookup, so its absence is reported before any other missing view.
            id = R.id.card;
            // findViewById searches the root and its descendants and returns the view with this
            // id. That view must be a CardView, or the assignment throws ClassCastException.
            CardView card = rootView.findViewById(id);
            if (card == null) {
                break missingId;
            }

            id = R.id.fl_progress;
            FrameLayout flProgress = rootView.findViewById(id);
            if (flProgress == null) {
                break missingId;
            }

            id = R.id.iv_select;
            ImageView ivSelect = rootView.findViewById(id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.iv_switch_camera;
            ImageView ivSwitchCamera = rootView.findViewById(id);
            if (ivSwitchCamera == null) {
                break missingId;
            }

            id = R.id.ll_right;
            LinearLayout llRight = rootView.findViewById(id);
            if (llRight == null) {
                break missingId;
            }

            id = R.id.progress;
            // progress and progress2 are separate views with separate ids, both of type
            // CircleProgress. Each must be present for the binding to succeed.
            CircleProgress progress = rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.progress2;
            CircleProgress progress2 = rootView.findViewById(id);
            if (progress2 == null) {
                break missingId;
            }

            id = R.id.rb_15;
            // rb_15 and rb_60 are looked up on their own, and are exposed apart from rg_time. A
            // caller can reach each button directly or handle them through the RadioGroup.
            RadioButton rb15 = rootView.findViewById(id);
            if (rb15 == null) {
                break missingId;
            }

            id = R.id.rb_60;
            RadioButton rb60 = rootView.findViewById(id);
            if (rb60 == null) {
                break missingId;
            }

            id = R.id.record_progress_time;
            TextView recordProgressTime = rootView.findViewById(id);
            if (recordProgressTime == null) {
                break missingId;
            }

            id = R.id.record_progress_view;
            // The record_progress_view view must be a RecordProgressView from the ugckit module. A
            // plain View with this id throws ClassCastException here.
            RecordProgressView recordProgressView = rootView.findViewById(id);
            if (recordProgressView == null) {
                break missingId;
            }

            id = R.id.rg_time;
            RadioGroup rgTime = rootView.findViewById(id);
            if (rgTime == null) {
                break missingId;
            }

            id = R.id.video_view;
            // video_view is the last lookup, so it is reported only when all twelve earlier views
            // are present.
            TXCloudVideoView videoView = rootView.findViewById(id);
            if (videoView == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order. The root must be a FrameLayout,
            // or the cast throws ClassCastException.
            return new FragmentPublishBinding((FrameLayout) rootView, card, flProgress, ivSelect,
                    ivSwitchCamera, llRight, progress, progress2, rb15, rb60, recordProgressTime,
                    recordProgressView, rgTime, videoView);
        }
        // id holds the view whose lookup returned null. Its resource name, such as the one for
        // rg_time when only that view is absent, goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
