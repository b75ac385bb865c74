/*
 * Binds view_player_content, a RelativeLayout screen holding a video view, a cover image, a
 * danmaku view, a heart layout, a message list and input, an avatar list, a toolbar, texts and
 * four frame buttons. bind resolves sixteen entries in a fixed order and throws at the first
 * absent one. One of these entries, layout_live_pusher_info, is not a view but a nested binding
 * built by LayoutLivePusherInfoBinding.bind, so that layout's six children must also be present.
 * The inflate overloads only create the tree and defer everything else to bind.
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

public final class ViewPlayerContentBinding implements ViewBinding {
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

  @NonNull
  public final FrameLayout btnLike;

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
   * Unlike the other fields, this holds a binding. Its root view is reached through
   * layoutLivePusherInfo.getRoot(), and its children through that binding's own fields.
   */
  @NonNull
  public final LayoutLivePusherInfoBinding layoutLivePusherInfo;

  @NonNull
  public final TXCloudVideoView playerCloudView;

  @NonNull
  public final ImageView playerIvCover;

  @NonNull
  public final RelativeLayout toolBar;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvRoomNum;

  /**
   * The constructor is private and is called only from bind once every lookup, including the
   * nested binding, has succeeded.
   */
  private ViewPlayerContentBinding(@NonNull RelativeLayout rootView,
      @NonNull DanmakuView anchorDanmakuView, @NonNull RelativeLayout anchorRlControllLayer,
      @NonNull RecyclerView anchorRvAvatar, @NonNull FrameLayout btnBack,
      @NonNull FrameLayout btnLike, @NonNull EditText btnMessageInput,
      @NonNull FrameLayout btnShare, @NonNull FrameLayout btnShop, @NonNull TCHeartLayout heartLayout,
      @NonNull ListView imMsgListview,
      @NonNull LayoutLivePusherInfoBinding layoutLivePusherInfo,
      @NonNull TXCloudVideoView playerCloudView, @NonNull ImageView playerIvCover,
      @NonNull RelativeLayout toolBar, @NonNull TextView tvEnd, @NonNull TextView tvRoomNum) {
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
    this.tvEnd = tvEnd;
    this.tvRoomNum = tvRoomNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root its layout parameters from the
    // parent. The parent is changed only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_player_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are missing, only the first in this
      // sequence is reported.
      id = R.id.anchor_danmaku_view;
      DanmakuView anchorDanmakuView = (DanmakuView) rootView.findViewById(id);
      if (anchorDanmakuView == null) {
        break missingId;
      }

      id = R.id.anchor_rl_controllLayer;
      RelativeLayout anchorRlControllLayer = (RelativeLayout) rootView.findViewById(id);
      if (anchorRlControllLayer == null) {
        break missingId;
      }

      id = R.id.anchor_rv_avatar;
      RecyclerView anchorRvAvatar = (RecyclerView) rootView.findViewById(id);
      if (anchorRvAvatar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      FrameLayout btnBack = (FrameLayout) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_like;
      FrameLayout btnLike = (FrameLayout) rootView.findViewById(id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btn_message_input;
      EditText btnMessageInput = (EditText) rootView.findViewById(id);
      if (btnMessageInput == null) {
        break missingId;
      }

      id = R.id.btn_share;
      FrameLayout btnShare = (FrameLayout) rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_shop;
      FrameLayout btnShop = (FrameLayout) rootView.findViewById(id);
      if (btnShop == null) {
        break missingId;
      }

      id = R.id.heart_layout;
      TCHeartLayout heartLayout = (TCHeartLayout) rootView.findViewById(id);
      if (heartLayout == null) {
        break missingId;
      }

      id = R.id.im_msg_listview;
      ListView imMsgListview = (ListView) rootView.findViewById(id);
      if (imMsgListview == null) {
        break missingId;
      }

      // Only a plain View is fetched, because the nested bind does its own typing. The null check
      // must come first: otherwise the nested bind would call findViewById on null and fail
      // without naming this id.
      id = R.id.layout_live_pusher_info;
      View layoutLivePusherInfo = rootView.findViewById(id);
      if (layoutLivePusherInfo == null) {
        break missingId;
      }
      // A failure inside the nested bind throws its own NullPointerException and is not caught
      // here. The message then names the missing child of the include, for example tv_follow,
      // rather than layout_live_pusher_info. The lookups after this point are not reached in that
      // case.
      LayoutLivePusherInfoBinding binding_layoutLivePusherInfo = LayoutLivePusherInfoBinding.bind(layoutLivePusherInfo);

      // The nested bind keeps its own local id, so the id here is untouched and the error path
      // below still reports this screen's lookups correctly.
      id = R.id.player_cloud_view;
      TXCloudVideoView playerCloudView = (TXCloudVideoView) rootView.findViewById(id);
      if (playerCloudView == null) {
        break missingId;
      }

      id = R.id.player_iv_cover;
      ImageView playerIvCover = (ImageView) rootView.findViewById(id);
      if (playerIvCover == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      RelativeLayout toolBar = (RelativeLayout) rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = (TextView) rootView.findViewById(id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_room_num;
      TextView tvRoomNum = (TextView) rootView.findViewById(id);
      if (tvRoomNum == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all sixteen entries resolve. A root of
      // another type throws ClassCastException here.
      return new ViewPlayerContentBinding((RelativeLayout) rootView, anchorDanmakuView,
          anchorRlControllLayer, anchorRvAvatar, btnBack, btnLike, btnMessageInput, btnShare,
          btnShop, heartLayout, imMsgListview, binding_layoutLivePusherInfo, playerCloudView,
          playerIvCover, toolBar, tvEnd, tvRoomNum);
    }
    // id holds the last id assigned before the break. For example, a missing tool_bar leaves id at
    // R.id.tool_bar, and getResourceName expands it into the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
