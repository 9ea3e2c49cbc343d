/*
 * Runs a search screen inside the home activity. It asks the server for members matching filters
 * passed in as fragment arguments, lists the results, and lets the user pick several members to
 * send friend requests to. onCreateView reads the arguments and the stored login id, wires the
 * header buttons and the text filter, and starts the first request. Each resume requests again.
 * The header's select label steps through Select, Select All and Add, and the last step joins the
 * checked member ids with commas for a confirm dialog that posts them. Tapping a row repeats the
 * search and opens that member's profile.
 */
package com.sylatec.abn.search.search_list;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.sylatec.abn.R;
import com.sylatec.abn.application.ApiClient;
import com.sylatec.abn.commonclasses.CommonActivity;
import com.sylatec.abn.commonclasses.CommonFragment;
import com.sylatec.abn.constants.AppConstants;
import com.sylatec.abn.home.HomeActivity;
import com.sylatec.abn.home.addfriend.AddFriendMainModel;
import com.sylatec.abn.profile.MyProfileFragment;
import com.sylatec.abn.requesthandler.RequestHandler;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Declares the item-click interface through onItemClick, but getSearchList gives the result list
 * its own anonymous click listener.
 */
public class SearchFunctionfragment extends CommonFragment implements AdapterView.OnItemClickListener{

    public EditText mEdtsearch;
    private View mSearchView;
    private ListView mSearchListView;
    private SearchAdapter mSearchAdapter;
    /**
     * Search filters sent with every request, in the order getSearchList passes them. Most start
     * empty. parserDetails may overwrite them, and mLoginID comes from shared preferences.
     */
    private String mServiceID = "",mLocationID = "",mStateID="" ,mCityID = "" ,mKeyWords = "",mLoginID,mFullLocationNames,mCityName,mContactType = "",mEducationName = "",mOccupationName="";
    private LinearLayout mSearchLayout;
    /**
     * Full result list from the last successful response. Row clicks use it to turn a position in
     * the possibly text-filtered list back into an index in this list.
     */
    private List<Result> rowItems;
    /**
     * Comma-joined ids of the checked members, for example "12,30". It is cleared when the view is
     * built, on a row click, on cancel and after a successful add.
     */
    private String mSelectedValues = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters on the root element of the XML are not
        // applied.
        mSearchView = inflater.inflate(R.layout.fragment_search_function, null);

        // Hides the home activity's bottom tab bar and sets the shared header for this screen. The
        // left header starts blank here, and onFragmentResume later labels it Cancel.
        HomeActivity.tabBottomLayout.setVisibility(View.GONE);
        ((HomeActivity) mContext).mTxtScreenHeader.setText("Search");
        ((HomeActivity) mContext).mTxtScreenLeftHeader.setText("");
        ((HomeActivity) mContext).txtScreenSelectHeader.setText("Select");
        ((HomeActivity) mContext).mTxtScreenRightHeader.setVisibility(View.GONE);
        ((HomeActivity) mContext).uploadLayout.setVisibility(View.GONE);
        ((HomeActivity) mContext).txtScreenSelectHeader.setVisibility(View.VISIBLE);

        // The stored login id is read under the key "login_is". If nothing is stored it stays null
        // and is sent as null in every request.
        SharedPreferences prefLogin = getActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        mLoginID = prefLogin.getString("login_is", null);

        // The arguments must be parsed before initCreateViews, because that method starts the
        // first search and sends these fields.
        parserDetails();
        initCreateViews(mSearchView);

        return mSearchView;
    }

    /**
     * Copies the search filters from the fragment arguments. Bundle.getString returns null for a
     * missing key, so a missing key replaces the empty default with null. Without arguments, the
     * defaults stay.
     */
    private void parserDetails() {
        if(getArguments() != null) {
            mServiceID = this.getArguments().getString("serviceid");
            mLocationID = this.getArguments().getString("locationid");
            mStateID = this.getArguments().getString("state_id");
            mCityID = this.getArguments().getString("city_id");
            mKeyWords = this.getArguments().getString("keyword");
            mContactType = this.getArguments().getString("from");
            mEducationName = this.getArguments().getString("education_name");
            mOccupationName = this.getArguments().getString("occupation_name");
        }
    }

    /**
     * Restores the header labels, which a pushed profile screen changes, and runs the search
     * again. The list therefore reflects the server state each time this screen comes back.
     */
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        ((HomeActivity) mContext).mTxtScreenHeader.setText("Search");
        ((HomeActivity) mContext).mTxtScreenLeftHeader.setText("Cancel");
        ((HomeActivity) mContext).txtScreenSelectHeader.setText("Select");
        ((HomeActivity) mContext).mTxtScreenRightHeader.setVisibility(View.GONE);
        ((HomeActivity) mContext).uploadLayout.setVisibility(View.GONE);
        ((HomeActivity) mContext).txtScreenSelectHeader.setVisibility(View.VISIBLE);
        // A second request on top of the one from initCreateViews. Each response builds a new
        // adapter, so whichever response arrives last decides the list.
        getSearchList();
    }

    /**
     * Wires the search box, the header buttons and the list, then starts the first search.
     */
    private void initCreateViews(View view) {
       mSelectedValues = "";
        mEdtsearch = (EditText) view.findViewById(R.id.edtSearch);
        mEdtsearch.setHint("Search for Services or Products Offered");
        mSearchLayout = (LinearLayout)view.findViewById(R.id.txtSearchlayout);
        // Installs the click handler on the shared header label that drives the Select, Select
        // All, Add sequence.
        selectBuddyList();
        ((HomeActivity) mContext).mTxtScreenLeftHeader.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The left header acts as Cancel and closes this screen. The listener is set on
                // the activity's shared view, so it stays there until another screen replaces it.
                removeFragment(SearchFunctionfragment.this, getFragmentManager());


            }
        });
        // The text watcher is attached before any adapter exists. It only filters once a response
        // has created mSearchAdapter.
        filterList(mEdtsearch);
        // The list view must be found before getSearchList starts, because the asynchronous
        // response writes the adapter into it.
        mSearchListView = (ListView) view.findViewById(R.id.searchListView);
        getSearchList();
    }

    /**
     * Clears the pending selection and toggles the checkbox inside the clicked row view.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mSelectedValues = "";
        CheckBox cb = (CheckBox) view.findViewById(R.id.chkBuddy);
        cb.setChecked(!cb.isChecked());
    }

    /**
     * Fetches results for the current filters while a blocking progress indicator is shown. A
     * missing result list or a false status shows the empty-state layout and hides the header
     * action; a failed request shows its message and hides the header action too.
     */
    private void getSearchList() {
        ((HomeActivity) mContext).setCustomProgress("Loading...", false);
        // Argument order matters here: service, keyword, login, contact type, education,
        // occupation, location, state, city.
        RequestHandler apiService = ApiClient.getClient().create(RequestHandler.class);
        Call<SearchModel> call = apiService.getSearchList(mServiceID,mKeyWords,mLoginID,mContactType,mEducationName,mOccupationName,mLocationID,mStateID,mCityID);
        call.enqueue(new Callback<SearchModel>() {
            @Override
            public void onResponse(Call<SearchModel> call, Response<SearchModel> response) {
                // A response without a body, such as an HTTP error, goes to onFailure with the
                // status code as its message. For example, a 500 shows a dialog reading "HTTP
                // 500".
                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                ((HomeActivity) mContext).removeCustomProgress();
                if (response != null) {
                    // The Boolean status is compared as text. For example, Boolean.TRUE becomes
                    // "true" and takes the first branch. A null status becomes "null" and matches
                    // neither branch, so only the progress indicator is removed.
                    Boolean status = response.body().getStatus();
                    if ("true".equalsIgnoreCase(String.valueOf(status))) {
                        Log.e("testsearchtrue", mServiceID + "," + mLocationID + "," + mKeyWords + "," + mLoginID + "," + mContactType + "," + mEducationName + "," + mOccupationName);
                        // A true status with a null result list shows the empty-state layout, the
                        // same as a false status.
                        if(response.body().getResult() != null) {
                            // Keeps the full list so row clicks can map filtered positions back to
                            // indexes.
                            rowItems = response.body().getResult();
                            ((HomeActivity) mContext).txtScreenSelectHeader.setVisibility(View.VISIBLE);
                            // The adapter gets the current filters as well as the rows.
                            mSearchAdapter = new SearchAdapter(mContext, response.body().getResult(), mLoginID, mServiceID, mLocationID, mKeyWords, mContactType, mEducationName, mOccupationName);
                            // Setting a new adapter shows the full, unfiltered results even if
                            // text is still in the search box.
                            mSearchListView.setAdapter(mSearchAdapter);
                            // Reloads the results, then opens the profile of the tapped entry
                            mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int tapped, long id) {
                                    // This is a fresh request with the same filters. The tapped
                                    // member is looked up by its place in the unfiltered list,
                                    // which the new result list repeats.
                                    final int position = rowItems.indexOf(parent.getItemAtPosition(tapped));
                                    RequestHandler apiService = ApiClient.getClient().create(RequestHandler.class);
                                    Call<SearchModel> call = apiService.getSearchList(mServiceID, mKeyWords, mLoginID, mContactType, mEducationName, mOccupationName, mLocationID, mStateID, mCityID);
                                    call.enqueue(new Callback<SearchModel>() {
                                        @Override
                                        public void onResponse(Call<SearchModel> call, Response<SearchModel> response) {
                                            if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                                            ((HomeActivity) mContext).removeCustomProgress();
                                            if (response != null) {
                                                Boolean status = response.body().getStatus();
                                                if ("true".equalsIgnoreCase(String.valueOf(status))) {
                                                    Log.e("testsearchinside", mServiceID + "," + mLocationID + "," + mKeyWords + "," + mLoginID + "," + mContactType);
                                                    if(response.body().getResult() != null) {
                                                        // Replaces the list with the fresh results before
                                                        // navigating away. The index computed from the old
                                                        // rowItems is then applied to this new list.
                                                        rowItems = response.body().getResult();
                                                        mSearchAdapter = new SearchAdapter(mContext, response.body().getResult(), mLoginID, mServiceID, mLocationID, mKeyWords, mContactType, mEducationName, mOccupationName);
                                                        mSearchListView.setAdapter(mSearchAdapter);
                                                        mSearchAdapter.notifyDataSetChanged();
                                                        // Arguments for the profile screen: the member id,
                                                        // the origin tag "search" and the member's friend
                                                        // flag as the server sent it.
                                                        Bundle bundel = new Bundle();
                                                        bundel.putString("userid", response.body().getResult().get(position).getId());
                                                        bundel.putString("tag", "search");
                                                        bundel.putString("checkstatus", response.body().getResult().get(position).getIsfriend());
                                                        MyProfileFragment MyProfileFragment = new MyProfileFragment();
                                                        MyProfileFragment.setArguments(bundel);
                                                        // The profile is added over this fragment. Its
                                                        // header labels and buttons are then set directly
                                                        // from here, right after the add call.
                                                        addFragment(R.id.fragmentContent, MyProfileFragment, true, false);
                                                        ((HomeActivity) mContext).mTxtScreenHeader.setText("Profile");
                                                        ((HomeActivity) mContext).txtScreenSelectHeader.setText("");
                                                        ((HomeActivity) mContext).mTxtScreenRightHeader.setText("");
                                                        ((HomeActivity) mContext).mTxtScreenRightHeader.setClickable(false);
                                                        // Hides the profile's edit control and shows the
                                                        // chat button, whose label depends on the friend
                                                        // flag below.
                                                        MyProfileFragment.mTxtEditMyProfile.setVisibility(View.GONE);
                                                        MyProfileFragment.mBtnStartChat.setVisibility(View.VISIBLE);
                                                        // The friend flag picks the button label: "no" gives
                                                        // Add Friend and "yes" gives Let's Talk Business.
                                                        // Any other value keeps the label the profile screen
                                                        // sets. A null flag throws at this equals call.
                                                        if (response.body().getResult().get(position).getIsfriend().equals("no")) {
                                                            MyProfileFragment.mBtnStartChat.setText("Add Friend");
                                                        }
                                                        if (response.body().getResult().get(position).getIsfriend().equals("yes")) {
                                                            MyProfileFragment.mBtnStartChat.setText("Let's Talk Business");
                                                        }
                                                    }else {
                                                        ((HomeActivity) mContext).txtScreenSelectHeader.setVisibility(View.INVISIBLE);
                                                        // No rows in the repeated search: the empty-state
                                                        // layout is shown and the header action is hidden.
                                                        mSearchLayout.setVisibility(View.VISIBLE);
                                                    }
                                                } else if ("false".equalsIgnoreCase(String.valueOf(status))) {
                                                    Log.e("testsearchfalseinside", mServiceID + "," + mLocationID + "," + mKeyWords + "," + mLoginID + "," + mContactType);
                                                    ((HomeActivity) mContext).txtScreenSelectHeader.setVisibility(View.INVISIBLE);
                                                    mSearchLayout.setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                ((HomeActivity) mContext).txtScreenSelectHeader.setVisibility(View.INVISIBLE);
                                                mSearchLayout.setVisibility(View.VISIBLE);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<SearchModel> call, Throwable t) {
                                            ((HomeActivity) mContext).removeCustomProgress();
                                            Log.e("testsearchfailureinside", mServiceID + "," + mLocationID + "," + mKeyWords + "," + mLoginID + "," + mContactType);
                                            // A failed repeated search removes the progress
                                            // indicator and shows the error in a dialog. The list
                                            // stays as it was.
                                            AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                                                    .setTitle(AppConstants.DIALOG_APP_NAME)
                                                    .setMessage(t.getMessage())
                                                    .setPositiveButton("OK", null).show();
                                        }
                                    });
                                }
                            });
                            // Applied after the adapter is set. The click listener above only runs
                            // on later taps.
                            mSearchAdapter.notifyDataSetChanged();
                        }else{
                            ((HomeActivity) mContext).txtScreenSelectHeader.setVisibility(View.INVISIBLE);
                            mSearchLayout.setVisibility(View.VISIBLE);
                        }
                    } else if ("false".equalsIgnoreCase(String.valueOf(status))) {
                        // A false status hides the header action and shows the empty-state layout.
                        Log.e("testsearchfalse", mServiceID + "," + mLocationID + "," + mKeyWords + "," + mLoginID + "," + mContactType);
                        ((HomeActivity) mContext).txtScreenSelectHeader.setVisibility(View.INVISIBLE);
                        mSearchLayout.setVisibility(View.VISIBLE);
                    }
                }else{
                    ((HomeActivity) mContext).txtScreenSelectHeader.setVisibility(View.INVISIBLE);
                    mSearchLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<SearchModel> call, Throwable t) {
                ((HomeActivity) mContext).removeCustomProgress();
                ((HomeActivity) mContext).txtScreenSelectHeader.setVisibility(View.INVISIBLE);
                Log.e("testsearchfailure", mServiceID + "," + mLocationID + "," + mKeyWords + "," + mLoginID + "," + mContactType);
                // The failure message, including the "HTTP n" text built above, is shown in a
                // dialog titled with the app name.
                AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                        .setTitle(AppConstants.DIALOG_APP_NAME)
                        .setMessage(t.getMessage())
                        .setPositiveButton("OK", null).show();
            }
        });
    }

    /**
     * Passes each change to the search box to the adapter's filter, so the list narrows as the
     * user types.
     */
    private void filterList(EditText inputSearch) {
        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // The adapter exists only once a search has returned members
                if (mSearchAdapter != null) {
                    // Each keystroke starts a filter pass with the whole current text, not just
                    // the added character.
                    mSearchAdapter.getFilter().filter(cs.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
    }

    /**
     * Makes the shared header label a three-state button. Its current text decides the action, and
     * each press moves it to the next label.
     */
    private void selectBuddyList(){

        ((HomeActivity) mContext).txtScreenSelectHeader.setVisibility(View.VISIBLE);
        ((HomeActivity) mContext).txtScreenSelectHeader.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // State one, Select: sets the adapter's mVisibility flag and redraws the list.
                // This expects a search to have already created mSearchAdapter.
                if (((HomeActivity) mContext).txtScreenSelectHeader.getText().equals("Select")) {
                    mSearchAdapter.mVisibility = true;
                    mSearchAdapter.notifyDataSetChanged();
                    ((HomeActivity) mContext).txtScreenSelectHeader.setText("Select All");
                } else if (((HomeActivity) mContext).txtScreenSelectHeader.getText().equals("Select All")) {
                    // State two, Select All: checks the checkbox in every row view currently
                    // attached to the list. getChildCount only counts rows on screen, so
                    // off-screen rows are not touched here.
                    for (int index = 0; index < mSearchListView.getChildCount(); index++) {
                        final CheckBox chkBuddy = (CheckBox) mSearchListView.getChildAt(index).findViewById(R.id.chkBuddy);
                        chkBuddy.setChecked(true);
                        // The listener is set after setChecked(true), so this bulk check does not
                        // fire it. Later checks by the user hide the soft keyboard.
                        chkBuddy.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                if (b) {
                                    hideKeyBoard(mContext, chkBuddy);
                                }
                            }
                        });
                    }
                    mSearchAdapter.notifyDataSetChanged();
                    ((HomeActivity) mContext).txtScreenSelectHeader.setText("Add");
                } else if (((HomeActivity) mContext).txtScreenSelectHeader.getText().equals("Add")) {
                    // State three, Add: builds the comma-joined id list from the checked rows that
                    // are on screen, then asks for confirmation.
                    StringBuilder refine = new StringBuilder();
                    for (int index = 0; index < mSearchListView.getChildCount(); index++) {
                        final CheckBox chkBuddy = (CheckBox) mSearchListView.getChildAt(index).findViewById(R.id.chkBuddy);
                        if (chkBuddy.isChecked()) {
                            // A child index is turned into a list position by adding the first
                            // visible position. For example, with first visible position 5, child
                            // 2 maps to item 7.
                            String selectVal = ((Result) mSearchListView.getItemAtPosition(mSearchListView.getFirstVisiblePosition() + index)).getId();
                            // A comma is added only between ids. Two checked rows with ids 12 and
                            // 30 give "12,30", and no checked rows give an empty string.
                            if (refine.length() > 0) refine.append(',');
                            refine.append(selectVal);
                        }
                        chkBuddy.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                if (b) {
                                    hideKeyBoard(mContext, chkBuddy);
                                }
                            }
                        });

                    }
                    // Stored on the field and passed to the dialog. The confirm button sends the
                    // parameter, so later changes to the field do not change what gets posted.
                    mSelectedValues = refine.toString();
                    openAddDialog(mSelectedValues);
                }
            }
        });

    }
    /**
     * Shows a full-screen translucent confirmation dialog. Confirm posts the given comma-joined
     * ids as friend requests for the logged-in user. Cancel drops the selection.
     */
    public void openAddDialog(final String mSelectedValues){

        View promptsView = LayoutInflater.from(mContext).inflate(R.layout.add_search_dialog, null);
        // The translucent theme fills the screen with the dialog layout, so touches on its
        // background reach promptsView.
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(promptsView);
        dialog.setCanceledOnTouchOutside(true);
        // Any touch on the dialog's root view closes the dialog. Returning false lets the touch
        // continue to normal handling.
        promptsView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dialog.dismiss();
                return false;
            }
        });


        Button cancelTextView = (Button)promptsView.findViewById(R.id.btnCancel);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the fragment's field, not the parameter. The parameter shares its
                // name with that field.
                SearchFunctionfragment.this.mSelectedValues = "";
                dialog.dismiss();
            }
        });
        Button confirmTextView = (Button)promptsView.findViewById(R.id.btnConfirm);
        confirmTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog closes before the request, and the progress indicator covers the
                // wait.
                dialog.dismiss();
                ((HomeActivity) mContext).setCustomProgress("Loading...", false);

                RequestHandler apiService = ApiClient.getClient().create(RequestHandler.class);
                // Sends the login id and the ids joined as "12,30", as one request.
                Call<AddFriendMainModel> call = apiService.addSuggestedFriend(mLoginID,mSelectedValues);
                call.enqueue(new Callback<AddFriendMainModel>() {
                    @Override
                    public void onResponse(Call<AddFriendMainModel> call, Response<AddFriendMainModel> response) {
                        // As in getSearchList, a response without a body is routed to onFailure
                        // with the HTTP status as its message.
                        if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                        ((CommonActivity) mContext).removeCustomProgress();

                        String status = response.body().getStatus();
                        // This status is a String compared without regard to case, so "TRUE",
                        // "true" and "True" all count as success.
                        if ("TRUE".equalsIgnoreCase(status)) {
                            SearchFunctionfragment.this.mSelectedValues = "";
                            // On success the selection is cleared and this screen is removed
                            // before the server's message is shown. Any other status leaves the
                            // screen open.
                            removeFragment(SearchFunctionfragment.this, getFragmentManager());
                            Toast.makeText(mContext, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                        } else if ("FALSE".equalsIgnoreCase(status)) {
                            // A false status only shows the server's message. The selection and
                            // the header state stay as they were.
                            Toast.makeText(mContext, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<AddFriendMainModel> call, Throwable t) {
                        ((CommonActivity) mContext).removeCustomProgress();
                        // A failed or bodiless response shows its message in a dialog titled with
                        // the app name.
                        AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                                .setTitle(AppConstants.DIALOG_APP_NAME)
                                .setMessage(t.getMessage())
                                .setPositiveButton("OK", null).show();
                    }
                });

            }
        });
        dialog.show();
    }
    /**
     * Hides the soft keyboard for the window that holds the given view.
     */
    public static void hideKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With HIDE_NOT_ALWAYS the keyboard is hidden unless the user explicitly forced it open.
        imm.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }



}
