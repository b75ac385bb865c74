/*
 * Holds a typed reference to the single view of the item_recycler_live_avater layout, a
 * CircleImageView under a FrameLayout root. The inflate overloads create the layout and pass it to
 * bind, and bind also accepts an existing view. bind checks for the one id and builds the holder,
 * or throws a NullPointerException that names the id.
 */
package com.welmeto.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welmeto.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemRecyclerLiveAvaterBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CircleImageView ivAvatar;

    private ItemRecyclerLiveAvaterBinding(@NonNull FrameLayout rootView,
            @NonNull CircleImageView ivAvatar) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecyclerLiveAvaterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecyclerLiveAvaterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false means the parent only supplies layout params. Attaching is left to addView below,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_recycler_live_avater, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecyclerLiveAvaterBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.iv_avatar;
            // The found view must be a CircleImageView, or the assignment throws
            // ClassCastException.
            CircleImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or the cast throws ClassCastException.
            return new ItemRecyclerLiveAvaterBinding((FrameLayout) rootView, ivAvatar);
        }
        // Reached only when iv_avatar was not found, so the message always names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
