/*
 * Stand-in: stands in for Tencent IM's V2TIMGroupManager (com.tencent.imsdk.v2): group info (custom
 * info), members and roles, mute. Works against the in-process IM service IMHub; callbacks run on
 * the main thread.
 */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMGroupManager {

    V2TIMGroupManager() {
    }

    private static String user() {
        return V2TIMManager.getInstance().getLoginUser();
    }

    /** One result per asked group; a group that does not exist has result code 10010. */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        V2TIMManager.value(callback, IMHub.get().groupsInfo(user(), groupIDList == null ? new ArrayList<>() : groupIDList));
    }

    /** Changes the custom info keys given (owner and admins only). */
    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        V2TIMManager.done(callback, IMHub.get().setGroupInfo(user(), info.getGroupID(), info.getCustomInfo()));
    }

    /** A page of members from nextSeq (0 first); the result's next seq is 0 on the last page. */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        // The filter is ignored in this stub and every member is paged, unlike the SDK, which
        // filters members by role.
        V2TIMManager.value(callback, IMHub.get().memberList(user(), groupID, nextSeq));
    }

    /** The asked-for users that are members, in the order asked. */
    public void getGroupMembersInfo(String groupID, List<String> memberList, V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        V2TIMManager.value(callback, IMHub.get().membersInfo(user(), groupID, memberList == null ? new ArrayList<>() : memberList));
    }

    /** Mutes a member for seconds; 0 lifts the mute. */
    public void muteGroupMember(String groupID, String userID, int seconds, V2TIMCallback callback) {
        V2TIMManager.done(callback, IMHub.get().mute(user(), groupID, userID, seconds));
    }
}
