/*
 * Serves as the entry screen: Sign In opens LoginActivity, Sign Up reveals the registration
 * layout, and Register runs validateRegistration, which calls register once every field passes.
 * register posts the fields through RequestHandler.getRegister. When the status is TRUE, it opens
 * TermsandCondition with the new member's id and closes this screen. Otherwise it shows the
 * server's message, or a dialog if the network call fails.
 */
package com.sylatec.abn.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sylatec.abn.R;
import com.sylatec.abn.application.ApiClient;
import com.sylatec.abn.commonclasses.CommonActivity;
import com.sylatec.abn.constants.AppConstants;
import com.sylatec.abn.constants.Appstatic;
import com.sylatec.abn.login.Login;
import com.sylatec.abn.login.LoginActivity;
import com.sylatec.abn.requesthandler.RequestHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher screen: Sign In opens the login screen, Sign Up shows the registration form. A new
 * member goes on to the terms screen, whose "I Agree" leads to the home screen.
 */
public class SignInActivity extends CommonActivity implements View.OnClickListener {

    /**
     * These are read only when Register is tapped, so they stay empty until the sign-up layout is
     * shown and filled in.
     */
    private EditText mEdtFirstName, mEdtLastName, mEdtEmail, mEdtMobile, mEdtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        mEdtFirstName = (EditText) findViewById(R.id.edtFirstName);
        mEdtLastName = (EditText) findViewById(R.id.edtLastName);
        mEdtEmail = (EditText) findViewById(R.id.edtEmail);
        mEdtMobile = (EditText) findViewById(R.id.edtMobile);
        mEdtPassword = (EditText) findViewById(R.id.edtPassword);
        findViewById(R.id.btnSignIn).setOnClickListener(this);
        findViewById(R.id.btnSignUp).setOnClickListener(this);
        findViewById(R.id.btnRegister).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSignIn:
                startActivity(new Intent(SignInActivity.this, LoginActivity.class));
                break;
            case R.id.btnSignUp:
                // This only reveals the form; it stays visible afterwards, and later taps leave it
                // as it is.
                findViewById(R.id.layoutSignUp).setVisibility(View.VISIBLE);
                break;
            case R.id.btnRegister:
                validateRegistration();
                break;
        }
    }

    /**
     * Checks the fields in form order and names the first one that fails.
     */
    private void validateRegistration() {
        String firstName = mEdtFirstName.getText().toString().trim();
        String lastName = mEdtLastName.getText().toString().trim();
        String email = mEdtEmail.getText().toString().trim();
        String mobile = mEdtMobile.getText().toString().trim();
        // The password is the only field not trimmed, so spaces around it are sent as typed.
        String password = mEdtPassword.getText().toString();
        // The chain stops at the first failure, so with both names empty only "First Name is
        // Required" appears.
        if (!Appstatic.isNotStringEmpty(firstName)) {
            Toast.makeText(this, "First Name is Required", Toast.LENGTH_SHORT).show();
        } else if (!Appstatic.isNotStringEmpty(lastName)) {
            Toast.makeText(this, "Last Name is Required", Toast.LENGTH_SHORT).show();
        } else if (!Appstatic.isValidEmail(email)) {
            Toast.makeText(this, "Please enter a valid email", Toast.LENGTH_SHORT).show();
        } else if (!Appstatic.isValidPhone(mobile)) {
            Toast.makeText(this, "Please enter a valid mobile number", Toast.LENGTH_SHORT).show();
        } else if (!Appstatic.isNotStringEmpty(password)) {
            Toast.makeText(this, "Password is Required", Toast.LENGTH_SHORT).show();
        } else {
            // Reached only when all five checks pass; the trimmed values are what get sent.
            register(firstName, lastName, email, mobile, password);
        }
    }

    private void register(String firstName, String lastName, String email, String mobile, String password) {
        // The progress is taken down first in both callbacks, so it goes away whether the call
        // succeeds or fails.
        setCustomProgress("Loading...", false);
        Call<Login> call = ApiClient.getClient().create(RequestHandler.class)
                .getRegister(firstName, lastName, email, mobile, password);
        call.enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                removeCustomProgress();
                // The status is compared ignoring case, so "true" and "TRUE" both count; any other
                // value, null included, shows the message instead.
                if ("TRUE".equalsIgnoreCase(response.body().getStatus())) {
                    Intent terms = new Intent(SignInActivity.this, TermsandCondition.class);
                    // The first result item carries the new id, which TermsandCondition needs
                    // before it shows I Agree.
                    terms.putExtra("RegistrationId", response.body().getResult().get(0).getId());
                    startActivity(terms);
                    // finish drops this screen, so Back from the terms does not return to the
                    // filled-in form.
                    finish();
                } else {
                    Toast.makeText(SignInActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                // A transport failure shows the throwable's message in a dialog rather than a
                // toast, and it stays until Ok is tapped.
                removeCustomProgress();
                new android.support.v7.app.AlertDialog.Builder(SignInActivity.this)
                        .setTitle(AppConstants.DIALOG_APP_NAME)
                        .setMessage(t.getMessage())
                        .setPositiveButton("Ok", null)
                        .show();
            }
        });
    }
}
