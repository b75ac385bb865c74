/*
 * Runs the host side of a live broadcast: it reads a LiveBean from the intent, builds the header,
 * avatar row and chat area, then opens the camera preview and pushes to pushUrl through
 * TXLivePusher. The shared main handler App.mHandler drives a once-a-second elapsed-time counter,
 * a delayed group join and a 5-second poll of the group's custom info, and onDestroy removes all
 * three. Group custom messages, member enter and leave events and attribute changes update the
 * chat list, the avatar row, the viewer count and the like counter. The viewer count is shown as
 * vCount plus the number of avatars. The collected totals feed the end-of-broadcast summary, which
 * appears when the group is destroyed.
 */
package com.welmeto.app.ui.live;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.welmeto.app.R;
import com.welmeto.app.app.App;
import com.welmeto.app.app.UserManager;
import com.welmeto.app.databinding.ActivityPushBinding;
import com.welmeto.app.flutter.plugins.FlutterPluginAtoF;
import com.welmeto.app.ui.adapter.LiveUserAdapter;
import com.welmeto.app.ui.live.bean.GroupBean;
import com.welmeto.app.ui.live.bean.TCChatEntity;
import com.welmeto.app.ui.live.bean.UserInfo;
import com.welmeto.app.utils.NumberUtils;
import com.welmeto.app.utils.TCUtils;
import com.welmeto.app.view.RoomGoodsDialog;
import com.welmeto.app.view.RoomUserDialog;
import com.welmeto.app.view.danmaku.TCDanmuMgr;
import com.welmeto.base.app.BaseApp;
import com.welmeto.base.bean.BaseEvent;
import com.welmeto.base.bean.LiveBean;
import com.welmeto.base.bean.Results;
import com.welmeto.base.net.JCallback;
import com.welmeto.base.utils.$;
import com.welmeto.base.utils.DialogUtils;
import com.welmeto.base.utils.ImgUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class PushActivity extends BaseLiveActivity<ActivityPushBinding> implements ITXLivePushListener {
    /**
     * Created in startPush and null before that, which is why the camera switch and onDestroy
     * check it first.
     */
    private TXLivePusher mLivePusher;
    //动图提示
    private ObjectAnimator mObjAnim;
    //退出提醒
    private Dialog mDialog;
    private TCDanmuMgr mDanmuMgr;
    /**
     * Must be present in the intent, because initLiveViewData closes the screen when it is missing
     * and every later step reads its fields.
     */
    private LiveBean.DataBean videoInfo;
    private RoomGoodsDialog roomGoodsDialog;
    //聊天区域消息队列
    private ArrayList<TCChatEntity> mArrayListChatEntity = new ArrayList<>();
    /**
     * Wraps mArrayListChatEntity directly, so notifyMsg and notifyRemoveMsg change that list and
     * then call notifyDataSetChanged.
     */
    private TCChatMsgListAdapter mChatMsgListAdapter;
    LiveUserAdapter mAdapter;
    /**
     * Elapsed push time in whole seconds, advanced by timeTask and passed to the finish summary.
     */
    protected long mSecond = 0;
    //记录进入直播间总人数
    protected long mTotalMemberCount = 0;
    //记录当前直播间人数
    protected long mCurrentMemberCount = 0;
    /**
     * Like total for this broadcast: local like messages add one each, and polled or attribute
     * values replace it only when they are larger.
     */
    protected long mHeartCount = 0;
    /**
     * Reposts itself every second, so it keeps running from the first post in startPush until
     * onDestroy removes it.
     */
    Runnable timeTask = new Runnable() {
        @Override
        public void run() {
            mSecond += 1;
            // mSecond counts whole seconds since the push started, shown as elapsed time in any
            // zone, e.g. 3725 s renders as 01:02:05.
            binding.layoutLivePusherInfo.playerTvPublisherName.setText(TCUtils.formattedTime(mSecond));
            App.mHandler.postDelayed(timeTask, 1000);
        }
    };

    /**
     * Calls sendHeart and then reposts itself every 5 s. sendHeart sends checkLive for liveId and
     * ignores both success and failure.
     */
    Runnable heartTask = new Runnable() {
        @Override
        public void run() {
            sendHeart();
            App.mHandler.postDelayed(heartTask, 5000);
        }
    };
    /**
     * Performs one poll only; onFinish inside refreshCount reposts this runnable, so each round
     * schedules the next.
     */
    Runnable countTask = new Runnable() {
        @Override
        public void run() {
            refreshCount();
        }
    };

    /**
     * Fetches group info for groupid and uses only the first result, and only when its group ID
     * matches. It updates the like text and vCount from the custom-info byte values "like" and
     * "count".
     */
    private void refreshCount() {
        V2TIMManager.getGroupManager().getGroupsInfo(UserManager.getList(groupid), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onError(int errorCode, String desc) {
                // The error path also calls onFinish, so one failed fetch does not stop the
                // polling.
                LogUtils.e("获取聊天室资料失败" + errorCode + desc);
                onFinish();
            }

            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> results) {
                if (results.size() > 0) {
                    V2TIMGroupInfoResult result = results.get(0);
                    String groupID = result.getGroupInfo().getGroupID();
                    if (groupid.equals(groupID)) {
                        Map<String, byte[]> map = result.getGroupInfo().getCustomInfo();
                        if (map != null && map.size() > 0) {
                            // The like value is decoded as text digits, which matches the UTF-8
                            // digits written in the like case of onGroupCustomMessage. The shown
                            // like total only goes up: with "12本场点赞" on screen the suffix is
                            // stripped to give 12, so a polled 15 replaces it but a polled 10 is
                            // ignored.
                            if (map.get("like") != null && map.get("like").length > 0) {
                                String like = new String(map.get("like"));
                                long likeCount = NumberUtils.getNormalNumber(TextUtils.isEmpty(like) ? "0" : like);
                                if (likeCount > NumberUtils.getNormalNumber(binding.layoutLivePusherInfo.anchorTvMemberCounts.getText().toString().replace("本场点赞", ""))) {
                                    mHeartCount = likeCount;
                                    binding.layoutLivePusherInfo.anchorTvMemberCounts.setText(likeCount + "本场点赞");
                                }
                            }
                            if (map.get("count") != null && map.get("count").length > 0) {
                                vCount = NumberUtils.getNormalNumber(new String(map.get("count")));
                                // The sum is computed before the string concatenation because
                                // evaluation runs left to right, so a vCount of 40 with 5 avatars
                                // shows "45".
                                binding.tvRoomNum.setText(vCount + mAdapter.getData().size() + "");
                            }
                        }
                    }
                }
                onFinish();
            }

            // Re-arms countTask until the screen is destroyed, so exactly one poll chain runs once
            // joinGroup has started it.
            private void onFinish() {
                if (!isDestroyed()) App.mHandler.postDelayed(countTask, 5000);
            }
        });
    }

    private void sendHeart() {
        App.api.checkLive(liveId).enqueue(new JCallback<Results>() {
            @Override
            public void onS(Response<Results> response, Results result) {

            }

            @Override
            public void onFailure(Call<Results> call, Throwable t) {

            }
        });
    }

    /**
     * Any LiveEvent delivered on the main thread closes this screen 500 ms later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setLive(BaseEvent.LiveEvent event) {
        App.mHandler.postDelayed(() -> finish(), 500);
    }

    @Override
    public void initLiveViewData() {
        // The IDs are copied before the init methods run because they read groupid, liveId and
        // videoInfo, and startPush comes last so the views it touches already exist.
        videoInfo = (LiveBean.DataBean) getIntent().getSerializableExtra("videoInfo");
        if (videoInfo == null) {
            $.toast("直播间参数异常");
            finish();
            return;
        }
        groupid = videoInfo.streamId;
        liveId = videoInfo.liveId;
        initTopLeft();
        initTopRight();
        initBottom();
        startPush();
    }

    private void startPush() {
        mLivePusher = new TXLivePusher(this);
        // Default push config. The listener is attached before startPusher so that onPushEvent
        // receives events from the very first push attempt.
        mLivePusher.setConfig(new TXLivePushConfig());
        mLivePusher.setPushListener(this);
        mLivePusher.startCameraPreview(binding.playerCloudView);
        int result = mLivePusher.startPusher(videoInfo.pushUrl);
        // A result of -5 is only logged; the timer, the animation and the group join are still
        // scheduled afterwards.
        if (result == -5) {
            LogUtils.e("startRTMPPush: license 校验失败");
        }
        App.mHandler.postDelayed(timeTask, 1000);
        startRecordAnimation();
        // Reset here so that the join's success callback adds its members to a fresh list before
        // handing it to the avatar adapter.
        memberInfoList = new ArrayList<>();
        // The join runs 1.5 s after the pusher starts, unless the screen is destroyed first; its
        // success seeds vCount, the avatar list and the like text, then starts the count poll.
        Runnable runnable = () -> UserManager.joinGroup(videoInfo.streamId, new UserManager.SimpleLoginCallBack<GroupBean>() {
            @Override
            public void success(GroupBean data) {
                if (data != null && !isDestroyed()) {
                    vCount = NumberUtils.getNormalNumber(data.vCount);
                    // The first count comes straight from the join response; later updates
                    // recompute it as vCount plus the avatar count.
                    binding.tvRoomNum.setText(data.getCount());
                    memberInfoList.addAll(data.getMemberInfoList());
                    mAdapter.setNewInstance(memberInfoList);
                    binding.layoutLivePusherInfo.anchorTvMemberCounts.setText(data.getLike());
                    // The first count poll runs 500 ms after a successful join, and refreshCount
                    // then repeats every 5 s.
                    App.mHandler.postDelayed(countTask, 500);
                }
            }

            @Override
            public void fail(String msg) {
                if ("10010".equals(msg)) {
                    stopPublish();
                } else {
                    stopPublish();
                }
            }
        });
        // The activity is passed as the token so that removeCallbacksAndMessages(this) in
        // onDestroy also cancels this join if it has not run yet.
        HandlerCompat.postDelayed(App.mHandler, runnable, this, 1500);
    }

    private void initBottom() {
        //弹幕容器
        binding.anchorDanmakuView.setVisibility(View.GONE);
        mDanmuMgr = new TCDanmuMgr(this);
        mDanmuMgr.setDanmakuView(binding.anchorDanmakuView);
        binding.imMsgListview.setVisibility(View.VISIBLE);
        mChatMsgListAdapter = new TCChatMsgListAdapter(this, binding.imMsgListview, mArrayListChatEntity);
        binding.imMsgListview.setOnItemClickListener((parent, view, position, id) -> {
            TCChatEntity entity = mArrayListChatEntity.get(position);
            // Only entries of type 0 from someone other than the logged-in user open the user
            // dialog.
            if (entity.getType() == 0 && !entity.getUserId().equals(UserManager.getUser().appUserId)) {
                showUserDialog("PushActivity", RoomUserDialog.ROLE_LIVE, entity.getUserId(), entity.getSenderName(), entity.getAvatar());
            }
        });
        binding.imMsgListview.setAdapter(mChatMsgListAdapter);
        binding.btnMessageInput.setOnEditorActionListener((v, actionId, event) -> {
            // The send action posts trimmed, non-empty text as message type 1 and clears the box.
            // Both branches return false, so the key event is not consumed.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                String msg = binding.btnMessageInput.getText().toString().trim();
                if (msg.length() == 0) {
                    return false;
                }
                sendGroupTextMessage(videoInfo.streamId, msg, 1);
                binding.btnMessageInput.setText("");
            }
            return false;
        });
        binding.switchCam.setOnClickListener(view -> {
            if (mLivePusher != null)
                mLivePusher.switchCamera();
        });
        binding.btnBack.setOnClickListener(view -> {
            back();
        });
        binding.btnShare.setOnClickListener(view -> FlutterPluginAtoF.getInstance().sendShareLive(videoInfo.liveTitle, videoInfo.liveCoverUrl, liveId));
        // The shop button appears only when isSale equals "y" exactly. Each tap builds a new
        // RoomGoodsDialog, and onDestroy dismisses the latest one.
        if ("y".equals(videoInfo.isSale)) {
            binding.btnShop.setVisibility(View.VISIBLE);
            binding.btnShop.setOnClickListener(view ->
                    (roomGoodsDialog = new RoomGoodsDialog(videoInfo.liveId, videoInfo.liveUserId, videoInfo.streamId, false)).show()
            );
        } else {
            binding.btnShop.setVisibility(View.GONE);
        }
    }

    private void initTopRight() {
        // With reverseLayout set to true, the first avatar sits at the right edge and the list
        // grows leftward.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        binding.anchorRvAvatar.setLayoutManager(manager);
        binding.anchorRvAvatar.setItemAnimator(null);
        mAdapter = new LiveUserAdapter();
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_avatar) {
                UserInfo info = mAdapter.getItem(position);
                // Taps on the host's own avatar are ignored, matched by comparing the nickname to
                // the logged-in userName.
                if (info.nickName.equals(UserManager.getUser().userName)) return;
                showUserDialog("PushActivity", RoomUserDialog.ROLE_LIVE, info.userId, info.nickName, info.headPic);
            }
        });
        binding.anchorRvAvatar.setAdapter(mAdapter);
        // The click is debounced, so rapid repeated taps do not open several member lists.
        binding.tvRoomNum.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                getUserList("PushActivity", RoomUserDialog.ROLE_LIVE);
            }
        });
    }

    private void initTopLeft() {
        ImgUtils.loadPreAvater(this, videoInfo.liveUserHeadImg, binding.layoutLivePusherInfo.playerCivAvatar);
        // Shows a zero clock until timeTask's first tick replaces it one second after the push
        // starts.
        binding.layoutLivePusherInfo.playerTvPublisherName.setText(String.format(Locale.US, "%s", "00:00:00"));
        binding.layoutLivePusherInfo.anchorIvRecordBall.setVisibility(View.VISIBLE);
        binding.layoutLivePusherInfo.tvFollow.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // Both the back button and the system back key end up here. Only choice index 0 stops the
        // push, and any other choice just closes the dialog.
        mDialog = DialogUtils.baseShowD("当前正在直播，是否退出直播？", (dialog, which) -> {
            if (which == 0) {
                stopPublish();
            }
        });
    }

    protected void showPublishFinishDetailsDialog() {
        // The summary shows the elapsed time, the like count and the total number of joins.
        FinishDetailDialogFragment dialogFragment = FinishDetailDialogFragment.newInstance(videoInfo.liveId, TCUtils.formattedTime(mSecond), String.format(Locale.CHINA, "%d", mHeartCount),
                String.format(Locale.CHINA, "%d", mTotalMemberCount), videoInfo.liveUserName, videoInfo.liveUserHeadImg);
        dialogFragment.show(getFragmentManager(), "");

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mDanmuMgr != null) {
            mDanmuMgr.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mDanmuMgr != null) {
            mDanmuMgr.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDanmuMgr != null) {
            mDanmuMgr.destroy();
            mDanmuMgr = null;
        }
        stopRecordAnimation();
        DialogUtils.dissmiss(mDialog);
        DialogUtils.dissmiss(roomGoodsDialog);
        // The timer, the count poll and the token-tagged join runnable are all removed here so
        // none of them fires after the views are gone.
        App.mHandler.removeCallbacks(timeTask);
        App.mHandler.removeCallbacks(countTask);
        App.mHandler.removeCallbacksAndMessages(this);
        if (mLivePusher != null) {
            // The push and the camera are stopped here as well, covering exits that did not go
            // through stopPublish.
            mLivePusher.stopPusher();
            mLivePusher.stopCameraPreview(true);
        }
    }

    private void startRecordAnimation() {
        // The record dot fades from opaque to clear and back over each second and repeats until
        // stopRecordAnimation cancels it.
        mObjAnim = ObjectAnimator.ofFloat(binding.layoutLivePusherInfo.anchorIvRecordBall, "alpha", 1.0f, 0.0f, 1.0f);
        mObjAnim.setDuration(1000);
        mObjAnim.setRepeatCount(ValueAnimator.INFINITE);
        mObjAnim.start();
    }

    private void stopRecordAnimation() {
        if (null != mObjAnim) {
            mObjAnim.cancel();
        }
    }


    /**
     * 结束直播
     */
    protected void stopPublish() {
        // The closeLive result is ignored, and the pusher and camera are stopped at once without
        // waiting for the response.
        BaseApp.api.closeLive().enqueue(new JCallback<Results>() {
            @Override
            public void onS(Response<Results> response, Results result) {

            }
        });
        mLivePusher.stopPusher();
        mLivePusher.stopCameraPreview(true);
    }


    @Override
    public void onPushEvent(int event, Bundle param) {
        // 推流事件码：1002 推流成功，负数为各类推流错误
        String msg = "";
        if (event == 1002) {
            LogUtils.e("推流成功");
        } else if (event == -1301) {
            msg = "请检查摄像头是否打开";
        } else if (event == -1302) {
            msg = "请检查麦克风是否打开";
        } else if (event == -1307 || event == -1313) {
            msg = "网络断开 请重新连接";
        } else if (event == -1308) {
            msg = "请检查录屏启动是否正常";
        }
        if (!TextUtils.isEmpty(msg)) {
            // Each listed error shows a tip dialog that closes the screen when dismissed; any
            // other event code leaves the msg empty and shows nothing.
            mDialog = DialogUtils.tipShowD(msg, (dialog, which) -> finish());
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }


    @Override
    public void onGroupCustomMessage(String groupID, V2TIMGroupMemberInfo sender, HashMap map, String type) {
        // The type must be a decimal integer string, because Integer.valueOf throws
        // NumberFormatException on anything else. Codes 11 and any unlisted number do nothing.
        switch (Integer.valueOf(type)) {
            case 1:
                handleTextMsg(groupID, sender, (String) map.get("text"));
                break;
            case 2:
                handleMemberJoinMsg(groupID, sender);
                // Every join message adds to the total, while the current count also goes down
                // again on leave messages.
                mTotalMemberCount++;
                mCurrentMemberCount++;
                enterUser(sender);
                break;
            case 3:
                // The current count is floored at zero, so repeated leave messages for the same
                // user are logged instead of driving it negative.
                if (mCurrentMemberCount > 0) {
                    mCurrentMemberCount--;
                } else {
                    LogUtils.e("接受多次退出请求，目前人数为负数");
                }
                quitUser(sender);
                break;
            case 4://点赞
                binding.heartLayout.addFavor();
                mHeartCount++;
                binding.layoutLivePusherInfo.anchorTvMemberCounts.setText(mHeartCount + "本场点赞");
                try {
                    // The new like total is written into the group's custom info under "like" so
                    // that refreshCount on any client reads the same value.
                    Map customInfo = new HashMap();
                    byte[] likeBytes = ("" + mHeartCount).getBytes("UTF-8");
                    customInfo.put("like", likeBytes);
                    V2TIMGroupInfo groupInfo = new V2TIMGroupInfo();
                    groupInfo.setGroupID(groupid);
                    groupInfo.setCustomInfo(customInfo);
                    V2TIMManager.getGroupManager().setGroupInfo(groupInfo, new V2TIMSimpleCallback<>("更新群信息"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    LogUtils.e("发送自定义群聊消息异常");
                }
                break;
            case 5:
                handleDanmuMsg(groupID, sender, (String) map.get("text"));
                if (mDanmuMgr != null) {
                    mDanmuMgr.addDanmu(sender.getFaceUrl(), sender.getNickName(), (String) map.get("text"));
                }
                break;
            case 6:
                // Types 6 to 10 carry a JSON text whose "user" field names the target of the kick,
                // manager or mute action.
                HashMap userKitOutMap = GsonUtils.fromJson((String) map.get("text"), HashMap.class);
                handleKitOutMsg(groupID, sender, (String) userKitOutMap.get("user"));
                break;
            case 7:
                HashMap userSetMan = GsonUtils.fromJson((String) map.get("text"), HashMap.class);
                handleSetManagerMsg(groupID, sender, (String) userSetMan.get("user"));
                break;
            case 8:
                HashMap userCancelMan = GsonUtils.fromJson((String) map.get("text"), HashMap.class);
                handleCancelManagerMsg(groupID, sender, (String) userCancelMan.get("user"));
                break;
            case 9:
                HashMap userSetMute = GsonUtils.fromJson((String) map.get("text"), HashMap.class);
                handleSetMuteMsg(groupID, sender, (String) userSetMute.get("user"));
                break;
            case 10:
                HashMap userCancelMute = GsonUtils.fromJson((String) map.get("text"), HashMap.class);
                handleCancelMuteMsg(groupID, sender, (String) userCancelMute.get("user"));
                break;
            case 12:
                handleFollowMsg(groupID, sender);
                break;
            case 13:
                // There is no break here, so execution falls into default, which only breaks.
                handleBuyMsg(groupID, sender);
            default:
                break;
        }
    }


    /**
     * Adds the sender as one avatar unless that user ID is already in the row or belongs to the
     * host, then recomputes the shown count.
     */
    private void enterUser(V2TIMGroupMemberInfo sender) {
        if (mAdapter != null) {
            List<UserInfo> list = new ArrayList<>();
            List<String> users = new ArrayList<>();
            for (UserInfo u : mAdapter.getData()) {
                users.add(u.userId);
            }
            if (!users.contains(sender.getUserID())) {//主播和已在列表的用户不添加
                if (!videoInfo.liveAppUserId.equals(sender.getUserID())) {
                    UserInfo info = new UserInfo();
                    info.nickName = sender.getNickName();
                    info.headPic = sender.getFaceUrl();
                    info.userId = sender.getUserID();
                    list.add(info);
                }
            }
            // The list is empty when the sender was skipped, so the add leaves the row unchanged
            // while the count is still refreshed.
            mAdapter.addData(list);
            binding.tvRoomNum.setText(vCount + mAdapter.getData().size() + "");
        }
    }

    /**
     * Removes the avatar with the sender's user ID. If IDs repeat, the last match is the one
     * removed, and with no match the count text is left unchanged.
     */
    private void quitUser(V2TIMGroupMemberInfo sender) {
        if (mAdapter != null) {
            UserInfo tmp = null;
            for (UserInfo info : mAdapter.getData()) {
                if (info.userId.equals(sender.getUserID())) {
                    tmp = info;
                }
            }
            if (tmp != null) {
                mAdapter.remove(tmp);
                binding.tvRoomNum.setText(vCount + mAdapter.getData().size() + "");
            }
        }
    }

    /**
     * Applies the same filtering as enterUser to a batch of members. The set of existing IDs is
     * taken once, before the loop starts.
     */
    @Override
    public void onGroupMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
        List<UserInfo> list = new ArrayList<>();
        List<String> users = new ArrayList<>();
        for (UserInfo u : mAdapter.getData()) {
            users.add(u.userId);
        }
        for (V2TIMGroupMemberInfo sender : memberList) {
            if (!users.contains(sender.getUserID())) {//主播和已在列表的用户不添加
                if (!videoInfo.liveAppUserId.equals(sender.getUserID())) {
                    UserInfo info = new UserInfo();
                    info.nickName = sender.getNickName();
                    info.headPic = sender.getFaceUrl();
                    info.userId = sender.getUserID();
                    list.add(info);
                }
            }
        }
        mAdapter.addData(list);
        binding.tvRoomNum.setText(vCount + mAdapter.getData().size() + "");
    }

    @Override
    public void onGroupMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
        UserInfo tmp = null;
        for (UserInfo info : mAdapter.getData()) {
            if (info.userId.equals(member.getUserID())) {
                tmp = info;
            }
        }
        if (tmp != null) {
            mAdapter.remove(tmp);
            binding.tvRoomNum.setText(vCount + mAdapter.getData().size() + "");
        }
    }

    /**
     * A destroyed group is what brings up the end-of-broadcast summary.
     */
    @Override
    public void onGroupDestroyed(String groupID) {
        showPublishFinishDetailsDialog();
    }

    /**
     * Applies "count" and "like" the same way refreshCount does, with like only ever increasing.
     * An empty value counts as 0, and any parse or view error is logged rather than thrown.
     */
    @Override
    public void onGroupAttributeChange(String groupID, Map<String, String> groupAttributeMap) {
        super.onGroupAttributeChange(groupID, groupAttributeMap);
        try {
            if (groupAttributeMap.containsKey("count")) {
                String value = groupAttributeMap.get("count");
                vCount = NumberUtils.getNormalNumber(TextUtils.isEmpty(value) ? "0" : value);
                binding.tvRoomNum.setText(vCount + mAdapter.getData().size() + "");
            }
            if (groupAttributeMap.containsKey("like")) {
                String value = groupAttributeMap.get("like");
                long likeCount = NumberUtils.getNormalNumber(TextUtils.isEmpty(value) ? "0" : value);
                if (likeCount > NumberUtils.getNormalNumber(binding.layoutLivePusherInfo.anchorTvMemberCounts.getText().toString().replace("本场点赞", ""))) {
                    mHeartCount = likeCount;
                    binding.layoutLivePusherInfo.anchorTvMemberCounts.setText(likeCount + "本场点赞");
                }
            }
        } catch (Exception e) {
            LogUtils.e("onGroupAttributeChange解析错误:" + e.getMessage());
        }
    }

    /**
     * Keeps the chat list bounded: once it holds 1001 entries it drops the oldest down to 900, and
     * the new entry then makes 901. The work runs on the UI thread because the adapter reads this
     * list.
     */
    @Override
    protected void notifyMsg(String groupId, final TCChatEntity entity) {
        runOnUiThread(() -> {
            if (mArrayListChatEntity.size() > 1000) {
                while (mArrayListChatEntity.size() > 900) {
                    mArrayListChatEntity.remove(0);
                }
            }
            mArrayListChatEntity.add(entity);
            mChatMsgListAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Removes the given entry from the chat list on the UI thread and refreshes the adapter.
     */
    @Override
    protected void notifyRemoveMsg(String groupId, TCChatEntity entity) {
        runOnUiThread(() -> {
            mArrayListChatEntity.remove(entity);
            mChatMsgListAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected boolean hasEvent() {
        return true;
    }

    @Override
    protected boolean isSleep() {
        return false;
    }
}
