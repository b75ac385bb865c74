/*
 * Holds typed references to the six views of the item_recycler_room_goods layout under a
 * RelativeLayout root: a frame, the image it holds, and the name, number, price and buy texts. The
 * inflate overloads create the tree and pass it to bind. bind looks up each child in a fixed order
 * and stops at the first one that is absent, so a binding exists only when all six were found.
 */
package com.welmeto.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welmeto.app.R;

public final class ItemRecyclerRoomGoodsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flImg;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvPrice;

  /**
   * The constructor is private; bind is the only caller, and it passes references that it has
   * already checked.
   */
  private ItemRecyclerRoomGoodsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flImg, @NonNull ImageView ivImg, @NonNull TextView tvBuy,
      @NonNull TextView tvName, @NonNull TextView tvNo, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.flImg = flImg;
    this.ivImg = ivImg;
    this.tvBuy = tvBuy;
    this.tvName = tvName;
    this.tvNo = tvNo;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerRoomGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerRoomGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root correct layout parameters. The
    // parent is then added to only on request, and that path fails on a null parent.
    View root = inflater.inflate(R.layout.item_recycler_room_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerRoomGoodsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fl_img;
      FrameLayout flImg = (FrameLayout) rootView.findViewById(id);
      if (flImg == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = (ImageView) rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = (TextView) rootView.findViewById(id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = (TextView) rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = (TextView) rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded. A root that is not a
      // RelativeLayout throws ClassCastException rather than the missing-view error.
      return new ItemRecyclerRoomGoodsBinding((RelativeLayout) rootView, flImg, ivImg, tvBuy,
          tvName, tvNo, tvPrice);
    }
    // After a break, id still holds the last id tried. For example, if the price text is absent,
    // id is R.id.tv_price, and getResourceName turns it into its full package-qualified name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
