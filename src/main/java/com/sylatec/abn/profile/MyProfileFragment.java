/*
 * Shows a user profile inside the home screen: it fetches the profile by id from the server and
 * fills the name, contact, location, services, occupation and education views, then offers
 * editing, sending a friend request or opening a chat. onCreateView binds the views and picks the
 * id to load from the arguments or the stored login id; the callback in setMyProfile copies the
 * response into fields that sendProfileDetails later passes to the edit screen. Two preference
 * flags, "MemberProfile" and "ProfileAccept", are read on create and resume and cleared on pause
 * and destroy; "ProfileAccept" decides whether the own profile is fetched again. While resumed, a
 * broadcast receiver refreshes the unread-message badge from the server, and accounts not marked
 * "Premium" get an interstitial ad before a chat opens.
 */
package com.sylatec.abn.profile;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylatec.abn.R;
import com.sylatec.abn.application.ApiClient;
import com.sylatec.abn.commonclasses.CommonActivity;
import com.sylatec.abn.commonclasses.CommonFragment;
import com.sylatec.abn.commonclasses.Preferences;
import com.sylatec.abn.constants.AppConstants;
import com.sylatec.abn.home.HomeActivity;
import com.sylatec.abn.home.addfriend.AddFriendMainModel;
import com.sylatec.abn.login.LoginActivity;
import com.sylatec.abn.moredetailes.MoreFragment;
import com.sylatec.abn.notication.NotificationBizzModel;
import com.sylatec.abn.notifyme.ChatMsgsOther;
import com.sylatec.abn.requesthandler.RequestHandler;
import com.sylatec.abn.utility.PersistanceForSeekerEditor;
import com.sylatec.abn.utils.CircleTransform;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener only for the edit-profile text; the header item and the chat
 * button get their own anonymous listeners.
 */
public class MyProfileFragment extends CommonFragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView and returned to the fragment host.
     */
    private View mMyProfileView;
    private ImageView mImgMyProfile;
    /**
     * Among these, only the name, email, number, location and services views are bound in
     * initCreateViews and written by setMyProfile.
     */
    private TextView mTxtMyName, mTxtMyEmail, mTxtMyNumber, mtxtMyLocation,
            mTxtMyCompany, mTxtMyCompanyDuration,
            mTxtMyCompanyLocation, mTxtMySchool,
            mTxtMySchoolDuration, mTxtMySchoolLocation,
            mTxtMyCourse, mtxtMyDesignation,
            mTxtMyServices;

    private ListView mListOccupation;
    /**
     * Occupation list of the last loaded profile, serialized as "OCCUPATION" for the edit screen.
     */
    private List<Occupation> mOccupation;
    private ListView mListEducation;
    /**
     * Signed-in user's id from the "LoginDetails" preferences; used for the own profile, friend
     * requests, the ad tier lookup and the unread count.
     */
    private String mLoginID;
    /**
     * Public static, so it holds the view bound by the most recently created instance of this
     * fragment.
     */
    public static  TextView mTxtEditMyProfile = null;
    /**
     * Its text decides what checkStatus does: "Add Friend" sends a friend request and "Let's Talk
     * Business" opens the chat; addSuggestedFriend switches it to the second on success.
     */
    public static Button mBtnStartChat=null;
    /**
     * Set by setMyProfile: false when the loaded profile has no services list, true once at least
     * one service is read.
     */
    public static Boolean testAppKillStatus=false;
    /**
     * Snapshot of the loaded profile, overwritten by each setMyProfile response and handed to the
     * edit screen by sendProfileDetails; they stay empty until the first response arrives.
     */
    private String mMyName="",mMyEmail="",mMyPhoneNumber="",
            mMyCity="",mMyState="",mMyCountry="",
            mMyImage="",mMyLastName="",mMyMiddleName="",
            mMyMobileNumber="",mMyService="";

    /**
     * Holds the tier read by showAddds, which decides whether an ad is requested.
     */
    private String getmPremiumStatus,mcheckstatus;
    /**
     * Created afresh by each showAddds call for non-premium tiers and read by showInterstitial.
     */
    InterstitialAd mInterstitialAd;

    /**
     * Replaced by the response's own education list when one is present, and serialized as
     * "EDUDATA" for the edit screen.
     */
    private List<Education> mEducation = new ArrayList<>();
    /**
     * User id taken from the arguments; sent with friend requests and to the chat screen. Stays
     * null when the fragment opens without arguments.
     */
    private String getUserId;
    private String mCountryCode;
    /**
     * The "LoginDetails" store, whose key "login_is" gives the signed-in user's id.
     */
    SharedPreferences  sharedPreferences;
    /**
     * Display name built in setMyProfile, reused as the chat title and screen header in setAlert.
     */
    private String mFullName;
    /**
     * Services of the last loaded profile, sent as JSON under "serviceslist".
     */
    private List<Services> mServices = new ArrayList<>();

    /**
     * Inflates the layout, sets the home header so its "..." item opens MoreFragment, and then
     * chooses whose profile to fetch. Both branches of the "MemberProfile" check set the same
     * header. A profile request may be sent before initCreateViews binds the views; this works
     * because the Retrofit callback runs later on the main thread, after this method has returned.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        mMyProfileView = inflater.inflate(R.layout.fragment_myprofile, null);
        // Flag string read from the app preferences; onDestroyView and onDestroy reset it to
        // empty.
        String  memberProfile=Preferences.getPrefs(mContext).getString("MemberProfile", "");
        sharedPreferences=getActivity().getSharedPreferences("LoginDetails",Context.MODE_PRIVATE);

        if ("MemberProfile".equals(memberProfile)) {
            ((HomeActivity)mContext).mTxtScreenHeader.setText("Profile");
            ((HomeActivity)mContext).mTxtScreenRightHeader.setText("...");
            ((HomeActivity)mContext).mTxtScreenLeftHeader.setText("");
            ((HomeActivity)mContext).mTxtScreenRightHeader.setVisibility(View.VISIBLE);
           ((HomeActivity)mContext).mTxtScreenRightHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MoreFragment moreFragment = new MoreFragment();
                    addFragment(R.id.fragmentContent, moreFragment, true, false);
                }
            });
        } else {

            ((HomeActivity)mContext).mTxtScreenHeader.setText("Profile");
            ((HomeActivity)mContext).mTxtScreenRightHeader.setText("...");
            ((HomeActivity)mContext).mTxtScreenLeftHeader.setText("");
            ((HomeActivity)mContext).mTxtScreenRightHeader.setVisibility(View.VISIBLE);
            ((HomeActivity)mContext).mTxtScreenRightHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MoreFragment moreFragment = new MoreFragment();
                    addFragment(R.id.fragmentContent, moreFragment, true, false);
                }
            });

        }

        String profileAccept=Preferences.getPrefs(mContext).getString("ProfileAccept", "");
        // Null when no login id is stored; that null is then passed on to the profile and friend
        // requests.
        mLoginID = sharedPreferences.getString("login_is",null);

        // Fetches here only when the flag is set; the no-argument branch below fetches the same id
        // again, so a create with the flag set and no arguments sends two requests.
        if ("ProfileAccept".equals(profileAccept)) {
            setMyProfile(mLoginID);
        }
       ((HomeActivity)mContext).uploadLayout.setVisibility(View.GONE);
       ((HomeActivity)mContext).txtScreenSelectHeader.setVisibility(View.GONE);

        initCreateViews(mMyProfileView);

        // With arguments this shows another user: the "userid" case loads that user and disables
        // the header's "..." item so MoreFragment can't open from it. The "tag" branches are
        // reached only when "userid" is absent.
        if (getArguments() != null) {
          if (getArguments().getString("userid") != null) {
                getUserId = getArguments().getString("userid");
               setMyProfile(getArguments().getString("userid"));
               ((HomeActivity)mContext).mTxtScreenRightHeader.setClickable(false);
                        }else if (getArguments().getString("tag").equals("search")){
                            getUserId = getArguments().getString("userid");
                            setMyProfile(getArguments().getString("userid"));
                            ((HomeActivity)mContext).mTxtScreenRightHeader.setClickable(false);
                        }else if (getArguments().getString("tag").equals("group")){
                            getUserId = getArguments().getString("userid");
                            setMyProfile(getArguments().getString("userid"));
                            ((HomeActivity)mContext).mTxtScreenRightHeader.setClickable(false);
                        }
        } else {
            // No arguments means the signed-in user's own profile, so the header item stays wired
            // to MoreFragment.
            setMyProfile(mLoginID);
            goToMore();
        }
        return mMyProfileView;
    }

    /**
     * Hides the upload controls and screen selector in the home header and wires the "..." item to
     * add MoreFragment. Setting a click listener also makes a view clickable again, so each call
     * undoes the setClickable(false) applied in onCreateView; onFragmentResume calls it on every
     * resume.
     */
    private void goToMore() {
        ((HomeActivity)mContext).uploadLayout.setVisibility(View.GONE);
        ((HomeActivity)mContext).txtScreenSelectHeader.setVisibility(View.GONE);
        ((HomeActivity)mContext).mTxtScreenRightHeader.setVisibility(View.VISIBLE);
        ((HomeActivity)mContext).mTxtScreenRightHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoreFragment moreFragment = new MoreFragment();
                addFragment(R.id.fragmentContent, moreFragment, true, false);
            }
        });
    }

    private void initCreateViews(View view) {
        mTxtEditMyProfile = (TextView) view.findViewById(R.id.txt_EditMyProifle);
        // Edit clicks go to this fragment's onClick, which opens the edit screen.
        mTxtEditMyProfile.setOnClickListener(this);
        mImgMyProfile = (ImageView) view.findViewById(R.id.imgMyProfile);
        mTxtMyName = (TextView) view.findViewById(R.id.txt_MyName);
        mTxtMyEmail = (TextView) view.findViewById(R.id.txt_MyEmial);
        mTxtMyNumber = (TextView) view.findViewById(R.id.txt_My_Mobile);
        mtxtMyLocation = (TextView) view.findViewById(R.id.txt_MyLocation);
        mTxtMyServices = (TextView) view.findViewById(R.id.txt_MyServices);
        mBtnStartChat = (Button)view.findViewById(R.id.btnStartChat);
        mListOccupation = (ListView)view.findViewById(R.id.listView_Occupation);
        mListEducation = (ListView) view.findViewById(R.id.listView_Education);

    }

    /**
     * Opens the chat with the viewed user: the bundle carries tag "Others", the user id and the
     * full name for ChatMsgsOther. showAddds runs first so a non-premium user's interstitial can
     * load and show over the chat. The header title becomes the user's name and the right item is
     * emptied and made unclickable.
     */
    private void setAlert() {
        Bundle bundle=new Bundle();
        bundle.putString("tag","Others");
        bundle.putString("userid",getUserId);
        bundle.putString("name",mFullName);
        ChatMsgsOther other=new ChatMsgsOther();
        other.setArguments(bundle);
        showAddds();
        addFragment(R.id.fragmentContent, other, true, false);
        ((HomeActivity)mContext).mTxtScreenHeader.setText(mFullName);
        ((HomeActivity)mContext).mTxtScreenRightHeader.setText("");
        ((HomeActivity)mContext).mTxtScreenLeftHeader.setText("");
        ((HomeActivity)mContext).mTxtScreenRightHeader.setClickable(false);

    }

    /**
     * Sends a friend request from the signed-in id to mRemoteId behind a progress indicator. A
     * missing body is turned into an IOException carrying the HTTP code and reported through the
     * dialog in onFailure, so the progress is dismissed on every path. Status "true" toasts the
     * server message and flips the chat button to "Let's Talk Business"; "false" only toasts, and
     * any other status leaves the screen unchanged.
     */
    public void addSuggestedFriend(String mRemoteId) {
        ((CommonActivity) mContext).setCustomProgress(("Loading..."), false);
        RequestHandler requestHandler = ApiClient.getClient().create(RequestHandler.class);
        Call<AddFriendMainModel> addFriendCall = requestHandler.addSuggestedFriend(mLoginID, mRemoteId);
        addFriendCall.enqueue(new Callback<AddFriendMainModel>()
        {
            @Override
            public void onResponse(Call<AddFriendMainModel> call, Response<AddFriendMainModel> response) {
                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                ((CommonActivity) mContext).removeCustomProgress();
                String mStatus = response.body().getStatus();

                if (mStatus.equals("true")) {
                    Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    mBtnStartChat.setText("Let's Talk Business");

                } else if (mStatus.equals("false")) {
                    Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<AddFriendMainModel> call, Throwable t) {
                ((CommonActivity) mContext).removeCustomProgress();
                // The message comes from the exception, e.g. "HTTP 500" when a 500 response had no
                // body.
                new AlertDialog.Builder(mContext)
                        .setTitle(AppConstants.DIALOG_APP_NAME)
                        .setMessage(t.getMessage())
                        .setPositiveButton("OK", null)
                        .show();
            }
        });

    }

    /**
     * Fetches the profile for mId and renders it. Every entry in the result list is written to the
     * same views and fields, so with several entries the last one wins, while the services text
     * accumulates across entries.
     */
    public void setMyProfile(String mId) {
        ((CommonActivity) mContext).setCustomProgress(("Loading..."), false);
        RequestHandler requestHandler = ApiClient.getClient().create(RequestHandler.class);
        Call<GetProfileMainModel> profileCall = requestHandler.getProfileView(mId);
        profileCall.enqueue(new Callback<GetProfileMainModel>() {
            @Override
            public void onResponse(Call<GetProfileMainModel> call, Response<GetProfileMainModel> response) {
                // An empty body goes to onFailure, which toasts "HTTP" plus the status code.
                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                // mServices is emptied so the addAll below doesn't append to a previous load;
                // mEducation is replaced outright further down when the response has education.
                mEducation.clear();
                mServices.clear();
                ((CommonActivity) mContext).removeCustomProgress();
                if (response.body().getStatus().equals("true")) {

                    if (response.body().getResult() == null) {
                        Toast.makeText(getActivity(), "No records found.", Toast.LENGTH_SHORT).show();

                    } else {
                        String  mSerList="";
                        for (int mCnt = 0; mCnt < response.body().getResult().size(); mCnt++) {
                            Log.e("user",response.body().getResult().get(mCnt).getUsertype());
                            // An empty image string selects the bundled placeholder path;
                            // otherwise the URL is loaded. Both pass through CircleTransform for a
                            // round avatar.
                            if (response.body().getResult().get(mCnt).getImage().equals("")){
                                Picasso.with(mContext)
                                        .load(String.valueOf(mContext.getResources().getDrawable(R.drawable.profile)))
                                        .transform(new CircleTransform())
                                        .into(mImgMyProfile);

                            }else {
                                Picasso.with(mContext)
                                        .load(response.body().getResult().get(mCnt).getImage())
                                        .transform(new CircleTransform())
                                        .into(mImgMyProfile);
                                Log.e("imgw",response.body().getResult().get(mCnt).getImage());

                            }
                            // Copies name and contact details into LoginActivity's static fields,
                            // overwritten by each entry and each load.
                            LoginActivity.loginFirstName=response.body().getResult().get(mCnt).getFirstname();
                            LoginActivity.loginLastName=response.body().getResult().get(mCnt).getLastname();
                            LoginActivity.loginEmail=response.body().getResult().get(mCnt).getEmail();
                            LoginActivity.loginPhone=response.body().getResult().get(mCnt).getPhone();

                            // A single space in the middle name means "no middle name": first
                            // "Ann", middle " ", last "Lee" gives "Ann Lee", while middle "Marie"
                            // gives "Ann Marie Lee". An empty middle name takes the else branch
                            // and yields "Ann  Lee" with two spaces.
                            if (response.body().getResult().get(mCnt).getMiddlename().equals(" ")){
                                mFullName=response.body().getResult().get(mCnt).getFirstname()+" "+
                                        response.body().getResult().get(mCnt).getLastname();
                                mTxtMyName.setText(mFullName);

                            }else {
                                mFullName=response.body().getResult().get(mCnt).getFirstname()+" "+
                                        response.body().getResult().get(mCnt).getMiddlename()+" "+
                                        response.body().getResult().get(mCnt).getLastname();
                                mTxtMyName.setText(mFullName);
                            }


                            // Kept for sendProfileDetails; mMyName holds only the first name.
                            mMyName=response.body().getResult().get(mCnt).getFirstname();
                            mMyEmail=response.body().getResult().get(mCnt).getEmail();
                            mMyPhoneNumber=response.body().getResult().get(mCnt).getPhone();
                            mMyMobileNumber=response.body().getResult().get(mCnt).getMobile();
                            mMyCity=response.body().getResult().get(mCnt).getCity();
                            mMyState=response.body().getResult().get(mCnt).getState();
                            mMyCountry=response.body().getResult().get(mCnt).getCountry();
                            mMyImage=response.body().getResult().get(mCnt).getImage();
                            mMyMiddleName=response.body().getResult().get(mCnt).getMiddlename();
                            mMyLastName=response.body().getResult().get(mCnt).getLastname();
                            mTxtMyEmail.setText(response.body().getResult().get(mCnt).getEmail());
                            mTxtMyNumber.setText(response.body().getResult().get(mCnt).getPhone());

                            // Shown as "City, State, Country" with comma and space between the
                            // parts.
                            mtxtMyLocation.setText(response.body().getResult().get(mCnt).getCity() + ", "
                                    + response.body().getResult().get(mCnt).getState() + ", "
                                    + response.body().getResult().get(mCnt).getCountry());
                            // A null services list leaves the services view as it was and marks
                            // testAppKillStatus false.
                            if ( response.body().getResult().get(mCnt).getServices()==null){
                                testAppKillStatus=false;

                            }else {
                                mTxtMyServices.setVisibility(View.VISIBLE);
                                // mSerList is declared outside the entry loop, so the services of
                                // every entry build one string, each name followed by ", ".
                                for (int i = 0; i <response.body().getResult().get(mCnt).getServices().size() ; i++) {
                                    mSerList+=response.body().getResult().get(mCnt).getServices().get(i).getServicename()+", ";
                                    testAppKillStatus=true;
                                    // Drop the trailing ", " for display
                                    String trimmedList=mSerList.substring(0, mSerList.length() - 1);
                                    // Each substring removes one character, so "Sales, IT, "
                                    // becomes "Sales, IT," and then "Sales, IT"; the text is reset
                                    // on every pass, so the last pass shows the whole list.
                                    mTxtMyServices.setText(trimmedList.substring(0, trimmedList.length() - 1));
                                    // Stored with the trailing ", " kept, unlike the displayed
                                    // text.
                                    mMyService=mSerList;
                                }
                                mServices.addAll(response.body().getResult().get(mCnt).getServices());

                            }
                            // When occupation is null, mOccupation keeps its earlier value (null
                            // until some entry had one) and the list keeps its old adapter.
                            if ( response.body().getResult().get(mCnt).getOccupation()!=null){
                                mOccupation=response.body().getResult().get(mCnt).getOccupation();
                                GetOccuaptionAdapter occuaptionAdapter=new GetOccuaptionAdapter(mContext,response.body().getResult().get(mCnt).getOccupation());
                                mListOccupation.setAdapter(occuaptionAdapter);
                                occuaptionAdapter.notifyDataSetChanged();
                            }
                            // Runs even without a new adapter; setListViewHeightBasedOnChildren
                            // returns early only when the list has no adapter at all.
                            MyProfileFragment.setListViewHeightBasedOnChildren(mListOccupation);
                            if ( response.body().getResult().get(mCnt).getEducation()!=null){
                                // mEducation now refers to the response's list, which is what
                                // sendProfileDetails serializes.
                                mEducation = response.body().getResult().get(mCnt).getEducation();
                                GetEducationAdapter educationAdapter = new GetEducationAdapter(mContext, mEducation);
                                mListEducation.setAdapter(educationAdapter);
                                educationAdapter.notifyDataSetChanged();
                            }
                            MyProfileFragment.setListViewHeightBasedOnChildren(mListEducation);

                            // checkStatus reads the button text at click time, so the same
                            // listener sends a friend request first and opens the chat once that
                            // succeeds.
                            mBtnStartChat.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    checkStatus(getUserId);
                                }
                            });
                        }
                    }
                } else if (response.body().getStatus().equals("false")) {
                    ((CommonActivity) mContext).removeCustomProgress();
                    // Shows the server's message when it reports status "false".
                    Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<GetProfileMainModel> call, Throwable t) {
                ((CommonActivity) mContext).removeCustomProgress();
                // Shows the failure message, including the "HTTP" code message built for an empty
                // body.
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }



    /**
     * The parameter is the getUserId field passed in by the chat button's listener. Any button
     * text other than the two checked here makes a click do nothing.
     */
    private void checkStatus(String getUserId) {
        if (mBtnStartChat.getText().equals("Add Friend")) {
             addSuggestedFriend(getUserId);
                 }else if (mBtnStartChat.getText().equals("Let's Talk Business")) {
                    Log.e("test","test adds enquiry");
                    setAlert();
                 }

    }


    /**
     * Called from the onAdLoaded listeners set in showAddds; shows the ad only once it reports as
     * loaded.
     */
    private void showInterstitial() {

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

    }


    /**
     * Only the edit-profile text is registered with this listener; other ids fall through the
     * switch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_EditMyProifle:
                sendProfileDetails();
                break;
        }
    }

    /**
     * Passes the last loaded profile to ProfileFragmentNew as bundle strings, with services,
     * education and occupation as JSON built by Gson. "ProfileAccept" is cleared before
     * navigating, so this fragment refetches on resume only if the flag is set to "ProfileAccept"
     * again. The bottom tab bar is hidden here and shown again in onFragmentResume.
     */
    private void sendProfileDetails() {
        ProfileFragmentNew pfn=new ProfileFragmentNew();
        Bundle bundle=new Bundle();
        bundle.putString("Name",mMyName);
        bundle.putString("PhoneNumber",mMyPhoneNumber);
        bundle.putString("Email",mMyEmail);
        bundle.putString("City",mMyCity);
        bundle.putString("State",mMyState);
        bundle.putString("Country",mMyCountry);
        bundle.putString("Image",mMyImage);
        bundle.putString("MiddleName",mMyMiddleName);
        bundle.putString("LastName",mMyLastName);
        bundle.putString("MobileNumber",mMyMobileNumber);
        bundle.putString("Service",mMyService);
        bundle.putString("serviceslist",new Gson().toJson(mServices));
        Gson gson = new Gson();
        String EDUDATA = gson.toJson(mEducation);
        // If no occupation was ever loaded, mOccupation is null and Gson writes the string "null".
        String OCCUPATION=gson.toJson(mOccupation);
        bundle.putString("EDUDATA",EDUDATA);
        bundle.putString("OCCUPATION",OCCUPATION);
        pfn.setArguments(bundle);
        // commit writes synchronously, so the cleared flag is stored before the edit screen is
        // added.
        Preferences.getPrefs(mContext).edit().putString("ProfileAccept", "").commit();
        addFragment(R.id.fragmentContent, pfn, true, false);
        ((HomeActivity)mContext).mTxtScreenHeader.setText("Update Profile");
        ((HomeActivity)mContext).mTxtScreenRightHeader.setText("");
        ((HomeActivity)mContext).mTxtScreenRightHeader.setClickable(false);
        HomeActivity.tabBottomLayout.setVisibility(View.GONE);

    }


     /*
        * Resizes the list view so that all of its rows are shown
        * */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // Measures each row no wider than the list and at any height, sums the heights, and adds
        // one divider between each pair of rows. With 3 rows of 100 px and a 2 px divider the list
        // gets 300 + 2 × 2 = 304 px. Each getView call inflates a fresh row because no convertView
        // is passed.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // AT_MOST lets rows wrap their content within the list's current width, so measured
        // heights match what the rows will show.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        View view = null;

        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, null, listView);
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        // requestLayout makes the parent lay the list out again at the new fixed height.
        listView.requestLayout();
    }
    /**
     * Running total of unread counts, reset at the start of each handleResponsePush and stored in
     * PersistanceForSeekerEditor when done.
     */
    int sum=0;


    /**
     * Restores the bottom tab bar and header, redraws the badge from the stored unread total,
     * refetches mLoginID's profile when "ProfileAccept" is set, and registers the receiver for
     * "ACTION_STRING_ACTIVITY", which onPause unregisters. The refetch uses the signed-in id even
     * when another user's profile is shown.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        HomeActivity.tabBottomLayout.setVisibility(View.VISIBLE);
        // A stored total of 0 hides the badge; any other value is shown as its number, e.g. 5 as
        // "5".
        if (PersistanceForSeekerEditor.getInstance().getmSumeValue()==0){
            HomeActivity.txtNotificationCount.setVisibility(View.GONE);
        }else {
            HomeActivity.txtNotificationCount.setVisibility(View.VISIBLE);
            HomeActivity.txtNotificationCount.setText(String.valueOf(PersistanceForSeekerEditor.getInstance().getmSumeValue()));
        }
        String  memberProfile=Preferences.getPrefs(mContext).getString("MemberProfile", "");
        // Both branches set the same header and call goToMore, so the "..." item opens
        // MoreFragment after every resume.
        if ("MemberProfile".equals(memberProfile)) {
            ((HomeActivity)mContext).mTxtScreenHeader.setText("Profile");
            ((HomeActivity)mContext).mTxtScreenRightHeader.setText("...");
            ((HomeActivity)mContext).mTxtScreenLeftHeader.setText("");
            ((HomeActivity)mContext).mTxtScreenRightHeader.setVisibility(View.VISIBLE);
            goToMore();

        } else {
            ((HomeActivity)mContext).mTxtScreenHeader.setText("Profile");
            ((HomeActivity)mContext).mTxtScreenRightHeader.setText("...");
            ((HomeActivity)mContext).mTxtScreenLeftHeader.setText("");
            ((HomeActivity)mContext).mTxtScreenRightHeader.setVisibility(View.VISIBLE);
            goToMore();


        }
        String  profileAccept=Preferences.getPrefs(mContext).getString("ProfileAccept", "");
        if ("ProfileAccept".equals(profileAccept)) {
            setMyProfile(mLoginID);
        }

        // activityReceiver is assigned when the fragment is constructed, so this check passes and
        // the receiver is registered on every resume.
        if(activityReceiver !=null){
            IntentFilter intentFilter=  new IntentFilter("ACTION_STRING_ACTIVITY");
            getActivity().registerReceiver(activityReceiver,intentFilter);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both flags are reset here and in onDestroy, so a later instance of this fragment starts
        // with neither set.
        Preferences.getPrefs(mContext).edit().putString("MemberProfile", "").commit();
        Preferences.getPrefs(mContext).edit().putString("ProfileAccept", "").commit();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Preferences.getPrefs(mContext).edit().putString("MemberProfile", "").commit();
        Preferences.getPrefs(mContext).edit().putString("ProfileAccept", "").commit();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Clearing "ProfileAccept" on pause means returning to this screen refetches only if the
        // flag is set again meanwhile.
        Preferences.getPrefs(mContext).edit().putString("ProfileAccept", "").commit();

    }

    /**
     * Looks up the tier stored under the login id plus "premium" in the "PremiumDetails"
     * preferences. A missing value or "Premium" shows no ad; "Free", the literal string "null" and
     * any other value build a new interstitial, load it, and show it from onAdLoaded once it
     * arrives.
     */
    public void showAddds() {
        getmPremiumStatus=getActivity().getSharedPreferences("PremiumDetails",Context.MODE_PRIVATE).getString(mLoginID+"premium",null);
        if (getmPremiumStatus==null){
            Log.e("test","test adds false");

        }else {
            switch (getmPremiumStatus){
                case "Free":
                    Log.e("test","test adds");
                    mInterstitialAd = new InterstitialAd(getActivity());
                    mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    mInterstitialAd.loadAd(adRequest);
                    mInterstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            showInterstitial();
                        }
                    });
                    break;
                case "Premium":
                    Log.e("test","test premium");

                    break;
                case "null":
                    Log.e("test","test adds");
                    mInterstitialAd = new InterstitialAd(getActivity());
                    mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                    AdRequest adRequest1 = new AdRequest.Builder()
                            .build();
                    mInterstitialAd.loadAd(adRequest1);
                    mInterstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            showInterstitial();
                        }
                    });

                    break;
                    default:
                        Log.e("test","test adds");
                        mInterstitialAd = new InterstitialAd(getActivity());
                        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                        AdRequest adRequest3 = new AdRequest.Builder()
                                .build();
                        mInterstitialAd.loadAd(adRequest3);
                        mInterstitialAd.setAdListener(new AdListener() {
                            public void onAdLoaded() {
                                showInterstitial();
                            }
                        });
                    break;
            }

        }
    }
    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver isn't currently
     * registered; the catch prints the stack trace and carries on.
     */
    @Override
    public void onPause() {
        super.onPause();
        try{
            getActivity().unregisterReceiver(activityReceiver);
                }
        catch (Exception e){e.printStackTrace();}
    }
    /**
     * Any broadcast with action "ACTION_STRING_ACTIVITY" triggers a fresh unread count from the
     * server; the intent's contents are not read.
     */
    private BroadcastReceiver activityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            handleResponsePush();

        }
    };
    /**
     * Requests the business chat list for the signed-in user and adds each entry's unread count
     * into sum. Example: counts 2, 0 and 3 give 5, which is stored and shown as "5" on the badge;
     * a total of 0 hides it. A null or empty result list leaves the stored total and the badge
     * unchanged.
     */
    private void handleResponsePush() {
        sum=0;
        RequestHandler requestHandler = ApiClient.getClient().create(RequestHandler.class);

        Call<NotificationBizzModel> getNotificationMessageList = requestHandler.requestBUSSINESSCHARTS(mLoginID);
        getNotificationMessageList.enqueue(new Callback<NotificationBizzModel>() {
            @Override
            public void onResponse(Call<NotificationBizzModel> call, Response<NotificationBizzModel> response) {


                String mStatus = response.body().getStatus();

                // Status is compared ignoring case, so "true" and "TRUE" both count as success.
                if ("TRUE".equalsIgnoreCase(mStatus)) {
                    if (response.body().getResult() != null && response.body().getResult().size() != 0) {

                        for (int i = 0; i < response.body().getResult().size(); i++) {
                            String unreadCount = String.valueOf(response.body().getResult().get(i).getUnreadcount());
                            sum+=Integer.parseInt(unreadCount);


                        }

                        PersistanceForSeekerEditor.getInstance().setmSumeValue(sum);
                        if (sum ==0){
                            HomeActivity.txtNotificationCount.setVisibility(View.GONE);
                        }else {
                            HomeActivity.txtNotificationCount.setVisibility(View.VISIBLE);
                            HomeActivity.txtNotificationCount.setText(String.valueOf(PersistanceForSeekerEditor.getInstance().getmSumeValue()));
                        }

                    }
                } else if ("FALSE".equalsIgnoreCase(mStatus)) {

                    // Shows the server's message when it reports status "false"; other statuses do
                    // nothing.
                    Toast.makeText(mContext, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<NotificationBizzModel> call, Throwable t) {
                ((CommonActivity) mContext).removeCustomProgress();
            }

        });


    }

}
