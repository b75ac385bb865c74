/*
 * Stand-in for CCB's pay SDK (com.ccb.ccbnetpay, billing; not served): the WeChat pay platform.
 * Answers as Platform says: unpaid unless a test set the next answer.
 */
package com.ccb.ccbnetpay.platform;

public class CcbPayWechatPlatform extends Platform {

    private CcbPayWechatPlatform(Builder builder) {
        super(builder);
    }

    public static class Builder extends Platform.Builder<Builder> {

        @Override
        public CcbPayWechatPlatform build() {
            return new CcbPayWechatPlatform(this);
        }
    }
}
