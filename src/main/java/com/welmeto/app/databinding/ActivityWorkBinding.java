/*
 * Binds the activity_work layout to typed fields: a FragmentContainerView, an ImageView, two
 * RadioButtons and a RadioGroup, all under a LinearLayout root. inflate builds the tree and passes
 * its root to bind, which resolves the five IDs in a fixed order. bind returns the binding only if
 * all of them exist; otherwise it throws a NullPointerException with the first missing ID's
 * resource name.
 */
package com.welmeto.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.welmeto.app.R;

public final class ActivityWorkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView flData;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RadioButton rbLive;

  @NonNull
  public final RadioButton rbPublish;

  @NonNull
  public final RadioGroup rgWork;

  private ActivityWorkBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView flData, @NonNull ImageView ivClose,
      @NonNull RadioButton rbLive, @NonNull RadioButton rbPublish, @NonNull RadioGroup rgWork) {
    this.rootView = rootView;
    this.flData = flData;
    this.ivClose = ivClose;
    this.rbLive = rbLive;
    this.rbPublish = rbPublish;
    this.rgWork = rgWork;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the root manually, so a null parent with
   * attachToParent true fails at addView.
   */
  @NonNull
  public static ActivityWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so the exit path reports the right view. For example, if
    // rb_publish is absent, fl_data, iv_close and rb_live have already been found and the message
    // ends in id/rb_publish.
    missingId: {
      id = R.id.fl_data;
      // The assignment throws a ClassCastException, instead of reaching the missing-ID path, when
      // the view under fl_data is not a FragmentContainerView.
      FragmentContainerView flData = rootView.findViewById(id);
      if (flData == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rb_live;
      RadioButton rbLive = rootView.findViewById(id);
      if (rbLive == null) {
        break missingId;
      }

      id = R.id.rb_publish;
      RadioButton rbPublish = rootView.findViewById(id);
      if (rbPublish == null) {
        break missingId;
      }

      id = R.id.rg_work;
      RadioGroup rgWork = rootView.findViewById(id);
      if (rgWork == null) {
        break missingId;
      }

      return new ActivityWorkBinding((LinearLayout) rootView, flData, ivClose, rbLive, rbPublish,
          rgWork);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
