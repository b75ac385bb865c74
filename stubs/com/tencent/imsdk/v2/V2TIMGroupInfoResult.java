/*
 * Stand-in: stands in for Tencent IM's V2TIMGroupInfoResult (com.tencent.imsdk.v2): the info of one
 * asked-for group, or a result code (10010 for a group that does not exist) with the bare group id.
 */
package com.tencent.imsdk.v2;

public class V2TIMGroupInfoResult {

    private final int resultCode;
    private final V2TIMGroupInfo groupInfo;

    V2TIMGroupInfoResult(int resultCode, V2TIMGroupInfo groupInfo) {
        this.resultCode = resultCode;
        this.groupInfo = groupInfo;
    }

    public int getResultCode() {
        return resultCode;
    }

    public V2TIMGroupInfo getGroupInfo() {
        return groupInfo;
    }
}
