/*
 * Builds the More menu screen: a fixed list of labels whose taps open other fragments or
 * activities, share the app, or start the premium subscription flow, plus a logout button. On
 * creation it reads the login id from saved preferences and fetches the profile asynchronously.
 * The profile reply stores the user type under that id in the PremiumDetails preferences and keeps
 * the renewal date in a field. The Go for Premium tap reads that stored type to decide between
 * showing the renewal date and opening the subscription screen. A Free user's subscription result
 * comes back through onActivityResult, which confirms the order with the server and refetches the
 * profile so the stored type updates.
 */
package com.sylatec.abn.moredetailes;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.sylatec.abn.R;
import com.sylatec.abn.application.ApiClient;
import com.sylatec.abn.changepassword.ChangePasswordFragment;
import com.sylatec.abn.commonclasses.CommonActivity;
import com.sylatec.abn.commonclasses.CommonFragment;
import com.sylatec.abn.contactus.ContactUsFragment;
import com.sylatec.abn.home.HomeActivity;
import com.sylatec.abn.profile.GetProfileMainModel;
import com.sylatec.abn.register.TermsandCondition;
import com.sylatec.abn.requesthandler.RequestHandler;
import com.facebook.FacebookSdk;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreFragment extends CommonFragment {
    /**
     * The last user type seen by the profile call; when there are several results it holds the one
     * from the final entry.
     */
    public String mUserStatusNew;
    private View mNotificationView;
    ListView mlistView;
    private Button btnLogOut;
    private String mLoginID;
    /**
     * The renewal date from the first profile result. It stays null until setMyProfile's reply has
     * arrived, so a Premium tap before then shows null in its message.
     */
    private String renewal;
    private String getmPremiumStatus;

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.mNotificationView = layoutInflater.inflate(R.layout.more_fragment, null);
        ((HomeActivity) this.mContext).mTxtScreenHeader.setText("More");
        ((HomeActivity) this.mContext).mTxtScreenRightHeader.setText("");
        ((HomeActivity) this.mContext).mTxtScreenLeftHeader.setText("");
        ((HomeActivity) this.mContext).txtScreenSelectHeader.setText("");

        // This is null when no login id was saved. It is still passed to the profile call and used
        // as the preference key prefix, which gives the key nullpremium.
        SharedPreferences loginDetails = getActivity().getSharedPreferences("LoginDetails", getContext().MODE_PRIVATE);
        mLoginID = loginDetails.getString("login_is", null);
        // Checking login is Premium or Free

        setMyProfile(mLoginID);
        initViews(mNotificationView);
        return this.mNotificationView;
    }


    private void initViews(View v) {
        btnLogOut = v.findViewById(R.id.btnLogOut);
        mlistView = v.findViewById(R.id.listView);
        // The click handler dispatches by comparing these labels. A label changed here must also
        // be changed in its matching branch, or tapping it does nothing.
        final String[] items = new String[]{"Go for Premium", "Share with Friends", "Contact Us", "Tech Support", "Change Password", "About Us", "Terms & Conditions"};
        ArrayAdapter<String> itemsAdapter =
                new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, items);
        mlistView.setAdapter(itemsAdapter);
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Fragment branches add the new screen into the shared content container and set
                // the header title right away.
                if (items[i].equals("Tech Support")) {
                    addFragment(R.id.fragmentContent, new FeedbackFragment(), true, false);
                    ((HomeActivity) MoreFragment.this.mContext).mTxtScreenHeader.setText("Tech Support");
                } else if (items[i].equals("About Us")) {
                    Intent intent = new Intent(mContext, AboutUs.class);
                    startActivity(intent);
                } else if (items[i].equals("Go for Premium")) {
                    SharedPreferences giftPreference = getActivity().getSharedPreferences("PremiumDetails",
                            getContext().MODE_PRIVATE);
                    // The key is the login id plus premium, the same key that setMyProfile writes.
                    getmPremiumStatus = giftPreference.getString(mLoginID + "premium", null);
                    // a missing status is handled like the "null" status
                    switch (String.valueOf(getmPremiumStatus)) {
                        case "Premium":
                            Toast.makeText(getActivity(), "You are already a premium member and your renewal date is : " + renewal, Toast.LENGTH_SHORT).show();
                            break;
                        case "null":
                            Intent terms = new Intent(getActivity(), Subscription_New.class);
                            startActivity(terms);
                            break;
                        case "Free":
                            Intent terms2 = new Intent(getActivity(), Subscription_New.class);
                            // Only a Free user is started for a result, and request code 1999 is
                            // what onActivityResult checks to confirm the purchase. The null and
                            // other cases open the same screen with no follow-up.
                            startActivityForResult(terms2, 1999);
                            break;
                        default:
                            Intent terms1 = new Intent(getActivity(), Subscription_New.class);
                            startActivity(terms1);
                            break;
                    }
                } else if (items[i].equals("Terms & Conditions")) {
                    Intent intent = new Intent(mContext, TermsandCondition.class);
                    startActivity(intent);
                } else if (items[i].equals("Contact Us")) {
                    addFragment(R.id.fragmentContent, new ContactUsFragment(), true, false);
                    ((HomeActivity) MoreFragment.this.mContext).mTxtScreenHeader.setText("Contact Us");

                } else if (items[i].equals("Change Password")) {
                    addFragment(R.id.fragmentContent, new ChangePasswordFragment(), true, false);
                    ((HomeActivity) MoreFragment.this.mContext).mTxtScreenHeader.setText("Change Password");
                } else if (items[i].equals("Share with Friends")) {
                    String appPackageName = mContext.getPackageName();

                    // Any exception while building or launching the chooser is caught and ignored,
                    // so a failed share leaves the screen unchanged and shows no message.
                    try {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String shareBodyStart = "Join ABN – Alumni Business Network, a fast growing global network that can help you Grow Your Business.";
                        String shareBodyGoogle = "https://play.google.com/store/apps/details?id=com.sylatec.abn";
                        String shareBodyStore = "https://itunes.apple.com/us/app/abn/id1350189769?ls=1&mt=8";
                        // The shared text starts with a newline and lists both store links, each
                        // on its own line after its store label.
                        String shareBody1 = "\n" + shareBodyStart + "\nDownload the app. and register at this link.\n Google Play:\n" + shareBodyGoogle + "\nApple Store:\n" + shareBodyStore;
                        String shareSub = "ABN Mobile";
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody1);
                        startActivity(Intent.createChooser(sharingIntent, "Choose sharing method"));
                    } catch (Exception e) {
                    }

                }
            }
        });
        // Logout goes through HomeActivity.exitAlert with the warning text from resources; this
        // fragment does no logout work itself.
        btnLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity) MoreFragment.this.mContext).exitAlert(MoreFragment.this.getResources().getString(R.string.LOGOUT_WARNING));
            }
        });
    }

    @Override
    public void onFragmentResume() {
        // This restores the More title and clears the other three headers when returning from one
        // of the fragments opened above, since they set the title themselves.
        super.onFragmentResume();
        ((HomeActivity) this.mContext).mTxtScreenHeader.setText("More");
        ((HomeActivity) this.mContext).mTxtScreenRightHeader.setText("");
        ((HomeActivity) this.mContext).mTxtScreenLeftHeader.setText("");
        ((HomeActivity) this.mContext).txtScreenSelectHeader.setText("");
    }

    //===========call get profile api ====================================================//
    private void setMyProfile(final String myLoginId) {
        // Fetches the profile for the given login id asynchronously. Nothing waits for it, so the
        // preferences and the renewal field update only once the reply arrives.
        RequestHandler pratapService =
                ApiClient.getClient().create(RequestHandler.class);
        Call<GetProfileMainModel> call =
                pratapService.getProfileView(myLoginId);
        call.enqueue(new Callback<GetProfileMainModel>() {
            @Override
            public void onResponse(Call<GetProfileMainModel> call, Response<GetProfileMainModel> response) {
                // A missing body is treated as a failure whose message carries the HTTP code,
                // which is then toasted.
                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }

                if (response.body().getStatus().equals("true")) {
                    if (response.body().getResult() == null) {
                        Toast.makeText(FacebookSdk.getApplicationContext(), "No records found.", Toast.LENGTH_SHORT).show();
                    } else {
                        // Each result overwrites the same key, so the stored type ends up as the
                        // last result's user type. commit writes synchronously before the next
                        // pass.
                        for (int i = 0; i < response.body().getResult().size(); i++) {
                            // The renewal date always comes from the first result, whatever the
                            // loop index.
                            renewal = response.body().getResult().get(0).getRenewaldate();
                            mUserStatusNew = response.body().getResult().get(i).getUsertype();
                            SharedPreferences giftPreference = getActivity().getSharedPreferences("PremiumDetails",
                                    getContext().MODE_PRIVATE);
                            SharedPreferences.Editor prefsEditor = giftPreference.edit();
                            prefsEditor.putString(myLoginId + "premium", mUserStatusNew);
                            prefsEditor.commit();
                            Log.e("user", response.body().getResult().get(i).getUsertype());
                        }
                    }
                } else if (response.body().getStatus().equals("false")) {
                    ((CommonActivity) mContext).removeCustomProgress();
                    Toast.makeText(FacebookSdk.getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetProfileMainModel> call, Throwable t) {
                ((CommonActivity) mContext).removeCustomProgress();
                Toast.makeText(FacebookSdk.getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-zero result code counts, so RESULT_OK (-1) passes, while a cancelled screen (0)
        // is ignored.
        if (resultCode != 0) {
            if (requestCode == 1999) {
                // The order id is read from the BILLING_ORDERID extra of the returned intent.
                String orderID = data.getStringExtra("BILLING_ORDERID");
                handleTranscationResponse(mLoginID, orderID);
            }
        }
    }


    /**
     * Sends the login id and order id to the server. A true status in any case toasts success and
     * reruns setMyProfile so the stored premium type is refreshed; a false status shows the server
     * message in a dialog.
     */
    private void handleTranscationResponse(String login_is, String orderID) {
        RequestHandler pratapService =
                ApiClient.getClient().create(RequestHandler.class);
        Call<TransactionModel> call =
                pratapService.getTranscation(login_is, orderID);
        call.enqueue(new Callback<TransactionModel>() {
            @Override
            public void onResponse(Call<TransactionModel> call, Response<TransactionModel> response) {
                if (response == null)
                    return;
                // String.valueOf turns a null status into the text null, which matches neither
                // branch, so nothing is shown.
                String status = String.valueOf(response.body().getStatus());
                if ("true".equalsIgnoreCase(status)) {
                    Toast.makeText(FacebookSdk.getApplicationContext(), "Purchase successful", Toast.LENGTH_SHORT).show();
                    setMyProfile(mLoginID);

                } else if ("false".equalsIgnoreCase(status)) {
                    new AlertDialog.Builder(FacebookSdk.getApplicationContext()).setMessage(response.body().getMessage())
                            .show();

                }

            }

            @Override
            public void onFailure(Call<TransactionModel> call, Throwable t) {
                // On failure, the throwable's message is shown in a dialog built on the Facebook
                // SDK's application context.
                new AlertDialog.Builder(FacebookSdk.getApplicationContext()).setMessage(t.getMessage())
                        .show();
            }
        });
    }


}
