/*
 * Carries a server or app error code along with the message.
 */
package com.welmeto.base.net;

public class LogicException extends IllegalStateException {
    public int code;

    public LogicException(int code, String message) {
        super(message);
        this.code = code;
    }
}
