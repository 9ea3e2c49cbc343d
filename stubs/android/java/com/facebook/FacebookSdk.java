// Stand-in for the Facebook SDK (com.facebook.android:facebook-android-sdk), whose real start calls
// Facebook's servers with the maker's app id. This one only keeps the application context.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /** The context given to sdkInitialize, or null before it. */
    public static Context getApplicationContext() {
        return applicationContext;
    }
}
