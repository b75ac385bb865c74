/*
 * Binds view_room_shop, a FrameLayout whose one tracked child is the RecyclerView rv_shop. inflate
 * creates the tree and passes it to bind, which requires that list to exist and otherwise throws
 * with its resource name. getRoot returns the FrameLayout container.
 */
package com.welmeto.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welmeto.app.R;

public final class ViewRoomShopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvShop;

  private ViewRoomShopBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvShop) {
    this.rootView = rootView;
    this.rvShop = rvShop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoomShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoomShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the root take that parent's layout parameters. The
    // check below adds it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_room_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoomShopBinding bind(@NonNull View rootView) {
    // id is kept outside the labelled block so that the code after it can still name the missing
    // view.
    int id;
    missingId: {
      id = R.id.rv_shop;
      RecyclerView rvShop = (RecyclerView) rootView.findViewById(id);
      if (rvShop == null) {
        break missingId;
      }

      return new ViewRoomShopBinding((FrameLayout) rootView, rvShop);
    }
    // getResourceName turns R.id.rv_shop into its full package-qualified name, so the exception
    // text identifies the absent list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
