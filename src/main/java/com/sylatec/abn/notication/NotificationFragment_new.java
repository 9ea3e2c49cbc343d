/*
 * Shows every notification from one request in a single list, with no split by type. onCreateView
 * builds the views, attaches the adapter and a touch helper, then starts the request. The answer
 * fills result and refreshes the adapter with a copy of it. The business tab restyles the buttons
 * and reloads the full result, while the other tab only restyles them. The login id is read from
 * shared preferences when the request is built.
 */
package com.sylatec.abn.notication;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sylatec.abn.R;
import com.sylatec.abn.application.ApiClient;
import com.sylatec.abn.commonclasses.CommonFragment;
import com.sylatec.abn.home.HomeActivity;
import com.sylatec.abn.itemtouchhelperextension.ItemTouchHelperExtension;
import com.sylatec.abn.notifications.DividerItemDecoration;
import com.sylatec.abn.requesthandler.RequestHandler;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationFragment_new extends CommonFragment {
    private View mNotificationView;
    private RecyclerView mRecyclerView;
    private MainRecyclerAdapter mAdapter;
    public ItemTouchHelperExtension.Callback mCallback;
    public ItemTouchHelperExtension mItemTouchHelper;
    /**
     * Formatted once, when the fragment object is created, in the default locale.
     */
    String currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
    List<NotificationResultModel> result = new ArrayList<>();
    /**
     * A fresh copy made by copyOfResult.
     */
    List<NotificationResultModel> result1;
    /**
     * Login id last read from preferences by handleResponse1; null when the key is missing.
     */
    private String mLoginID;


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mNotificationView = inflater.inflate(R.layout.notification_fragment1, null);
        initViews(mNotificationView);
        initViewList();

        handleResponse1();
        return mNotificationView;
    }

    private void initViewList() {

        mAdapter = new MainRecyclerAdapter(mContext);

        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext));

        // result is still empty here, so the list starts blank until the request answers.
        mAdapter.updateData(copyOfResult());

        mCallback = new ItemTouchHelperCallback();
        // Attached once; the adapter needs the helper too, because each row's touch listener
        // starts drags through it.
        mItemTouchHelper = new ItemTouchHelperExtension(mCallback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        mAdapter.setItemTouchHelperExtension(mItemTouchHelper);
    }

    /**
     * Needs API 16 because of View.setBackground.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initViews(View Notificationview) {

        mRecyclerView = (RecyclerView) Notificationview.findViewById(R.id.recycler_main);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        final Button mBtnNotifyBizz = (Button) Notificationview.findViewById(R.id.btnNotifyBizz);
        final Button mBtnNotifyOthers = (Button) Notificationview.findViewById(R.id.btnNotifyOthers);

        mBtnNotifyBizz.setBackground(getResources().getDrawable(R.drawable.rectangle_green_back));
        mBtnNotifyBizz.setTextColor(getResources().getColor(R.color.whiteColor));

        mBtnNotifyOthers.setBackground(getResources().getDrawable(R.drawable.rectangle_green_corner));
        mBtnNotifyOthers.setTextColor(getResources().getColor(R.color.blackdark));

        mBtnNotifyBizz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBtnNotifyBizz.setBackground(getResources().getDrawable(R.drawable.rectangle_green_back));
                mBtnNotifyBizz.setTextColor(getResources().getColor(R.color.whiteColor));
                mBtnNotifyOthers.setBackground(getResources().getDrawable(R.drawable.rectangle_green_corner));
                mBtnNotifyOthers.setTextColor(getResources().getColor(R.color.blackdark));

                // Redraws from data already loaded; no new request is sent.
                mAdapter.updateData(copyOfResult());
            }
        });

        mBtnNotifyOthers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBtnNotifyOthers.setBackground(getResources().getDrawable(R.drawable.rectangle_green_back));
                mBtnNotifyOthers.setTextColor(getResources().getColor(R.color.whiteColor));
                mBtnNotifyBizz.setBackground(getResources().getDrawable(R.drawable.rectangle_green_corner));
                mBtnNotifyBizz.setTextColor(getResources().getColor(R.color.blackdark));


            }
        });
    }

    /**
     * Casts the context to HomeActivity, so the fragment must be hosted there or this throws
     * ClassCastException.
     */
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        ((HomeActivity) mContext).mTxtScreenHeader.setText("Notification");
        ((HomeActivity) mContext).mTxtScreenRightHeader.setText("");
        ((HomeActivity) mContext).mTxtScreenLeftHeader.setText("");
    }


    private void handleResponse1() {
        // A new list for each call, so a repeat request does not pile items on top of old ones;
        // the adapter keeps its own copy until updated.
        result = new ArrayList<>();
        // Reads the key login_is from the LoginDetails preferences, getting null when it is
        // absent, and stores it in mLoginID as the request argument. getActivity() is available
        // because this runs from onCreateView, while the fragment is attached.
        ApiClient.getClient().create(RequestHandler.class).
                requestBUSSINESSCHARTS(mLoginID =
                        getActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE)
                                .getString("login_is", null)).
                enqueue(new Callback<NotificationBizzModel>() {
                    @Override
                    public void onResponse(Call<NotificationBizzModel> call, Response<NotificationBizzModel> response) {
                        // body() is null for an unsuccessful HTTP status, which goes the failure's
                        // way.
                        if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                        String status = response.body().getStatus();
                        if ("TRUE".equalsIgnoreCase(status)) {
                            // Results are kept in the server's order, whatever their type.
                            for (int i = 0; i < response.body().getResult().size(); i++) {
                                new NotificationResultModel();

                                result.add(response.body().getResult().get(i));

                            }

                            // Passes a copy, which updateData copies again into the adapter's own
                            // list.
                            mAdapter.updateData(copyOfResult());


                        } else if ("FALSE".equalsIgnoreCase(status)) {

                        }
                    }

                    @Override
                    public void onFailure(Call<NotificationBizzModel> call, Throwable t) {
                    }
                });
    }

    /**
     * Returns a new list on each call, holding the same result objects as result.
     */
    private List<NotificationResultModel> copyOfResult() {
        result1 = new ArrayList<>();
        result1.addAll(result);
        return result1;
    }
}
