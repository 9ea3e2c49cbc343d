/*
 * Shows a business chat between the logged-in user and one other party inside HomeActivity, loads
 * its history from the server and lets the user reply. On creation the fragment reads the other
 * party's id from its arguments, either from a profile bundle or from a notification bundle, and
 * calls getPreviousChatBizz. That call's answer picks the send mode: a service spinner for a first
 * enquiry when totalcount is "0", and a free-text box otherwise. Each successful send reloads the
 * conversation through getPreviousChatBizz, and a broadcast received while the fragment is resumed
 * reloads it through getRealPreviousMsg. Both loaders clear and refill the shared lists result1,
 * result_time and mFromIdList, then build a new list adapter from them.
 */
package com.sylatec.abn.notifyme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sylatec.abn.R;
import com.sylatec.abn.application.ApiClient;
import com.sylatec.abn.commonclasses.CommonActivity;
import com.sylatec.abn.commonclasses.CommonFragment;
import com.sylatec.abn.commonclasses.Preferences;
import com.sylatec.abn.constants.AppConstants;
import com.sylatec.abn.constants.Appstatic;
import com.sylatec.abn.home.HomeActivity;
import com.sylatec.abn.notifications.BizzChatResult;
import com.sylatec.abn.notifications.BusinessChatInnerModel;
import com.sylatec.abn.notifications.BusinessChatModel;
import com.sylatec.abn.notifications.GetServicesByIdInnerModel;
import com.sylatec.abn.notifications.GetServicesByIdModel;
import com.sylatec.abn.notifications.OtherChatInnerModel;
import com.sylatec.abn.notifications.OtherChatModel;
import com.sylatec.abn.requesthandler.RequestHandler;
import com.sylatec.abn.utility.PersistanceForSeekerEditor;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.internal.zzahn;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatMsgsOther extends CommonFragment {
    ArrayList<BizzChatResult> mlist;
    public ListView mlistView;
    public EditText messagearea;
    public Spinner mSpnret;
    public Button btnSend;
    String mMsg;
    GetChatsAdapter mAdapter;
    private String mToIDBizz, mGetCountOther, mGetCountBizz;
    private String mToIDOther, mLoginID, mPremium, getmPremiumStatus, mServiceIdToSend, mName;
    private List<String> mServicesToBeDisplayed = new ArrayList<>();
    private List<String> mServicesIdToBeDisplayed = new ArrayList<>();
    private List<OtherChatInnerModel> fromOther;
    private List<BusinessChatInnerModel> fromOtherP = new ArrayList<>();
    private List<BusinessChatInnerModel> fromBizzP = new ArrayList<>();
    private String mFromIDBizz, mToNAMEBizz;
    private TextView mTxtNoService;
    private boolean mFlag;
    private ProgressDialog mProgressDialog;
    private List<OtherChatInnerModel> fromBizz;
    private Button btnSendResponse;
    InterstitialAd mInterstitialAd;
    String[] messages = new String[]{
            "Ok. We are ready to provide the services",
            "No. We are not providing these services right now",
            "May be later. We are currently busy"};
    private String mNotificationToId, mNotificationFromId;
    /**
     * Id of the other party, taken from whichever argument bundle was read. The broadcast receiver
     * reloads the conversation against it, and it stays null if neither bundle matched.
     */
    private String mRealFromId;
    private List<String> mFromIdList = new ArrayList<>();
    /**
     * result1, result_time and mFromIdList are parallel lists: index i of each holds the text, the
     * creation time and the sender id of the same message.
     */
    private List<String> result1 = new ArrayList<>(), result_time = new ArrayList<>();
    private String checkMsgCount;
    GetChatListInnerModel mModel = new GetChatListInnerModel();
    private List<GetChatListInnerModel> result2 = new ArrayList<>();
    private String push_message;
    private String push_from_id;
    private String push_to_id;
    private String push_date;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("testcondition", "oncreateview");
        View view = inflater.inflate(R.layout.chat_fragment, null);
        SharedPreferences preferences = getActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so the message box and
        // the list stay in view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mLoginID = preferences.getString("login_is", null);
        initViews(view);
        // Both readers run. If the arguments carry a userid and also a toid/fromid pair, two
        // history loads start, and the answer that arrives later sets the final send mode.
        readBundleFromMyProfileBizz();
        readBundleFromBizzNotifications();
        HomeActivity.tabBottomLayout.setVisibility(View.GONE);
        return view;
    }

    private void initViews(View v) {
        Log.e("testcondition", "initViews");
        mlistView = (ListView) v.findViewById(R.id.mListview);
        btnSend = (Button) v.findViewById(R.id.btnSend);
        messagearea = (EditText) v.findViewById(R.id.messagearea);
        mSpnret = (Spinner) v.findViewById(R.id.et_Messages);
        mTxtNoService = (TextView) v.findViewById(R.id.txtNoService);
        btnSendResponse = (Button) v.findViewById(R.id.btnSendResponse);

        // The badge shows the sum held by PersistanceForSeekerEditor and is hidden when that sum
        // is 0.
        if (PersistanceForSeekerEditor.getInstance().getmSumeValue() == 0) {
            HomeActivity.txtNotificationCount.setVisibility(View.GONE);
        } else {
            HomeActivity.txtNotificationCount.setVisibility(View.VISIBLE);
            HomeActivity.txtNotificationCount.setText(String.valueOf(PersistanceForSeekerEditor.getInstance().getmSumeValue()));
        }
    }

    private void readBundleFromMyProfileBizz() {
        Log.e("testcondition", "readBundleFromMyProfileBizz");
        // A non-null userid marks the profile bundle. Because the login id is passed as the second
        // argument, getPreviousChatBizz later makes the userid the reply target.
        if (getArguments() != null && getArguments().getString("userid") != null) {
            Bundle mBundle = new Bundle();
            mToIDBizz = getArguments().getString("userid");
            mName = getArguments().getString("name");
            mRealFromId = mToIDBizz;
            getPreviousChatBizz(mToIDBizz, mLoginID);//Api call
        }
    }

    /**
     * Loads the services offered by fromId for a first enquiry. A null result hides the spinner
     * and shows the no-service text. Otherwise the names and ids go into two parallel lists, which
     * intiSpinner binds.
     */
    private void initSetUpMsgSendEnquirey(final String fromId, final String toIdBizz) {
        ((CommonActivity) mContext).setCustomProgress("Loading...", false);
        Call<GetServicesByIdModel> mServcall;
        RequestHandler mRequestHandler = ApiClient.getClient().create(RequestHandler.class);
        mServcall = mRequestHandler.getServicesById(fromId);//Api call
        mServcall.enqueue(new Callback<GetServicesByIdModel>() {
            @Override
            public void onResponse(Call<GetServicesByIdModel> call, Response<GetServicesByIdModel> response) {
                // A response without a body, such as an HTTP error, is routed into onFailure with
                // the status code, so the progress indicator is still removed.
                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                ((CommonActivity) mContext).removeCustomProgress();
                // getStatus goes through String.valueOf, so a null status becomes "null" and
                // matches neither branch. In that case only the progress indicator is removed.
                if ("TRUE".equalsIgnoreCase(String.valueOf(response.body().getStatus()))) {
                    // Both lists are cleared first so that a repeated load does not append
                    // duplicates. This keeps index i of the names aligned with index i of the ids.
                    mServicesToBeDisplayed.clear();
                    mServicesIdToBeDisplayed.clear();
                    if (response.body().getResult() == null) {
                        mSpnret.setVisibility(View.INVISIBLE);
                        mTxtNoService.setVisibility(View.VISIBLE);
                    } else {
                        for (int i = 0; i < response.body().getResult().size(); i++) {
                            mServicesIdToBeDisplayed.add(response.body().getResult().get(i).getId());
                            mServicesToBeDisplayed.add(response.body().getResult().get(i).getServicename());
                        }
                        intiSpinner(fromId, toIdBizz);
                    }
                } else if ("FALSE".equalsIgnoreCase(String.valueOf(response.body().getStatus()))) {
                    Toast.makeText(mContext, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetServicesByIdModel> call, Throwable t) {
                ((CommonActivity) mContext).removeCustomProgress();
            }
        });
    }

    private void intiSpinner(final String fromId, final String toId) {
        final ArrayAdapter adapter = new ArrayAdapter(mContext, R.layout.spinner_layout, mServicesToBeDisplayed);
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        mSpnret.setAdapter(adapter);
        mSpnret.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                btnSend.setVisibility(View.VISIBLE);
                // The position indexes mServicesIdToBeDisplayed, which was filled in the same
                // order as the names shown. For example, selecting the second service picks the id
                // at index 1.
                mServiceIdToSend = mServicesIdToBeDisplayed.get(position);
                // Each selection installs a new click listener that replaces the previous one, so
                // a click sends the service chosen last.
                btnSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Whichever of the two ids equals the login id is the sender, and the
                        // other id is the receiver. If neither matches, a click sends nothing.
                        if (mLoginID.equals(fromId)) {
                            sendBizzEnquiryProfile(mLoginID, toId, mServiceIdToSend);
                        } else if (mLoginID.equals(toId)) {
                            sendBizzEnquiryProfile(mLoginID, fromId, mServiceIdToSend);
                        }
                    }
                });
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Sends a first enquiry for serviceId from loginId. The parameter mToIDBizz hides the field of
     * the same name, so the reload after success uses the receiver passed in. If the reloaded
     * totalcount is no longer "0", that reload switches the screen to free-text mode.
     */
    private void sendBizzEnquiryProfile(String loginId, final String mToIDBizz, String serviceId) {
        ((CommonActivity) mContext).setCustomProgress("Loading...", false);
        Call<BusinessChatModel> mProfileCall;
        RequestHandler mRequestHandler = ApiClient.getClient().create(RequestHandler.class);
        mProfileCall = mRequestHandler.sendBizzEnquiry(loginId, mToIDBizz, serviceId);//Api call
        mProfileCall.enqueue(new Callback<BusinessChatModel>() {
            @Override
            public void onResponse(Call<BusinessChatModel> call, Response<BusinessChatModel> response) {
                // A body-less response reaches onFailure, which removes the progress indicator and
                // shows the message, for example "HTTP 500", in a dialog.
                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                // fromBizzP is cleared on every answer that has a body and is refilled only on
                // TRUE.
                fromBizzP.clear();
                ((CommonActivity) mContext).removeCustomProgress();
                String status = response.body().getStatus();
                if ("TRUE".equalsIgnoreCase(status)) {
                    fromBizzP.addAll(response.body().getResult());
                    getPreviousChatBizz(mToIDBizz, mLoginID);
                } else if ("FALSE".equalsIgnoreCase(status)) {
                    Toast.makeText(mContext, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BusinessChatModel> call, Throwable t) {
                ((CommonActivity) mContext).removeCustomProgress();
                new AlertDialog.Builder(getActivity())
                        .setTitle(AppConstants.DIALOG_APP_NAME)
                        .setMessage(t.getMessage())
                        .show();
            }
        });
    }

    private void readBundleFromBizzNotifications() {
        Log.e("testcondition", "readBundleFromBizzNotifications");
        // The notification bundle needs both toid and fromid. The single & evaluates both
        // getString calls, with the same result as && would give.
        if (getArguments() != null &&
                ((getArguments().getString("toid") != null) &
                        (getArguments().getString("fromid") != null))) {
            // The bundle's fromid becomes mNotificationToId and is treated as the other party. It
            // is passed first and the login id second, so replies later go to fromid.
            mNotificationToId = getArguments().getString("fromid");
            mNotificationFromId = getArguments().getString("toid");
            mToNAMEBizz = getArguments().getString("name");
            mGetCountBizz = getArguments().getString("unreadcount");
            mRealFromId = mNotificationToId;
            getPreviousChatBizz(mNotificationToId, mLoginID);//Api call
        }
    }

    /**
     * Switches the screen to free-text mode by hiding the spinner and the response button. The
     * send button now posts the typed text to mToIDOther and replaces any listener set by
     * intiSpinner.
     */
    private void sendOtherEnquiry(final String mToIDOther) {
        btnSendResponse.setVisibility(View.GONE);
        messagearea.setVisibility(View.VISIBLE);
        mSpnret.setVisibility(View.GONE);
        btnSend.setVisibility(View.VISIBLE);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty box only shows a toast and sends nothing.
                if (!messagearea.getText().toString().equals("")) {
                    // A new non-cancelable dialog is created for each send. It is dismissed in
                    // onResponse, and also in onFailure, which a body-less response reaches as
                    // well.
                    mProgressDialog = new ProgressDialog(mContext);
                    mProgressDialog.setMessage("Please wait.");
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                    Appstatic.hideKeyBoard(getActivity(), messagearea);
                    String message = messagearea.getText().toString().trim();
                    Call<OtherChatModel> mCallOther;
                    RequestHandler mRequestHandler = ApiClient.getClient().create(RequestHandler.class);
                    mCallOther = mRequestHandler.sendOtherEnquiry(mLoginID, mToIDOther, message);//Api call
                    mCallOther.enqueue(new Callback<OtherChatModel>() {
                        @Override
                        public void onResponse(Call<OtherChatModel> call, final Response<OtherChatModel> response) {
                            if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                            // The input is cleared on every answer with a body, including FALSE.
                            messagearea.getText().clear();
                            mProgressDialog.dismiss();
                            if ("TRUE".equalsIgnoreCase(String.valueOf(response.body().getStatus()))) {
                                // On TRUE, a background thread waits 500 ms and then passes the
                                // reload to zzahn.runOnUiThread. The reload sends the login id
                                // first and mToIDOther second, so the free-text target stays
                                // mToIDOther.
                                Thread thread = new Thread() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(500);
                                        } catch (InterruptedException e) {
                                        }
                                        zzahn.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Before the reload, fromBizz is replaced with the
                                                // sent result and fromOther with an empty list.
                                                fromBizz = new ArrayList<>();
                                                fromOther = new ArrayList<>();
                                                fromBizz.addAll(response.body().getResult());
                                                getPreviousChatBizz(mLoginID, mToIDOther);//Api call
                                            }
                                        });

                                    }
                                };
                                thread.start();

                            } else if ("FALSE".equalsIgnoreCase(String.valueOf(response.body().getStatus()))) {
                                Toast.makeText(mContext, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<OtherChatModel> call, Throwable t) {
                            mProgressDialog.dismiss();
                        }
                    });
                } else {
                    Toast.makeText(mContext, "Please type some text", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Loads the conversation between the two ids for the "business" chat type, with the login id
     * sent as a fourth value. The answer is used twice: totalcount picks the send mode, and a TRUE
     * status refills the shared lists and rebuilds the adapter.
     */
    private void getPreviousChatBizz(String mNotificationFromId, final String mNotificationToId) {

        ((CommonActivity) mContext).setCustomProgress("Loading...", false);
        Call<GetChatListMainModel> mProfileCall;
        RequestHandler mRequestHandler = ApiClient.getClient().create(RequestHandler.class);
        mProfileCall = mRequestHandler.getPreviousChat(mNotificationFromId, mNotificationToId, "business", mLoginID);//Api call
        mProfileCall.enqueue(new Callback<GetChatListMainModel>() {
            @Override
            public void onResponse(Call<GetChatListMainModel> call, Response<GetChatListMainModel> response) {
                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                // The shared lists are cleared on every answer that has a body, whatever its
                // status.
                mFromIdList.clear();
                result1.clear();
                result2.clear();
                result_time.clear();
                ((CommonActivity) mContext).removeCustomProgress();
                // totalcount is compared as the text "0". A value such as "00", or none, counts as
                // non-zero.
                checkMsgCount = response.body().getTotalcount();
                if ("0".equals(checkMsgCount)) {
                    initSetUpMsgSendEnquirey(mNotificationFromId, mNotificationToId);//Enquiry FOR first time
                } else {
                    // The reply target is whichever id is not the login id. With L logged in, (A,
                    // L) sends replies to A, and (L, B) sends them to B.
                    if (mNotificationToId.equals(mLoginID)) {
                        sendOtherEnquiry(mNotificationFromId);
                    } else {
                        sendOtherEnquiry(mNotificationToId);
                    }

                }
                if ("TRUE".equalsIgnoreCase(response.body().getStatus())) {
                    // A TRUE status with a null result still rebuilds the adapter, over empty
                    // lists.
                    if (response.body().getResult() != null) {
                        for (int i = 0; i < response.body().getResult().size(); i++) {
                            result1.add(response.body().getResult().get(i).getVarmessage());
                            result_time.add(response.body().getResult().get(i).getCreatedAt());
                            mFromIdList.add(response.body().getResult().get(i).getFromid());
                        }
                    }
                    // mFlag is set just before the test, so every TRUE answer builds a new
                    // GetChatsAdapter.
                    mFlag = true;
                    if (mFlag) {
                        setAdapter(mContext, result1, result_time, mFromIdList, mLoginID);
                        mFlag = false;
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                } else if ("FALSE".equalsIgnoreCase(response.body().getStatus())) {
                    Toast.makeText(mContext, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetChatListMainModel> call, Throwable t) {
                ((CommonActivity) mContext).removeCustomProgress();
            }
        });
    }

    /**
     * Builds a new adapter over the given lists and selects the last row. For three messages that
     * is setSelection(2).
     */
    private void setAdapter(Activity mActivity, List<String> result1, List<String> result_time, List<String> mFromIdList, String mLoginID) {
        mAdapter = new GetChatsAdapter(mActivity, result1, result_time, mFromIdList, mLoginID);
        mlistView.setAdapter(mAdapter);
        mlistView.setSelection(mAdapter.getCount() - 1);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        ((HomeActivity) mContext).mTxtScreenHeader.setText(mToNAMEBizz);
        ((HomeActivity) mContext).mTxtScreenRightHeader.setText("");
        ((HomeActivity) mContext).mTxtScreenLeftHeader.setText("");
        ((HomeActivity) mContext).txtScreenSelectHeader.setText("");
        ((HomeActivity) mContext).mTxtScreenRightHeader.setClickable(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView and onDestroy both write the same MemberProfile entry. commit writes it
        // synchronously before returning.
        Preferences.getPrefs(mContext).edit()
                .putString("MemberProfile", "MemberProfile")
                .commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Preferences.getPrefs(mContext).edit()
                .putString("MemberProfile", "MemberProfile")
                .commit();
    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            // Unregistering throws if the receiver is not registered, for example when
            // registration in onResume failed. The exception is caught and printed, so pausing
            // continues.
            getActivity().unregisterReceiver(activityReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // The receiver is registered here and removed in onPause, so pushes trigger a reload only
        // while the fragment is resumed.
        super.onResume();
        try {
            if (activityReceiver != null) {
                // The broadcast sender must use this exact action string for a push to reach the
                // receiver. From Android 13 on, other apps can't reach it.
                IntentFilter filter = new IntentFilter("ACTION_STRING_ACTIVITY");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getActivity().registerReceiver(activityReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    getActivity().registerReceiver(activityReceiver, filter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reloads the conversation when a chat push arrives
    private BroadcastReceiver activityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("testcondition", "BroadcastReceiver");
            // Before Android 13 another app can send the action without the "msg" bundle.
            Bundle mBundle = intent.getBundleExtra("msg");
            if (mBundle == null) {
                return;
            }
            // The push fields are stored, but the reload runs against mRealFromId and the login
            // id, so the conversation shown stays the one opened from the arguments.
            push_message = mBundle.getString("msgBody");
            push_from_id = mBundle.getString("from_id");
            push_to_id = mBundle.getString("to_id");
            push_date = mBundle.getString("created");
            getRealPreviousMsg(mRealFromId, mLoginID, push_from_id);
        }
    };

    /**
     * Repeats the history request after a push and makes the same send-mode choice as
     * getPreviousChatBizz, but rebuilds the adapter directly on a TRUE answer. With the login id
     * as the second argument, free-text replies go to mRealFromId.
     */
    private void getRealPreviousMsg(String mNotificationFromId, final String mNotificationToId, String push_from_id1) {
        Log.e("testcondition", "getPreviousChatBizz");
        ((CommonActivity) mContext).setCustomProgress("Loading...", false);
        Call<GetChatListMainModel> mProfileCall;
        RequestHandler mRequestHandler = ApiClient.getClient().create(RequestHandler.class);
        mProfileCall = mRequestHandler.getPreviousChat(mNotificationFromId, mNotificationToId, "business", mLoginID);//Api call
        mProfileCall.enqueue(new Callback<GetChatListMainModel>() {
            @Override
            public void onResponse(Call<GetChatListMainModel> call, Response<GetChatListMainModel> response) {
                // As in the first load, a body-less response only removes the progress indicator.
                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                result1.clear();
                result2.clear();
                result_time.clear();
                mFromIdList.clear();
                ((CommonActivity) mContext).removeCustomProgress();
                checkMsgCount = response.body().getTotalcount();
                if ("0".equals(checkMsgCount)) {
                    initSetUpMsgSendEnquirey(mNotificationFromId, mNotificationToId);//Enquiry FOR first time
                } else {
                    if (mNotificationToId.equals(mLoginID)) {
                        sendOtherEnquiry(mNotificationFromId);
                    } else {
                        sendOtherEnquiry(mNotificationToId);
                    }

                }
                if ("TRUE".equalsIgnoreCase(response.body().getStatus())) {
                    if (response.body().getResult() != null) {
                        for (int i = 0; i < response.body().getResult().size(); i++) {
                            result1.add(response.body().getResult().get(i).getVarmessage());
                            result_time.add(response.body().getResult().get(i).getCreatedAt());
                            mFromIdList.add(response.body().getResult().get(i).getFromid());
                        }
                    }
                    setAdapter(mContext, result1, result_time, mFromIdList, mLoginID);
                } else if ("FALSE".equalsIgnoreCase(response.body().getStatus())) {
                    Toast.makeText(mContext, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetChatListMainModel> call, Throwable t) {
                ((CommonActivity) mContext).removeCustomProgress();
            }
        });
    }
}
