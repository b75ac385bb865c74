/*
 * Binds the live player layout, a RelativeLayout root with fifteen required children: a danmaku
 * view, a control layer, an avatar RecyclerView, four FrameLayout buttons, a message EditText, a
 * heart layout, a message ListView, an included pusher info layout, a cloud video view, a cover
 * image, a tool bar and a room number text. bind checks each id in field order and throws on the
 * first one that is absent. The included layout becomes its own LayoutLivePusherInfoBinding. The
 * fields are public and final, so screen code reads views straight from the binding.
 */
package com.welmeto.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public final class ActivityLivePlayerBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout, and getRoot returns that type, so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as DanmakuView rather than a plain View, so its own API is available directly.
   */
  @NonNull
  public final DanmakuView anchorDanmakuView;

  @NonNull
  public final RelativeLayout anchorRlControllLayer;

  @NonNull
  public final RecyclerView anchorRvAvatar;

  @NonNull
  public final FrameLayout btnBack;

  @NonNull
  public final FrameLayout btnLike;

  /**
   * An EditText, so callers read and set its text through this reference.
   */
  @NonNull
  public final EditText btnMessageInput;

  @NonNull
  public final FrameLayout btnShare;

  @NonNull
  public final FrameLayout btnShop;

  /**
   * A custom view from the app's like package, found by id in the same way as the platform
   * widgets.
   */
  @NonNull
  public final TCHeartLayout heartLayout;

  @NonNull
  public final ListView imMsgListview;

  /**
   * The included layout is exposed as a nested binding instead of a View.
   */
  @NonNull
  public final LayoutLivePusherInfoBinding layoutLivePusherInfo;

  /**
   * The video surface from the player SDK's UI package.
   */
  @NonNull
  public final TXCloudVideoView playerCloudView;

  @NonNull
  public final ImageView playerIvCover;

  @NonNull
  public final RelativeLayout toolBar;

  @NonNull
  public final TextView tvRoomNum;

  /**
   * Takes sixteen parameters, and the return statement in bind must list its arguments in exactly
   * this order.
   */
  private ActivityLivePlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull DanmakuView anchorDanmakuView, @NonNull RelativeLayout anchorRlControllLayer,
      @NonNull RecyclerView anchorRvAvatar, @NonNull FrameLayout btnBack,
      @NonNull FrameLayout btnLike, @NonNull EditText btnMessageInput,
      @NonNull FrameLayout btnShare, @NonNull FrameLayout btnShop,
      @NonNull TCHeartLayout heartLayout, @NonNull ListView imMsgListview,
      @NonNull LayoutLivePusherInfoBinding layoutLivePusherInfo,
      @NonNull TXCloudVideoView playerCloudView, @NonNull ImageView playerIvCover,
      @NonNull RelativeLayout toolBar, @NonNull TextView tvRoomNum) {
    this.rootView = rootView;
    this.anchorDanmakuView = anchorDanmakuView;
    this.anchorRlControllLayer = anchorRlControllLayer;
    this.anchorRvAvatar = anchorRvAvatar;
    this.btnBack = btnBack;
    this.btnLike = btnLike;
    this.btnMessageInput = btnMessageInput;
    this.btnShare = btnShare;
    this.btnShop = btnShop;
    this.heartLayout = heartLayout;
    this.imMsgListview = imMsgListview;
    this.layoutLivePusherInfo = layoutLivePusherInfo;
    this.playerCloudView = playerCloudView;
    this.playerIvCover = playerIvCover;
    this.toolBar = toolBar;
    this.tvRoomNum = tvRoomNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLivePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached by hand after inflating with false, which keeps root as the layout root for bind.
    View root = inflater.inflate(R.layout.activity_live_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLivePlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id first, so the exception below can name the view that was not found.
    missingId: {
      id = R.id.anchor_danmaku_view;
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

      id = R.id.btn_like;
      FrameLayout btnLike = rootView.findViewById(id);
      if (btnLike == null) {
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
      // The generic findViewById infers TCHeartLayout from the variable, so a view of another
      // class under this id throws ClassCastException here.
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
      // Found as a plain View first, because the field stores the nested binding, not the view.
      View layoutLivePusherInfo = rootView.findViewById(id);
      if (layoutLivePusherInfo == null) {
        break missingId;
      }
      // The nested binding is created at once, before player_cloud_view is looked up.
      LayoutLivePusherInfoBinding binding_layoutLivePusherInfo = LayoutLivePusherInfoBinding.bind(layoutLivePusherInfo);

      id = R.id.player_cloud_view;
      TXCloudVideoView playerCloudView = rootView.findViewById(id);
      if (playerCloudView == null) {
        break missingId;
      }

      id = R.id.player_iv_cover;
      ImageView playerIvCover = rootView.findViewById(id);
      if (playerIvCover == null) {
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

      // Arguments follow the constructor's order, with binding_layoutLivePusherInfo placed where
      // the included layout belongs.
      return new ActivityLivePlayerBinding((RelativeLayout) rootView, anchorDanmakuView,
          anchorRlControllLayer, anchorRvAvatar, btnBack, btnLike, btnMessageInput, btnShare,
          btnShop, heartLayout, imMsgListview, binding_layoutLivePusherInfo, playerCloudView,
          playerIvCover, toolBar, tvRoomNum);
    }
    // Reached only through a break; getResourceName turns the stored int id into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
