/*
 * Stand-in for the Weex engine's JSCallback: the script's callback function as the module sees it;
 * invoke hands one result back to the page.
 */
package com.taobao.weex.bridge;

public interface JSCallback {

    /**
     * Weex's adds invokeAndKeepAlive.
     */
    void invoke(Object data);
}
