/*
 * Binds the open screen layout: a LinearLayout root, an included title bar and a
 * FragmentContainerView. bind requires both children and reports the first missing one by its
 * resource name. inflate returns the binding for a fresh tree that is attached only if the caller
 * asks for it.
 */
package com.welmeto.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.welmeto.app.R;

public final class ActivityOpenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommenTitlebarBinding bar;

  /**
   * A FragmentContainerView, the androidx view that holds fragments, exposed with its own type.
   */
  @NonNull
  public final FragmentContainerView flData;

  /**
   * The constructor is private, so instances come only from bind.
   */
  private ActivityOpenBinding(@NonNull LinearLayout rootView, @NonNull CommenTitlebarBinding bar,
      @NonNull FragmentContainerView flData) {
    this.rootView = rootView;
    this.bar = bar;
    this.flData = flData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; adding the view to it happens in the next
    // step when requested.
    View root = inflater.inflate(R.layout.activity_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // bar is checked first, so a missing bar ends the lookups before fl_data is looked at.
    missingId: {
      id = R.id.bar;
      View bar = rootView.findViewById(id);
      if (bar == null) {
        break missingId;
      }
      CommenTitlebarBinding binding_bar = CommenTitlebarBinding.bind(bar);

      id = R.id.fl_data;
      FragmentContainerView flData = rootView.findViewById(id);
      if (flData == null) {
        break missingId;
      }

      // The cast of rootView assumes the layout root is a LinearLayout.
      return new ActivityOpenBinding((LinearLayout) rootView, binding_bar, flData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Same exception form as the other bindings, with the resource name after the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
