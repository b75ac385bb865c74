/*
 * Holds typed references to the views of the custom_dialog_two_layout layout: a LinearLayout root
 * with two TextViews and a Button. Callers either inflate the layout through an inflate overload,
 * which passes the new view to bind, or pass an already inflated view straight to bind. bind finds
 * each view by id in a fixed order. It then builds the immutable holder, or throws a
 * NullPointerException that names the first id it could not find.
 */
package com.welmeto.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welmeto.app.R;

public final class CustomDialogTwoLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvMsg;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final Button versionchecklibVersionDialogCommit;

    private CustomDialogTwoLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMsg,
            @NonNull TextView tvTitle, @NonNull Button versionchecklibVersionDialogCommit) {
        this.rootView = rootView;
        this.tvMsg = tvMsg;
        this.tvTitle = tvTitle;
        this.versionchecklibVersionDialogCommit = versionchecklibVersionDialogCommit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomDialogTwoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomDialogTwoLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params that suit it, while false keeps it
        // from attaching here; attaching happens on the next line. attachToParent true with a null
        // parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.custom_dialog_two_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomDialogTwoLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.tv_msg;
            TextView tvMsg = rootView.findViewById(id);
            if (tvMsg == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.versionchecklib_version_dialog_commit;
            Button versionchecklibVersionDialogCommit = rootView.findViewById(id);
            if (versionchecklibVersionDialogCommit == null) {
                break missingId;
            }

            // The root passed in must itself be a LinearLayout, or this cast throws
            // ClassCastException.
            return new CustomDialogTwoLayoutBinding((LinearLayout) rootView, tvMsg, tvTitle,
                    versionchecklibVersionDialogCommit);
        }
        // id still holds the lookup that failed. For example, if tv_msg is found but tv_title is
        // not, R.id.tv_title's name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
