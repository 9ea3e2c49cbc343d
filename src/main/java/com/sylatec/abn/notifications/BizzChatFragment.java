/*
 * Drives a chat screen that works in one of two modes, chosen by the fragment arguments. With tag
 * Bizz it fetches the logged-in user's services into a spinner; once a service is picked and the
 * button is armed, it sends a business enquiry and shows the returned list. With tag Others it
 * shows a text box and sends free text to the given user. callBizzChatList loads a conversation
 * between two ids into BizzChatAdapter and then offers canned replies through initSetUpMsg, and a
 * successful reply reloads that conversation. All network calls run asynchronously through
 * Retrofit, and the views from initViews must exist before any of these methods runs.
 */
package com.sylatec.abn.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.sylatec.abn.R;
import com.sylatec.abn.application.ApiClient;
import com.sylatec.abn.commonclasses.CommonFragment;
import com.sylatec.abn.home.HomeActivity;
import com.sylatec.abn.login.LoginActivity;
import com.sylatec.abn.notifyme.BizzEbquiryAdapter;
import com.sylatec.abn.requesthandler.RequestHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BizzChatFragment extends CommonFragment {
    ListView mlistView;
    private String mToIDBizz;
    /**
     * Canned replies offered by initSetUpMsg; the chosen position is also used as an index into
     * mServicesIdToBeDisplayed.
     */
    String[] messages = {
            "Ok. We are ready to provide the services",
            "No. We are not providing these services right now",
            "May be later. We are currently busy"
    };
    private String mToIDOther;
    EditText messagearea;
    Button btnSend;
    /**
     * Conversation ids used by callBizzChatList and by the reload after a canned reply; they are
     * assigned only in readBundleFromBizzNotifications.
     */
    private String mNotificationToId;
    private String mNotificationFromId;
    /**
     * Id of the most recent spinner selection; the send click reads this field when it fires, so
     * it reflects the latest pick.
     */
    private String mServiceIdToSend;
    private Spinner mSpnret;
    ArrayList<BizzChatResult> mlist;
    /**
     * Parallel lists filled together in one loop, so index i in the names shown by the spinner
     * matches index i in the ids.
     */
    private List<String> mServicesToBeDisplayed = new ArrayList<>();
    private List<String> mServicesIdToBeDisplayed = new ArrayList<>();
    String mMsg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.chat_fragment, null);
        initViews(v);
        readBundleFromMyProfileBizz();

        return v;
    }

    private void initViews(View v) {

        mlistView = (ListView) v.findViewById(R.id.mListview);
        btnSend = (Button) v.findViewById(R.id.btnSend);
        messagearea = (EditText) v.findViewById(R.id.messagearea);
        mSpnret = (Spinner) v.findViewById(R.id.et_Messages);

    }

    /**
     * Needs non-null arguments that carry a userid; the tag then picks the mode, and a tag other
     * than Bizz or Others does nothing.
     */
    private void readBundleFromMyProfileBizz() {
        if (getArguments() != null) {
            if (getArguments().getString("userid") != null) {
                if (getArguments().getString("tag").equals("Bizz")) {
                    Bundle bizzBundle = new Bundle();
                    mToIDBizz = getArguments().getString("userid");
                    initSetUpMsgSendEnquirey(LoginActivity.loginId, mToIDBizz);

                } else if (getArguments().getString("tag").equals("Others")) {
                    mToIDOther = getArguments().getString("userid");
                    sendOtherEnquiry(mToIDOther);

                }
            }
        }
    }

    /**
     * Asks the server for the services that belong to loginId; mToIDBizz is only captured for the
     * later send.
     */
    private void initSetUpMsgSendEnquirey(final String loginId, final String mToIDBizz) {

        final Call<GetServicesByIdModel> call = ApiClient.
                getClient().create(RequestHandler.class).getServicesById(loginId);
        call.enqueue(new Callback<GetServicesByIdModel>() {
            @Override
            public void onResponse(Call<GetServicesByIdModel> call, Response<GetServicesByIdModel> response) {
                // An unsuccessful HTTP status gives a null body, which goes the failure's way.
                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                // String.valueOf lets a non-string status be compared.
                boolean isSuccessHappened = "TRUE".equalsIgnoreCase(String.valueOf(response.body().getStatus()));
                // Only TRUE fills the spinner; FALSE shows the server's message, and any other
                // status value leaves the screen unchanged.
                if (isSuccessHappened) {
                    Toast.makeText(mContext, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();

                    // Both lists are emptied before they are refilled, so a repeated response does
                    // not append duplicates and the two lists stay aligned.
                    if (!mServicesToBeDisplayed.isEmpty()) {
                        mServicesToBeDisplayed.clear();
                    }

                    if (!mServicesIdToBeDisplayed.isEmpty()) {
                        mServicesIdToBeDisplayed.clear();
                    }

                    // A null result list leaves the spinner as it was and only shows a message.
                    if (response.body().getResult() == null) {
                        Toast.makeText(mContext, "no services found", Toast.LENGTH_SHORT).show();
                    } else {

                        // Example: results with ids 7 and 9 and names A and B give ids [7, 9] and
                        // names [A, B], and selecting position 1 later sends id 9.
                        for (int i = 0; i < response.body().getResult().size(); i++) {
                            mServicesIdToBeDisplayed.add(response.body().getResult().get(i).getId());
                            mServicesToBeDisplayed.add(response.body().getResult().get(i).getServicename());

                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, mServicesToBeDisplayed);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                        mSpnret.setAdapter(adapter);

                        mSpnret.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {

                                // Each selection reveals the send button, records the service id
                                // and installs a fresh arming listener, replacing any listener
                                // that was already armed.
                                btnSend.setVisibility(View.VISIBLE);
                                mServiceIdToSend = mServicesIdToBeDisplayed.get(position);
                                // the first click only arms the button; the next click sends the enquiry
                                btnSend.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        btnSend.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                // Uses the captured loginId and recipient, but reads
                                                // mServiceIdToSend at click time.
                                                sendBizzEnquiryProfile(loginId, mToIDBizz, mServiceIdToSend);

                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }});
                        }

                    } else if ("FALSE".equalsIgnoreCase(String.valueOf(response.body().getStatus()))) {
                        Toast.makeText(mContext, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                // Failures end here without changing the screen, including a null body handed over
                // from onResponse.
                @Override
                public void onFailure (Call < GetServicesByIdModel > call, Throwable t){

                }
            });

        }

        /**
         * Posts a business enquiry for the chosen service and, on TRUE, replaces the list view's
         * adapter with a BizzEbquiryAdapter over the returned results.
         */
        private void sendBizzEnquiryProfile (final String loginId,final String mToIDBizz, final String mServiceIdToSend)
        {

            final Call<BusinessChatModel> call = ApiClient.getClient().create(RequestHandler.class).sendBizzEnquiry
                    (loginId,mToIDBizz,mServiceIdToSend);
            call.enqueue(new Callback<BusinessChatModel>() {
                @Override
                public void onResponse(Call<BusinessChatModel> call, Response<BusinessChatModel> response) {
                    if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                    String isSucess = response.body().getStatus();
                    if ("TRUE".equalsIgnoreCase(isSucess)) {
                        Toast.makeText(mContext, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        BizzEbquiryAdapter mlistadapter = new BizzEbquiryAdapter(mContext, response.body().getResult());
                        mlistView.setAdapter(mlistadapter);

                    } else if ("FALSE".equalsIgnoreCase(isSucess)) {
                        Toast.makeText(mContext, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BusinessChatModel> call, Throwable t) {

                }
            });


        }


        /**
         * Needs both the toid and fromid arguments, and swaps them: the fromid argument becomes
         * mNotificationToId and the toid argument becomes mNotificationFromId before the
         * conversation is requested.
         */
        private void readBundleFromBizzNotifications () {
            if (getArguments() != null) {
                if (getArguments().getString("toid") != null &
                        getArguments().getString("fromid") != null) {
                    mNotificationToId = getArguments().getString("fromid");
                    mNotificationFromId = getArguments().getString("toid");

                    callBizzChatList(mNotificationFromId, mNotificationToId);

                }
            }


        }

        /**
         * Shows the three canned replies in the spinner; loginId and mToIDBizz are passed
         * unchanged to sendBizzEnquiry when the armed button is clicked.
         */
        private void initSetUpMsg ( final String loginId, final String mToIDBizz){
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, messages);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
            mSpnret.setAdapter(adapter);
            mSpnret.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {

                    btnSend.setVisibility(View.VISIBLE);
                    // The reply position indexes the service id list, so that list must hold at
                    // least position plus one entries: choosing the third reply, at position 2,
                    // needs three ids.
                    mServiceIdToSend = mServicesIdToBeDisplayed.get(position);
                    btnSend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            btnSend.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    sendBizzEnquiry(loginId, mToIDBizz, mServiceIdToSend);

                                }
                            });
                        }
                    });
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        /**
         * Switches the screen to free-text mode by showing the text box and hiding the spinner.
         * Each click then sends the typed text from the logged-in user to mToIDOther.
         */
        private void sendOtherEnquiry (final String mToIDOther){
            messagearea.setVisibility(View.VISIBLE);
            mSpnret.setVisibility(View.GONE);

            btnSend.setVisibility(View.VISIBLE);
            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an exactly empty box is rejected; text made only of spaces is still
                    // sent.
                    if (!messagearea.getText().toString().equals("")) {
                        // The text is copied into a final local before the box is cleared, so the
                        // callbacks can still use it afterwards.
                        final String message = messagearea.getText().toString();
                        // The box is cleared before the request runs; a failed send puts the text
                        // back.
                        messagearea.getText().clear();

                        final Call<OtherChatModel> call = ApiClient.getClient().create(RequestHandler.class).sendOtherEnquiry(LoginActivity.loginId,
                                mToIDOther, message);
                        call.enqueue(new Callback<OtherChatModel>() {
                            @Override
                            public void onResponse(Call<OtherChatModel> call, Response<OtherChatModel> response) {
                                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                                boolean isSuccessHappened = "TRUE".equalsIgnoreCase(String.valueOf(response.body().getStatus()));
                                if (isSuccessHappened) {
                                    Toast.makeText(mContext, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();


                                } else if ("FALSE".equalsIgnoreCase(String.valueOf(response.body().getStatus()))) {
                                    Toast.makeText(mContext, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<OtherChatModel> call, Throwable t) {
                                messagearea.setText(message);
                                // For a null body this shows the text built in onResponse, for
                                // example HTTP 500.
                                Toast.makeText(mContext, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        Toast.makeText(mContext, "Please type some text", Toast.LENGTH_SHORT).show();
                    }


                }
            });

        }

        /**
         * Sends an enquiry and, on TRUE, reloads the conversation using the mNotificationFromId
         * and mNotificationToId fields rather than its own arguments.
         */
        private void sendBizzEnquiry ( final String loginId, final String mToIDBizz, final String mServiceIdToSend){
            final Call<BusinessChatModel> call = ApiClient.
                    getClient().create(RequestHandler.class).sendBizzEnquiry(loginId, mToIDBizz, mServiceIdToSend);
            call.enqueue(new Callback<BusinessChatModel>() {
                @Override
                public void onResponse(Call<BusinessChatModel> call, Response<BusinessChatModel> response) {
                    if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                    String isSucess = response.body().getStatus();
                    if ("TRUE".equalsIgnoreCase(isSucess)) {
                        Toast.makeText(mContext, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();

                        callBizzChatList(mNotificationFromId, mNotificationToId);

                    } else if ("FALSE".equalsIgnoreCase(isSucess)) {
                        Toast.makeText(mContext, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BusinessChatModel> call, Throwable t) {

                }
            });
        }


        /**
         * Switches to reply mode before the request returns: text box hidden, spinner and button
         * shown.
         */
        private void callBizzChatList (final String mNotificationFromId, final String mNotificationToId){

            messagearea.setVisibility(View.GONE);
            mSpnret.setVisibility(View.VISIBLE);
            btnSend.setVisibility(View.VISIBLE);

            // A new list is made on each call, so the results replace earlier ones instead of
            // being appended.
            mlist = new ArrayList<BizzChatResult>();
            final Call<BizzChatModel> call = ApiClient.getClient().create(RequestHandler.class).
                    requestBUSSINESSMESSAGE(mNotificationFromId, mNotificationToId);
            call.enqueue(new Callback<BizzChatModel>() {
                @Override
                public void onResponse(Call<BizzChatModel> call, Response<BizzChatModel> response) {
                    if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }

                    String isSucess = response.body().getStatus();
                    // On TRUE with a non-null result, the items are copied one by one into mlist
                    // and shown; a null result shows a message, and FALSE does nothing.
                    if ("TRUE".equalsIgnoreCase(isSucess)) {
                        if (response.body().getResult() == null) {

                            Toast.makeText(mContext, "No Data Found", Toast.LENGTH_SHORT).show();
                        } else {
                            for (int i = 0; i < response.body().getResult().size(); i++) {
                                mlist.add(response.body().getResult().get(i));

                            }

                            BizzChatAdapter mlistadapter = new BizzChatAdapter(mContext, mlist);
                            mlistView.setAdapter(mlistadapter);

                            // The canned-reply spinner is installed only once messages have
                            // loaded, with the conversation's from-id as sender and its to-id as
                            // recipient.
                            initSetUpMsg(mNotificationFromId, mNotificationToId);
                        }

                    } else if ("FALSE".equalsIgnoreCase(response.body().getStatus())) {


                    }


                }

                @Override
                public void onFailure(Call<BizzChatModel> call, Throwable t) {

                }
            });
        }

        /**
         * Sets the host's header texts each time the fragment resumes; the host must be a
         * HomeActivity, otherwise the cast throws ClassCastException.
         */
        @Override
        public void onFragmentResume () {
            super.onFragmentResume();
            ((HomeActivity) mContext).mTxtScreenHeader.setText("Chat Board");
            ((HomeActivity) mContext).mTxtScreenRightHeader.setText("");
            ((HomeActivity) mContext).mTxtScreenLeftHeader.setText("");
        }


    }
