/*
 * Stand-in for CCB's pay SDK (com.ccb.ccbnetpay, billing; not served): CCB's own pay platform
 * (the CCB app or its H5 page, by PayStyle).
 * Answers as Platform says: unpaid unless a test set the next answer.
 */
package com.ccb.ccbnetpay.platform;

public class CcbPayPlatform extends Platform {

    private CcbPayPlatform(Builder builder) {
        super(builder);
    }

    public static class Builder extends Platform.Builder<Builder> {

        public Builder setPayStyle(PayStyle payStyle) {
            this.payStyle = payStyle;
            return this;
        }

        @Override
        public CcbPayPlatform build() {
            return new CcbPayPlatform(this);
        }
    }
}
