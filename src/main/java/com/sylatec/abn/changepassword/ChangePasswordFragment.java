/*
 * Change Password screen shown inside HomeActivity. The button runs validation, which checks the
 * three fields locally and shows the first problem in a dialog. Only when every check passes does
 * changePassword send the saved login id and both passwords through RequestHandler. A progress
 * overlay from the host covers the wait, and a success status removes the fragment. mContext is
 * cast to both HomeActivity (for the header texts) and CommonActivity (for the progress overlay),
 * so the host must be both.
 */
package com.sylatec.abn.changepassword;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.sylatec.abn.R;
import com.sylatec.abn.application.ApiClient;
import com.sylatec.abn.commonclasses.CommonActivity;
import com.sylatec.abn.commonclasses.CommonFragment;
import com.sylatec.abn.constants.Appstatic;
import com.sylatec.abn.forgotpassword.ForgotPasswordModel;
import com.sylatec.abn.home.HomeActivity;
import com.sylatec.abn.requesthandler.RequestHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Change Password form: old, new and confirm. The server checks the old password.
 */
public class ChangePasswordFragment extends CommonFragment {

    /**
     * Set in onCreateView and read only when the button is pressed.
     */
    private EditText mEdtOldPassword, mEdtNewPassword, mEdtConfirmPassword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, null);
        mEdtOldPassword = (EditText) view.findViewById(R.id.edtOldPassword);
        mEdtNewPassword = (EditText) view.findViewById(R.id.edtNewPassword);
        mEdtConfirmPassword = (EditText) view.findViewById(R.id.edtConfirmPassword);
        view.findViewById(R.id.btnChangePassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validation();
            }
        });
        return view;
    }

    @Override
    public void onFragmentResume() {
        // Resets HomeActivity's shared header texts each time this screen comes back to the front.
        super.onFragmentResume();
        ((HomeActivity) mContext).mTxtScreenHeader.setText("Change Password");
        ((HomeActivity) mContext).mTxtScreenRightHeader.setText("");
        ((HomeActivity) mContext).mTxtScreenLeftHeader.setText("");
    }

    private void validation() {
        String oldPassword = mEdtOldPassword.getText().toString();
        String newPassword = mEdtNewPassword.getText().toString();
        String message = null;
        // The checks run in order and stop at the first failure, so only one message is shown even
        // when several fields are wrong.
        if (!Appstatic.isNotStringEmpty(oldPassword)) {
            message = "Old password is required";
        } else if (!Appstatic.isNotStringEmpty(newPassword)) {
            message = "New password is required";
        } else if (!newPassword.equals(mEdtConfirmPassword.getText().toString())) {
            message = "New password and confirm password do not match";
        }
        if (message != null) {
            new AlertDialog.Builder(mContext).setMessage(message).setPositiveButton("Ok", null).show();
        } else {
            changePassword(oldPassword, newPassword);
        }
    }

    private void changePassword(String oldPassword, String newPassword) {
        // The member id saved at login under key "login_is" in the "LoginDetails" preferences. It
        // is null if none was saved, and it is sent as it is.
        String loginId = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE)
                .getString("login_is", null);
        ((CommonActivity) mContext).setCustomProgress("Loading...", false);
        // ApiClient delivers callbacks on the main thread, so both callbacks may touch the
        // progress overlay and show Toasts directly.
        ApiClient.getClient().create(RequestHandler.class).changePassword(loginId, oldPassword, newPassword)
                .enqueue(new Callback<ForgotPasswordModel>() {
                    @Override
                    public void onResponse(Call<ForgotPasswordModel> call, Response<ForgotPasswordModel> response) {
                        ((CommonActivity) mContext).removeCustomProgress();
                        // The server's message is shown whatever the status is.
                        Toast.makeText(mContext, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        // Status is compared as text, ignoring case, so "true" and "TRUE" both
                        // count as success. Any other value keeps the form open for another try.
                        if ("TRUE".equalsIgnoreCase(response.body().getStatus())) {
                            removeFragment(ChangePasswordFragment.this, getFragmentManager());
                        }
                    }

                    @Override
                    public void onFailure(Call<ForgotPasswordModel> call, Throwable t) {
                        ((CommonActivity) mContext).removeCustomProgress();
                        // On a network or parsing failure, the form keeps its entered values.
                        Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
