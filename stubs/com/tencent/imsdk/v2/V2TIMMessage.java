/*
 * Stand-in: stands in for Tencent IM's V2TIMMessage (com.tencent.imsdk.v2): a sent group message as
 * the send call reports it.
 */
package com.tencent.imsdk.v2;

public class V2TIMMessage {

    /** The priority the project sends its group messages with. */
    public static final int V2TIM_PRIORITY_NORMAL = 2;

    private final String msgID;

    V2TIMMessage(String msgID) {
        this.msgID = msgID;
    }

    public String getMsgID() {
        return msgID;
    }
}
