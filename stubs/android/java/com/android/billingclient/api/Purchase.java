/*
 * Stand-in for Google Play Billing's purchase record (see BillingClient): what was bought, under
 * which order id.
 */
package com.android.billingclient.api;

public class Purchase {

    private final String mOrderId;
    private final String mSku;

    public Purchase(String orderId, String sku) {
        mOrderId = orderId;
        mSku = sku;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getSku() {
        return mSku;
    }
}
