package com.sylatec.abn.notifyme;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.sylatec.abn.BadgeUtils;
import com.sylatec.abn.MyFirebaseMessagingService;
import com.sylatec.abn.R;
import com.sylatec.abn.application.ApiClient;
import com.sylatec.abn.commonclasses.CommonActivity;
import com.sylatec.abn.commonclasses.CommonFragment;
import com.sylatec.abn.home.HomeActivity;
import com.sylatec.abn.notication.NotificationBizzModel;
import com.sylatec.abn.notication.NotificationResultModel;
import com.sylatec.abn.notifications.DividerItemDecoration;
import com.sylatec.abn.requesthandler.RequestHandler;
import com.sylatec.abn.utility.PersistanceForSeekerEditor;
import com.sylatec.abn.utils.button.ButtonEntity;
import com.sylatec.abn.utils.button.ButtonTab;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotifyMeFragment extends CommonFragment implements Notification_Adapter.Notification_Listener {

    private Button mBtnNotifyBizz,mBtnNotifyOthers;
    private LinearLayout layoutNoNotifications,notifyHeader;
    private ButtonTab buttonTabs;
    private String mLoginID,mFromId,mToId,getmPremiumStatus;
    private View mNotificationView;
    private RecyclerView listBizzNotification;
    private ListView listOtherNotification;
    NotifyMeAdapter notificationAdapter;
    InterstitialAd mInterstitialAd;
    private List<String> mFromIdsBizz = new ArrayList<>();
    private List<String> mToIdsBizz = new ArrayList<>();
    private List<String> mFromIdsOther = new ArrayList<>();
    private List<String> mToIdsOIther = new ArrayList<>();
    private List<String> mFromName = new ArrayList<>();
    private List<String> mOtherName = new ArrayList<>();
    private List<NotificationResultModel> result1 = new ArrayList<>();
    private BroadcastReceiver activityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleResponsePush();
        }
    };
    int sum=0;
    private int newBadgeCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mNotificationView = inflater.inflate(R.layout.notification_fragment112, null);
        mLoginID = this.getActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE).getString("login_is", null);
        initViews(mNotificationView);
        clearNotify();
        return mNotificationView;
    }

    private void initViews(View mNotificationView) {
        mBtnNotifyBizz=(Button)mNotificationView.findViewById(R.id.btnNotifyBizz);
        mBtnNotifyOthers=(Button)mNotificationView.findViewById(R.id.btnNotifyOthers);
        layoutNoNotifications=(LinearLayout) mNotificationView.findViewById(R.id.txtNoNotifications);
        notifyHeader=(LinearLayout) mNotificationView.findViewById(R.id.notifyHeader);
        listBizzNotification=(RecyclerView) mNotificationView.findViewById(R.id.listBizzNotification);
        listOtherNotification=(ListView) mNotificationView.findViewById(R.id.listOtherNotification);
        listBizzNotification.setVisibility(View.VISIBLE);
        listOtherNotification.setVisibility(View.GONE);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        listBizzNotification.setLayoutManager(llm);
        listBizzNotification.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.HORIZONTAL));
        initExchangeButtonTabs();
    }

   private void handleBizzEnquiryResults(Response<NotificationBizzModel> response, int i) {
       if (response.body().getResult().get(i).getTouser().getDetails().get(0).getId().equals(mLoginID)) {
           if (response.body().getResult().get(i).getFromuser().getDetails().get(0).getMiddlename().equals(" ")) {
               mFromName.add(response.body().getResult().get(i).getFromuser().getDetails().get(0).getFirstname() + " " + response.body().getResult().get(i).getFromuser().getDetails().get(0).getLastname());
           } else
               mFromName.add(response.body().getResult().get(i).getFromuser().getDetails().get(0).getFirstname() + " " + response.body().getResult().get(i).getFromuser().getDetails().get(0).getMiddlename() + " " + response.body().getResult().get(i).getFromuser().getDetails().get(0).getLastname());
       }
       else {
           if (response.body().getResult().get(i).getTouser().getDetails().get(0).getMiddlename().equals(" ")) {
               mFromName.add(response.body().getResult().get(i).getTouser().getDetails().get(0).getFirstname() + " " + response.body().getResult().get(i).getTouser().getDetails().get(0).getLastname());
           } else
               mFromName.add(response.body().getResult().get(i).getTouser().getDetails().get(0).getFirstname() + " " + response.body().getResult().get(i).getTouser().getDetails().get(0).getMiddlename() + " " + response.body().getResult().get(i).getTouser().getDetails().get(0).getLastname());

               mFromIdsBizz.add(response.body().getResult().get(i).getToid());
               mToIdsBizz.add(response.body().getResult().get(i).getFromid());

       }
       }

    // This is method is used for the button tabs
    private void initExchangeButtonTabs()
    {
        ButtonEntity buttonBizz = new ButtonEntity(mBtnNotifyBizz)
        {
            @Override
            public void onClick(int id, int position, Button textView)
            {
                listOtherNotification.setVisibility(View.GONE);
                listBizzNotification.setVisibility(View.VISIBLE);
            }
        };
        buttonBizz.setDefaultImage(R.drawable.rectangle_green_corner);
        buttonBizz.setHighlightImage(R.drawable.rectangle_green_back);
        buttonBizz.setTextColorDefault(Color.BLACK);
        buttonBizz.setTextColorHighlight(Color.WHITE);

        ButtonEntity buttonOthers = new ButtonEntity(mBtnNotifyOthers)
        {
            @Override
            public void onClick(int id, int position, Button textView)
            {
               listBizzNotification.setVisibility(View.GONE);
                listOtherNotification.setVisibility(View.VISIBLE);
            }
        };
        buttonOthers.setDefaultImage(R.drawable.rectangle_green_corner);
        buttonOthers.setHighlightImage(R.drawable.rectangle_green_back);
        buttonOthers.setTextColorDefault(Color.BLACK);
        buttonOthers.setTextColorHighlight(Color.WHITE);

        ButtonEntity[] arrayOfButtons = new ButtonEntity[2];
        arrayOfButtons[0] = buttonBizz;
        arrayOfButtons[1] = buttonOthers;
        buttonTabs = new ButtonTab(arrayOfButtons);
        buttonTabs.setCurrentTab(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (activityReceiver != null) {
            IntentFilter intentFilter = new IntentFilter("ACTION_STRING_ACTIVITY");
            getActivity().registerReceiver(activityReceiver, intentFilter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(activityReceiver);
    }
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        handleResponsePush();

        HomeActivity.tabBottomLayout.setVisibility(View.VISIBLE);
        ((HomeActivity) mContext).mTxtScreenHeader.setText("Notification");
        ((HomeActivity) mContext).mTxtScreenLeftHeader.setText("");
        ((HomeActivity) mContext).txtScreenSelectHeader.setText("");
        ((HomeActivity) mContext).uploadLayout.setVisibility(View.GONE);
        ((HomeActivity) mContext).txtScreenSelectHeader.setVisibility(View.GONE);
        ((HomeActivity) mContext).mTxtScreenRightHeader.setText("");
        ((HomeActivity) mContext).mTxtScreenRightHeader.setVisibility(View.VISIBLE);
        ((HomeActivity) mContext).mTxtScreenRightHeader.setClickable(false);
        clearNotify();
    }

    private void handleResponsePush() {
        // result1 is left to the shown rows until the answer brings a new list.
        sum = 0;
        ((CommonActivity) mContext).setCustomProgress("Loading...", false);
        ApiClient.getClient().create(RequestHandler.class).requestBUSSINESSCHARTS(mLoginID).enqueue(new Callback<NotificationBizzModel>() {
            @Override
            public void onResponse(Call<NotificationBizzModel> call, Response<NotificationBizzModel> response) {
                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                ((CommonActivity) mContext).removeCustomProgress();
                String status = response.body().getStatus();
                if ("TRUE".equalsIgnoreCase(status)) {
                    if (response.body().getResult() == null || response.body().getResult().size() == 0) {
                        notifyHeader.setVisibility(View.INVISIBLE);
                        layoutNoNotifications.setVisibility(View.VISIBLE);
                    } else {
                        layoutNoNotifications.setVisibility(View.GONE);
                        notifyHeader.setVisibility(View.VISIBLE);
                        result1 = new ArrayList<NotificationResultModel>();
                        result1.addAll(response.body().getResult());
                        Log.e("hhhhiiii", result1.toString());
                        mFromName.clear();
                        for (int i = 0; i < response.body().getResult().size(); i++) {
                            handleBizzEnquiryResults(response, i);
                            sum = sum + Integer.parseInt(result1.get(i).getUnreadcount());
                        }
                        PersistanceForSeekerEditor.getInstance().setmSumeValue(sum);
                        if (sum == 0) {
                            HomeActivity.txtNotificationCount.setVisibility(View.GONE);
                        } else {
                            HomeActivity.txtNotificationCount.setVisibility(View.VISIBLE);
                            HomeActivity.txtNotificationCount.setText(String.valueOf(PersistanceForSeekerEditor.getInstance().getmSumeValue()));
                        }
                        bizzAdapter(result1);
                    }
                } else if ("FALSE".equalsIgnoreCase(status)) {
                    ((CommonActivity) mContext).removeCustomProgress();
                    Toast.makeText(mContext, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<NotificationBizzModel> call, Throwable t) {
                ((CommonActivity) mContext).removeCustomProgress();
            }
        });
    }

    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


    public void showAddds() {

        getmPremiumStatus = getActivity().getSharedPreferences("PremiumDetails", Context.MODE_PRIVATE).getString(mLoginID+"premium", null);
        if (getmPremiumStatus == null){

            Log.e("test","test adds false");
        }
        else {
            switch (getmPremiumStatus) {
                case "Premium":
                    Log.e("test", "test premium");
                    break;
                case "Free":
                    Log.e("test", "test adds");

                    mInterstitialAd = new InterstitialAd(getActivity());

                    // set the ad unit ID
                    mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

                    AdRequest adRequest = new AdRequest.Builder()
                            .build();

                    // Load ads into Interstitial Ads
                    mInterstitialAd.loadAd(adRequest);
                    mInterstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            showInterstitial();
                        }
                    });

                    break;
                case "null":
                    Log.e("test", "test adds");

                    mInterstitialAd = new InterstitialAd(getActivity());

                    // set the ad unit ID
                    mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

                    AdRequest adRequest1 = new AdRequest.Builder()
                            .build();

                    // Load ads into Interstitial Ads
                    mInterstitialAd.loadAd(adRequest1);
                    mInterstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            showInterstitial();
                        }
                    });
                    break;
                default:
                    Log.e("test", "test adds");

                    mInterstitialAd = new InterstitialAd(getActivity());

                    // set the ad unit ID
                    mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

                    AdRequest adRequest2 = new AdRequest.Builder()
                            .build();

                    // Load ads into Interstitial Ads
                    mInterstitialAd.loadAd(adRequest2);
                    mInterstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            showInterstitial();
                        }
                    });
                    break;
            }
        }

    }
public void clearNotify()
{
    NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
    notificationManager.cancelAll();
}
    private void bizzAdapter(List<NotificationResultModel> chats) {
        Notification_Adapter notificationBusilinessAdapter = new Notification_Adapter(chats,mLoginID,this);
        listBizzNotification.setAdapter(notificationBusilinessAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(listBizzNotification.getContext(),
                DividerItemDecoration.VERTICAL);
        listBizzNotification.addItemDecoration(dividerItemDecoration);
    }
    private void handleResponse_one() {
        result1.clear();
        sum = 0;
        ((CommonActivity) mContext).setCustomProgress("Loading...", false);
        ApiClient.getClient().create(RequestHandler.class).requestBUSSINESSCHARTS(mLoginID).enqueue(new Callback<NotificationBizzModel>() {
            @Override
            public void onResponse(Call<NotificationBizzModel> call, Response<NotificationBizzModel> response) {
                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                ((CommonActivity) mContext).removeCustomProgress();
                String status = response.body().getStatus();
                if ("TRUE".equalsIgnoreCase(status)) {
                    if (response.body().getResult() == null || response.body().getResult().size() == 0) {
                        notifyHeader.setVisibility(View.INVISIBLE);
                        layoutNoNotifications.setVisibility(View.VISIBLE);
                    } else {
                        layoutNoNotifications.setVisibility(View.GONE);
                        notifyHeader.setVisibility(View.VISIBLE);

                        result1.addAll(response.body().getResult());
                        mFromName.clear();
                        for (int i = 0; i < response.body().getResult().size(); i++) {
                            handleBizzEnquiryResults(response, i);
                            sum = sum + Integer.parseInt(result1.get(i).getUnreadcount());
                        }
                        PersistanceForSeekerEditor.getInstance().setmSumeValue(0);
                        PersistanceForSeekerEditor.getInstance().setmSumeValue(sum);
                        HomeActivity.txtNotificationCount.setText(String.valueOf(PersistanceForSeekerEditor.getInstance().getmSumeValue()));
                        bizzAdapter(result1);
                    }
                } else if ("FALSE".equalsIgnoreCase(status)) {
                    Toast.makeText(mContext, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<NotificationBizzModel> call, Throwable t) {
                ((CommonActivity) mContext).removeCustomProgress();
            }
        });
    }
    @Override
    public void rv_OnClick(int position) {
        Log.e("UnreadBizz", String.valueOf(result1.get(position).getUnreadcount()));
        if (MyFirebaseMessagingService.badge != null) {
        MyFirebaseMessagingService.badge = String.valueOf(Integer.parseInt(MyFirebaseMessagingService.badge) - Integer.parseInt(result1.get(position).getUnreadcount()));
        BadgeUtils.setBadge(mContext, Integer.parseInt(MyFirebaseMessagingService.badge));
        }
        Bundle bundle = new Bundle();
        bundle.putString("tag", "bizz");
        bundle.putString("fromid", result1.get(position).getFromid());
        bundle.putString("toid", result1.get(position).getToid());
        bundle.putString("name", mFromName.get(position));
        ChatMsgsOther chatMsgsOther = new ChatMsgsOther();
        chatMsgsOther.setArguments(bundle);
        showAddds();
        ((HomeActivity) mContext).addFragment(R.id.fragmentContent, chatMsgsOther, true, false);
        ((HomeActivity) mContext).mTxtScreenHeader.setText(mFromName.get(position));
    }
}
