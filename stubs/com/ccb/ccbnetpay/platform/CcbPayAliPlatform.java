/*
 * Stand-in for CCB's pay SDK (com.ccb.ccbnetpay, billing; not served): the Alipay platform.
 * Answers as Platform says: unpaid unless a test set the next answer.
 */
package com.ccb.ccbnetpay.platform;

public class CcbPayAliPlatform extends Platform {

    private CcbPayAliPlatform(Builder builder) {
        super(builder);
    }

    public static class Builder extends Platform.Builder<Builder> {

        @Override
        public CcbPayAliPlatform build() {
            return new CcbPayAliPlatform(this);
        }
    }
}
