package com.sylatec.abn.application;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the app's REST server. The endpoint paths in AppConstants are
 * relative to BASE_URL.
 */
public class ApiClient {

    /** The server's address: the one setting for it (a test may assign another). */
    public static String BASE_URL = "http://127.0.0.1:8089/api/";

    /** Answers reach the callbacks on the main thread, which may touch the views. */
    private static final Executor MAIN_THREAD = new Executor() {
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            mHandler.post(command);
        }
    };

    private static Retrofit retrofit;
    private static String builtFor;

    /** Returns the client, building it again when BASE_URL has changed since the last call. */
    public static synchronized Retrofit getClient() {
        if (retrofit == null || !BASE_URL.equals(builtFor)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(MAIN_THREAD)
                    .build();
            builtFor = BASE_URL;
        }
        return retrofit;
    }
}
