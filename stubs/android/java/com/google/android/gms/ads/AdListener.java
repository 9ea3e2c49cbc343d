// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served
// here and needs Google Play services and Google's ad servers. Override the events of interest.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
