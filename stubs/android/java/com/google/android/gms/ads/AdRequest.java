// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served
// here and needs Google Play services and Google's ad servers. A request carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    /** The ad request succeeded, but no ad was returned. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
