/*
 * Holds typed references to the views of R.layout.view_room_user, whose root is a LinearLayout.
 * inflate creates the layout and passes it to bind, which looks up each view by id and throws with
 * the resource name of the first id it cannot find.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for R.layout.view_room_user, the room member card: avatar, follow icon, name and the
 * moderation row with its manager, mute and kick toggles; every view is required.
 */
public final class ViewRoomUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cbKickOut;

  @NonNull
  public final TextView cbManager;

  @NonNull
  public final TextView cbNoSay;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final LinearLayout llLogic;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vNoSay;

  private ViewRoomUserBinding(@NonNull LinearLayout rootView, @NonNull TextView cbKickOut,
      @NonNull TextView cbManager, @NonNull TextView cbNoSay, @NonNull CircleImageView ivAvatar,
      @NonNull ImageView ivFollow, @NonNull LinearLayout llLogic, @NonNull TextView tvName,
      @NonNull View vNoSay) {
    this.rootView = rootView;
    this.cbKickOut = cbKickOut;
    this.cbManager = cbManager;
    this.cbNoSay = cbNoSay;
    this.ivAvatar = ivAvatar;
    this.ivFollow = ivFollow;
    this.llLogic = llLogic;
    this.tvName = tvName;
    this.vNoSay = vNoSay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoomUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoomUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.view_room_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks that every required view is present, including when the view was just inflated.
    return bind(root);
  }

  @NonNull
  public static ViewRoomUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so on a break id names the first missing view; lookups
    // run in order and stop at that first gap.
    missingId: {
      id = R.id.cb_kick_out;
      TextView cbKickOut = rootView.findViewById(id);
      if (cbKickOut == null) {
        break missingId;
      }

      id = R.id.cb_manager;
      TextView cbManager = rootView.findViewById(id);
      if (cbManager == null) {
        break missingId;
      }

      id = R.id.cb_no_say;
      TextView cbNoSay = rootView.findViewById(id);
      if (cbNoSay == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_follow;
      ImageView ivFollow = rootView.findViewById(id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.ll_logic;
      LinearLayout llLogic = rootView.findViewById(id);
      if (llLogic == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_no_say;
      View vNoSay = rootView.findViewById(id);
      if (vNoSay == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ViewRoomUserBinding((LinearLayout) rootView, cbKickOut, cbManager, cbNoSay,
          ivAvatar, ivFollow, llLogic, tvName, vNoSay);
    }
    // getResourceName returns the id in package:type/entry form, so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
