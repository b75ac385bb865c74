/*
 * Keeps the logged-in session in shared preferences (the jwt under the Flutter key, the user as
 * JSON, the upload uid and the current live room) and runs the IM SDK on top of it. initUser saves
 * a login. loginLive signs in to IM with a signature fetched from the server. joinGroup chains
 * member paging and the group info query into one GroupBean. quitGroup and logout undo this, and
 * logout also clears every stored key and restarts at LoginActivity. Results arrive through
 * SimpleLoginCallBack, whose default fail shows a toast.
 */
package com.welmeto.app.app;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.welmeto.app.ui.LoginActivity;
import com.welmeto.app.ui.live.bean.GroupBean;
import com.welmeto.app.ui.live.bean.UserInfo;
import com.welmeto.base.bean.IMSig;
import com.welmeto.base.bean.LoginUser;
import com.welmeto.base.net.JCallback;
import com.welmeto.base.net.NetWorkCodeException;
import com.welmeto.base.utils.$;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The logged-in user's session (jwt, user, upload uid) and the user's IM: login, live rooms (groups)
 * and custom group messages.
 */
public class UserManager {
    /**
     * Flutter SP key of the jwt, stored as a JSON string literal ($.getFlutterJwt reads it)
     */
    public static final String KEY_JWT = "jwtToken";
    /**
     * SP key of the user id the short-video upload reads
     */
    public static final String KEY_UID = "uid";
    /**
     * SP key of the logged-in user, stored as Gson JSON; getUser returns an empty bean when the
     * key is absent.
     */
    public static final String KEY_USER = "user";
    /**
     * SP key of the live room (IM group) the user is in
     */
    public static final String KEY_GROUP = "groupId";

    /**
     * 登录成功：保存 jwt、用户和上传用的 uid
     */
    public static void initUser(LoginUser.UserInfoBean data) {
        // The jwt is saved even when user is null; in that case the previous user and uid stay in
        // place.
        $.setFlutterSp(KEY_JWT, GsonUtils.toJson(data.jwt));
        if (data.user != null) {
            setUser(data.user);
            // The true flag makes SPStaticUtils commit synchronously instead of applying in the
            // background.
            SPStaticUtils.put(KEY_UID, data.user.appUserId, true);
        }
    }

    /**
     * The stored user; an empty one when nobody is logged in.
     */
    public static LoginUser.UserBean getUser() {
        String json = SPStaticUtils.getString(KEY_USER);
        return TextUtils.isEmpty(json) ? new LoginUser.UserBean() : GsonUtils.fromJson(json, LoginUser.UserBean.class);
    }

    public static void setUser(LoginUser.UserBean u) {
        SPStaticUtils.put(KEY_USER, GsonUtils.toJson(u), true);
    }

    /**
     * 退出登录：离开直播间、退出 IM，清除 jwt、用户和 uid，回到登录页
     */
    public static void logout() {
        String groupId = SPStaticUtils.getString(KEY_GROUP);
        // The room is left while IM is still logged in, because quitGroup sends a message and
        // quits through IM.
        if (!TextUtils.isEmpty(groupId)) {
            quitGroup(groupId, null);
        }
        // The null callback means the outcome of the IM logout is ignored.
        V2TIMManager.getInstance().logout(null);
        $.clearFlutterSp(KEY_JWT);
        SPStaticUtils.remove(KEY_USER, true);
        SPStaticUtils.remove(KEY_UID, true);
        SPStaticUtils.remove(KEY_GROUP, true);
        ActivityUtils.finishAllActivities();
        Intent intent = new Intent(Utils.getApp(), LoginActivity.class);
        // NEW_TASK is required when starting from the application context; CLEAR_TASK makes the
        // login screen the only one left.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Utils.getApp().startActivity(intent);
    }

    /**
     * 登录直播(IM)：从服务器取用户签名，以 appUserId 登录 IM，再设置昵称和头像
     */
    public static void loginLive(SimpleLoginCallBack<Object> callBack) {
        LoginUser.UserBean u = getUser();
        String userId = u.appUserId;
        // Without a stored user id the call fails at once, with no network request.
        if (TextUtils.isEmpty(userId)) {
            ThreadUtils.runOnUiThread(() -> callBack.fail("请先登录"));
            return;
        }
        // IM already logged in as this user succeeds without fetching a signature. Any other IM
        // user is replaced by the login below.
        if (userId.equals(V2TIMManager.getInstance().getLoginUser())) {
            ThreadUtils.runOnUiThread(() -> callBack.success(userId));
            return;
        }
        App.api.getIMUserSig(userId).enqueue(new JCallback<IMSig>() {
            @Override
            public void onS(Response<IMSig> response, IMSig result) {
                V2TIMManager.getInstance().login(userId, result.data.userSig, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
                        info.setNickname(u.userName);
                        info.setFaceUrl(u.userHeadPortrait);
                        // Profile update failures are ignored; success is reported without waiting
                        // for it.
                        V2TIMManager.getInstance().setSelfInfo(info, null);
                        callBack.success(userId);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LogUtils.e("IM登录失败：" + code + " " + desc);
                        callBack.fail("直播登录失败(" + code + ")");
                    }
                });
            }

            @Override
            public void onFailure(Call<IMSig> call, Throwable t) {
                // Converts the failure into a readable message for the callback.
                String msg = NetWorkCodeException.getResponseThrowable(t).message;
                ThreadUtils.runOnUiThread(() -> callBack.fail(msg));
            }
        });
    }

    /**
     * 加入直播间：成功时给出成员(主播除外)、自定义资料 "count" 和 "like"；失败时给出 IM 错误码，如 "10010" 群不存在
     */
    public static void joinGroup(String groupId, SimpleLoginCallBack<GroupBean> callBack) {
        V2TIMManager.getInstance().joinGroup(groupId, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Paging starts at sequence 0, with one list that every page appends to.
                loadMembers(groupId, 0, new ArrayList<>(), callBack);
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e("加入群 " + groupId + " 失败：" + code + " " + desc);
                callBack.fail(String.valueOf(code));
            }
        });
    }

    /**
     * Pages recursively until nextSeq is 0, then loads group info. Example: pages returning
     * nextSeq 25 and then 0 make two member calls. An error on any page fails the whole join, even
     * though the group has already been joined.
     */
    private static void loadMembers(String groupId, long nextSeq, List<UserInfo> members, SimpleLoginCallBack<GroupBean> callBack) {
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, nextSeq,
                new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                    @Override
                    public void onSuccess(V2TIMGroupMemberInfoResult result) {
                        for (V2TIMGroupMemberFullInfo info : result.getMemberInfoList()) {
                            // 主播不在观众列表里
                            if (info.getRole() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER) continue;
                            UserInfo userInfo = new UserInfo();
                            userInfo.userId = info.getUserID();
                            userInfo.nickName = info.getNickName();
                            userInfo.headPic = info.getFaceUrl();
                            members.add(userInfo);
                        }
                        if (result.getNextSeq() != 0) {
                            loadMembers(groupId, result.getNextSeq(), members, callBack);
                        } else {
                            loadGroupInfo(groupId, members, callBack);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callBack.fail(String.valueOf(code));
                    }
                });
    }

    private static void loadGroupInfo(String groupId, List<UserInfo> members, SimpleLoginCallBack<GroupBean> callBack) {
        V2TIMManager.getGroupManager().getGroupsInfo(getList(groupId), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> results) {
                // An empty result list is reported as 10010, the same code as a missing group;
                // otherwise a nonzero per-group result code is passed through.
                if (results.isEmpty() || results.get(0).getResultCode() != 0) {
                    callBack.fail(String.valueOf(results.isEmpty() ? 10010 : results.get(0).getResultCode()));
                    return;
                }
                Map<String, byte[]> custom = results.get(0).getGroupInfo().getCustomInfo();
                GroupBean bean = new GroupBean();
                bean.groupId = groupId;
                bean.memberInfoList = members;
                bean.vCount = customValue(custom, GroupBean.COUNT);
                bean.heartCount = customValue(custom, GroupBean.LIKE);
                callBack.success(bean);
            }

            @Override
            public void onError(int code, String desc) {
                callBack.fail(String.valueOf(code));
            }
        });
    }

    private static String customValue(Map<String, byte[]> custom, String key) {
        byte[] value = custom == null ? null : custom.get(key);
        // Example: bytes of "12" give "12"; a missing key, an empty value or a null map gives "0".
        return value == null || value.length == 0 ? "0" : new String(value, StandardCharsets.UTF_8);
    }

    /**
     * 离开直播间：先通知其他成员(cmd 3)，再退群；callBack 可为 null
     */
    public static void quitGroup(String groupId, SimpleLoginCallBack<Object> callBack) {
        // The outcome of the notification is only logged, and the quit below does not wait for it.
        sendGroupCustomMessage(groupId, String.valueOf(3), null);
        // The saved room is cleared only when it is the one being left, so leaving a different
        // group keeps it.
        if (groupId.equals(SPStaticUtils.getString(KEY_GROUP))) {
            SPStaticUtils.remove(KEY_GROUP, true);
        }
        V2TIMManager.getInstance().quitGroup(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // callBack may be null, as it is when logout calls this.
                if (callBack != null) callBack.success(groupId);
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e("退出群 " + groupId + " 失败：" + code + " " + desc);
                if (callBack != null) callBack.fail(String.valueOf(code));
            }
        });
    }

    /**
     * 记下所在的直播间，退出登录时离开它
     */
    public static void saveGroup(String groupId) {
        // quitGroup and logout both remove this key again.
        SPStaticUtils.put(KEY_GROUP, groupId, true);
    }

    public static List<String> getList(String... s) {
        // Returns a mutable copy of the arguments; getList("g1") gives ["g1"].
        return new ArrayList<>(Arrays.asList(s));
    }

    /**
     * 发送自定义群消息 {"cmd":cmd,"text":text}
     */
    public static void sendGroupCustomMessage(String groupId, String cmd, String text) {
        HashMap<String, String> map = new HashMap<>();
        // Example: cmd "3" with null text gives {"cmd":"3"}; with text "hi" the text key is added.
        // Key order follows HashMap iteration.
        map.put("cmd", cmd);
        if (text != null) {
            map.put("text", text);
        }
        sendGroupCustomMessage(groupId, GsonUtils.toJson(map).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 发送自定义群消息(已编码的 JSON)
     */
    public static void sendGroupCustomMessage(String groupId, byte[] data) {
        // Success and failure are only logged; the caller is never told the result.
        V2TIMManager.getInstance().sendGroupCustomMessage(data, groupId, V2TIMMessage.V2TIM_PRIORITY_NORMAL,
                new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        LogUtils.e("发送自定义群聊消息成功");
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LogUtils.e("发送自定义群聊消息失败：" + code + " " + desc);
                    }
                });
    }

    /**
     * Result of a user or live-room call, on the main thread; fail toasts its message unless
     * overridden.
     */
    public static abstract class SimpleLoginCallBack<T> {
        /**
         * The type of data depends on the call: the user id from loginLive, a GroupBean from
         * joinGroup, the group id from quitGroup.
         */
        public abstract void success(T data);

        public void fail(String msg) {
            $.toast(msg);
        }
    }
}
