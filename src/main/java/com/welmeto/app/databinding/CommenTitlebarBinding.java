/*
 * Binds the commen_titlebar layout to typed fields: two ImageViews, a TextView and a plain View,
 * all under a LinearLayout root. It can be created on its own through inflate, or from an included
 * view passed to bind, as ActivityPublishBinding and ActivitySelectLiveGoodsBinding do. bind
 * resolves the four IDs in order and either returns the binding or throws a NullPointerException
 * naming the first absent one.
 */
package com.welmeto.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welmeto.app.R;

public final class CommenTitlebarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as View, so any view class under v_status is accepted.
   */
  @NonNull
  public final View vStatus;

  private CommenTitlebarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivRight, @NonNull TextView tvTitle, @NonNull View vStatus) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivRight = ivRight;
    this.tvTitle = tvTitle;
    this.vStatus = vStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommenTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommenTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.commen_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommenTitlebarBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; if tv_title is missing, iv_back and iv_right have already
    // been found and the exception names tv_title.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_status;
      View vStatus = rootView.findViewById(id);
      if (vStatus == null) {
        break missingId;
      }

      // When bind is called from another binding, the included view must itself be a LinearLayout,
      // or this cast throws a ClassCastException.
      return new CommenTitlebarBinding((LinearLayout) rootView, ivBack, ivRight, tvTitle, vStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
