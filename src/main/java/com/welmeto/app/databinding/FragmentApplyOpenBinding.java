/*
 * Holds typed references to the eight input and label views of the fragment_apply_open layout,
 * under a LinearLayout root: an agreement CheckBox, five EditTexts and two TextViews. Each inflate
 * overload inflates the layout and hands the result to bind, so both ways of creating the holder
 * go through the same checks. bind finds the views one by one in a fixed order. It stops at the
 * first id that is missing and throws a NullPointerException naming it. When every lookup
 * succeeds, it builds the immutable holder around the root.
 */
package com.welmeto.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welmeto.app.R;

public final class FragmentApplyOpenBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox checkAgreement;

    @NonNull
    public final EditText etIdcard;

    @NonNull
    public final EditText etInvite;

    @NonNull
    public final EditText etLiverDes;

    @NonNull
    public final EditText etName;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final TextView tvAgreement;

    @NonNull
    public final TextView tvApplyOpen;

    private FragmentApplyOpenBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox checkAgreement, @NonNull EditText etIdcard, @NonNull EditText etInvite,
            @NonNull EditText etLiverDes, @NonNull EditText etName, @NonNull EditText etPhone,
            @NonNull TextView tvAgreement, @NonNull TextView tvApplyOpen) {
        this.rootView = rootView;
        this.checkAgreement = checkAgreement;
        this.etIdcard = etIdcard;
        this.etInvite = etInvite;
        this.etLiverDes = etLiverDes;
        this.etName = etName;
        this.etPhone = etPhone;
        this.tvAgreement = tvAgreement;
        this.tvApplyOpen = tvApplyOpen;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentApplyOpenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentApplyOpenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so the parent only supplies layout params. The
        // explicit addView below attaches on request, and it needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_apply_open, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentApplyOpenBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The lookup order decides which id gets reported when several are missing.
            // check_agreement is tried first, so a layout missing both it and et_name reports
            // check_agreement.
            id = R.id.check_agreement;
            CheckBox checkAgreement = rootView.findViewById(id);
            if (checkAgreement == null) {
                break missingId;
            }

            id = R.id.et_idcard;
            // Each lookup must match the declared type. An et_idcard view that is not an EditText
            // throws ClassCastException here, not the NullPointerException below.
            EditText etIdcard = rootView.findViewById(id);
            if (etIdcard == null) {
                break missingId;
            }

            id = R.id.et_invite;
            EditText etInvite = rootView.findViewById(id);
            if (etInvite == null) {
                break missingId;
            }

            id = R.id.et_liver_des;
            EditText etLiverDes = rootView.findViewById(id);
            if (etLiverDes == null) {
                break missingId;
            }

            id = R.id.et_name;
            EditText etName = rootView.findViewById(id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.et_phone;
            EditText etPhone = rootView.findViewById(id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.tv_agreement;
            TextView tvAgreement = rootView.findViewById(id);
            if (tvAgreement == null) {
                break missingId;
            }

            id = R.id.tv_apply_open;
            TextView tvApplyOpen = rootView.findViewById(id);
            if (tvApplyOpen == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order. The root must be a LinearLayout,
            // or the cast throws ClassCastException.
            return new FragmentApplyOpenBinding((LinearLayout) rootView, checkAgreement, etIdcard,
                    etInvite, etLiverDes, etName, etPhone, tvAgreement, tvApplyOpen);
        }
        // Only reached through a break, so id names the view whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
