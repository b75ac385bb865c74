/*
 * Binds the activity_push layout, a RelativeLayout root, to fourteen typed fields: a DanmakuView,
 * a TXCloudVideoView, a TCHeartLayout, a ListView and a RecyclerView, several FrameLayouts, an
 * EditText, a TextView and an included layout. inflate builds the tree and passes its root to
 * bind, which checks the fourteen IDs one after another. It constructs the binding only once every
 * ID is found. The first absent ID ends the search and is reported by resource name in a
 * NullPointerException, so later views are never looked up.
 */
package com.welmeto.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.welmeto.app.R;
import com.welmeto.app.view.like.TCHeartLayout;

import master.flame.danmaku.ui.widget.DanmakuView;

public final class ActivityPushBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DanmakuView anchorDanmakuView;

  @NonNull
  public final RelativeLayout anchorRlControllLayer;

  @NonNull
  public final RecyclerView anchorRvAvatar;

  @NonNull
  public final FrameLayout btnBack;

  /**
   * Declared as EditText, so the view under btn_message_input must be one for bind to succeed.
   */
  @NonNull
  public final EditText btnMessageInput;

  @NonNull
  public final FrameLayout btnShare;

  @NonNull
  public final FrameLayout btnShop;

  @NonNull
  public final TCHeartLayout heartLayout;

  @NonNull
  public final ListView imMsgListview;

  /**
   * Holds the binding of the included pusher info layout rather than the raw view; bind creates it
   * from the view found under layout_live_pusher_info.
   */
  @NonNull
  public final LayoutLivePusherInfoBinding layoutLivePusherInfo;

  @NonNull
  public final TXCloudVideoView playerCloudView;

  @NonNull
  public final FrameLayout switchCam;

  @NonNull
  public final RelativeLayout toolBar;

  @NonNull
  public final TextView tvRoomNum;

  private ActivityPushBinding(@NonNull RelativeLayout rootView,
      @NonNull DanmakuView anchorDanmakuView, @NonNull RelativeLayout anchorRlControllLayer,
      @NonNull RecyclerView anchorRvAvatar, @NonNull FrameLayout btnBack,
      @NonNull EditText btnMessageInput, @NonNull FrameLayout btnShare,
      @NonNull FrameLayout btnShop, @NonNull TCHeartLayout heartLayout,
      @NonNull ListView imMsgListview, @NonNull LayoutLivePusherInfoBinding layoutLivePusherInfo,
      @NonNull TXCloudVideoView playerCloudView, @NonNull FrameLayout switchCam,
      @NonNull RelativeLayout toolBar, @NonNull TextView tvRoomNum) {
    this.rootView = rootView;
    this.anchorDanmakuView = anchorDanmakuView;
    this.anchorRlControllLayer = anchorRlControllLayer;
    this.anchorRvAvatar = anchorRvAvatar;
    this.btnBack = btnBack;
    this.btnMessageInput = btnMessageInput;
    this.btnShare = btnShare;
    this.btnShop = btnShop;
    this.heartLayout = heartLayout;
    this.imMsgListview = imMsgListview;
    this.layoutLivePusherInfo = layoutLivePusherInfo;
    this.playerCloudView = playerCloudView;
    this.switchCam = switchCam;
    this.toolBar = toolBar;
    this.tvRoomNum = tvRoomNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the parent only lends layout params, then adds the root itself
   * when asked; a null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static ActivityPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the fields, and id is updated before each one so the exit path
    // below reports the view that was missing. For example, it reports R.id.heart_layout when that
    // view is absent but the seven before it exist.
    missingId: {
      id = R.id.anchor_danmaku_view;
      // The result of findViewById is assigned straight to the declared type, so a view of another
      // class under this ID throws a ClassCastException rather than reaching the missing-ID path.
      DanmakuView anchorDanmakuView = rootView.findViewById(id);
      if (anchorDanmakuView == null) {
        break missingId;
      }

      id = R.id.anchor_rl_controllLayer;
      RelativeLayout anchorRlControllLayer = rootView.findViewById(id);
      if (anchorRlControllLayer == null) {
        break missingId;
      }

      id = R.id.anchor_rv_avatar;
      RecyclerView anchorRvAvatar = rootView.findViewById(id);
      if (anchorRvAvatar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      FrameLayout btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_message_input;
      EditText btnMessageInput = rootView.findViewById(id);
      if (btnMessageInput == null) {
        break missingId;
      }

      id = R.id.btn_share;
      FrameLayout btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_shop;
      FrameLayout btnShop = rootView.findViewById(id);
      if (btnShop == null) {
        break missingId;
      }

      id = R.id.heart_layout;
      TCHeartLayout heartLayout = rootView.findViewById(id);
      if (heartLayout == null) {
        break missingId;
      }

      id = R.id.im_msg_listview;
      ListView imMsgListview = rootView.findViewById(id);
      if (imMsgListview == null) {
        break missingId;
      }

      id = R.id.layout_live_pusher_info;
      // Found as a plain View because the binding built from it, not the view itself, is what gets
      // stored.
      View layoutLivePusherInfo = rootView.findViewById(id);
      if (layoutLivePusherInfo == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything LayoutLivePusherInfoBinding.bind throws
      // surfaces before the later IDs are checked.
      LayoutLivePusherInfoBinding binding_layoutLivePusherInfo = LayoutLivePusherInfoBinding.bind(layoutLivePusherInfo);

      id = R.id.player_cloud_view;
      TXCloudVideoView playerCloudView = rootView.findViewById(id);
      if (playerCloudView == null) {
        break missingId;
      }

      id = R.id.switch_cam;
      FrameLayout switchCam = rootView.findViewById(id);
      if (switchCam == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      RelativeLayout toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_room_num;
      TextView tvRoomNum = rootView.findViewById(id);
      if (tvRoomNum == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all fourteen lookups pass.
      return new ActivityPushBinding((RelativeLayout) rootView, anchorDanmakuView,
          anchorRlControllLayer, anchorRvAvatar, btnBack, btnMessageInput, btnShare, btnShop,
          heartLayout, imMsgListview, binding_layoutLivePusherInfo, playerCloudView, switchCam,
          toolBar, tvRoomNum);
    }
    // getResourceName returns the full name of the last ID tried, in package:id/entry form, and
    // that name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
