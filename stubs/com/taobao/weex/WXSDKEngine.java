/*
 * Stand-in for the Weex engine's WXSDKEngine (uni-app host, not served by any registry): only
 * DestroyableModule, the base of a module the host loads; the host sets mWXSDKInstance before it
 * calls the module's @JSMethod methods, and calls destroy() when the page goes away.
 */
package com.taobao.weex;

public class WXSDKEngine {

    public abstract static class DestroyableModule {

        /**
         * The page instance the module belongs to; set by the host.
         */
        public WXSDKInstance mWXSDKInstance;

        public abstract void destroy();
    }
}
