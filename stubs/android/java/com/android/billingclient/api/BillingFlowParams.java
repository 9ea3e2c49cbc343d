/*
 * Stand-in for Google Play Billing's purchase flow parameters (see BillingClient): the product
 * and its type.
 */
package com.android.billingclient.api;

public class BillingFlowParams {

    private final String mSku;

    private BillingFlowParams(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String mSku;

        public Builder setSku(String sku) {
            mSku = sku;
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(mSku);
        }
    }
}
