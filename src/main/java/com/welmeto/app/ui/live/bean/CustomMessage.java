/*
 * Plain holder for a message's sender avatar, sender name, command and text.
 */
package com.welmeto.app.ui.live.bean;

public class CustomMessage {
    public String userAvatar;
    public String userName;
    public String cmd;
    public String msg;
}
