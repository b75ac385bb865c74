/*
 * Binds layout_live_pusher_info, a LinearLayout strip holding a record-ball image, a member count
 * text, an inner info row, an avatar, a publisher name and a follow text. The inflate overloads
 * build the tree and hand it to bind, which resolves all six children in order and throws at the
 * first one missing. ViewPlayerContentBinding also calls bind on the view included under
 * layout_live_pusher_info, so these ids must exist inside that include as well.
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

public final class LayoutLivePusherInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView anchorIvRecordBall;

  @NonNull
  public final TextView anchorTvMemberCounts;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final CircleImageView playerCivAvatar;

  @NonNull
  public final TextView playerTvPublisherName;

  @NonNull
  public final TextView tvFollow;

  /**
   * The constructor is private, so each field is non-null by construction: bind supplies only
   * views it has found.
   */
  private LayoutLivePusherInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView anchorIvRecordBall, @NonNull TextView anchorTvMemberCounts,
      @NonNull LinearLayout llInfo, @NonNull CircleImageView playerCivAvatar,
      @NonNull TextView playerTvPublisherName, @NonNull TextView tvFollow) {
    this.rootView = rootView;
    this.anchorIvRecordBall = anchorIvRecordBall;
    this.anchorTvMemberCounts = anchorTvMemberCounts;
    this.llInfo = llInfo;
    this.playerCivAvatar = playerCivAvatar;
    this.playerTvPublisherName = playerTvPublisherName;
    this.tvFollow = tvFollow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLivePusherInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLivePusherInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets the root take its size from the parent.
    // Only the explicit addView below attaches it, and that path requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_live_pusher_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLivePusherInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.anchor_iv_record_ball;
      ImageView anchorIvRecordBall = (ImageView) rootView.findViewById(id);
      if (anchorIvRecordBall == null) {
        break missingId;
      }

      id = R.id.anchor_tv_member_counts;
      TextView anchorTvMemberCounts = (TextView) rootView.findViewById(id);
      if (anchorTvMemberCounts == null) {
        break missingId;
      }

      id = R.id.ll_info;
      // findViewById also checks the view it is called on, so this lookup would return the root
      // itself if the root carried the ll_info id.
      LinearLayout llInfo = (LinearLayout) rootView.findViewById(id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.player_civ_avatar;
      CircleImageView playerCivAvatar = (CircleImageView) rootView.findViewById(id);
      if (playerCivAvatar == null) {
        break missingId;
      }

      id = R.id.player_tv_publisher_name;
      TextView playerTvPublisherName = (TextView) rootView.findViewById(id);
      if (playerTvPublisherName == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = (TextView) rootView.findViewById(id);
      if (tvFollow == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all the lookups. A root of another type
      // throws ClassCastException even when every child is present.
      return new LayoutLivePusherInfoBinding((LinearLayout) rootView, anchorIvRecordBall,
          anchorTvMemberCounts, llInfo, playerCivAvatar, playerTvPublisherName, tvFollow);
    }
    // id names whichever lookup failed, and getResourceName converts it into a readable resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
