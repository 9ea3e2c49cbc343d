/*
 * Stand-in for Google Play Billing's client (com.android.billingclient:billing). The real library
 * isn't served here, and it needs the Play Store app and the maker's store account. No store is
 * reachable here: every purchase flow ends unpaid (BILLING_UNAVAILABLE) and nothing is bought.
 * Only a test may put a store that answers paid in `store`.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class BillingClient {

    public @interface BillingResponse {
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
    }

    public @interface SkuType {
        String SUBS = "subs";
    }

    /**
     * Answers a purchase flow with the purchase made, or null when nothing was bought.
     */
    public interface Store {
        Purchase buy(BillingFlowParams params);
    }

    /** Where purchase flows end: no store is here, so nothing is ever bought. */
    public static Store store = new Store() {
        @Override
        public Purchase buy(BillingFlowParams params) {
            return null;
        }
    };

    private final PurchasesUpdatedListener mListener;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Starts the purchase flow; its outcome reaches the listener on the main thread.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        final Purchase purchase = store.buy(params);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (purchase == null) {
                    mListener.onPurchasesUpdated(BillingResponse.BILLING_UNAVAILABLE, null);
                } else {
                    mListener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(purchase));
                }
            }
        });
        return BillingResponse.OK;
    }

    public static class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }
}
