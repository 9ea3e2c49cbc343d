/*
 * Shows a contact form whose name, email and mobile fields are filled from the static login fields
 * of LoginActivity and made non-focusable, leaving only the message for the user to type. Tapping
 * send runs Validation, which checks the fields in a fixed order and shows a dialog for the first
 * failure, or else calls sendContactMessage. That call shows a progress overlay and posts the four
 * field texts through the Retrofit RequestHandler; a TRUE status toasts and removes the fragment.
 * mContext is cast to CommonActivity and, in onFragmentResume, to HomeActivity without a check, so
 * the fragment must be hosted by such an activity.
 */
package com.sylatec.abn.contactus;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sylatec.abn.R;
import com.sylatec.abn.application.ApiClient;
import com.sylatec.abn.commonclasses.CommonActivity;
import com.sylatec.abn.commonclasses.CommonFragment;
import com.sylatec.abn.constants.Appstatic;
import com.sylatec.abn.home.HomeActivity;
import com.sylatec.abn.login.LoginActivity;
import com.sylatec.abn.requesthandler.RequestHandler;

import java.io.IOException;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsFragment extends CommonFragment {

    EditText mEmailid,mMobilert,mName,mEdtNumberCode;
    EditText mMessage;
    Button mButton;
    /**
     * Validation copies the field texts into these, but sendContactMessage reads the EditTexts
     * again rather than these copies.
     */
    private  String mStrName, mEmail, mMobile,mCountryCode, mStrMessage;
    private View mFbView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFbView = inflater.inflate(R.layout.contactus_fragment, null);
        initViews(mFbView);
        return mFbView;
    }

    private void initViews(View view) {
        mMobilert = (EditText) view.findViewById(R.id.et_mobile);
        // Non-focusable fields keep the login values from being edited here, so the request
        // carries the logged-in user's details.
        mMobilert.setFocusable(false);
        mEmailid = (EditText) view.findViewById(R.id.et_emailid);
        mEmailid.setFocusable(false);
        mName = (EditText) view.findViewById(R.id.et_Name);
        mName.setFocusable(false);

        mMessage = (EditText) view.findViewById(R.id.et_Message);
        mMessage.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the keyboard action to its default handling.
                return false;
            }
        });
        mButton = (Button) view.findViewById(R.id.btn_Send);
        mEdtNumberCode = (EditText) view.findViewById(R.id.et_mobile_code);
        // The country code is read from the RegisterDetails preferences and may be null; its field
        // is then hidden, and it is not part of the request.
        SharedPreferences RegisterPref = getActivity().getSharedPreferences("RegisterDetails", Context.MODE_PRIVATE);
        mCountryCode = RegisterPref.getString("Register_is", null);
        mEdtNumberCode.setText(mCountryCode);
        mEdtNumberCode.setVisibility(View.GONE);
        // If either static is null, Java string concatenation puts the word null into the name
        // field.
        mName.setText(LoginActivity.loginFirstName + " "+ LoginActivity.loginLastName);
        mEmailid.setText(LoginActivity.loginEmail);
        mMobilert.setText(LoginActivity.loginPhone);

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Validation();
            }
        });
    }

    private void Validation() {
        mStrMessage = mMessage.getText().toString();
        mStrName = mName.getText().toString();
        mEmail = mEmailid.getText().toString();
        mMobile = mMobilert.getText().toString();
        // Each flag is true when the field's text fails the isNotStringEmpty check.
        boolean isNameEmpty = !Appstatic.isNotStringEmpty(mStrName);
        boolean isMobileEmpty = !Appstatic.isNotStringEmpty(mMobile);
        boolean isEmailEmpty = !Appstatic.isNotStringEmpty(mEmail);
        boolean isMessageEmpty = !Appstatic.isNotStringEmpty(mStrMessage);
        try {

            // Checks run name, message, email, mobile presence, then mobile format, and only the
            // first failure is shown, so reordering these branches changes which message a user
            // sees.
            if (isNameEmpty) {
                new android.support.v7.app.AlertDialog.Builder(mContext)
                        .setMessage("Name is Required")
                        .setPositiveButton("Ok", null)
                        .show();
            } else if (isMessageEmpty) {
                new android.support.v7.app.AlertDialog.Builder(mContext)
                        .setMessage("Please enter your message")
                        .setPositiveButton("Ok", null)
                        .show();
            } else if (isEmailEmpty) {
                new android.support.v7.app.AlertDialog.Builder(mContext)
                        .setMessage("Email id is required ")
                        .setPositiveButton("Ok", null)
                        .show();
            } else if (isMobileEmpty) {
                new android.support.v7.app.AlertDialog.Builder(mContext)
                        .setMessage(" Mobile is required")
                        .setPositiveButton("Ok", null)
                        .show();
            }  else if (!isValidMobile(mMobilert.getText().toString().trim())) {
                new android.support.v7.app.AlertDialog.Builder(mContext)
                        .setMessage(R.string.mobile_number_rule)
                        .setPositiveButton("Ok", null)
                        .show();
            } else {
                sendContactMessage();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Accepts a plus sign followed by 10 to 13 digits and nothing else: "+919876543210" has 12
     * digits and passes, "9876543210" fails for lacking the plus, and spaces or dashes fail.
     */
    private boolean isValidMobile(String mobile) {
        return Pattern.compile("^\\+[0-9]{10,13}$").matcher(mobile).matches();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        ((HomeActivity) mContext).mTxtScreenHeader.setText("Contact Us");
        ((HomeActivity) mContext).mTxtScreenRightHeader.setText("");
        ((HomeActivity) mContext).mTxtScreenLeftHeader.setText("");
    }

    private void sendContactMessage() {
        ((CommonActivity)mContext).setCustomProgress("Loading...",false);
        RequestHandler requestHandler =
                ApiClient.getClient().create(RequestHandler.class);
        Call<ContactUsModel> call =
                requestHandler.add_contacts(mName.getText().toString(),mEmailid.getText().toString(),
                        mMessage.getText().toString(), mMobilert.getText().toString());
        call.enqueue(new Callback<ContactUsModel>() {
            @Override
            public void onResponse(Call<ContactUsModel> call, Response<ContactUsModel> response) {
                // A null body is routed to onFailure with an IOException carrying the HTTP code,
                // so the progress overlay is still removed there; the return stops the dereference
                // below.
                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                ((CommonActivity)mContext).removeCustomProgress();
                // Status is compared case-insensitively; any other value, null included, only
                // removes the progress overlay.
                if ("TRUE".equalsIgnoreCase(response.body().getStatus())) {

                    Toast.makeText(mContext, "Thanks! Message sent successfully.", Toast.LENGTH_SHORT).show();
                    removeFragment(ContactUsFragment.this, getFragmentManager());

                } else if ("FALSE".equalsIgnoreCase(response.body().getStatus())) {

                    // The empty-string prefix turns a null server message into the text null.
                    Toast.makeText(mContext, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<ContactUsModel> call, Throwable t) {
                ((CommonActivity)mContext).removeCustomProgress();
                // The toast shows the throwable's toString, for example "java.io.IOException: HTTP
                // 500" for the null-body case.
                Toast.makeText(mContext, ""+t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
