/*
 * Stand-in: stands in for Tencent IM's V2TIMGroupInfo (com.tencent.imsdk.v2): a group's id and its
 * custom info (key to bytes, e.g. "count" and "like"). Read from getGroupsInfo, or filled in for
 * setGroupInfo, which changes only the keys it is given.
 */
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

public class V2TIMGroupInfo {

    private String groupID;
    private Map<String, byte[]> customInfo = new HashMap<>();

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(Map<String, byte[]> customInfo) {
        this.customInfo = customInfo;
    }
}
