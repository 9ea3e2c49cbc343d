/*
 * Signs a user in. The typed username and password are checked, then sent through a Retrofit
 * RequestHandler call. On a TRUE status the returned user's id, user type and contact details are
 * stored in shared preferences and in public static fields, and HomeActivity opens while this
 * screen finishes. In the same step the Firebase instance token is sent to the server with the
 * user id. A remember-username checkbox keeps the username in Preferences and refills the fields
 * on the next launch. The back key opens SignInActivity, and exitAlert shows a dialog that can
 * finish this activity and those below it in the task.
 */
package com.sylatec.abn.login;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sylatec.abn.R;
import com.sylatec.abn.application.ApiClient;
import com.sylatec.abn.commonclasses.CommonActivity;
import com.sylatec.abn.commonclasses.Preferences;
import com.sylatec.abn.constants.AppConstants;
import com.sylatec.abn.constants.Appstatic;
import com.sylatec.abn.forgotpassword.ForgotPassword;
import com.sylatec.abn.home.FireBaseModel;
import com.sylatec.abn.home.HomeActivity;
import com.sylatec.abn.register.SignInActivity;
import com.sylatec.abn.requesthandler.RequestHandler;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <h1>LoginActivity.java</h1>
 * LoginActivity class is used to do Login
 */
public class LoginActivity extends CommonActivity implements View.OnClickListener {

    /**
     * IAgreeMessage and message are filled from the launching intent's extras in onCreate and stay
     * null when those extras are absent.
     */
    String IAgreeMessage;
    String message;

    /**
     * The public static login fields start as null and are set only in the TRUE branch of the
     * login response. Nothing in this class clears them, so they keep the last signed-in user's
     * values.
     */
    public static String loginFirstName = null;
    public static String loginLastName = null;
    public static String loginEmail = null;
    public static String loginPhone = null;
    /**
     * loginId receives the id after it has been written to and read back from the LoginDetails
     * preferences.
     */
    public static String loginId = null;
    String mName, mLastName, mEmail, mPhoneNo, mRegistration;

    private EditText mEdtUserName;
    private EditText mEdtPassword;
    private CheckBox mCheckBoxUserName;
    private String mLoginID;
    private CheckBox mCheckBoxShowPassword;
    /**
     * userIdd and mUserStatusNew are set only in the successful login branch, from the first entry
     * of the result list.
     */
    public String userIdd;
    public String mUserStatusNew;

    /**
     * The same tag is used for every Firebase token log line in this class.
     */
    private static final String TAG = "MyFirebaseIIDService";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Firebase is initialised before onTokenRefresh, because that method calls
        // FirebaseInstanceId.getInstance().
        FirebaseApp.initializeApp(this);
        initLoginViews();
        // The no-argument overload only logs the current token; nothing is sent to the server
        // until a login succeeds.
        onTokenRefresh();

        // Bundle.getString returns null for any key that is missing, so each of these fields can
        // be null even when extras exist.
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            message = extras.getString("Registration");
            IAgreeMessage = extras.getString("IAgree");
            mName = extras.getString("Name");
            mLastName = extras.getString("LastName");
            mEmail = extras.getString("Email");
            mPhoneNo = extras.getString("PhoneNumber");
            mRegistration = extras.getString("RegistrationId");

        }
    }

    /**
     * <h2>initLoginViews</h2>
     * In this method, it initialize all the views and methods while Activity get into initLoginViews
     */
    private void initLoginViews() {
        Button btnLogin = (Button) findViewById(R.id.btnLogin);
        TextView txtForgotPassword = (TextView) findViewById(R.id.txtForgotPassword);
        mEdtUserName = (EditText) findViewById(R.id.edtUserName);
        mEdtPassword = (EditText) findViewById(R.id.edtPassword);
        mCheckBoxShowPassword = (CheckBox) findViewById(R.id.checkbox_showpwd);

        // When checked, the password shows as plain text; when unchecked, it is masked again.
        mCheckBoxShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEdtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEdtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        btnLogin.setOnClickListener(this);
        txtForgotPassword.setOnClickListener(this);

        mCheckBoxUserName = (CheckBox) findViewById(R.id.checkBoxUserName);

        // Both values default to an empty string, so a first launch with nothing saved skips the
        // restore branch below.
        String mPrefUserName = Preferences.getPrefs(LoginActivity.this).getString("username", "");
        String mPrefPassword = Preferences.getPrefs(LoginActivity.this).getString("pwd", "");

        // setChecked(true) runs before the checkbox listener is attached further down, so
        // restoring the saved state does not trigger the listener's preference writes.
        if (!"".equals(mPrefUserName)) {
            mEdtPassword.requestFocus();
            mCheckBoxUserName.setChecked(true);
            mEdtUserName.setText(mPrefUserName);
            // Puts the cursor after the restored username, for example at position 5 for "alice".
            mEdtUserName.setSelection(mPrefUserName.length());
            mEdtPassword.setText(mPrefPassword);
        } else {
            mCheckBoxUserName.setChecked(false);
        }

        mCheckBoxUserName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The saved username is whatever was typed when the box was checked; edits
                    // made afterwards are not written by this listener.
                    Preferences.getPrefs(LoginActivity.this).edit().putString("username", mEdtUserName.getText().toString()).commit();
                    Preferences.getPrefs(LoginActivity.this).edit().remove("pwd").commit();
                } else {
                    // Unchecking stores an empty username, so the next launch takes the empty
                    // branch above and leaves the fields blank.
                    Preferences.getPrefs(LoginActivity.this).edit().putString("username", "").remove("pwd").commit();
                    mEdtUserName.requestFocus();
                }
            }
        });
    }

    /**
     * <h2>onClick</h2>
     * onClick methods is used to listen the click event while user click on the view
     */
    @Override
    public void onClick(View eventClick) {
        boolean userNameEmpty;
        boolean passwordEmpty;
        switch (eventClick.getId()) {
            case R.id.txtForgotPassword:
                Intent mIntentForgotPassword = new Intent(LoginActivity.this, ForgotPassword.class);
                startActivity(mIntentForgotPassword);

                break;

            case R.id.btnLogin:
                // Both fields are checked before any message is chosen, so that the combined
                // message can win. For example, an empty username with a typed password shows only
                // "Username cannot be empty".
                userNameEmpty = !Appstatic.isNotStringEmpty(mEdtUserName.getText().toString());
                passwordEmpty = !Appstatic.isNotStringEmpty(mEdtPassword.getText().toString());

                if (userNameEmpty && passwordEmpty) {
                    Toast.makeText(LoginActivity.this, "Username and password cannot be empty", Toast.LENGTH_SHORT).show();
                } else if (userNameEmpty) {
                    Toast.makeText(LoginActivity.this, "Username cannot be empty", Toast.LENGTH_SHORT).show();
                } else if (passwordEmpty) {
                    // Clears the password field before reporting that it is empty.
                    mEdtPassword.setText("");
                    Toast.makeText(LoginActivity.this, "Password cannot be empty", Toast.LENGTH_SHORT).show();
                } else {
                    setCustomProgress("Loading...", false);

                    RequestHandler apiService =
                            ApiClient.getClient().create(RequestHandler.class);

                    Call<com.sylatec.abn.login.Login> call = apiService.getUserLogin(mEdtUserName.getText().toString(), mEdtPassword.getText().toString());
                    // enqueue runs the request asynchronously, and Retrofit on Android delivers
                    // these callbacks on the main thread, so the views can be touched directly.
                    call.enqueue(new Callback<com.sylatec.abn.login.Login>() {
                        @Override
                        public void onResponse(Call<com.sylatec.abn.login.Login> call, Response<com.sylatec.abn.login.Login> responseLogin) {
                            // A response without a body, such as an HTTP 500 error, is passed to
                            // onFailure as an IOException. The dialog there then reads "HTTP 500",
                            // and the progress indicator is removed.
                            if (responseLogin.body() == null) { onFailure(call, new IOException("HTTP " + responseLogin.code())); return; }

                            removeCustomProgress();
                            responseLogin.body().getResult();
                            String status = responseLogin.body().getStatus();

                            // The status is compared without regard to case. A status other than
                            // TRUE or FALSE only removes the progress indicator and leaves the
                            // screen as it is.
                            if ("TRUE".equalsIgnoreCase(status)) {
                                mEdtPassword.setText("");
                                Toast.makeText(LoginActivity.this, responseLogin.body().getMessage(), Toast.LENGTH_SHORT).show();
                                // commit writes synchronously, so the read-back from the same
                                // LoginDetails file just below returns the id that was just
                                // stored.
                                SharedPreferences.Editor editor = getSharedPreferences("LoginDetails", MODE_PRIVATE).edit();
                                // Every read of the result list in this branch uses its first
                                // entry.
                                editor.putString("login_is", responseLogin.body().getResult().get(0).getId()); // userid
                                editor.commit();
                                SharedPreferences prefs = getApplicationContext().getSharedPreferences("LoginDetails", MODE_PRIVATE);
                                mLoginID = prefs.getString("login_is", null);
                                loginId = mLoginID;

                                mUserStatusNew = responseLogin.body().getResult().get(0).getUsertype();

                                SharedPreferences.Editor editor2 = getSharedPreferences("PremiumDetails", MODE_PRIVATE).edit();
                                // The key combines the user id and a suffix; for id "42" the user
                                // type is stored under "42premium".
                                editor2.putString(mLoginID + "premium", mUserStatusNew);
                                editor2.commit();

                                // Registers this device's push token for the new user id. Its
                                // callback runs after finish() below has been called.
                                onTokenRefresh(mLoginID);

                                Preferences.getPrefs(LoginActivity.this).edit().putString("Name", responseLogin.body().getResult().get(0).getFirstname()).commit();
                                Preferences.getPrefs(LoginActivity.this).edit().putString("LastName", responseLogin.body().getResult().get(0).getLastname()).commit();
                                Preferences.getPrefs(LoginActivity.this).edit().putString("Email", responseLogin.body().getResult().get(0).getEmail()).commit();
                                // The Mobile preference comes from getMobile, while the
                                // PhoneNumber extra passed to HomeActivity comes from getPhone.
                                Preferences.getPrefs(LoginActivity.this).edit().putString("Mobile", responseLogin.body().getResult().get(0).getMobile()).commit();

                                Intent mIntentLogin = new Intent(LoginActivity.this, HomeActivity.class);
                                mIntentLogin.putExtra("Name", responseLogin.body().getResult().get(0).getFirstname());
                                mIntentLogin.putExtra("LastName", responseLogin.body().getResult().get(0).getLastname());
                                mIntentLogin.putExtra("RegistrationId", responseLogin.body().getResult().get(0).getId());

                                userIdd = responseLogin.body().getResult().get(0).getId();

                                mIntentLogin.putExtra("Email", responseLogin.body().getResult().get(0).getEmail());
                                mIntentLogin.putExtra("PhoneNumber", responseLogin.body().getResult().get(0).getPhone());
                                mIntentLogin.putExtra("Registration", "Registration");
                                mIntentLogin.putExtra("isnewuser", responseLogin.body().getResult().get(0).getIsNewUser());

                                startActivity(mIntentLogin);
                                // finish() does not end the running callback, so the static fields
                                // below are still assigned after HomeActivity has been started.
                                finish();

                                loginFirstName = responseLogin.body().getResult().get(0).getFirstname();
                                loginLastName = responseLogin.body().getResult().get(0).getLastname();
                                loginEmail = responseLogin.body().getResult().get(0).getEmail();
                                loginPhone = responseLogin.body().getResult().get(0).getPhone();

                            } else if ("FALSE".equalsIgnoreCase(status)) {

                                // The server's message is shown, and the typed credentials stay in
                                // place for another try.
                                Toast.makeText(LoginActivity.this, responseLogin.body().getMessage(), Toast.LENGTH_SHORT).show();

                            }

                        }

                        @Override
                        public void onFailure(Call<com.sylatec.abn.login.Login> call, Throwable t) {

                            // Handles both network errors and the empty-body case forwarded from
                            // onResponse, showing the throwable's message in a dialog.
                            removeCustomProgress();
                            new android.support.v7.app.AlertDialog.Builder(LoginActivity.this)
                                    .setTitle(AppConstants.DIALOG_APP_NAME)
                                    .setMessage(t.getMessage())
                                    .setPositiveButton("Ok", null)
                                    .show();

                        }
                    });
                }
        }
    }

    /**
     * <h2>onKeyDown</h2>
     * The onKeyDown method is used to handle the key event of Mobile device
     */
    @Override
    public boolean onKeyDown(int keyCodeType, KeyEvent eventKey) {
        // Consuming the back key with true stops the default behaviour, so this activity stays in
        // the stack under SignInActivity.
        if (keyCodeType == KeyEvent.KEYCODE_BACK) {
            Intent mIntent = new Intent(LoginActivity.this, SignInActivity.class);
            startActivity(mIntent);
            return true;
        }
        return super.onKeyDown(keyCodeType, eventKey);
    }

    /**
     * <h2>exitAlert</h2>
     * The method called to show the exit confirmation dialog
     */
    public void exitAlert(String exitMessage) {

        LayoutInflater mInflater = LayoutInflater.from(LoginActivity.this);
        View mSubView = mInflater.inflate(R.layout.alert_exit_logout_dialog, null);
        // A translucent full-screen theme lets the inflated layout act as the whole dialog window.
        final Dialog okBox = new Dialog(LoginActivity.this, android.R.style.Theme_Translucent);
        okBox.requestWindowFeature(Window.FEATURE_NO_TITLE);
        okBox.setContentView(mSubView);
        okBox.setCanceledOnTouchOutside(true);
        TextView mTextView = (TextView) mSubView.findViewById(R.id.txtAlertMessage);
        mTextView.setText(exitMessage);

        // Any touch on the dialog's root view dismisses it. Returning false leaves the event
        // unconsumed, so the view's normal touch handling still runs.
        mSubView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                okBox.dismiss();
                return false;
            }
        });

        Button mButtonCancel = (Button) mSubView.findViewById(R.id.btnExitAlertNo);
        mButtonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                okBox.dismiss();
            }
        });

        Button mButtonCloseApp = (Button) mSubView.findViewById(R.id.btnExitAlertYes);

        mButtonCloseApp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // finishAffinity exists from API 16. On older devices, the Yes button does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    finishAffinity();
                }
            }

        });
        okBox.show();
    }

    /**
     * Reads the current Firebase token and sends it to the server together with the given user id.
     */
    public void onTokenRefresh(String loginID) {
        // The token is logged and passed on exactly as FirebaseInstanceId returns it, without any
        // check.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e(TAG, "Refreshed token: " + refreshedToken);
        sendRegistrationToServer(loginID, refreshedToken);
    }

    private void sendRegistrationToServer(String loginID, String refreshedToken) {
        Log.e(TAG, "Refreshed token: " + refreshedToken);

        RequestHandler apiService =
                ApiClient.getClient().create(RequestHandler.class);


        // This fixed value is sent as the third argument of the push-notification request.
        int productPlayStore = 1;

        Call<FireBaseModel> call = apiService.getPushNotification(loginID, refreshedToken, productPlayStore);
        call.enqueue(new Callback<FireBaseModel>() {
            @Override
            public void onResponse(Call<FireBaseModel> call, retrofit2.Response<FireBaseModel> resultRegistration) {
                // As in the login call, a missing body is turned into an IOException carrying the
                // HTTP code and routed to onFailure.
                if (resultRegistration.body() == null) { onFailure(call, new IOException("HTTP " + resultRegistration.code())); return; }

                // Removes the progress indicator again; the login response has usually done this
                // already.
                removeCustomProgress();
                String status = resultRegistration.body().getStatus();
                // The registration result is only logged; the user sees nothing on either status.
                if ("TRUE".equalsIgnoreCase(status)) {
                    Log.e(TAG, "Refreshed token: " + "testingtrue");

                } else if ("FALSE".equalsIgnoreCase(status)) {
                    Log.e(TAG, "Refreshed token: " + "testingfalse");
                }

            }

            @Override
            public void onFailure(Call<FireBaseModel> call, Throwable t) {
                //Set alert message
                removeCustomProgress();
                // This call is started in the same callback that later calls finish(), so the
                // activity is usually finishing when a failure arrives, and the dialog is skipped.
                if (isFinishing()) {
                    return;
                }
                new android.support.v7.app.AlertDialog.Builder(LoginActivity.this)
                        .setTitle(AppConstants.DIALOG_APP_NAME)
                        .setMessage(t.getMessage())
                        .setPositiveButton("OK", null)
                        .show();
            }
        });
    }

    /**
     * Used from onCreate; it only logs the token and makes no network call.
     */
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e(TAG, "Refreshed token: " + refreshedToken);
    }
}
