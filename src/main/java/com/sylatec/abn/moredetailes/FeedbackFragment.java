/*
 * Shows a tech support form whose name, email and phone fields are filled from LoginActivity's
 * static login fields and locked, so the user only types the message. Tapping submit runs
 * validation, which checks the fields in a fixed order and stops at the first failure with a
 * dialog. Only when every check passes does handleResponse post the four values through the
 * Retrofit RequestHandler. The reply arrives asynchronously: a true status thanks the user and
 * removes this fragment, and otherwise the server message or error text is toasted.
 */
package com.sylatec.abn.moredetailes;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackFragment extends CommonFragment {
    /**
     * Copies of the field text taken on each submit by validation; handleResponse receives them as
     * arguments rather than reading these fields.
     */
    String mComments;
    String mMobile;
    String mstrName;
    String mstrEmail;

    ListView mlistView;
    EditText mName, mEmail, mPhone, mFeedBack, mEdtCountryCode;
    private View mFbView;
    private String mCountryCode;

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.mFbView = layoutInflater.inflate(R.layout.feedback_fragment, null);
        initViews(mFbView);
        return this.mFbView;
    }

    private void initViews(View v) {
        Button mSubmit = v.findViewById(R.id.submit);
        mName = v.findViewById(R.id.et_Name);
        mEmail = v.findViewById(R.id.et_Email);
        mPhone = v.findViewById(R.id.et_Phone);
        mEdtCountryCode = v.findViewById(R.id.et_Phone_code);
        // The country code field stays hidden, and its text is not among the values that
        // validation submits.
        mEdtCountryCode.setVisibility(View.GONE);

        /*Countrycode*/

        SharedPreferences countrycode = getActivity().getSharedPreferences("RegisterDetails", getContext().MODE_PRIVATE);
        mCountryCode = countrycode.getString("Register_is", null);
        mEdtCountryCode.setText(mCountryCode);

        // The name is built as first name, a space, then last name. These three fields are made
        // unfocusable, so their content comes only from the login data.
        mName.setText(LoginActivity.loginFirstName + " " + LoginActivity.loginLastName);
        mName.setFocusable(false);
        mEmail.setText(LoginActivity.loginEmail);
        mEmail.setFocusable(false);
        mPhone.setText(LoginActivity.loginPhone);
        mPhone.setFocusable(false);
        mFeedBack = v.findViewById(R.id.edtFeedBack);
        mFeedBack.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Returning false leaves the keyboard action to default handling; the listener
                // adds no behaviour of its own.
                return false;
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                validation();
            }
        });
    }

    /**
     * Checks run in this order: name, phone present, phone format, email, message. The first
     * failing check shows a single dialog and the rest are skipped, so one tap reports only one
     * problem.
     */
    private void validation() {
        mstrName = mName.getText().toString();
        mstrEmail = mEmail.getText().toString();
        mMobile = mPhone.getText().toString();
        mComments = mFeedBack.getText().toString();

        boolean isNameEmpty = !Appstatic.isNotStringEmpty(mstrName);
        boolean isPhoneEmpty = !Appstatic.isNotStringEmpty(mMobile);
        boolean isEmailEmpty = !Appstatic.isNotStringEmpty(mstrEmail);
        boolean isCommentEmpty = !Appstatic.isNotStringEmpty(mComments);
        if (isNameEmpty) {
            new AlertDialog.Builder(mContext).setMessage
                    ("" + "Name is Required").setPositiveButton("ok", null).show();

        } else if (isPhoneEmpty) {
            new AlertDialog.Builder(mContext).setMessage
                    ("" + " Mobile is required").setPositiveButton("ok", null).show();
        } else if (!isValidMobile(mPhone.getText().toString().trim())) {
            new AlertDialog.Builder(mContext).setMessage(R.string.mobile_number_rule)
                    .setPositiveButton("Ok", null).show();
        } else if (isEmailEmpty) {
            new AlertDialog.Builder(mContext).setMessage("" + "Email id is required").setPositiveButton("ok", null).show();
        } else if (isCommentEmpty) {
            new AlertDialog.Builder(mContext).setMessage("" + "Please enter your message ").setPositiveButton("ok", null).show();
        } else {
            handleResponse(mstrName, mstrEmail, mComments, mMobile);
        }
    }

    /**
     * When this fragment comes back, this resets the HomeActivity title to Tech Support and clears
     * the side headers. mContext must be a HomeActivity or the cast throws.
     */
    public void onFragmentResume() {
        super.onFragmentResume();
        ((HomeActivity) this.mContext).mTxtScreenHeader.setText("Tech Support");
        ((HomeActivity) this.mContext).mTxtScreenRightHeader.setText("");
        ((HomeActivity) this.mContext).mTxtScreenLeftHeader.setText("");
    }

    /**
     * The progress overlay is shown before enqueueing, and every callback path removes it, because
     * a missing body is routed into onFailure.
     */
    private void handleResponse(String mstrName, String mstrEmail, String mComments, String mMobile) {
        ((CommonActivity) FeedbackFragment.this.mContext).setCustomProgress("Loading...", false);
        RequestHandler pratapService =
                ApiClient.getClient().create(RequestHandler.class);
        Call<FeedbackModel> call =
                pratapService.addFeedback(mstrName, mstrEmail, mComments, mMobile);
        Log.e("hi", call.toString());
        call.enqueue(new Callback<FeedbackModel>() {
            @Override
            public void onResponse(Call<FeedbackModel> call, Response<FeedbackModel> response) {
                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                ((CommonActivity) FeedbackFragment.this.mContext).removeCustomProgress();
                Log.d("response", response.body().toString());
                String passStatus = response.body().getStatus();
                // Success matches TRUE in any case, but failure matches only lowercase false. Any
                // other status clears the progress without showing a message.
                if (passStatus.equalsIgnoreCase("TRUE")) {
                    Toast.makeText(FeedbackFragment.this.mContext, "Thanks! Tech Support message sent.", Toast.LENGTH_SHORT).show();

                    removeFragment(FeedbackFragment.this, FeedbackFragment.this.getFragmentManager());
                } else if (passStatus.equals("false")) {
                    Toast.makeText(FeedbackFragment.this.mContext, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FeedbackModel> call, Throwable t) {
                ((CommonActivity) FeedbackFragment.this.mContext).removeCustomProgress();
                Toast.makeText(FeedbackFragment.this.mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Accepts only a plus sign followed by 10 to 13 digits and nothing else. For example,
     * +1234567890 (10 digits) passes, while 1234567890 without the plus, or a number with spaces
     * or dashes, fails.
     */
    private boolean isValidMobile(String phone) {
        String mobilePattern="^\\+[0-9]{10,13}$";
        boolean check = false;
        Pattern p = Pattern.compile(mobilePattern);
        Matcher m = p.matcher(phone);
        check = m.matches();
        return check;
    }
}
