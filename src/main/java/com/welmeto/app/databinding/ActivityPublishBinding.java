/*
 * Binds the views of the activity_publish layout to typed fields: a nested title bar, an EditText,
 * two ImageViews and a TextView, all under a LinearLayout root. Both inflate overloads build the
 * view tree and hand its root to bind. bind finds each required ID in a fixed order and either
 * returns a filled instance or throws, naming the first ID that was absent.
 */
package com.welmeto.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welmeto.app.R;

public final class ActivityPublishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommenTitlebarBinding bar;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvPublish;

  private ActivityPublishBinding(@NonNull LinearLayout rootView, @NonNull CommenTitlebarBinding bar,
      @NonNull EditText etTitle, @NonNull ImageView ivCover, @NonNull ImageView ivPhoto,
      @NonNull TextView tvPublish) {
    this.rootView = rootView;
    this.bar = bar;
    this.etTitle = etTitle;
    this.ivCover = ivCover;
    this.ivPhoto = ivPhoto;
    this.tvPublish = tvPublish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the parent only lends layout params, then adds the root itself;
   * passing attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static ActivityPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves it naming the missing view, for example
    // R.id.et_title when that EditText is absent.
    missingId: {
      id = R.id.bar;
      View bar = rootView.findViewById(id);
      if (bar == null) {
        break missingId;
      }
      // Passes the found view to the title bar's own bind, which can throw for that layout's
      // children before the lookups below run.
      CommenTitlebarBinding binding_bar = CommenTitlebarBinding.bind(bar);

      id = R.id.et_title;
      EditText etTitle = rootView.findViewById(id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tv_publish;
      TextView tvPublish = rootView.findViewById(id);
      if (tvPublish == null) {
        break missingId;
      }

      return new ActivityPublishBinding((LinearLayout) rootView, binding_bar, etTitle, ivCover,
          ivPhoto, tvPublish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
