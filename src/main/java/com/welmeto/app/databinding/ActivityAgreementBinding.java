/*
 * View holder for the agreement screen layout. inflate builds the view tree, and bind finds the
 * title bar and wraps it in its own CommenTitlebarBinding. The root must be a LinearLayout and
 * also serves as llWeb, so bar is the only child lookup that can fail.
 */
package com.welmeto.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welmeto.app.R;

public final class ActivityAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Stored as a nested binding rather than as a raw view.
   */
  @NonNull
  public final CommenTitlebarBinding bar;

  @NonNull
  public final LinearLayout llWeb;

  private ActivityAgreementBinding(@NonNull LinearLayout rootView, @NonNull CommenTitlebarBinding bar,
      @NonNull LinearLayout llWeb) {
    this.rootView = rootView;
    this.bar = bar;
    this.llWeb = llWeb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and added by hand afterwards, so bind receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgreementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so breaking out of this block leaves the failing id for the
    // error message below.
    missingId: {
      id = R.id.bar;
      View bar = rootView.findViewById(id);
      if (bar == null) {
        break missingId;
      }
      CommenTitlebarBinding binding_bar = CommenTitlebarBinding.bind(bar);

      // The root layout itself is the web container.
      LinearLayout llWeb = (LinearLayout) rootView;

      // The cast throws ClassCastException if a root of another view class is passed in.
      return new ActivityAgreementBinding((LinearLayout) rootView, binding_bar, llWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the id in package:type/entry form, which is appended to the fixed
    // prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
