/*
 * Generic envelope pairing a command string with a typed data payload.
 */
package com.welmeto.app.ui.live.bean;

public class CommonJson<T> {
    public String cmd;
    public T data;
}
