// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served
// here and needs Google Play services and Google's ad servers. No ad network is reachable: a load
// never succeeds and reports ERROR_CODE_NO_FILL to the listener on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    /** How many loads were asked for in this process. */
    public static int loadRequests;

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /** Not used: no ad network is asked for this unit. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loadRequests++;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** Always false: no ad is ever loaded. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows nothing, as no ad is ever loaded. */
    public void show() {
    }
}
