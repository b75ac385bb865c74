/*
 * Stand-in: stands in for Tencent IM's V2TIMManager (com.tencent.imsdk.v2), the SDK's entry: init,
 * login with a user signature, the group manager, joining and quitting groups, group text and
 * custom messages, the message and group listeners. It works against the in-process IM service
 * IMHub (see there; V2TIMManager.hub() is its test hook). Callbacks and listener calls run on the
 * main thread, as the real SDK delivers them.
 */
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager implements IMHub.Client {

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();

    volatile V2TIMSDKListener sdkListener;
    private final List<V2TIMSimpleMsgListener> simpleMsgListeners = new CopyOnWriteArrayList<>();
    private volatile V2TIMGroupListener groupListener;

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    /** The in-process IM service (test hook). */
    public static IMHub hub() {
        return IMHub.get();
    }

    /**
     * Starts the SDK as a new process does: not logged in, no listeners but the given one.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKListener listener) {
        if (context == null || sdkAppID <= 0) return false;
        sdkListener = listener;
        simpleMsgListeners.clear();
        groupListener = null;
        IMHub.get().init();
        return true;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        done(callback, IMHub.get().login(userID, userSig));
    }

    public void logout(V2TIMCallback callback) {
        done(callback, IMHub.get().logout());
    }

    /** The user logged in as, or null. */
    public String getLoginUser() {
        return IMHub.get().appLogin();
    }

    /** Sets the nickname and avatar the other members see. */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        String user = getLoginUser();
        if (user == null) {
            done(callback, IMHub.ERR_NOT_LOGGED_IN);
            return;
        }
        IMHub.get().setProfile(user, info.nickName, info.faceUrl);
        done(callback, 0);
    }

    /**
     * The join message is ignored in this stub, unlike the SDK, which passes it on as the request
     * note for groups that need approval.
     */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        done(callback, IMHub.get().join(getLoginUser(), groupID));
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        done(callback, IMHub.get().quit(getLoginUser(), groupID));
    }

    /**
     * The priority is ignored in this stub, unlike the SDK, which uses it to order group message
     * delivery.
     */
    public String sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        return sent(IMHub.get().send(getLoginUser(), groupID, text, null), callback);
    }

    public String sendGroupCustomMessage(byte[] customData, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        return sent(IMHub.get().send(getLoginUser(), groupID, null, customData == null ? new byte[0] : customData), callback);
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (listener != null && !simpleMsgListeners.contains(listener)) simpleMsgListeners.add(listener);
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        simpleMsgListeners.remove(listener);
    }

    /** The one group listener; null removes it. */
    public void setGroupListener(V2TIMGroupListener listener) {
        groupListener = listener;
    }

    private String sent(IMHub.Result<V2TIMMessage> r, V2TIMValueCallback<V2TIMMessage> callback) {
        value(callback, r);
        return r.value == null ? null : r.value.getMsgID();
    }

    static void done(V2TIMCallback callback, int code) {
        if (callback == null) return;
        IMHub.post(() -> {
            if (code == 0) {
                callback.onSuccess();
            } else {
                callback.onError(code, describe(code));
            }
        });
    }

    static <T> void value(V2TIMValueCallback<T> callback, IMHub.Result<T> r) {
        if (callback == null) return;
        IMHub.post(() -> {
            if (r.code == 0) {
                callback.onSuccess(r.value);
            } else {
                callback.onError(r.code, r.desc);
            }
        });
    }

    static String describe(int code) {
        switch (code) {
            case IMHub.ERR_SDK_NOT_INITIALIZED:
                return "sdk not initialized";
            case IMHub.ERR_NOT_LOGGED_IN:
                return "not logged in";
            case IMHub.ERR_USER_SIG:
                return "userSig is invalid";
            case IMHub.ERR_NO_PERMISSION:
                return "no permission";
            case IMHub.ERR_OWNER_QUIT:
                return "the group owner cannot quit";
            case IMHub.ERR_GROUP_NOT_FOUND:
                return "group not found";
            case IMHub.ERR_MUTED:
                return "muted in the group";
            default:
                return "error " + code;
        }
    }

    //region IMHub.Client: what reaches the app's login, handed to its listeners on the main thread

    @Override
    public String userId() {
        return getLoginUser();
    }

    @Override
    public void receive(IMHub.Event e) {
        IMHub.post(() -> {
            V2TIMGroupListener group = groupListener;
            switch (e.kind) {
                case "text":
                    for (V2TIMSimpleMsgListener l : simpleMsgListeners) l.onRecvGroupTextMessage(e.msgId, e.groupId, e.member, e.text);
                    break;
                case "custom":
                    for (V2TIMSimpleMsgListener l : simpleMsgListeners) l.onRecvGroupCustomMessage(e.msgId, e.groupId, e.member, e.data.clone());
                    break;
                case "enter":
                    if (group != null) group.onMemberEnter(e.groupId, new ArrayList<>(Collections.singletonList(e.member)));
                    break;
                case "leave":
                    if (group != null) group.onMemberLeave(e.groupId, e.member);
                    break;
                case "dismissed":
                    if (group != null) group.onGroupDismissed(e.groupId, e.member);
                    break;
                case "info":
                    List<V2TIMGroupChangeInfo> changes = new ArrayList<>();
                    changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.TYPE_CUSTOM, e.key, e.text));
                    if (group != null) group.onGroupInfoChanged(e.groupId, changes);
                    break;
                default:
                    break;
            }
        });
    }
    //endregion
}
