/*
 * Holds one group's id, member list and two string counters. It derives a deduplicated member
 * list, a total count string and a like label from them.
 */
package com.welmeto.app.ui.live.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 群组管理信息
 */
public class GroupBean {
    public static final String COUNT = "count";
    public static final String LIKE = "like";
    public String groupId;
    public List<UserInfo> memberInfoList;
    public String vCount;
    public String heartCount;

    /**
     * 去掉重复userId的用户列表
     */
    public List<UserInfo> getMemberInfoList() {
        List<UserInfo> userInfoList = new ArrayList<>();
        Set<String> userIdSet = new HashSet<>();
        // Keeps the first entry for each userId in list order, so ids a, b, a give a, b. A null
        // memberInfoList throws on iteration.
        for (final UserInfo info : this.memberInfoList) {
            if (!userIdSet.contains(info.userId)) {
                userIdSet.add(info.userId);
                userInfoList.add(info);
            }
        }
        return userInfoList;
    }

    public String getCount() {
        // An empty or unparsable vCount counts as 0, and a parse failure is only logged.
        long totalMemberCount = 0;
        if (!TextUtils.isEmpty(vCount)) {
            try {
                totalMemberCount = Long.parseLong(vCount);
            } catch (Exception e) {
                LogUtils.e("解析异常" + e.getMessage());

            }
        }
        // Adds the raw list size, not the deduplicated one: vCount "10" with members a, b, a gives
        // "13".
        totalMemberCount = totalMemberCount + memberInfoList.size();
        return totalMemberCount + "";
    }

    public String getLike() {
        // String concatenation turns a null heartCount into the text null before the fixed suffix.
        return heartCount + "本场点赞";
    }
}
