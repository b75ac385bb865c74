/*
 * Holds typed references to the nine views of the fragment_live layout, under a LinearLayout root.
 * They include a CheckBox, a title EditText, a FrameLayout and a LinearLayout used as containers,
 * four ImageViews and a TextView. Both inflate overloads end in bind, which also accepts a view
 * inflated elsewhere. bind looks up each id in a fixed order. It builds the immutable holder only
 * when every view is present, and otherwise throws a NullPointerException that names the first id
 * it could not find.
 */
package com.welmeto.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welmeto.app.R;

public final class FragmentLiveBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox checkRecord;

    @NonNull
    public final EditText etTitle;

    @NonNull
    public final FrameLayout flCover;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivGoods;

    @NonNull
    public final ImageView ivPhoto;

    @NonNull
    public final LinearLayout llRight;

    @NonNull
    public final TextView tvPlay;

    private FragmentLiveBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkRecord,
            @NonNull EditText etTitle, @NonNull FrameLayout flCover, @NonNull ImageView ivClose,
            @NonNull ImageView ivCover, @NonNull ImageView ivGoods, @NonNull ImageView ivPhoto,
            @NonNull LinearLayout llRight, @NonNull TextView tvPlay) {
        this.rootView = rootView;
        this.checkRecord = checkRecord;
        this.etTitle = etTitle;
        this.flCover = flCover;
        this.ivClose = ivClose;
        this.ivCover = ivCover;
        this.ivGoods = ivGoods;
        this.ivPhoto = ivPhoto;
        this.llRight = llRight;
        this.tvPlay = tvPlay;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false here, the parent is used only to create fitting layout params. Attaching, if
        // asked for, is done by addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_live, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLiveBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // check_record is checked first, so when it is absent the error reports it, whatever
            // else is also missing.
            id = R.id.check_record;
            CheckBox checkRecord = rootView.findViewById(id);
            if (checkRecord == null) {
                break missingId;
            }

            id = R.id.et_title;
            EditText etTitle = rootView.findViewById(id);
            if (etTitle == null) {
                break missingId;
            }

            id = R.id.fl_cover;
            // The fl_cover view must be a FrameLayout. A view of another type with this id makes
            // the assignment throw ClassCastException.
            FrameLayout flCover = rootView.findViewById(id);
            if (flCover == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_goods;
            ImageView ivGoods = rootView.findViewById(id);
            if (ivGoods == null) {
                break missingId;
            }

            id = R.id.iv_photo;
            ImageView ivPhoto = rootView.findViewById(id);
            if (ivPhoto == null) {
                break missingId;
            }

            id = R.id.ll_right;
            // ll_right is looked up as a nested LinearLayout under the root, which is also a
            // LinearLayout. The two are distinct views, each with its own id.
            LinearLayout llRight = rootView.findViewById(id);
            if (llRight == null) {
                break missingId;
            }

            id = R.id.tv_play;
            TextView tvPlay = rootView.findViewById(id);
            if (tvPlay == null) {
                break missingId;
            }

            // Arguments are passed in the constructor's parameter order. The root must be a
            // LinearLayout, or the cast throws ClassCastException.
            return new FragmentLiveBinding((LinearLayout) rootView, checkRecord, etTitle, flCover,
                    ivClose, ivCover, ivGoods, ivPhoto, llRight, tvPlay);
        }
        // id holds the last id tried, which is the one that returned null. For example, a missing
        // iv_goods is reported even if iv_photo and tv_play are present.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
