// Stand-in for Firebase's instance id (com.google.firebase:firebase-iid), which is not served here
// and needs Google Play services, the maker's Firebase project and Google's servers. The token is
// made on this device (a random UUID) and kept in its own preferences until deleteInstanceId.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFS = "firebase_instance_id";
    private static final String KEY_TOKEN = "token";
    private static FirebaseInstanceId instance;

    private final SharedPreferences prefs;

    private FirebaseInstanceId(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The context comes from FirebaseApp.initializeApp, else from FacebookSdk.sdkInitialize. */
    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            FirebaseApp app = FirebaseApp.getInstance();
            Context context = app != null ? app.getApplicationContext() : FacebookSdk.getApplicationContext();
            if (context == null) {
                throw new IllegalStateException("FirebaseApp is not initialized in this process");
            }
            instance = new FirebaseInstanceId(context);
        }
        return instance;
    }

    /** This device's token; made and stored on the first call after a delete. */
    public synchronized String getToken() {
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }

    /** Forgets the token, so the next getToken makes a new one. */
    public synchronized void deleteInstanceId() throws IOException {
        if (!prefs.edit().remove(KEY_TOKEN).commit()) {
            throw new IOException("Could not delete the instance id");
        }
    }
}
