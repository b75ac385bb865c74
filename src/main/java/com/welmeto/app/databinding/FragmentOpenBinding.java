/*
 * Wraps the fragment_open layout, whose FrameLayout root is the only view it exposes. Each inflate
 * overload inflates the layout and passes it to bind, which rejects a null root and otherwise
 * wraps it.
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

public final class FragmentOpenBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FragmentOpenBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOpenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOpenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_open, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOpenBinding bind(@NonNull View rootView) {
        // No child lookups run here, so a null root would otherwise pass the cast unchecked. This
        // test makes it fail at once.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a FrameLayout, or the cast throws ClassCastException.
        return new FragmentOpenBinding((FrameLayout) rootView);
    }
}
