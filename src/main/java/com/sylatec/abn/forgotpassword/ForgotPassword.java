/*
 * Lets the user request a password reset link by email. A click with an empty field only toasts;
 * otherwise a progress overlay is shown and getForgetPasswordLink is enqueued through Retrofit,
 * whose callbacks run on the main thread. A TRUE status opens a dialog whose OK clears the field
 * and returns to LoginActivity; FALSE toasts the server message. Transport failures and null
 * bodies both end in onFailure, which removes the progress and shows the throwable's message in a
 * dialog.
 */
package com.sylatec.abn.forgotpassword;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sylatec.abn.R;
import com.sylatec.abn.application.ApiClient;
import com.sylatec.abn.commonclasses.CommonActivity;
import com.sylatec.abn.constants.AppConstants;
import com.sylatec.abn.constants.Appstatic;
import com.sylatec.abn.login.LoginActivity;
import com.sylatec.abn.requesthandler.RequestHandler;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class ForgotPassword extends CommonActivity {
    private EditText mEdtTypeYourEmail;
    private Button mBtnForgotSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        mEdtTypeYourEmail = (EditText) findViewById(R.id.edtTypeYourEmail);
        mBtnForgotSend = (Button) findViewById(R.id.btnForgotSend);
        mBtnForgotSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked; the text is sent exactly as typed, with no trimming
                // or format check.
                if(!Appstatic.isNotStringEmpty(mEdtTypeYourEmail.getText().toString()))
                {
                    Toast.makeText(ForgotPassword.this, "Email ID field cannot be empty",Toast.LENGTH_SHORT).show();
                }
                else
                {

                    setCustomProgress("Loading...",false);
                    RequestHandler requestHandler =
                            ApiClient.getClient().create(RequestHandler.class);
                    retrofit2.Call<ForgotPasswordModel> call =
                            requestHandler.getForgetPasswordLink(mEdtTypeYourEmail.getText().toString());
                    call.enqueue(new retrofit2.Callback<ForgotPasswordModel>() {
                        @Override
                        public void onResponse(retrofit2.Call<ForgotPasswordModel> call, Response<ForgotPasswordModel> response) {
                            // A null body is passed to onFailure with an IOException naming the
                            // HTTP code, so the user sees for example "HTTP 404" and the progress
                            // overlay is removed; the return stops the dereference below.
                            if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                            removeCustomProgress();
                            String status = response.body().getStatus();
                            // Any status other than TRUE or FALSE, including null, removes the
                            // progress overlay and shows nothing else.
                            if ("TRUE".equalsIgnoreCase(status)) {
                                new android.support.v7.app.AlertDialog.Builder(ForgotPassword.this)
                                        .setTitle(AppConstants.DIALOG_APP_NAME)
                                        .setMessage("Please check your email to reset your password. \nPlease check your spam/junk inbox too. ")
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                mEdtTypeYourEmail.setText("");
                                                Intent intent = new Intent(ForgotPassword.this, LoginActivity.class);
                                                // CLEAR_TOP finishes activities above an existing
                                                // LoginActivity in the task, so pressing back from
                                                // login does not return to this screen.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(intent);
                                            }
                                        })
                                        .show();
                            } else if ("FALSE".equalsIgnoreCase(status)) {
                                Toast.makeText(ForgotPassword.this,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(retrofit2.Call<ForgotPasswordModel> call, Throwable t) {
                            removeCustomProgress();
                            // Logs the failure message to standard output besides the dialog
                            // below.
                            System.out.println("Alex t::>"+t.getMessage());
                            // The dialog has no buttons, so the user dismisses it with back or a
                            // touch outside, and stays on this screen to retry.
                            new android.support.v7.app.AlertDialog.Builder(ForgotPassword.this)
                                    .setTitle(AppConstants.DIALOG_APP_NAME)
                                    .setMessage(t.getMessage())
                                    .show();
                        }

                    });

                }
            }
        });
    }
}
