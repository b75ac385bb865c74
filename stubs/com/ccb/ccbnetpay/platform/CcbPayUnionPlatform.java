/*
 * Stand-in for CCB's pay SDK (com.ccb.ccbnetpay, billing; not served): the UnionPay (云闪付) platform.
 * Answers as Platform says: unpaid unless a test set the next answer.
 */
package com.ccb.ccbnetpay.platform;

public class CcbPayUnionPlatform extends Platform {

    private CcbPayUnionPlatform(Builder builder) {
        super(builder);
    }

    public static class Builder extends Platform.Builder<Builder> {

        @Override
        public CcbPayUnionPlatform build() {
            return new CcbPayUnionPlatform(this);
        }
    }
}
