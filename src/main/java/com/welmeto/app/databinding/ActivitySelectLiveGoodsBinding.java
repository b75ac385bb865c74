/*
 * Binds the activity_select_live_goods layout to typed fields: a nested title bar, a CheckBox, a
 * RecyclerView, a SwipeRefreshLayout and a TextView, all under a LinearLayout root. inflate
 * creates the tree and gives its root to bind, which resolves the five IDs in order. bind returns
 * a binding only when all of them are present; otherwise it throws a NullPointerException naming
 * the first absent ID.
 */
package com.welmeto.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.welmeto.app.R;

public final class ActivitySelectLiveGoodsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built from the view under R.id.bar by CommenTitlebarBinding.bind, so this layout also depends
   * on the title bar's four children.
   */
  @NonNull
  public final CommenTitlebarBinding bar;

  @NonNull
  public final CheckBox checkAllGoods;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final SwipeRefreshLayout srfGoods;

  @NonNull
  public final TextView tvSelectGoods;

  private ActivitySelectLiveGoodsBinding(@NonNull LinearLayout rootView,
      @NonNull CommenTitlebarBinding bar, @NonNull CheckBox checkAllGoods,
      @NonNull RecyclerView rvGoods, @NonNull SwipeRefreshLayout srfGoods,
      @NonNull TextView tvSelectGoods) {
    this.rootView = rootView;
    this.bar = bar;
    this.checkAllGoods = checkAllGoods;
    this.rvGoods = rvGoods;
    this.srfGoods = srfGoods;
    this.tvSelectGoods = tvSelectGoods;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectLiveGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since the root is added with parent.addView
   * after inflating without attaching.
   */
  @NonNull
  public static ActivitySelectLiveGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_live_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectLiveGoodsBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment precedes its lookup so that breaking out leaves id on the failing view.
    // With rv_goods missing, bar and check_all_goods are already resolved and the message names
    // rv_goods.
    missingId: {
      id = R.id.bar;
      View bar = rootView.findViewById(id);
      if (bar == null) {
        break missingId;
      }
      CommenTitlebarBinding binding_bar = CommenTitlebarBinding.bind(bar);

      id = R.id.check_all_goods;
      CheckBox checkAllGoods = rootView.findViewById(id);
      if (checkAllGoods == null) {
        break missingId;
      }

      id = R.id.rv_goods;
      RecyclerView rvGoods = rootView.findViewById(id);
      if (rvGoods == null) {
        break missingId;
      }

      id = R.id.srf_goods;
      SwipeRefreshLayout srfGoods = rootView.findViewById(id);
      if (srfGoods == null) {
        break missingId;
      }

      id = R.id.tv_select_goods;
      TextView tvSelectGoods = rootView.findViewById(id);
      if (tvSelectGoods == null) {
        break missingId;
      }

      return new ActivitySelectLiveGoodsBinding((LinearLayout) rootView, binding_bar, checkAllGoods,
          rvGoods, srfGoods, tvSelectGoods);
    }
    // Reached only by a break; turns the remembered ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
