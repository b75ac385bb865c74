/*
 * Stand-in: stands in for Tencent IM's V2TIMGroupMemberFullInfo (com.tencent.imsdk.v2): a member
 * with its role in the group (200 member, 300 admin, 400 owner) and the time its mute ends (seconds
 * since the epoch; 0 when not muted).
 */
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberFullInfo extends V2TIMGroupMemberInfo {

    /** getGroupMemberList's filter for every member. */
    public static final int V2TIM_GROUP_MEMBER_FILTER_ALL = 0;

    public static final int V2TIM_GROUP_MEMBER_ROLE_MEMBER = 200;
    public static final int V2TIM_GROUP_MEMBER_ROLE_ADMIN = 300;
    public static final int V2TIM_GROUP_MEMBER_ROLE_OWNER = 400;

    private final int role;
    private final long muteUntil;

    V2TIMGroupMemberFullInfo(String userID, String nickName, String faceUrl, int role, long muteUntil) {
        super(userID, nickName, faceUrl);
        this.role = role;
        this.muteUntil = muteUntil;
    }

    public int getRole() {
        return role;
    }

    public long getMuteUntil() {
        return muteUntil;
    }
}
