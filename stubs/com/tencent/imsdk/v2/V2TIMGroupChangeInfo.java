/*
 * Stand-in: stands in for Tencent IM's V2TIMGroupChangeInfo (com.tencent.imsdk.v2), one changed
 * field of a group's info. The IM stand-in reports custom info changes only: type 6, the key and the
 * new value as text.
 */
package com.tencent.imsdk.v2;

public class V2TIMGroupChangeInfo {

    /** The type of a changed custom info field. */
    static final int TYPE_CUSTOM = 6;

    private final int type;
    private final String key;
    private final String value;

    V2TIMGroupChangeInfo(int type, String key, String value) {
        this.type = type;
        this.key = key;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
