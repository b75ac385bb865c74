/*
 * Stand-in: stands in for Tencent IM's V2TIMGroupListener (com.tencent.imsdk.v2): members entering
 * and leaving, the group dismissed, its info changed. The IM stand-in (IMHub) calls these on the
 * main thread for the groups the logged-in user is in. Nothing in the project sets group
 * attributes, so onGroupAttributeChanged is never called by the stand-in.
 */
package com.tencent.imsdk.v2;

import java.util.List;
import java.util.Map;

public abstract class V2TIMGroupListener {

    public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
    }

    public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
    }

    public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
    }

    public void onGroupInfoChanged(String groupID, List<V2TIMGroupChangeInfo> changeInfos) {
    }

    public void onGroupAttributeChanged(String groupID, Map<String, String> groupAttributeMap) {
    }
}
