/*
 * Stand-in: stands in for Tencent IM's V2TIMUserFullInfo (com.tencent.imsdk.v2): the profile fields
 * V2TIMManager.setSelfInfo sets, the nickname and avatar other members see.
 */
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {

    String nickName;
    String faceUrl;

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
