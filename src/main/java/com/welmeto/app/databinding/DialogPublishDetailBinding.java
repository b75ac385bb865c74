/*
 * Holds typed references to the four views of the dialog_publish_detail layout, under a
 * RelativeLayout root: a circular avatar image, a close image and two text views. The inflate
 * overloads inflate the layout and pass it to bind, and bind can also take a view inflated
 * elsewhere. bind checks the ids in a fixed order: iv_avatar, iv_close, tv_members, then
 * tv_nick_name. It builds the holder only when all four are present, and otherwise throws a
 * NullPointerException that names the first missing id.
 */
package com.welmeto.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welmeto.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogPublishDetailBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CircleImageView ivAvatar;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvMembers;

    @NonNull
    public final TextView tvNickName;

    private DialogPublishDetailBinding(@NonNull RelativeLayout rootView,
            @NonNull CircleImageView ivAvatar, @NonNull ImageView ivClose,
            @NonNull TextView tvMembers, @NonNull TextView tvNickName) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivClose = ivClose;
        this.tvMembers = tvMembers;
        this.tvNickName = tvNickName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPublishDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPublishDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only so the inflater can derive layout params; attaching is left to
        // the check below. Passing attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.dialog_publish_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPublishDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.iv_avatar;
            // findViewById searches the root and its descendants. The matched view must be a
            // CircleImageView, or the assignment throws ClassCastException.
            CircleImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_members;
            TextView tvMembers = rootView.findViewById(id);
            if (tvMembers == null) {
                break missingId;
            }

            id = R.id.tv_nick_name;
            TextView tvNickName = rootView.findViewById(id);
            if (tvNickName == null) {
                break missingId;
            }

            // Requires the root to be a RelativeLayout; any other root type throws
            // ClassCastException here.
            return new DialogPublishDetailBinding((RelativeLayout) rootView, ivAvatar, ivClose,
                    tvMembers, tvNickName);
        }
        // id is the first lookup that returned null. For example, a layout that lacks only
        // tv_members reports that id, even if tv_nick_name is missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
