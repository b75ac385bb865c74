/*
 * Plays a live stream for a viewer and mirrors the room's IM group state on screen: audience
 * avatars, viewer and like counts, chat messages and danmaku. initLiveViewData checks the intent's
 * LiveBean.DataBean, builds the three view areas, then startPlay starts the TXLivePlayer. After
 * 1.5 s it joins the IM group, and a successful join seeds the counts and starts a polling loop
 * (countTask to refreshCount) that re-reads group info every 5 s. IM callbacks from
 * BaseLiveActivity keep the avatar adapter and the room number (vCount plus adapter size) current.
 * Stream end, group destruction or a failed join open one non-cancelable end dialog, and onDestroy
 * leaves the group and cancels every posted task.
 */
package com.welmeto.app.ui.live;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.core.os.HandlerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.ugckit.utils.BitmapUtils;
import com.tencent.qcloud.ugckit.utils.TelephonyUtil;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.welmeto.app.R;
import com.welmeto.app.app.App;
import com.welmeto.app.app.UserManager;
import com.welmeto.app.databinding.ActivityLivePlayerBinding;
import com.welmeto.app.flutter.plugins.FlutterPluginAtoF;
import com.welmeto.app.ui.adapter.LiveUserAdapter;
import com.welmeto.app.ui.live.bean.GroupBean;
import com.welmeto.app.ui.live.bean.TCChatEntity;
import com.welmeto.app.ui.live.bean.UserInfo;
import com.welmeto.app.utils.NumberUtils;
import com.welmeto.app.view.RoomGoodsDialog;
import com.welmeto.app.view.RoomUserDialog;
import com.welmeto.app.view.danmaku.TCDanmuMgr;
import com.welmeto.base.bean.BaseEvent;
import com.welmeto.base.bean.LiveBean;
import com.welmeto.base.bean.Results;
import com.welmeto.base.net.JCallback;
import com.welmeto.base.utils.$;
import com.welmeto.base.utils.DialogUtils;
import com.welmeto.base.utils.ImgUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class LivePlayerActivity extends BaseLiveActivity<ActivityLivePlayerBinding> implements TelephonyUtil.OnTelephoneListener, ITXLivePlayListener {

    /**
     * End-of-live dialog; showLiveEnd checks it so that repeated end signals never stack a second
     * dialog.
     */
    private Dialog mDialog;
    private RoomGoodsDialog roomGoodsDialog;

    private TXLivePlayer mTXLivePlayer;
    //弹幕管理
    private TCDanmuMgr mDanmuMgr;

    /**
     * Avatars of audience members currently shown; its size is added to vCount to form the room
     * number, so every add or remove must be followed by a tvRoomNum update.
     */
    LiveUserAdapter mAdapter;
    LiveBean.DataBean videoInfo;
    private TCChatMsgListAdapter mChatMsgListAdapter;
    /**
     * Backing list for TCChatMsgListAdapter, changed only inside runOnUiThread blocks and capped
     * in notifyMsg.
     */
    private ArrayList<TCChatEntity> mArrayListChatEntity = new ArrayList<TCChatEntity>();


    /**
     * Runs on the main thread; the 500 ms delay lets anything the event triggers settle before the
     * screen closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setLive(BaseEvent.LiveEvent liveEvent) {
        LogUtils.e("下线了");
        App.mHandler.postDelayed(() -> {
            finish();
        }, 500);
    }


    /**
     * 定时刷新点赞数和人数
     */
    Runnable countTask = new Runnable() {
        @Override
        public void run() {
            // Each run does one group-info read; refreshCount re-posts this task itself when the
            // read finishes, which forms a 5 s loop.
            refreshCount();

        }
    };

    /**
     * 从群资料读取点赞数和人数
     */
    private void refreshCount() {
        // Only the first result is used. Custom info values arrive as bytes and are decoded with
        // new String(byte[]), which uses the platform default charset.
        V2TIMManager.getGroupManager()
                .getGroupsInfo(UserManager.getList(groupid), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                        if (v2TIMGroupInfoResults.size() > 0) {
                            V2TIMGroupInfoResult groupInfoResult = v2TIMGroupInfoResults.get(0);
                            String groupID = groupInfoResult.getGroupInfo().getGroupID();
                            // A result for a different group skips all updates but still schedules
                            // the next poll through onFinish.
                            if (!groupid.equals(groupID)) {
                                onFinish();
                                return;
                            }
                            Map<String, byte[]> map = groupInfoResult.getGroupInfo().getCustomInfo();
                            if (map != null && map.size() > 0) {
                                if (map.get("like") != null && map.get("like").length > 0) {
                                    String str = new String(map.get("like"));
                                    str = TextUtils.isEmpty(str) ? "0" : str;
                                    long likeNum = NumberUtils.getNormalNumber(str);
                                    // The like count is read back from the label by stripping the
                                    // suffix. For example, "12本场点赞" gives 12; an incoming "15" is
                                    // larger and is written, while "10" is ignored, so the label
                                    // only ever increases.
                                    long shownLikeNum = NumberUtils.getNormalNumber(binding.layoutLivePusherInfo.anchorTvMemberCounts.getText().toString().replace("本场点赞", ""));
                                    if (likeNum > shownLikeNum) {
                                        binding.layoutLivePusherInfo.anchorTvMemberCounts.setText(likeNum + "本场点赞");
                                    }
                                }
                                if (map.get("count") != null && map.get("count").length > 0) {
                                    String str = new String(map.get("count"));
                                    vCount = NumberUtils.getNormalNumber(str);
                                    // The room number is the server count plus the avatars shown
                                    // locally. For example, count "30" and 5 avatars give "35".
                                    binding.tvRoomNum.setText(vCount + mAdapter.getData().size() + "");
                                }
                            }
                        }
                        onFinish();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LogUtils.e("获取聊天室资料失败" + code + desc);
                        onFinish();
                    }

                    private void onFinish() {
                        // Re-posting stops once the activity is destroyed; onDestroy also removes
                        // any pending countTask.
                        if (!isDestroyed()) App.mHandler.postDelayed(countTask, 5000);
                    }
                });


    }


    /**
     * 初始化数据
     */
    @Override
    public void initLiveViewData() {
        // The phone listener is registered before the intent check, so it is set even when the
        // screen closes at once; onDestroy always uninitialises it.
        TelephonyUtil.getInstance().setOnTelephoneListener(this);
        TelephonyUtil.getInstance().initPhoneListener();
        // A missing extra ends the screen before any view or player setup, so later code may
        // assume videoInfo is non-null.
        videoInfo = (LiveBean.DataBean) getIntent().getSerializableExtra("videoInfo");
        if (videoInfo == null) {
            $.toast("直播间参数异常");
            finish();
            return;
        }
        // groupid and liveId are shared with BaseLiveActivity and the callbacks below; groupid
        // must be set before refreshCount or the join run.
        groupid = videoInfo.streamId;
        liveId = videoInfo.liveId;
        UserManager.saveGroup(groupid);

        //主播不能进入自己的直播间
        if (videoInfo.liveAppUserId.equals(UserManager.getUser().appUserId)) {
            // The check compares the stream's owner id with the logged-in user's appUserId, and it
            // runs after saveGroup has already stored the group.
            $.toast("不允许进入自己的直播间");
            finish();
            return;
        }

        initTopLeft();
        initTopRight();
        initBottom();
        startPlay();
    }

    /**
     * Creates the player, starts playback, then schedules the group join; this is the only place
     * mTXLivePlayer is assigned.
     */
    private void startPlay() {
        mTXLivePlayer = new TXLivePlayer(LivePlayerActivity.this);
        mTXLivePlayer.setPlayListener(this);
        mTXLivePlayer.setPlayerView(binding.playerCloudView); // 视频画面的承载 View
        int mPlayType = TXLivePlayer.PLAY_TYPE_VOD_HLS;
        if (videoInfo.playUrl.startsWith("rtmp://")) {
            mPlayType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        } else if ((videoInfo.playUrl.startsWith("http://") || videoInfo.playUrl.startsWith("https://")) && videoInfo.playUrl.contains(".flv")) {
            mPlayType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        }
        mTXLivePlayer.startPlay(videoInfo.playUrl, mPlayType);
        // A fresh list each time; the join callback fills it and hands it to the adapter as its
        // data.
        memberInfoList = new ArrayList<>();
        Runnable runnable = () -> UserManager.joinGroup(videoInfo.streamId, new UserManager.SimpleLoginCallBack<GroupBean>() {
            @Override
            public void success(GroupBean data) {
                // The destroyed check stops UI work and polling from starting after the screen has
                // closed during the join.
                if (data != null && !isDestroyed()) {
                    vCount = NumberUtils.getNormalNumber(data.vCount);
                    // Announces this viewer with custom message code 2, the code that
                    // onGroupCustomMessage routes to enterUser on receiving clients.
                    sendGroupCustomMessage(videoInfo.streamId, String.valueOf(2));
                    binding.tvRoomNum.setText(data.getCount());
                    binding.layoutLivePusherInfo.anchorTvMemberCounts.setText(data.getLike());
                    memberInfoList.addAll(data.getMemberInfoList());
                    mAdapter.setNewInstance(memberInfoList);
                    // First poll after 500 ms; from then on refreshCount keeps the 5 s cadence.
                    App.mHandler.postDelayed(countTask, 500);
                }
            }

            @Override
            public void fail(String message) {
                // The message "10010" gets the default end text; any other failure message is
                // shown as the dialog text.
                if ("10010".equals(message)) {
                    showLiveEnd();
                } else {
                    showLiveEnd(message);
                }
            }
        });
        // Posted with this activity as the token, so removeCallbacksAndMessages(this) in onDestroy
        // cancels the join if it has not run yet.
        HandlerCompat.postDelayed(App.mHandler, runnable, this, 1500);

    }

    private void initBottom() {
        binding.anchorDanmakuView.setVisibility(View.VISIBLE);
        mDanmuMgr = new TCDanmuMgr(this);
        mDanmuMgr.setDanmakuView(binding.anchorDanmakuView);

        binding.imMsgListview.setVisibility(View.VISIBLE);
        // Opens the profile dialog only for type-0 entries that were sent by someone other than
        // the current user.
        binding.imMsgListview.setOnItemClickListener((parent, view, position, id) -> {
            TCChatEntity entity = mArrayListChatEntity.get(position);
            // 点击他人的文字消息查看资料
            if (entity.getType() == 0 && !entity.getUserId().equals(UserManager.getUser().appUserId)) {
                showUserDialog("LivePlayerActivity", RoomUserDialog.ROLE_USER, entity.getUserId(), entity.getSenderName(), entity.getAvatar());
            }
        });

        mChatMsgListAdapter = new TCChatMsgListAdapter(this, binding.imMsgListview, mArrayListChatEntity);
        binding.imMsgListview.setAdapter(mChatMsgListAdapter);

        // Only the IME send action triggers a send. Blank input after trim sends nothing, and the
        // listener always returns false so the keyboard keeps its default handling.
        binding.btnMessageInput.setOnEditorActionListener((v, actionId, event) -> {

            if (actionId == EditorInfo.IME_ACTION_SEND) {
                String msg = binding.btnMessageInput.getText().toString().trim();
                if (0 == msg.length()) {
                    return false;
                }
                sendGroupTextMessage(videoInfo.streamId, msg);
                binding.btnMessageInput.setText("");
            }
            return false;
        });
        // The shop button appears only when isSale is exactly "y"; each click creates a new
        // RoomGoodsDialog, and onDestroy dismisses the last one.
        if ("y".equals(videoInfo.isSale)) {
            binding.btnShop.setVisibility(View.VISIBLE);
            binding.btnShop.setOnClickListener(v -> {
                roomGoodsDialog = new RoomGoodsDialog(videoInfo.liveId, videoInfo.liveUserId, videoInfo.streamId);
                roomGoodsDialog.show();
            });
        } else {
            binding.btnShop.setVisibility(View.GONE);
        }
        // One TCFrequeControl serves all like clicks on this screen; canTrigger decides which
        // clicks also send custom message code 4.
        TCFrequeControl frequeControl = new TCFrequeControl();
        frequeControl.init(2, 1);
        binding.btnLike.setOnClickListener(v -> {
            // The heart animation plays on every click, even when the rate gate blocks the
            // message.
            binding.heartLayout.addFavor();
            if (frequeControl.canTrigger()) {
                sendGroupCustomMessage(videoInfo.streamId, String.valueOf(4));
            }

        });
        binding.btnBack.setOnClickListener(v -> LivePlayerActivity.this.finish());
        binding.btnShare.setOnClickListener((v) -> FlutterPluginAtoF.getInstance().sendShareLive(videoInfo.liveTitle, videoInfo.liveCoverUrl, liveId));
    }

    private void initTopRight() {
        // reverseLayout is true, so the horizontal avatar row is laid out starting from the end
        // side; the item animator is removed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        binding.anchorRvAvatar.setLayoutManager(linearLayoutManager);
        binding.anchorRvAvatar.setItemAnimator(null);
        mAdapter = new LiveUserAdapter();
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_avatar) {
                UserInfo userInfo = mAdapter.getItem(position);
                // Taps on the user's own avatar are ignored; the match is by nickName against
                // userName, not by user id.
                if (userInfo.nickName.equals(UserManager.getUser().userName)) {
                    //  先不做操作
                    return;
                }
                showUserDialog("LivePlayerActivity", RoomUserDialog.ROLE_USER, userInfo.userId, userInfo.nickName, userInfo.headPic);
            }
        });
        binding.anchorRvAvatar.setAdapter(mAdapter);

        // A debounced listener so that rapid taps on the count open the member list only once.
        binding.tvRoomNum.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                getUserList("LivePlayerActivity", RoomUserDialog.ROLE_USER);
            }
        });
    }

    private void initTopLeft() {
        // The blurred cover stays visible until onPlayEvent reports that playback has begun or the
        // first I-frame has arrived.
        BitmapUtils.blurBgPic(this, binding.playerIvCover, videoInfo.liveCoverUrl, R.drawable.bg);
        ImgUtils.loadPreAvater(this, videoInfo.liveUserHeadImg, binding.layoutLivePusherInfo.playerCivAvatar);
        binding.layoutLivePusherInfo.playerCivAvatar.setOnClickListener(v -> jumpUserCenter(videoInfo.liveAppUserId));
        binding.layoutLivePusherInfo.playerTvPublisherName.setText(videoInfo.liveUserName);
        binding.layoutLivePusherInfo.anchorTvMemberCounts.setText("0本场点赞");
        // The follow state and its label come only from isFollow; followLiver later reads the
        // label text to decide between follow and unfollow.
        if ("y".equals(videoInfo.isFollow)) {
            binding.layoutLivePusherInfo.tvFollow.setText("已关注");
            binding.layoutLivePusherInfo.tvFollow.setBackground(ResourceUtils.getDrawable(R.drawable.shape_gray_follow));
        } else {
            binding.layoutLivePusherInfo.tvFollow.setText("关注");
            binding.layoutLivePusherInfo.tvFollow.setBackground(ResourceUtils.getDrawable(R.drawable.shape_red_follow));
        }
        binding.layoutLivePusherInfo.tvFollow.setOnClickListener(v -> {
            // The button is disabled until the request finishes, so a double tap cannot send two
            // requests; onFinish in followLiver enables it again.
            v.setEnabled(false);
            followLiver();
        });
    }

    private void followLiver() {
        // The action depends on the label text: "关注" means follow, and any other text means
        // unfollow.
        if (binding.layoutLivePusherInfo.tvFollow.getText().equals("关注")) {
            App.api.followUser(videoInfo.liveAppUserId).enqueue(new JCallback<Results>() {
                @Override
                public void onS(Response<Results> response, Results results) {
                    binding.layoutLivePusherInfo.tvFollow.setText("已关注");
                    binding.layoutLivePusherInfo.tvFollow.setBackground(ResourceUtils.getDrawable(R.drawable.shape_gray_follow));
                    // Only a successful follow sends custom message code 12; unfollow sends no
                    // group message.
                    sendGroupCustomMessage(videoInfo.streamId, String.valueOf(12));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    binding.layoutLivePusherInfo.tvFollow.setEnabled(true);
                }
            });
        } else {
            App.api.unFollowUser(videoInfo.liveAppUserId).enqueue(new JCallback<Results>() {
                @Override
                public void onS(Response<Results> response, Results results) {
                    binding.layoutLivePusherInfo.tvFollow.setText("关注");
                    binding.layoutLivePusherInfo.tvFollow.setBackground(ResourceUtils.getDrawable(R.drawable.shape_red_follow));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    binding.layoutLivePusherInfo.tvFollow.setEnabled(true);
                }
            });
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        if (event == 2009) {
            int width = param.getInt(TXLiveConstants.EVT_PARAM1);
            int height = param.getInt(TXLiveConstants.EVT_PARAM2);
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            showLiveEnd();
        } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            binding.playerIvCover.setVisibility(View.GONE);
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            binding.playerIvCover.setVisibility(View.GONE);
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            showLiveEnd();
        } else if (event < 0) {
            LogUtils.e("onPlayEvent, event prepared, player = " + mTXLivePlayer);
            $.toast("event:" + event);
        }
    }

    final void showLiveEnd() {
        showLiveEnd("直播结束");
    }

    /**
     * Safe to call many times: a showing dialog returns early, and an empty content falls back to
     * the default text.
     */
    final void showLiveEnd(String content) {
        try {
            if (mDialog != null && mDialog.isShowing()) {
                return;
            }
            mDialog = DialogUtils.tipShowD(TextUtils.isEmpty(content) ? "直播结束" : content, (dialog, which) -> {
                finish();
            });
            // Not cancelable, so the dialog button, which calls finish, is the only way out.
            mDialog.setCancelable(false);
        } catch (Exception e) {
            LogUtils.e("showLiveEnd:" + e.getMessage());
        }

    }

    @Override
    public void onNetStatus(Bundle status) {

    }


    @Override
    protected void onResume() {
        super.onResume();

        // The player and danmaku null checks cover the case where initLiveViewData finished the
        // screen before playback was set up.
        if (binding.playerCloudView != null) {
            binding.playerCloudView.onResume();
        }
        if (mTXLivePlayer != null) {
            mTXLivePlayer.resume();
        }
        if (mDanmuMgr != null)
            mDanmuMgr.resume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (binding.playerCloudView != null) {
            binding.playerCloudView.onPause();
        }

        if (mTXLivePlayer != null) {
            mTXLivePlayer.pause();
        }

        if (mDanmuMgr != null) {
            mDanmuMgr.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the IM group only when videoInfo was loaded, matching the join done in startPlay.
        if (videoInfo != null) {
            UserManager.quitGroup(videoInfo.streamId, null);
        }
        if (binding.playerCloudView != null) {
            binding.playerCloudView.onDestroy();
        }

        if (mDanmuMgr != null) {
            mDanmuMgr.destroy();
            mDanmuMgr = null;
        }
        // Playback stops with the last frame cleared before the field is nulled, so the later
        // telephony callbacks see null and do nothing.
        stopPlay(true);
        mTXLivePlayer = null;
        TelephonyUtil.getInstance().uninitPhoneListener();
        DialogUtils.dissmiss(roomGoodsDialog);
        // Removes the polling task and everything posted with this activity as token, including a
        // pending join.
        App.mHandler.removeCallbacks(countTask);
        App.mHandler.removeCallbacksAndMessages(this);
    }

    /**
     * 停止播放
     *
     * @param needClearLastImg 是否清除最后一帧画面
     */
    protected void stopPlay(boolean needClearLastImg) {
        if (mTXLivePlayer != null) {
            mTXLivePlayer.stopPlay(needClearLastImg);
        }
    }

    /**
     * Ringing and an active call both mute the player; going idle unmutes it, and each is a no-op
     * before playback starts.
     */
    @Override
    public void onRinging() {
        if (mTXLivePlayer != null) {
            mTXLivePlayer.setMute(true);
        }
    }

    @Override
    public void onOffhook() {
        if (mTXLivePlayer != null) {
            mTXLivePlayer.setMute(true);
        }
    }

    @Override
    public void onIdle() {
        if (mTXLivePlayer != null) {
            mTXLivePlayer.setMute(false);
        }
    }


    @Override
    public void onGroupCustomMessage(String groupId, V2TIMGroupMemberInfo groupMemberInfo, HashMap map, String text) {
        // The text must be a numeric code: Integer.valueOf throws on non-numeric text, and codes
        // not listed fall through to default.
        switch (Integer.valueOf(text)) {
            case 2:
                //进入房间事件
                handleMemberJoinMsg(groupId, groupMemberInfo);
                enterUser(groupMemberInfo);
                break;
            case 3:
                //退出房间事件
                quitUser(groupMemberInfo);
                break;
            case 1:
                //房间文字事件
                handleTextMsg(groupId, groupMemberInfo, (String) map.get("text"));
                break;
            case 5:
                //房间弹幕事件
                handleDanmuMsg(groupId, groupMemberInfo, (String) map.get("text"));
                if (mDanmuMgr != null) {
                    mDanmuMgr.addDanmu(groupMemberInfo.getFaceUrl(), groupMemberInfo.getNickName(), (String) map.get("text"));
                }
                break;
            case 6:
                //主播踢人操作
                Map<String, String> blacklistMap = GsonUtils.fromJson((String) map.get("text"), HashMap.class);
                handleKitOutMsg(groupId, groupMemberInfo, blacklistMap.get("user"));
                // If the "userId" in the payload matches the current user, the screen closes
                // immediately.
                if (UserManager.getUser().appUserId.equals(blacklistMap.get("userId"))) {
                    finish();
                }
                break;
            case 7:
                //管理员任命事件
                HashMap setManageMap = GsonUtils.fromJson((String) map.get("text"), HashMap.class);
                handleSetManagerMsg(groupId, groupMemberInfo, (String) setManageMap.get("user"));
                break;
            case 8:
                //管理员取消管理事件
                HashMap cancelManageMap = GsonUtils.fromJson((String) map.get("text"), HashMap.class);
                handleCancelManagerMsg(groupId, groupMemberInfo, (String) cancelManageMap.get("user"));
                break;
            case 9:
                //禁言事件
                HashMap setMuteMap = GsonUtils.fromJson((String) map.get("text"), HashMap.class);
                handleSetMuteMsg(groupId, groupMemberInfo, (String) setMuteMap.get("user"));
                break;
            case 10:
                //取消禁言事件
                HashMap cancelMuteMap = GsonUtils.fromJson((String) map.get("text"), HashMap.class);
                handleCancelMuteMsg(groupId, groupMemberInfo, (String) cancelMuteMap.get("user"));
                break;
            case 13:
                //购买事件
                handleBuyMsg(groupId, groupMemberInfo);
                break;
            default:
                break;

        }
    }

    /**
     * Adds one entry only when the sender is not yet shown and is not the anchor; the room number
     * is refreshed either way.
     */
    private void enterUser(V2TIMGroupMemberInfo groupMemberInfo) {
        if (mAdapter != null) {
            ArrayList<UserInfo> list = new ArrayList<>();
            ArrayList<String> userList = new ArrayList<>();
            // The ids are collected first so the membership test is a list lookup by userId.
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                UserInfo info = mAdapter.getData().get(i);
                userList.add(info.userId);
            }
            if (!userList.contains(groupMemberInfo.getUserID())) {
                if (!videoInfo.liveAppUserId.equals(groupMemberInfo.getUserID())) {
                    UserInfo info = new UserInfo();
                    info.nickName = groupMemberInfo.getNickName();
                    info.headPic = groupMemberInfo.getFaceUrl();
                    info.userId = groupMemberInfo.getUserID();
                    list.add(info);
                }
            }
            mAdapter.addData(list);
            binding.tvRoomNum.setText(vCount + mAdapter.getData().size() + "");
        }
    }

    /**
     * Finds the entry with a matching userId (the last match if more than one), removes it and
     * refreshes the room number; an unknown user changes nothing.
     */
    private void quitUser(V2TIMGroupMemberInfo groupMemberInfo) {
        if (mAdapter != null) {
            UserInfo info1 = null;
            for (UserInfo info : mAdapter.getData()) {
                if (info.userId.equals(groupMemberInfo.getUserID())) {
                    info1 = info;
                }
            }
            if (info1 != null) {
                mAdapter.remove(info1);
                binding.tvRoomNum.setText(vCount + mAdapter.getData().size() + "");
            }
        }

    }

    @Override
    public void onGroupAttributeChange(String groupId, Map<String, String> attributeMap) {
        super.onGroupAttributeChange(groupId, attributeMap);
        try {
            // Each key is handled on its own, so an update may carry only one of them; a parse
            // failure is logged and skips the rest of the update.
            if (attributeMap.containsKey("count")) {
                String countStr = attributeMap.get("count");
                countStr = TextUtils.isEmpty(countStr) ? "0" : countStr;
                vCount = NumberUtils.getNormalNumber(countStr);
                binding.tvRoomNum.setText(vCount + mAdapter.getData().size() + "");
            }
            if (attributeMap.containsKey("like")) {
                String like = attributeMap.get("like");
                like = TextUtils.isEmpty(like) ? "0" : like;
                long likeNum = NumberUtils.getNormalNumber(like);
                // Like refreshCount, this uses the label as stored state, so a smaller like value
                // never replaces a larger one.
                long shownLikeNum = NumberUtils.getNormalNumber(binding.layoutLivePusherInfo.anchorTvMemberCounts.getText().toString().replace("本场点赞", ""));
                if (likeNum > shownLikeNum) {
                    binding.layoutLivePusherInfo.anchorTvMemberCounts.setText(likeNum + "本场点赞");
                }
            }
        } catch (Exception e) {
            LogUtils.e("onGroupAttributeChange解析错误:" + e.getMessage());
        }
    }


    @Override
    public void onGroupMemberEnter(String groupId, List<V2TIMGroupMemberInfo> memberList) {
        // Applies the same dedupe-and-skip-anchor rule as enterUser, but to a batch: IDs already
        // shown and the anchor are dropped, and the rest are added at once.
        ArrayList<UserInfo> list = new ArrayList<>();
        ArrayList<String> userList = new ArrayList<>();
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            UserInfo info = mAdapter.getData().get(i);
            userList.add(info.userId);
        }
        for (V2TIMGroupMemberInfo info : memberList) {
            if (!userList.contains(info.getUserID())) {
                if (!videoInfo.liveAppUserId.equals(info.getUserID())) {
                    UserInfo info1 = new UserInfo();
                    info1.nickName = info.getNickName();
                    info1.headPic = info.getFaceUrl();
                    info1.userId = info.getUserID();
                    list.add(info1);
                }
            }
        }
        mAdapter.addData(list);
        binding.tvRoomNum.setText(vCount + mAdapter.getData().size() + "");

    }

    /**
     * Mirrors quitUser for SDK leave notifications, keyed on the member's user id.
     */
    @Override
    public void onGroupMemberLeave(String groupId, V2TIMGroupMemberInfo member) {
        UserInfo info1 = null;
        for (UserInfo info : mAdapter.getData()) {
            if (info.userId.equals(member.getUserID())) {
                info1 = info;
            }
        }
        if (info1 != null) {
            mAdapter.remove(info1);
            binding.tvRoomNum.setText(vCount + mAdapter.getData().size() + "");
        }

    }

    @Override
    public void onGroupDestroyed(String groupId) {
        // A destroyed group ends the live session for this viewer with the default end text.
        super.onGroupDestroyed(groupId);
        showLiveEnd();
    }

    @Override
    protected void notifyMsg(String groupId, TCChatEntity entity) {
        runOnUiThread(() -> {
            // The list is trimmed only after it passes 1000 entries, and then down to 900 from the
            // oldest end. For example, 1001 entries drop to 900, and the new message makes 901.
            if (mArrayListChatEntity.size() > 1000) {
                while (mArrayListChatEntity.size() > 900) {
                    mArrayListChatEntity.remove(0);
                }
            }
            mArrayListChatEntity.add(entity);
            mChatMsgListAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void notifyRemoveMsg(String groupId, TCChatEntity entity) {
        if (mChatMsgListAdapter != null) {
            runOnUiThread(() -> {
                // The entry is removed on the UI thread, the same thread notifyMsg adds on, so
                // list changes never race; this is skipped before initBottom has created the
                // adapter.
                mArrayListChatEntity.remove(entity);
                mChatMsgListAdapter.notifyDataSetChanged();
            });
        }
    }

    @Override
    protected boolean hasEvent() {
        return true;
    }
}
