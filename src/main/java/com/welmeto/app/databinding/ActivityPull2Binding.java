/*
 * Binds the activity_pull2 layout, whose LinearLayout root must contain a RecyclerView with ID
 * rv_live, to typed fields. Inflating hands the new root to bind, which returns the binding or
 * throws a NullPointerException naming rv_live when that view is absent.
 */
package com.welmeto.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welmeto.app.R;

public final class ActivityPull2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvLive;

  private ActivityPull2Binding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvLive) {
    this.rootView = rootView;
    this.rvLive = rvLive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPull2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPull2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the root is added to the parent separately below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pull2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPull2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_live;
      RecyclerView rvLive = rootView.findViewById(id);
      if (rvLive == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the given root is not a LinearLayout, even
      // when rv_live was found.
      return new ActivityPull2Binding((LinearLayout) rootView, rvLive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
