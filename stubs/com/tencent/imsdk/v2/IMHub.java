/*
 * Stand-in: stands in for the Tencent IM service behind com.tencent.imsdk.v2 (the cloud the SDK
 * talks to), in process: users, groups (AVChatRoom-like: joined and left freely), members with
 * roles 200 member / 300 admin / 400 owner, custom group info, mute, text and custom messages to the
 * other members, members entering and leaving, groups dismissed. It also stands in for the real
 * backend's commands to the IM service: it implements standin.ImBackend and registers itself as
 * standin.StandInServer.im when created, so the stand-in server's openLive makes the live's group
 * (the anchor is its owner), setHouseManager/removeHouseManager set role 300/200 and closeLive
 * dismisses the group.
 *
 * The app's login is V2TIMManager's; its callbacks and listeners run on the main thread. Error codes:
 * 6013 SDK not initialised, 6014 not logged in, 70003 wrong user signature, 10007 no permission or
 * not a member, 10009 the owner cannot quit, 10010 no such group, 10017 muted.
 *
 * Test hooks: IMHub.get() (also V2TIMManager.hub()); actAs(userId, nickName, faceUrl) gives a Member
 * that acts as another member (join, quit, sendText, sendCustom, setCustomInfo, mute; received()
 * lists what reaches it); loginElsewhere(userId) logs the app's user in elsewhere: the app's login
 * ends with V2TIMSDKListener.onKickedOffline and the returned Member is the new login;
 * setCustomInfo(groupId, key, value) changes custom info as the backend; exists, members, role,
 * customInfo, loginUser read the state; reset() forgets everything.
 */
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.ImBackend;
import standin.StandInServer;

public final class IMHub implements ImBackend {

    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_USER_SIG = 70003;
    static final int ERR_NO_PERMISSION = 10007;
    static final int ERR_OWNER_QUIT = 10009;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_MUTED = 10017;

    private static final int PAGE_SIZE = 50;
    private static final IMHub HUB = new IMHub();

    /** One group: members in joining order, roles and mutes kept across leaving and rejoining. */
    private static class Group {
        final String id;
        final String owner;
        final Set<String> members = new LinkedHashSet<>();
        final Map<String, Integer> roles = new HashMap<>();
        final Map<String, Long> muteUntil = new HashMap<>();
        final Map<String, byte[]> customInfo = new LinkedHashMap<>();

        Group(String id, String owner) {
            this.id = id;
            this.owner = owner;
        }

        int role(String userId) {
            Integer r = roles.get(userId);
            return r == null ? V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER : r;
        }

        long mutedUntil(String userId) {
            Long until = muteUntil.get(userId);
            return until == null || until <= now() ? 0 : until;
        }
    }

    /** Something that reaches a member: kind is text, custom, enter, leave, dismissed or info. */
    public static final class Event {
        public final String kind;
        public final String groupId;
        /** The sender, the member entering or leaving, or who changed or dismissed the group. */
        public final String userId;
        /** The text, the custom data as UTF-8, or the new value of a custom info key. */
        public final String text;
        /** The custom info key of an info event. */
        public final String key;
        final String msgId;
        final V2TIMGroupMemberInfo member;
        final byte[] data;

        Event(String kind, String groupId, V2TIMGroupMemberInfo member, String msgId, String text, byte[] data, String key) {
            this.kind = kind;
            this.groupId = groupId;
            this.member = member;
            this.userId = member == null ? null : member.getUserID();
            this.msgId = msgId;
            this.text = text;
            this.data = data;
            this.key = key;
        }

        @Override
        public String toString() {
            return kind + " " + groupId + " " + userId + (key == null ? "" : " " + key) + (text == null ? "" : " " + text);
        }
    }

    /** A login that receives what is sent to its user: the app (V2TIMManager) or a Member. */
    interface Client {
        String userId();

        void receive(Event event);
    }

    /** Another member, acted by a test. Calls return 0 or the IM error code. */
    public final class Member implements Client {
        private final String userId;
        private final List<Event> received = Collections.synchronizedList(new ArrayList<>());

        Member(String userId) {
            this.userId = userId;
        }

        @Override
        public String userId() {
            return userId;
        }

        @Override
        public void receive(Event event) {
            received.add(event);
        }

        /** What reached this member, oldest first. */
        public List<Event> received() {
            synchronized (received) {
                return new ArrayList<>(received);
            }
        }

        public int join(String groupId) {
            return IMHub.this.join(userId, groupId);
        }

        public int quit(String groupId) {
            return IMHub.this.quit(userId, groupId);
        }

        public int sendText(String groupId, String text) {
            return send(userId, groupId, text, null).code;
        }

        /** Sends the app's custom message form {"cmd": cmd, "text": text}; a null text is left out. */
        public int sendCustom(String groupId, String cmd, String text) {
            Map<String, String> map = new LinkedHashMap<>();
            map.put("cmd", cmd);
            if (text != null) map.put("text", text);
            return sendCustomData(groupId, new Gson().toJson(map).getBytes(StandardCharsets.UTF_8));
        }

        public int sendCustomData(String groupId, byte[] data) {
            return send(userId, groupId, null, data).code;
        }

        public int setCustomInfo(String groupId, String key, String value) {
            Map<String, byte[]> info = new HashMap<>();
            info.put(key, value.getBytes(StandardCharsets.UTF_8));
            return IMHub.this.setGroupInfo(userId, groupId, info);
        }

        public int mute(String groupId, String memberId, int seconds) {
            return IMHub.this.mute(userId, groupId, memberId, seconds);
        }

        /** Ends this login; nothing reaches it any more. */
        public void logout() {
            synchronized (IMHub.this) {
                clients.remove(this);
            }
        }
    }

    /** Result of a call that gives a value. */
    static final class Result<T> {
        final int code;
        final String desc;
        final T value;

        Result(int code, String desc, T value) {
            this.code = code;
            this.desc = desc;
            this.value = value;
        }
    }

    private final Map<String, Group> groups = new HashMap<>();
    private final Map<String, String[]> profiles = new HashMap<>();
    private final List<Client> clients = new ArrayList<>();
    private boolean initialized;
    private String appLogin;
    private long msgSeq;

    private IMHub() {
        StandInServer.im = this;
    }

    public static IMHub get() {
        return HUB;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    //region Test hooks

    public synchronized Member actAs(String userId, String nickName, String faceUrl) {
        profiles.put(userId, new String[]{nickName, faceUrl});
        Member m = new Member(userId);
        clients.add(m);
        return m;
    }

    /**
     * Logs userId in on another device: if the app is logged in as userId, its login ends and its
     * V2TIMSDKListener hears onKickedOffline. The returned Member is the new login.
     */
    public synchronized Member loginElsewhere(String userId) {
        if (userId.equals(appLogin)) {
            appLogin = null;
            V2TIMSDKListener listener = V2TIMManager.getInstance().sdkListener;
            if (listener != null) post(listener::onKickedOffline);
        }
        Member m = new Member(userId);
        clients.add(m);
        return m;
    }

    /** Changes a custom info key as the backend does; every member hears onGroupInfoChanged. */
    public synchronized boolean setCustomInfo(String groupId, String key, String value) {
        Group g = groups.get(groupId);
        if (g == null) return false;
        g.customInfo.put(key, value.getBytes(StandardCharsets.UTF_8));
        deliver(g, null, new Event("info", groupId, null, null, value, null, key));
        return true;
    }

    public synchronized boolean exists(String groupId) {
        return groups.containsKey(groupId);
    }

    public synchronized List<String> members(String groupId) {
        Group g = groups.get(groupId);
        return g == null ? new ArrayList<>() : new ArrayList<>(g.members);
    }

    /** The member's role, 0 when it is not in the group. */
    public synchronized int role(String groupId, String userId) {
        Group g = groups.get(groupId);
        return g == null || !g.members.contains(userId) ? 0 : g.role(userId);
    }

    public synchronized String customInfo(String groupId, String key) {
        Group g = groups.get(groupId);
        byte[] v = g == null ? null : g.customInfo.get(key);
        return v == null ? null : new String(v, StandardCharsets.UTF_8);
    }

    /** The user the app is logged in as, or null. */
    public synchronized String loginUser() {
        return appLogin;
    }

    public synchronized void reset() {
        groups.clear();
        profiles.clear();
        clients.clear();
        clients.add(V2TIMManager.getInstance());
        appLogin = null;
        StandInServer.im = this;
    }
    //endregion

    //region The backend's commands (standin.ImBackend)

    @Override
    public synchronized void groupCreated(String groupId, String ownerUserId) {
        Group g = new Group(groupId, ownerUserId);
        g.roles.put(ownerUserId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER);
        g.members.add(ownerUserId);
        groups.put(groupId, g);
    }

    @Override
    public synchronized void setRole(String groupId, String userId, int role) {
        Group g = groups.get(groupId);
        if (g != null && !userId.equals(g.owner)) g.roles.put(userId, role);
    }

    @Override
    public synchronized void groupDismissed(String groupId) {
        Group g = groups.remove(groupId);
        if (g != null) deliver(g, null, new Event("dismissed", groupId, info(g.owner), null, null, null, null));
    }
    //endregion

    //region The app's SDK (V2TIMManager, V2TIMGroupManager)

    synchronized void init() {
        initialized = true;
        appLogin = null;
        if (!clients.contains(V2TIMManager.getInstance())) clients.add(V2TIMManager.getInstance());
    }

    synchronized String appLogin() {
        return appLogin;
    }

    synchronized int login(String userId, String sig) {
        if (!initialized) return ERR_SDK_NOT_INITIALIZED;
        if (!StandInServer.checkSig(userId, sig)) return ERR_USER_SIG;
        appLogin = userId;
        return 0;
    }

    synchronized int logout() {
        if (appLogin == null) return ERR_NOT_LOGGED_IN;
        appLogin = null;
        return 0;
    }

    synchronized void setProfile(String userId, String nickName, String faceUrl) {
        String[] p = profiles.get(userId);
        profiles.put(userId, new String[]{
                nickName != null ? nickName : p == null ? "" : p[0],
                faceUrl != null ? faceUrl : p == null ? "" : p[1]});
    }

    synchronized int join(String userId, String groupId) {
        if (userId == null) return ERR_NOT_LOGGED_IN;
        Group g = groups.get(groupId);
        if (g == null) return ERR_GROUP_NOT_FOUND;
        // Joining again (the owner does, to hear its live room) succeeds quietly.
        if (g.members.add(userId)) {
            deliver(g, userId, new Event("enter", groupId, info(userId), null, null, null, null));
        }
        return 0;
    }

    synchronized int quit(String userId, String groupId) {
        if (userId == null) return ERR_NOT_LOGGED_IN;
        Group g = groups.get(groupId);
        if (g == null) return ERR_GROUP_NOT_FOUND;
        if (userId.equals(g.owner)) return ERR_OWNER_QUIT;
        if (!g.members.remove(userId)) return ERR_NO_PERMISSION;
        deliver(g, userId, new Event("leave", groupId, info(userId), null, null, null, null));
        return 0;
    }

    /** Sends text (data null) or custom data (text null) to the other members. */
    synchronized Result<V2TIMMessage> send(String userId, String groupId, String text, byte[] data) {
        if (userId == null) return new Result<>(ERR_NOT_LOGGED_IN, "not logged in", null);
        Group g = groups.get(groupId);
        if (g == null) return new Result<>(ERR_GROUP_NOT_FOUND, "group not found", null);
        if (!g.members.contains(userId)) return new Result<>(ERR_NO_PERMISSION, "not a member of the group", null);
        if (g.mutedUntil(userId) != 0) return new Result<>(ERR_MUTED, "muted in the group", null);
        String msgId = "msg-" + (++msgSeq);
        if (data == null) {
            deliver(g, userId, new Event("text", groupId, info(userId), msgId, text, null, null));
        } else {
            byte[] copy = data.clone();
            deliver(g, userId, new Event("custom", groupId, info(userId), msgId, new String(copy, StandardCharsets.UTF_8), copy, null));
        }
        return new Result<>(0, "", new V2TIMMessage(msgId));
    }

    synchronized Result<List<V2TIMGroupInfoResult>> groupsInfo(String userId, List<String> groupIds) {
        if (userId == null) return new Result<>(ERR_NOT_LOGGED_IN, "not logged in", null);
        List<V2TIMGroupInfoResult> results = new ArrayList<>();
        for (String id : groupIds) {
            Group g = groups.get(id);
            V2TIMGroupInfo info = new V2TIMGroupInfo();
            info.setGroupID(id);
            if (g == null) {
                results.add(new V2TIMGroupInfoResult(ERR_GROUP_NOT_FOUND, info));
            } else {
                Map<String, byte[]> custom = new HashMap<>();
                for (Map.Entry<String, byte[]> e : g.customInfo.entrySet()) custom.put(e.getKey(), e.getValue().clone());
                info.setCustomInfo(custom);
                results.add(new V2TIMGroupInfoResult(0, info));
            }
        }
        return new Result<>(0, "", results);
    }

    /** Owner and admins change custom info keys; the other members hear onGroupInfoChanged. */
    synchronized int setGroupInfo(String userId, String groupId, Map<String, byte[]> customInfo) {
        if (userId == null) return ERR_NOT_LOGGED_IN;
        Group g = groups.get(groupId);
        if (g == null) return ERR_GROUP_NOT_FOUND;
        if (!g.members.contains(userId) || g.role(userId) < V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
            return ERR_NO_PERMISSION;
        }
        if (customInfo == null) return 0;
        for (Map.Entry<String, byte[]> e : customInfo.entrySet()) {
            byte[] v = e.getValue() == null ? new byte[0] : e.getValue().clone();
            // Any key is kept here, unlike the real IM service, which accepts only group custom
            // fields set up for the app beforehand.
            g.customInfo.put(e.getKey(), v);
            deliver(g, userId, new Event("info", groupId, info(userId), null, new String(v, StandardCharsets.UTF_8), null, e.getKey()));
        }
        return 0;
    }

    /** A page of the members, from nextSeq on (0 for the first page). */
    synchronized Result<V2TIMGroupMemberInfoResult> memberList(String userId, String groupId, long nextSeq) {
        if (userId == null) return new Result<>(ERR_NOT_LOGGED_IN, "not logged in", null);
        Group g = groups.get(groupId);
        if (g == null) return new Result<>(ERR_GROUP_NOT_FOUND, "group not found", null);
        List<String> all = new ArrayList<>(g.members);
        int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
        int to = Math.min(from + PAGE_SIZE, all.size());
        List<V2TIMGroupMemberFullInfo> page = new ArrayList<>();
        for (String id : all.subList(from, to)) page.add(fullInfo(g, id));
        return new Result<>(0, "", new V2TIMGroupMemberInfoResult(to < all.size() ? to : 0, page));
    }

    /** The asked-for users that are members, in the order asked. */
    synchronized Result<List<V2TIMGroupMemberFullInfo>> membersInfo(String userId, String groupId, List<String> userIds) {
        if (userId == null) return new Result<>(ERR_NOT_LOGGED_IN, "not logged in", null);
        Group g = groups.get(groupId);
        if (g == null) return new Result<>(ERR_GROUP_NOT_FOUND, "group not found", null);
        List<V2TIMGroupMemberFullInfo> list = new ArrayList<>();
        for (String id : userIds) {
            if (g.members.contains(id)) list.add(fullInfo(g, id));
        }
        return new Result<>(0, "", list);
    }

    /** Mutes a member for seconds (0 lifts it); only a higher role may mute a lower one. */
    synchronized int mute(String userId, String groupId, String memberId, int seconds) {
        if (userId == null) return ERR_NOT_LOGGED_IN;
        Group g = groups.get(groupId);
        if (g == null) return ERR_GROUP_NOT_FOUND;
        if (!g.members.contains(userId) || g.role(userId) < V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN
                || g.role(userId) <= g.role(memberId)) {
            return ERR_NO_PERMISSION;
        }
        if (seconds <= 0) {
            g.muteUntil.remove(memberId);
        } else {
            g.muteUntil.put(memberId, now() + seconds);
        }
        return 0;
    }
    //endregion

    private V2TIMGroupMemberInfo info(String userId) {
        String[] p = profiles.get(userId);
        return new V2TIMGroupMemberInfo(userId, p == null ? "" : p[0], p == null ? "" : p[1]);
    }

    private V2TIMGroupMemberFullInfo fullInfo(Group g, String userId) {
        String[] p = profiles.get(userId);
        return new V2TIMGroupMemberFullInfo(userId, p == null ? "" : p[0], p == null ? "" : p[1], g.role(userId), g.mutedUntil(userId));
    }

    /** Hands the event to every login of a member of g, except the logins of the user `except`. */
    private void deliver(Group g, String except, Event event) {
        for (Client c : new ArrayList<>(clients)) {
            String user = c.userId();
            if (user != null && !user.equals(except) && g.members.contains(user)) c.receive(event);
        }
    }
}
