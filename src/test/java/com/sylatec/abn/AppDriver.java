package com.sylatec.abn;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylatec.abn.application.ApiClient;
import com.sylatec.abn.home.HomeActivity;
import com.sylatec.abn.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: starting the app the way Android does, the stub server, and waiting
 * for the server's answers.
 */
public class AppDriver {

    /**
     * Starts the stub server once (on a free port), points the app at it and resets its store.
     */
    public static void startServer() {
        ApiClient.BASE_URL = "http://127.0.0.1:" + ApiServer.start(0) + "/api/";
        ApiServer.reset();
    }

    /**
     * Starts the activity that the manifest names as the launcher.
     */
    @SuppressWarnings("unchecked")
    public static Activity launch() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.sylatec.abn");
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /**
     * Runs the main thread's tasks until the condition holds (answers arrive from the server on
     * other threads and are handed to the main thread).
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main thread's tasks for a while, for answers that change nothing a test can wait on.
     */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** The screen HomeActivity shows: the fragment last added to its content. */
    public static Fragment shown(HomeActivity home) {
        return home.getFragmentManager().findFragmentById(R.id.fragmentContent);
    }

    /** The back key, as HomeActivity receives it. */
    public static void back(HomeActivity home) {
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Opens the Notification tab; returns its thread list once loaded. */
    public static RecyclerView threads(HomeActivity home) {
        home.mBtnNotification.performClick();
        RecyclerView list = home.findViewById(R.id.listBizzNotification);
        View empty = home.findViewById(R.id.txtNoNotifications);
        AppDriver.waitUntil(() -> list.getAdapter() != null || empty.getVisibility() == View.VISIBLE);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** The message of the dialog shown last (the platform's or the support library's AlertDialog). */
    public static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    public static void type(Activity activity, int editTextId, String text) {
        ((EditText) activity.findViewById(editTextId)).setText(text);
    }

    /**
     * Signs in through the login screen and opens the home screen it starts.
     */
    public static HomeActivity signIn(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edtUserName, username);
        type(login, R.id.edtPassword, password);
        shadowOf(login).clearNextStartedActivities();
        login.findViewById(R.id.btnLogin).performClick();
        Intent[] home = new Intent[1];
        waitUntil(() -> (home[0] = shadowOf(login).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(HomeActivity.class, home[0]).setup().get();
    }
}
