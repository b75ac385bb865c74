/*
 * Base screen for a live-stream room that ties the Tencent IM SDK to the chat list of a concrete
 * subclass. initData registers a message listener and a group listener, and onDestroy removes
 * them. Each SDK callback is posted to the UI thread and checked against groupid, which starts
 * empty and is left for subclasses to set, before it reaches an overridable hook. Incoming text,
 * outgoing text and the many notice kinds are each turned into a TCChatEntity and handed to the
 * subclass's notifyMsg; a failed optimistic send is withdrawn through notifyRemoveMsg. Separately,
 * a member list dialog leads to a user card whose role is worked out from a profile request and a
 * group member lookup.
 */
package com.welmeto.app.ui.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.welmeto.app.app.App;
import com.welmeto.app.app.UserManager;
import com.welmeto.app.flutter.FlutterFirstActivity;
import com.welmeto.app.ui.live.bean.TCChatEntity;
import com.welmeto.app.ui.live.bean.UserInfo;
import com.welmeto.app.view.RoomListDialog;
import com.welmeto.app.view.RoomUserDialog;
import com.welmeto.base.base.BaseActivity;
import com.welmeto.base.bean.ShopUser;
import com.welmeto.base.net.JCallback;
import com.welmeto.base.utils.$;
import com.welmeto.base.utils.DialogUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Subclasses supply initLiveViewData, which fills the room view and sets groupid, plus notifyMsg
 * and notifyRemoveMsg, which add and remove chat rows.
 */
public abstract class BaseLiveActivity<VB extends ViewBinding> extends BaseActivity<VB> {

    private static final int MAX_MEMBER_SIZE = 20;
    /**
     * An enter or leave event is dropped, not queued, when it arrives within 100 ms of the last
     * accepted event of the same kind. For example, with an enter accepted at 1000 ms, one at 1050
     * ms is dropped and one at 1101 ms passes, since 101 > 100.
     */
    private static final int REFRESH_AUDIENCE_INTERVAL_MS = 100;//刷新成员进出的频率控制

    /**
     * Start at 0, so the first enter and the first leave always pass the throttle, because the
     * current time in milliseconds is far larger than 100.
     */
    private long mLastEnterAudienceTimeMS = 0;
    private long mLastExitAudienceTimeMS = 0;
    protected RoomUserDialog roomUserDialog;
    protected RoomListDialog roomListDialog;
    /**
     * Read by getUserList but not filled in this class, so a subclass must assign it before the
     * list dialog is opened.
     */
    protected List<UserInfo> memberInfoList;
    /**
     * Chooses the send path in sendGroupTextMessage: set when a send fails with code 10017, and
     * cleared after a send succeeds while it is set.
     */
    protected boolean isMute;
    protected long vCount;

    /**
     * With the default of true, initData blocks its calling thread for 500 ms after
     * initLiveViewData; a subclass returns false to skip that pause.
     */
    protected boolean isSleep() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Listeners go in before initLiveViewData runs, so events may arrive during setup; they
        // reach no hook until groupid matches. onDestroy removes both.
        V2TIMManager.getInstance().addSimpleMsgListener(v2TIMSimpleMsgListener);
        V2TIMManager.getInstance().setGroupListener(v2TIMGroupListener);
        // 点亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initLiveViewData();

        if (isSleep()) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies only userId, nickName and headPic from each member into fresh UserInfo objects and
     * opens a new RoomListDialog on every call. quitLive and currentRole are only passed through
     * to showUserDialog.
     */
    protected void getUserList(String quitLive, int currentRole) {
        List<UserInfo> userInfo = new ArrayList<>();
        UserInfo data;
        for (UserInfo userInfo1 : memberInfoList) {
            data = new UserInfo();
            data.userId = userInfo1.userId;
            data.nickName = userInfo1.nickName;
            data.headPic = userInfo1.headPic;
            userInfo.add(data);
        }
        roomListDialog = new RoomListDialog();
        roomListDialog.setData(userInfo);
        roomListDialog.setListener((adapter, view, position) -> {
            UserInfo item = (UserInfo) adapter.getItem(position);
            // A row whose nickname equals the logged-in user's userName opens nothing, so tapping
            // one's own entry shows no card.
            if (item.nickName.equals(UserManager.getUser().userName)) return;
            showUserDialog(quitLive, currentRole, item.userId, item.nickName, item.headPic);
        });
        roomListDialog.show();
    }

    /**
     * Any exception thrown while starting the profile screen is caught and reported only as a
     * toast.
     */
    protected void jumpUserCenter(String userId) {
        try {
            FlutterFirstActivity.startCache(userId);
        } catch (Exception e) {
            $.toast("跳转个人主页失败");
        }
    }

    /**
     * Two async steps: the profile request supplies the follow state, then a group member lookup
     * for the pair (self, tapped user) supplies both roles and the tapped user's mute state. The
     * dialog is chosen only once both replies are in.
     */
    protected void showUserDialog(String quitLive, int currentRole, String userId, String nickName, String headPic) {
        App.api.getOtherAppUserInfoCenter(userId).enqueue(new JCallback<ShopUser>() {
            @Override
            public void onS(Response<ShopUser> response, ShopUser user) {
                // Only the exact string "y" counts as followed; any other value, null included,
                // gives false.
                boolean isFollow = "y".equals(user.data.isFollow);
                V2TIMManager.getGroupManager().getGroupMembersInfo(groupid, UserManager.getList(UserManager.getUser().appUserId, userId),
                        new V2TIMSimpleCallback<List<V2TIMGroupMemberFullInfo>>("查询群成员信息") {
                            @Override
                            public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                                // If a card is already visible when the lookup returns, the reply
                                // closes it and opens nothing, so a call made while the card shows
                                // toggles it off.
                                if (roomUserDialog != null && roomUserDialog.isVisible()) {
                                    roomUserDialog.dismiss();
                                } else {
                                    // If fewer than two members come back, the card opens with the
                                    // caller's currentRole and with no manager or mute flags.
                                    if (v2TIMGroupMemberFullInfos.size() > 1) {
                                        V2TIMGroupMemberFullInfo currentInfo = v2TIMGroupMemberFullInfos.get(0);//自己
                                        V2TIMGroupMemberFullInfo info = v2TIMGroupMemberFullInfos.get(1);//点击的用户
                                        // A getMuteUntil time (in seconds) still to come counts as muted.
                                        boolean isMuted = info.getMuteUntil() > System.currentTimeMillis() / 1000;
                                        // A getMuteUntil of 0, or any past second, gives isMuted
                                        // false.
                                        boolean isManager = info.getRole() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN;
                                        // An admin viewer gets the manager card only for non-admin
                                        // users, always with isManager false; tapping another
                                        // admin shows nothing.
                                        if (currentInfo.getRole() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
                                            if (!isManager) {
                                                roomUserDialog = RoomUserDialog.newInstance(RoomUserDialog.ROLE_MANAGER, groupid, userId, nickName, headPic, false, isMuted, isFollow);
                                                roomUserDialog.show(getSupportFragmentManager(), "用户");
                                            }
                                        } else if (currentInfo.getRole() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER) {
                                            // The owner's card is the only one given the tapped
                                            // user's real admin and mute flags.
                                            roomUserDialog = RoomUserDialog.newInstance(RoomUserDialog.ROLE_LIVE, groupid, userId, nickName, headPic, isManager, isMuted, isFollow);
                                            roomUserDialog.show(getSupportFragmentManager(), "用户");
                                        } else {
                                            // Any other role uses currentRole and passes false for
                                            // the manager and mute flags, whatever the tapped
                                            // user's state is.
                                            roomUserDialog = RoomUserDialog.newInstance(currentRole, groupid, userId, nickName, headPic, false, false, isFollow);
                                            roomUserDialog.show(getSupportFragmentManager(), "用户");
                                        }
                                    } else {
                                        roomUserDialog = RoomUserDialog.newInstance(currentRole, groupid, userId, nickName, headPic, false, false, isFollow);
                                        roomUserDialog.show(getSupportFragmentManager(), "用户");
                                    }
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal mirrors the registration in initData; the group listener is cleared by setting
        // it to null.
        V2TIMManager.getInstance().removeSimpleMsgListener(v2TIMSimpleMsgListener);
        V2TIMManager.getInstance().setGroupListener(null);
        DialogUtils.dissmiss(roomUserDialog);
        DialogUtils.dissmiss(roomListDialog);
    }

    /**
     * Every callback hops to the UI thread before it checks the group or calls a hook, so hooks
     * and fields such as groupid are used on the main thread.
     */
    V2TIMSimpleMsgListener v2TIMSimpleMsgListener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
            super.onRecvGroupTextMessage(msgID, groupID, sender, text);
            LogUtils.e("onRecvGroupTextMessage");
            runOnUiThread(() -> {
                // groupid is never null, as it starts as an empty string, so equals is safe here;
                // messages for any other group are dropped.
                if (groupid.equals(groupID)) {
                    onGroupTextMessage(groupID, sender, text);
                }
            });
        }

        @Override
        public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
            super.onRecvGroupCustomMessage(msgID, groupID, sender, customData);
            LogUtils.e("onGroupCustomMessage");
            runOnUiThread(() -> {
                if (groupid.equals(groupID)) {
                    //收到自定义消息
                    String json = new String(customData);
                    // The payload is parsed into a raw HashMap whose "cmd" entry is cast to
                    // String; the whole map is passed on too, so subclasses can read other keys.
                    HashMap map = GsonUtils.fromJson(json, HashMap.class);
                    String cmd = (String) map.get("cmd");
                    onGroupCustomMessage(groupID, sender, map, cmd);
                }
            });
        }
    };

    /**
     * Enter and leave events are throttled, dismissal and attribute changes go straight to their
     * hooks, and group info changes are filtered down to custom entries.
     */
    V2TIMGroupListener v2TIMGroupListener = new V2TIMGroupListener() {
        @Override
        public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
            super.onMemberEnter(groupID, memberList);
            LogUtils.e("onMemberEnter");
            runOnUiThread(() -> {
                if (groupid.equals(groupID)) {
                    long enterTime = System.currentTimeMillis();
                    // A dropped batch is lost, so onGroupMemberEnter may never see some joiners
                    // that arrive in quick succession.
                    if (enterTime - mLastEnterAudienceTimeMS > REFRESH_AUDIENCE_INTERVAL_MS) {
                        mLastEnterAudienceTimeMS = enterTime;
                        onGroupMemberEnter(groupID, memberList);
                    }
                }
            });
        }

        @Override
        public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
            super.onMemberLeave(groupID, member);
            LogUtils.e("onMemberLeave");
            runOnUiThread(() -> {
                if (groupid.equals(groupID)) {
                    long exitTime = System.currentTimeMillis();
                    // The leave throttle uses its own timestamp, so a recent enter never blocks a
                    // leave.
                    if (exitTime - mLastExitAudienceTimeMS > REFRESH_AUDIENCE_INTERVAL_MS) {
                        mLastExitAudienceTimeMS = exitTime;
                        onGroupMemberLeave(groupID, member);
                    }
                }
            });
        }

        @Override
        public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
            super.onGroupDismissed(groupID, opUser);
            LogUtils.e("onGroupDismissed");
            runOnUiThread(() -> {
                if (groupid.equals(groupID)) {
                    onGroupDestroyed(groupID);
                }
            });
        }

        @Override
        public void onGroupInfoChanged(String groupID, List<V2TIMGroupChangeInfo> changeInfos) {
            super.onGroupInfoChanged(groupID, changeInfos);
            LogUtils.e("onGroupInfoChange");
            runOnUiThread(() -> {
                if (groupid.equals(groupID)) {
                    for (V2TIMGroupChangeInfo info : changeInfos) {
                        // 自定义群信息变更
                        if (6 == info.getType()) {
                            HashMap<String, String> customInfo = new HashMap<>();
                            customInfo.put(info.getKey(), info.getValue());
                            onGroupAttributeChanged(groupID, customInfo);
                        }
                    }
                }
            });
        }

        @Override
        public void onGroupAttributeChanged(String groupID, Map<String, String> groupAttributeMap) {
            super.onGroupAttributeChanged(groupID, groupAttributeMap);
            LogUtils.e("onGroupAttributeChanged");
            runOnUiThread(() -> {
                if (groupid.equals(groupID)) {
                    onGroupAttributeChange(groupID, groupAttributeMap);
                }
            });
        }
    };

    /**
     * Events and sends compare against this value, so nothing matches until a subclass sets it to
     * the room's group ID.
     */
    protected String groupid = "";
    protected String liveId = "";
    public abstract void initLiveViewData();

    //群内的自定义消息
    public void onGroupCustomMessage(String groupID, V2TIMGroupMemberInfo sender, HashMap map, String cmd) {}
    //群属性信息更新
    public void onGroupAttributeChange(String groupID, Map<String, String> groupAttributeMap) {}
    //群成员离开
    public void onGroupMemberLeave(String groupID, V2TIMGroupMemberInfo member) {}
    //群成员进入
    public void onGroupMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {}
    //群解散时收到群消息
    public void onGroupDestroyed (String groupID) {}
    //群内文本消息
    public void onGroupTextMessage(String groupID, V2TIMGroupMemberInfo sender, String text) {
        // By default a text message becomes a type 0 chat row; an override that skips this call
        // shows no row.
        handleTextMsg(groupID, sender, text);
    }
    //发送群文本消息
    public void sendGroupTextMessage(String groupID, String message) {
        // The two-argument form sends only to the current room and uses normal priority; the
        // three-argument form below does no group check.
        if (groupid.equals(groupID)) {
            sendGroupTextMessage(groupID, message, V2TIMMessage.V2TIM_PRIORITY_NORMAL);
        }
    }
    //发送群文本消息
    public void sendGroupTextMessage(String groupID, String message, int priority) {
        // When isMute is set, the message is shown locally only after the server accepts it, and
        // isMute is cleared; on failure nothing is shown. Otherwise the row is shown at once and
        // withdrawn if the send fails.
        if (isMute) {
            V2TIMManager.getInstance().sendGroupTextMessage(message, groupID, priority, new
                    V2TIMSimpleCallback<V2TIMMessage>("发送群聊消息") {
                        @Override
                        public void onSuccess(V2TIMMessage v2TIMMessage) {
                            super.onSuccess(v2TIMMessage);
                            isMute = false;
                            runOnUiThread(() -> sendGroupText(groupID, message));
                        }
                    });
        } else {
            // The local row is kept so that the same object can be handed to notifyRemoveMsg if
            // the send fails.
            TCChatEntity entity = sendGroupText(groupID, message);
            V2TIMManager.getInstance().sendGroupTextMessage(message, groupID, priority, new
                    V2TIMSimpleCallback<V2TIMMessage>("发送群聊消息") {
                        @Override
                        public void onError(int code, String desc) {
                            super.onError(code, desc);
                            // Error 10017 sets isMute and shows a toast, so the next send takes
                            // the send-first path.
                            if (code == 10017) {
                                isMute = true;
                                $.toast("您已被禁言");
                            }
                            // The row is removed only while groupid still names the group the
                            // message was sent to.
                            if (groupid.equals(groupID)) {
                                runOnUiThread(() -> notifyRemoveMsg(groupID, entity));
                            }
                        }
                    });
        }
    }

    /**
     * Builds the local echo row, labeled "我:" with the user's own appUserId, type 0 and no avatar.
     * It passes the row to notifyMsg and returns it so a later failure can remove it.
     */
    public TCChatEntity sendGroupText(String groupID, String message) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("我:");
        entity.setUserId(UserManager.getUser().appUserId);
        entity.setContent(message);
        entity.setType(0);
        notifyMsg(groupID, entity);
        return entity;
    }

    //发送自定义群消息
    public void sendGroupCustomMessage(String groupID, String cmd) {
        // The body is a JSON object whose only key is "cmd", encoded as UTF-8. It goes only to the
        // current room.
        if (groupid.equals(groupID)) {
            try {
                HashMap map = new HashMap();
                map.put("cmd", cmd);
                UserManager.sendGroupCustomMessage(groupID, GsonUtils.toJson(map).getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                LogUtils.e("发送自定义群聊消息异常");
            }
        }
    }

    //文字消息
    protected void handleTextMsg(String groupID, V2TIMGroupMemberInfo sender, String text) {
        // Copies the sender's nickname, user ID and face URL as they stand; unlike the notices,
        // there is no fallback when the nickname is empty.
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(sender.getNickName());
        entity.setUserId(sender.getUserID());
        entity.setAvatar(sender.getFaceUrl());
        entity.setContent(text);
        entity.setType(0);
        notifyMsg(groupID, entity);
    }

    //加入直播间提示
    protected void handleMemberJoinMsg(String groupID, V2TIMGroupMemberInfo member) {
        // Notice rows use "通知" as the sender and fall back to the user ID when the nickname is
        // null or empty. For example, an empty nickname with ID u1 gives "u1加入直播". Joins are type
        // 1.
        TCChatEntity entity = new TCChatEntity();
        entity.setUserId(member.getUserID());
        entity.setAvatar(member.getFaceUrl());
        entity.setSenderName("通知");

        if (TextUtils.isEmpty(member.getNickName())) {
            entity.setContent(member.getUserID() + "加入直播");
        } else {
            entity.setContent(member.getNickName() + "加入直播");
        }

        entity.setType(1);
        notifyMsg(groupID, entity);
    }

    //退出直播间提示
    protected void handleMemberQuitMsg(String groupID, V2TIMGroupMemberInfo member) {
        // Same shape as the join notice with type 2; each notice kind below uses its own type
        // number, from 3 to 10.
        TCChatEntity entity = new TCChatEntity();
        entity.setUserId(member.getUserID());
        entity.setAvatar(member.getFaceUrl());
        entity.setSenderName("通知");

        if (TextUtils.isEmpty(member.getNickName())) {
            entity.setContent(member.getUserID() + "退出直播");
        } else {
            entity.setContent(member.getNickName() + "退出直播");
        }

        entity.setType(2);
        notifyMsg(groupID, entity);
    }

    //点赞消息
    protected void handlePraiseMsg(String groupID, V2TIMGroupMemberInfo member) {
        TCChatEntity entity = new TCChatEntity();
        entity.setUserId(member.getUserID());
        entity.setAvatar(member.getFaceUrl());
        entity.setSenderName("通知");
        if (TextUtils.isEmpty(member.getNickName())) {
            entity.setContent(member.getUserID() + "点了个赞");
        } else {
            entity.setContent(member.getNickName() + "点了个赞");
        }
        entity.setType(3);
        notifyMsg(groupID, entity);
    }

    //弹幕消息
    protected void handleDanmuMsg(String groupID, V2TIMGroupMemberInfo member, String text) {
        // Built like a plain text row, type 0, so the subclass cannot tell it from group text by
        // type alone.
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(member.getNickName());
        entity.setUserId(member.getUserID());
        entity.setAvatar(member.getFaceUrl());
        entity.setContent(text);
        entity.setType(0);
        notifyMsg(groupID, entity);
    }

    //踢人消息
    protected void handleKitOutMsg(String groupID, V2TIMGroupMemberInfo member, String name) {
        // member is the one who acted and name is the target. For example, a nickname A with name
        // B gives "A踢出了B".
        TCChatEntity entity = new TCChatEntity();
        entity.setUserId(member.getUserID());
        entity.setAvatar(member.getFaceUrl());
        entity.setSenderName("通知");
        if (TextUtils.isEmpty(member.getNickName())) {
            entity.setContent(member.getUserID() + "踢出了" + name);
        } else {
            entity.setContent(member.getNickName() + "踢出了" + name);
        }
        entity.setType(4);
        notifyMsg(groupID, entity);
    }

    //设置管理消息
    protected void handleSetManagerMsg(String groupID, V2TIMGroupMemberInfo member, String name) {
        // Same actor-and-target form as the kick notice, type 5.
        TCChatEntity entity = new TCChatEntity();
        entity.setUserId(member.getUserID());
        entity.setAvatar(member.getFaceUrl());
        entity.setSenderName("通知");
        if (TextUtils.isEmpty(member.getNickName())) {
            entity.setContent(member.getUserID() + "设置" + name + "为管理");
        } else {
            entity.setContent(member.getNickName() + "设置" + name + "为管理");
        }
        entity.setType(5);
        notifyMsg(groupID, entity);
    }

    //取消管理消息
    protected void handleCancelManagerMsg(String groupID, V2TIMGroupMemberInfo member, String name) {
        TCChatEntity entity = new TCChatEntity();
        entity.setUserId(member.getUserID());
        entity.setAvatar(member.getFaceUrl());
        entity.setSenderName("通知");
        if (TextUtils.isEmpty(member.getNickName())) {
            entity.setContent(member.getUserID() + "解除" + name + "的管理");
        } else {
            entity.setContent(member.getNickName() + "解除" + name + "的管理");
        }
        entity.setType(6);
        notifyMsg(groupID, entity);
    }

    //设置禁言消息
    protected void handleSetMuteMsg(String groupID, V2TIMGroupMemberInfo member, String name) {
        // Type 7; the mute notice and the unmute notice below (type 8) differ only in their verb
        // and type.
        TCChatEntity entity = new TCChatEntity();
        entity.setUserId(member.getUserID());
        entity.setAvatar(member.getFaceUrl());
        entity.setSenderName("通知");
        if (TextUtils.isEmpty(member.getNickName())) {
            entity.setContent(member.getUserID() + "设置" + name + "禁言");
        } else {
            entity.setContent(member.getNickName() + "设置" + name + "禁言");
        }
        entity.setType(7);
        notifyMsg(groupID, entity);
    }

    //解除禁言消息
    protected void handleCancelMuteMsg(String groupID, V2TIMGroupMemberInfo member, String name) {
        TCChatEntity entity = new TCChatEntity();
        entity.setUserId(member.getUserID());
        entity.setAvatar(member.getFaceUrl());
        entity.setSenderName("通知");
        if (TextUtils.isEmpty(member.getNickName())) {
            entity.setContent(member.getUserID() + "解除" + name + "禁言");
        } else {
            entity.setContent(member.getNickName() + "解除" + name + "禁言");
        }
        entity.setType(8);
        notifyMsg(groupID, entity);
    }

    //关注主播
    protected void handleFollowMsg(String groupID, V2TIMGroupMemberInfo member) {
        // Follow notices take no target name and are type 9.
        TCChatEntity entity = new TCChatEntity();
        entity.setUserId(member.getUserID());
        entity.setAvatar(member.getFaceUrl());
        entity.setSenderName("通知");
        if (TextUtils.isEmpty(member.getNickName())) {
            entity.setContent(member.getUserID() + "关注了主播");
        } else {
            entity.setContent(member.getNickName() + "关注了主播");
        }
        entity.setType(9);
        notifyMsg(groupID, entity);
    }

    //去购买
    protected void handleBuyMsg(String groupID, V2TIMGroupMemberInfo member) {
        // Buy notices are type 10, the highest type used here.
        TCChatEntity entity = new TCChatEntity();
        entity.setUserId(member.getUserID());
        entity.setAvatar(member.getFaceUrl());
        entity.setSenderName("通知");
        if (TextUtils.isEmpty(member.getNickName())) {
            entity.setContent(member.getUserID() + "前往购买");
        } else {
            entity.setContent(member.getNickName() + "前往购买");
        }
        entity.setType(10);
        notifyMsg(groupID, entity);
    }

    /**
     * Called on the UI thread from the receive paths, and on the caller's thread for an optimistic
     * local echo.
     */
    protected abstract void notifyMsg(String groupID, TCChatEntity entity);
    /**
     * Receives the very entity an earlier notifyMsg got, and is always called on the UI thread.
     */
    protected abstract void notifyRemoveMsg(String groupID, TCChatEntity entity);
}
