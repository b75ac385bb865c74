/*
 * Binds the activity_pull layout, a LinearLayout root holding a VerticalViewPager with ID vp.
 * inflate builds the tree and passes it to bind, which looks up vp and either wraps both views or
 * throws a NullPointerException carrying the resource name of vp.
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

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public final class ActivityPullBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VerticalViewPager vp;

  private ActivityPullBinding(@NonNull LinearLayout rootView, @NonNull VerticalViewPager vp) {
    this.rootView = rootView;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPullBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so no container supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pull, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPullBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vp;
      // findViewById also checks the root itself, and the assignment throws a ClassCastException
      // if the view found under vp is not a VerticalViewPager.
      VerticalViewPager vp = rootView.findViewById(id);
      if (vp == null) {
        break missingId;
      }

      return new ActivityPullBinding((LinearLayout) rootView, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
