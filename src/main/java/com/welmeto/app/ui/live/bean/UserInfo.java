package com.welmeto.app.ui.live.bean;

/**
 * Basic user identity: id, nickname and avatar address.
 */
public class UserInfo {
    public String userId;
    public String nickName;
    public String headPic;
}
