/*
 * Shows the user's notifications in one list with two tabs, business and other, each backed by its
 * own adapter. onCreateView builds the views, attaches both adapters and one shared touch helper,
 * then starts the request, so the adapters hold nothing until it answers. The response is sorted
 * by type into result2 and result3, which are pushed into the two adapters. Each tab button
 * restyles both buttons and puts its own adapter and list on screen. The host activity's header
 * texts are set when the fragment resumes.
 */
package com.sylatec.abn.notication;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sylatec.abn.R;
import com.sylatec.abn.application.ApiClient;
import com.sylatec.abn.commonclasses.CommonFragment;
import com.sylatec.abn.home.HomeActivity;
import com.sylatec.abn.itemtouchhelperextension.ItemTouchHelperExtension;
import com.sylatec.abn.login.LoginActivity;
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

public class NotificartionFragment_new extends CommonFragment {
    private View mNotificationView;

    private RecyclerView mRecyclerView;
    private MainRecyclerAdapter mAdapter;
    private OthersRecyclerViewAdapter mOtherAdapter;
    public ItemTouchHelperExtension.Callback mCallback;
    public ItemTouchHelperExtension mItemTouchHelper;
    /**
     * Formatted once, when the fragment object is created, in the device's default locale and
     * style.
     */
    String currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());


    /**
     * Every result of the last successful response, whatever its type.
     */
    List<NotificationResultModel> result = new ArrayList<>();

    /**
     * Results typed business, shown by the business tab.
     */
    List<NotificationResultModel> result2 = new ArrayList<>();

    /**
     * Results typed other, shown by the other tab.
     */
    List<NotificationResultModel> result3 = new ArrayList<>();


    /**
     * A fresh list that copyOfResult builds on each call.
     */
    List<NotificationResultModel> result1;

    /**
     * Type of the last result the response loop went through.
     */
    private String mNotificationType;


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout params declared on the XML root are not
        // applied.
        mNotificationView = inflater.inflate(R.layout.notification_fragment1, null);
        initViews(mNotificationView);
        // Must run after initViews, which finds the RecyclerView used here.
        initViewList();
        // Runs last because its callback writes into both adapters, which initViewList creates.
        handleResponse1();
        return mNotificationView;
    }

    private void initViewList() {

        mAdapter = new MainRecyclerAdapter(mContext);
        mOtherAdapter = new OthersRecyclerViewAdapter(mContext);

        mRecyclerView.setAdapter(mAdapter);
        // A second setAdapter replaces the first, so the RecyclerView shows mOtherAdapter until a
        // tab is tapped; each tab then attaches its own adapter.
        mRecyclerView.setAdapter(mOtherAdapter);

        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext));

        // result is still empty at this point, so both adapters start blank and fill only when the
        // request answers.
        mAdapter.updateData(copyOfResult());
        mOtherAdapter.updateData(copyOfResult());
        // One helper serves both adapters; it stays attached to the RecyclerView when a tab swaps
        // the adapter, and each adapter needs it for its rows' touch listeners.
        mCallback = new ItemTouchHelperCallback();
        mItemTouchHelper = new ItemTouchHelperExtension(mCallback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);

        mAdapter.setItemTouchHelperExtension(mItemTouchHelper);
        mOtherAdapter.setItemTouchHelperExtension(mItemTouchHelper);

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

                // Shows the business items alone.
                mRecyclerView.setAdapter(mAdapter);
                // updateData copies result2, so a later request clearing result2 does not empty
                // the shown rows until the next update.
                mAdapter.updateData(result2);
            }
        });

        mBtnNotifyOthers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBtnNotifyOthers.setBackground(getResources().getDrawable(R.drawable.rectangle_green_back));
                mBtnNotifyOthers.setTextColor(getResources().getColor(R.color.whiteColor));
                mBtnNotifyBizz.setBackground(getResources().getDrawable(R.drawable.rectangle_green_corner));
                mBtnNotifyBizz.setTextColor(getResources().getColor(R.color.blackdark));

                // Shows the other items alone.
                mRecyclerView.setAdapter(mOtherAdapter);
                mOtherAdapter.updateData(result3);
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

    private void handleResponse1 () {
        // Each call starts from empty lists, so a repeat call does not show items twice.
        result = new ArrayList<>();
        result2.clear();
        result3.clear();
        // The login id comes from a static field of the login screen and is read when the request
        // is built. The request runs in the background, and Retrofit on Android delivers its
        // callbacks later, on the main thread.
        ApiClient.getClient().create(RequestHandler.class).requestBUSSINESSCHARTS(LoginActivity.loginId).enqueue(new Callback<NotificationBizzModel>() {
            @Override
            public void onResponse(Call<NotificationBizzModel> call, Response<NotificationBizzModel> response) {
                // body() is null for an unsuccessful HTTP status, which goes the failure's way.
                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                String status = response.body().getStatus();
                if("TRUE".equalsIgnoreCase(status)) {
                    // Each result goes into result, and also into result2 or result3 when its type
                    // is exactly business or other, matched case-sensitively; any other type
                    // appears in neither tab, and a null type throws.
                    for (int i = 0; i < response.body().getResult().size(); i++) {
                        result.add(response.body().getResult().get(i));

                        mNotificationType = response.body().getResult().get(i).getType();

                        if (response.body().getResult().get(i).getType().equals("business")) {

                            result2.add(response.body().getResult().get(i));

                            // The log reads the first details entry, so a business result with
                            // empty details throws here.
                            Log.e("bizz", response.body().getResult().get(i).getFromuser().getDetails().get(0).getFirstname());

                        } else if (response.body().getResult().get(i).getType().equals("other")) {

                            result3.add(response.body().getResult().get(i));

                            Log.e("other", result2.toString());

                        }
                    }
                    // Both adapters update at once, so whichever tab is on screen shows the new
                    // data without a tap.
                    mAdapter.updateData(result2);
                    mOtherAdapter.updateData(result3);

                }else if ("FALSE".equalsIgnoreCase(status)) {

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
