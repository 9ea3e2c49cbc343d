/*
 * Runs a store subscription purchase for the yearly item. onCreate builds a billing client that
 * reports results back to this activity, and the subscribe button starts the purchase flow for
 * that subscription item. onPurchasesUpdated receives every outcome. It closes the screen on the
 * first purchase that matches the item. Otherwise it shows a short failure message and the screen
 * stays open.
 */
package com.sylatec.abn.moredetailes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.sylatec.abn.R;
import com.sylatec.abn.commonclasses.CommonActivity;
import com.sylatec.abn.constants.AppConstants;

import java.util.List;

/**
 * Offers the yearly plan through the store. A completed purchase returns RESULT_OK with the order
 * id under BILLING_ORDERID, which MoreFragment posts to the server.
 */
public class Subscription_New extends CommonActivity implements PurchasesUpdatedListener {

    /**
     * Built once in onCreate; the button's click handler uses it to start the purchase flow.
     */
    private BillingClient mBillingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        // The listener is this activity, so purchase results arrive in onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(this).setListener(this).build();
        findViewById(R.id.btnSubscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBillingClient.launchBillingFlow(Subscription_New.this, BillingFlowParams.newBuilder()
                        .setSku(AppConstants.SKU_DELAROY_YEARLY)
                        .setType(BillingClient.SkuType.SUBS)
                        .build());
            }
        });
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Any response other than OK, or a null list, falls through to the failure toast.
        // Purchases of other items in the list are skipped.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (AppConstants.SKU_DELAROY_YEARLY.equals(purchase.getSku())) {
                    // Only the first matching purchase is reported. The return after finish keeps
                    // the toast below from showing.
                    setResult(RESULT_OK, new Intent().putExtra(AppConstants.BILLING_ORDERID, purchase.getOrderId()));
                    finish();
                    return;
                }
            }
        }
        Toast.makeText(this, "The purchase was not completed", Toast.LENGTH_SHORT).show();
    }
}
