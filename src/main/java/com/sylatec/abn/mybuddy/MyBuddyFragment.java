/*
 * Shows one of three lists inside HomeActivity's content area and opens a member profile when a
 * row is tapped: the logged-in user's buddies, a contact list passed in the arguments, or the
 * members of a group. onCreateView reads the arguments to pick the mode. A serializable "userid"
 * list is shown directly, a "groupid" string starts callGroupMembers, and a missing bundle starts
 * initAdapter. In group mode the HomeActivity upload button opens setProfilePic, whose gallery or
 * camera result comes back through onActivityResult and is posted by uploadImage. onFragmentResume
 * registers a broadcast receiver that runs handleResponsePush to refresh the notification badge,
 * and onPause unregisters it.
 */
package com.sylatec.abn.mybuddy;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.sylatec.abn.R;
import com.sylatec.abn.application.ApiClient;
import com.sylatec.abn.commonclasses.AppController;
import com.sylatec.abn.commonclasses.AppHelper;
import com.sylatec.abn.commonclasses.CommonActivity;
import com.sylatec.abn.commonclasses.CommonFragment;
import com.sylatec.abn.commonclasses.VolleyMultipartRequest;
import com.sylatec.abn.constants.AppConstants;
import com.sylatec.abn.home.HomeActivity;
import com.sylatec.abn.home.HomeFragment;
import com.sylatec.abn.home.member.MemberMainModel;
import com.sylatec.abn.notication.NotificationBizzModel;
import com.sylatec.abn.profile.MyProfileFragment;
import com.sylatec.abn.requesthandler.RequestHandler;
import com.sylatec.abn.search.GetContactsInnerModel;
import com.sylatec.abn.utility.PersistanceForSeekerEditor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyBuddyFragment extends CommonFragment {

    /**
     * Root view inflated in onCreateView; the list, the group image and the placeholder layout are
     * all looked up from it.
     */
    private View mMyBuddyView;
    /**
     * Login id read from the "LoginDetails" preferences, or null if the key is missing; it is sent
     * with every request and used to spot the user's own row in a group.
     */
    private String mLoginID;
    /**
     * After callGroupMembers runs, this holds the id of the last member of the last result entry,
     * because the loop overwrites it for each member.
     */
    public String GroupMemberId;
    private ListView myBuddyListView;
    /**
     * Rebuilt on every successful group load and on every member tap; uploadImage refreshes it
     * after a successful upload.
     */
    GroupMemberAdapter groupMemberAdapter;
    /**
     * Member ids flattened across all result entries in response order; a row click reads it by
     * list position.
     */
    private List<String> memberIds = new ArrayList<>();
    /**
     * Each member's isfriend value, cleared and refilled on every member tap in the same flattened
     * order as memberIds, so the same index refers to the same member.
     */
    private List<String> friendStatus = new ArrayList<>();
    /**
     * Contacts taken from the "userid" argument and shown with GetContactAdapter without any
     * network call.
     */
    private List<GetContactsInnerModel> getContactsInnerModelList = new ArrayList<>();
    /**
     * Group picture view; uploadImage sends whatever drawable it currently holds, so setting the
     * image must come before the upload.
     */
    private ImageView mImgUploadGroup;
    /**
     * mGroupID comes from the "groupid" argument; mHeaderName comes from "HEADER" and selects the
     * header layout in both onCreateView and onFragmentResume.
     */
    private String mGroupID,mHeaderName;
    /**
     * Placeholder layout made visible when the buddy request returns no body or a FALSE status,
     * and hidden on TRUE.
     */
    private LinearLayout mLinear;

    /**
     * Request code for the camera intent, matched in onActivityResult.
     */
    static final int CAMERA_REQUEST = 1888;
    /**
     * Request code for the gallery pick intent, matched in onActivityResult.
     */
    private int RESULT_LOAD_IMAGE = 1;
    /**
     * Filesystem path read from the MediaStore DATA column of the picked gallery image.
     */
    String picturePath = "";
    /**
     * Content Uri returned by the gallery pick.
     */
    Uri selectedImage = null;
    /**
     * Gallery bitmap after JPEG recompression at quality 25 by compress.
     */
    Bitmap mSelectedImage = null;


    /**
     * Registered for "ACTION_STRING_ACTIVITY" broadcasts in onFragmentResume; each broadcast
     * refetches the unread notification counts.
     */
    private BroadcastReceiver activityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleResponsePush();
        }
    };
    /**
     * Running unread total, reset by handleResponsePush and summed in its callback.
     */
    int sum = 0;

    /**
     * Restores HomeActivity's header each time the fragment comes back into view, because another
     * screen may have changed it. "Group Members" shows the upload layout and binds its button to
     * setProfilePic. Any other header text hides the upload layout. A null header also sets the
     * title to "My Buddies". The receiver registration at the end pairs with the unregister call
     * in onPause.
     */
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();


        if (mHeaderName != null) {
            // The match is exact and case-sensitive against the HEADER argument; any other value
            // falls into the non-group branch.
            if (mHeaderName.equals("Group Members")) {
                ((HomeActivity) mContext).mTxtScreenLeftHeader.setText("");
                ((HomeActivity) mContext).txtScreenSelectHeader.setVisibility(View.GONE);
                ((HomeActivity) mContext).mTxtScreenRightHeader.setVisibility(View.GONE);
                ((HomeActivity) mContext).uploadLayout.setVisibility(View.VISIBLE);

                ((HomeActivity) mContext).mTxtScreenHeader.setText("Group Members");
                ((HomeActivity) mContext).mTxtScreenRightHeader.setClickable(false);
                // Debug log marking that group mode was applied.
                Log.e("buddy","group");

                ((HomeActivity) mContext).txtUploadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setProfilePic();
                    }
                });
            } else {
                ((HomeActivity) mContext).mTxtScreenLeftHeader.setText("");
                ((HomeActivity) mContext).txtScreenSelectHeader.setText("");
                ((HomeActivity) mContext).uploadLayout.setVisibility(View.GONE);

                ((HomeActivity) mContext).txtScreenSelectHeader.setVisibility(View.GONE);
                ((HomeActivity) mContext).mTxtScreenRightHeader.setText("");
                ((HomeActivity) mContext).mTxtScreenRightHeader.setVisibility(View.VISIBLE);
                ((HomeActivity) mContext).mTxtScreenRightHeader.setClickable(false);
            }
        } else {
            ((HomeActivity) mContext).mTxtScreenLeftHeader.setText("");
            ((HomeActivity) mContext).txtScreenSelectHeader.setText("");

            ((HomeActivity) mContext).mTxtScreenHeader.setText("My Buddies");
            ((HomeActivity) mContext).uploadLayout.setVisibility(View.GONE);

            ((HomeActivity) mContext).txtScreenSelectHeader.setVisibility(View.GONE);
            ((HomeActivity) mContext).mTxtScreenRightHeader.setText("");
            ((HomeActivity) mContext).mTxtScreenRightHeader.setVisibility(View.VISIBLE);
            ((HomeActivity) mContext).mTxtScreenRightHeader.setClickable(false);
        }

        // Every resume registers the receiver again after onPause has removed it, so broadcasts
        // are only handled while the fragment is resumed.
        if (activityReceiver != null) {
            IntentFilter intentFilter = new IntentFilter("ACTION_STRING_ACTIVITY");

            // Registers on the host activity, so this needs the fragment to be attached when it
            // resumes.
            getActivity().registerReceiver(activityReceiver, intentFilter);
        }

    }


    /**
     * Inflates the layout and picks the mode from the arguments. Two independent checks read the
     * same bundle, one for "userid" and one for "groupid". A bundle holding both keys shows the
     * contacts first; the group adapter replaces them when callGroupMembers gets its response. A
     * bundle with neither key loads nothing.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMyBuddyView = inflater.inflate(R.layout.framgent_buddyview, null);
        mImgUploadGroup = mMyBuddyView.findViewById(R.id.imgUploadGroup);

        mLinear = mMyBuddyView.findViewById(R.id.txtBuddylayout);

        // MODE_PRIVATE is a static constant reached through the Context instance; the value is
        // null if the login was never stored.
        mLoginID = getActivity().getSharedPreferences("LoginDetails", getContext().MODE_PRIVATE)
                .getString("login_is", null);
        myBuddyListView = mMyBuddyView.findViewById(R.id.myBuddyListView);

        if (getArguments() != null) {

            // A serializable "userid" entry selects contact mode, which is filled locally with no
            // request.
            if (getArguments().getSerializable("userid") != null) {
                Log.e("test", "contacts");
                Bundle bundle = new Bundle();

                // Unchecked cast: the argument must be a List of GetContactsInnerModel, otherwise
                // a ClassCastException is thrown here.
                getContactsInnerModelList.addAll((List<GetContactsInnerModel>) getArguments().getSerializable("userid"));

                final GetContactAdapter getContactAdapter = new GetContactAdapter(mContext, getContactsInnerModelList);
                myBuddyListView.setAdapter(getContactAdapter);

                // The listener is empty, so tapping a contact row has no effect.
                myBuddyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    }
                });
                getContactAdapter.notifyDataSetChanged();
            }
        } else {
            // With no arguments at all, the buddy list is fetched from the server.
            initAdapter(mMyBuddyView);
        }

        if (getArguments() != null) {
            // Group mode needs a "groupid" string; HEADER is optional and decides the header
            // layout.
            if (getArguments().getString("groupid") != null) {
                mGroupID = getArguments().getString("groupid");
                mHeaderName = getArguments().getString("HEADER");


                // Applies the same header logic as onFragmentResume right away, so the header is
                // already correct before the first resume.
                if (mHeaderName != null) {
                    if (mHeaderName.equals("Group Members")) {
                        ((HomeActivity) mContext).mTxtScreenLeftHeader.setText("");
                        ((HomeActivity) mContext).txtScreenSelectHeader.setVisibility(View.GONE);
                        ((HomeActivity) mContext).mTxtScreenRightHeader.setVisibility(View.GONE);
                        ((HomeActivity) mContext).uploadLayout.setVisibility(View.VISIBLE);

                        ((HomeActivity) mContext).mTxtScreenHeader.setText("Group Members");
                        ((HomeActivity) mContext).mTxtScreenRightHeader.setClickable(false);
                        Log.e("buddy","group");

                        ((HomeActivity) mContext).txtUploadButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setProfilePic();
                            }
                        });
                    } else {
                        ((HomeActivity) mContext).mTxtScreenLeftHeader.setText("");
                        ((HomeActivity) mContext).txtScreenSelectHeader.setText("");
                        ((HomeActivity) mContext).uploadLayout.setVisibility(View.GONE);

                        ((HomeActivity) mContext).txtScreenSelectHeader.setVisibility(View.GONE);
                        ((HomeActivity) mContext).mTxtScreenRightHeader.setText("");
                        ((HomeActivity) mContext).mTxtScreenRightHeader.setVisibility(View.VISIBLE);
                        ((HomeActivity) mContext).mTxtScreenRightHeader.setClickable(false);
                    }
                } else {
                    ((HomeActivity) mContext).mTxtScreenLeftHeader.setText("");
                    ((HomeActivity) mContext).txtScreenSelectHeader.setText("");

                    ((HomeActivity) mContext).mTxtScreenHeader.setText("My Buddies");
                    ((HomeActivity) mContext).uploadLayout.setVisibility(View.GONE);

                    ((HomeActivity) mContext).txtScreenSelectHeader.setVisibility(View.GONE);
                    ((HomeActivity) mContext).mTxtScreenRightHeader.setText("");
                    ((HomeActivity) mContext).mTxtScreenRightHeader.setVisibility(View.VISIBLE);
                    ((HomeActivity) mContext).mTxtScreenRightHeader.setClickable(false);
                }


                // The listener on the group image is empty; the picture is changed only through
                // HomeActivity's upload button, which calls setProfilePic.
                mImgUploadGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                // Loads the members of the requested group.
                callGroupMembers(getArguments().getString("groupid"));
            }
        } else {
            initAdapter(mMyBuddyView);
        }

        // The view is returned before any of the requests above have answered; their callbacks
        // fill the list later.
        return mMyBuddyView;
    }

    /**
     * Shows a progress indicator and asks getGroupMemberList for the group's members as seen by
     * the logged-in user. On a TRUE status it flattens every member id into memberIds and builds
     * GroupMemberAdapter from the first result entry's members. It then binds a row click that
     * refetches the list to get fresh friend states before opening the tapped member's profile. A
     * FALSE status shows the server message; a network failure shows the throwable's message.
     */
    private void callGroupMembers(final String groupid) {
        ((CommonActivity) mContext).setCustomProgress("Loading...", false);


        Call<MemberMainModel> call = ApiClient.getClient().create(RequestHandler.class).getGroupMemberList(groupid,mLoginID);

        call.enqueue(new Callback<MemberMainModel>() {
            @Override
            public void onResponse(Call<MemberMainModel> call, Response<MemberMainModel> response) {
                // A missing body (for example an HTTP 500 response) is passed to onFailure with
                // the message "HTTP 500", which clears the progress indicator and shows that
                // message as a toast.
                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                ((CommonActivity) mContext).removeCustomProgress();
                // getStatus is a Boolean, and String.valueOf turns it into "true", "false" or
                // "null"; "null" matches neither branch, but the progress indicator has already
                // been removed just above.
                Boolean status = response.body().getStatus();


                if ("TRUE".equalsIgnoreCase(String.valueOf(status))) {
                    ((CommonActivity) mContext).removeCustomProgress();
                    // An empty or null result returns early, keeping whatever adapter and click
                    // listener were set before.
                    if (response.body().getResult() == null || response.body().getResult().isEmpty()) {
                        return;
                    }
                    // The outer loop walks the result entries and the inner loop walks each
                    // entry's members. The first entry's members are appended first, so list
                    // positions 0 to n-1 match the adapter rows built from result entry 0.
                    for (int i = 0; i < response.body().getResult().size(); i++) {
                        for (int j = 0; j < response.body().getResult().get(i).getMembers().size(); j++) {

                            GroupMemberId = response.body().getResult().get(i).getMembers().get(j).getId();
                            memberIds.add(response.body().getResult().get(i).getMembers().get(j).getId());
                        }
                    }

                    // The adapter shows only entry 0's members; it also receives the full result
                    // list, the login id and the group id.
                    groupMemberAdapter = new GroupMemberAdapter(mContext, response.body().getResult().get(0).getMembers(), response.body().getResult(), mLoginID, groupid);
                    myBuddyListView.setAdapter(groupMemberAdapter);
                    groupMemberAdapter.notifyDataSetChanged();
                    myBuddyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                            // Tapping the user's own row only logs the id; no profile is opened.
                            if (mLoginID.equals(memberIds.get(i))) {
                                Log.e("HI", mLoginID);
                            } else {

                                // Reload the members to get the current friend state before opening the profile
                                Call<MemberMainModel> call = ApiClient.getClient().create(RequestHandler.class).getGroupMemberList(groupid,mLoginID);
                                call.enqueue(new Callback<MemberMainModel>() {
                                    @Override
                                    public void onResponse(Call<MemberMainModel> call, Response<MemberMainModel> response) {
                                        // Same handling of a missing body as the outer call: it is
                                        // routed to onFailure with the HTTP code as the message.
                                        if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }

                                        ((CommonActivity) mContext).removeCustomProgress();
                                        Boolean status = response.body().getStatus();
                                        if ("TRUE".equalsIgnoreCase(String.valueOf(status))) {

                                            // Friend states are rebuilt only when the refreshed
                                            // result is non-empty; otherwise the tap does nothing
                                            // further.
                                            if (response.body().getResult() != null && !response.body().getResult().isEmpty()) {

                                                // Cleared before refilling, so index i lines up with
                                                // memberIds.get(i) for the tapped row.
                                                friendStatus.clear();
                                                for (int j = 0; j < response.body().getResult().size(); j++) {
                                                    for (int k = 0; k < response.body().getResult().get(j).getMembers().size(); k++) {
                                                        friendStatus.add(response.body().getResult().get(j).getMembers().get(k).getIsfriend());
                                                        Log.e("getFinal", response.body().getResult().get(j).getMembers().get(k).getFirstname() + " " + response.body().getResult().get(j).getMembers().get(k).getIsfriend());
                                                    }
                                                }

                                                // The adapter is rebuilt from the refreshed response
                                                // so the list shows the current friend states.
                                                groupMemberAdapter = new GroupMemberAdapter(mContext, response.body().getResult().get(0).getMembers(), response.body().getResult(), mLoginID, groupid);
                                                myBuddyListView.setAdapter(groupMemberAdapter);
                                                groupMemberAdapter.notifyDataSetChanged();
                                                Bundle args = new Bundle();
                                                // The profile screen gets the tapped member's id and
                                                // the tag "group".
                                                args.putString("userid", memberIds.get(i));
                                                args.putString("tag", "group");

                                                MyProfileFragment mMyProfileFragment = new MyProfileFragment();
                                                mMyProfileFragment.setArguments(args);
                                                addFragment(R.id.fragmentContent, mMyProfileFragment, true, false);
                                                ((HomeActivity) mContext).mTxtScreenHeader.setText("Member Profile");
                                                ((HomeActivity) mContext).mTxtScreenRightHeader.setText("");
                                                (((HomeActivity) mContext).mTxtScreenLeftHeader).setText("");
                                                ((HomeActivity) mContext).mTxtScreenRightHeader.setClickable(false);

                                                // Viewing another member's profile, so the chat
                                                // button is shown and the edit link is hidden
                                                // through MyProfileFragment's static views.
                                                MyProfileFragment.mBtnStartChat.setVisibility(View.VISIBLE);
                                                MyProfileFragment.mTxtEditMyProfile.setVisibility(View.GONE);

                                                // A value of "no" relabels the chat button "Add
                                                // Friend"; any other value leaves its text as it is.
                                                String friendState = friendStatus.get(i);
                                                Log.e("friendstatus",friendState);
                                                if (friendState.equals("no")){
                                                    MyProfileFragment.mBtnStartChat.setText("Add Friend");
                                                }
                                            }
                                        } else if ("FALSE".equalsIgnoreCase(String.valueOf(status))) {
                                            ((CommonActivity) mContext).removeCustomProgress();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<MemberMainModel> call, Throwable t) {
                                        ((CommonActivity) mContext).removeCustomProgress();
                                        // The toast shows the throwable's message, for example
                                        // "HTTP 404" when the response body was missing.
                                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();


                                    }
                                });
                            }
                        }
                    });


                } else if ("FALSE".equalsIgnoreCase(String.valueOf(status))) {
                    ((CommonActivity) mContext).removeCustomProgress();
                    // A FALSE status shows the server's message field as a toast.
                    Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();


                }


            }

            @Override
            public void onFailure(Call<MemberMainModel> call, Throwable t) {
                ((CommonActivity) mContext).removeCustomProgress();

                // A network failure of the initial load shows the throwable's message as a toast.
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();


            }
        });
    }

    /**
     * Asks getMyBuddyList for the logged-in user's buddies. A TRUE status hides the placeholder,
     * shows MyBuddyAdapter, and opens the tapped buddy's profile on a row click. A FALSE status or
     * a missing body shows the placeholder instead. A network failure opens an alert dialog with
     * the error message.
     */
    private void initAdapter(View view) {
        ((CommonActivity) mContext).setCustomProgress("Loading...", false);
        Call<MyBuddyModelRecords> call = ApiClient.getClient().create(RequestHandler.class).getMyBuddyList(mLoginID);
        call.enqueue(new Callback<MyBuddyModelRecords>() {
            @Override
            public void onResponse(Call<MyBuddyModelRecords> call, final Response<MyBuddyModelRecords> response) {
                ((CommonActivity) mContext).removeCustomProgress();
                // A missing body only shows the placeholder; no error message is shown.
                if (response.body() == null) {
                    mLinear.setVisibility(View.VISIBLE);
                    return;
                }

                // Status is turned into a string and compared without regard to case, so "TRUE"
                // and "true" both match.
                String status = String.valueOf(response.body().getStatus());
                if ("TRUE".equalsIgnoreCase(status)) {
                    mLinear.setVisibility(View.GONE);

                    // The adapter and the click handler below both read the same result list, so
                    // row i maps to result entry i.
                    final MyBuddyAdapter adapter = new MyBuddyAdapter(mContext, response.body().getResult());
                    myBuddyListView.setAdapter(adapter);

                    myBuddyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                            Bundle args = new Bundle();
                            // The profile is opened with the tapped buddy's friendid, read from
                            // the response captured by this callback.
                            args.putString("userid", (response.body().getResult().get(i).getFriendid()));
                            MyProfileFragment mMyProfileFragment = new MyProfileFragment();
                            mMyProfileFragment.setArguments(args);
                            addFragment(R.id.fragmentContent, mMyProfileFragment, true, false);
                            ((HomeActivity) mContext).mTxtScreenRightHeader.setText("");
                                         ((HomeActivity) mContext).mTxtScreenRightHeader.setClickable(false);

                            // Another user's profile, so the chat button is shown and the edit
                            // link is hidden.
                            MyProfileFragment.mBtnStartChat.setVisibility(View.VISIBLE);
                            MyProfileFragment.mTxtEditMyProfile.setVisibility(View.GONE);
                        }
                    });

                    // Notifies the adapter so the newly set list draws its rows.
                    adapter.notifyDataSetChanged();
                } else if ("FALSE".equalsIgnoreCase(status)) {
                    ((CommonActivity) mContext).removeCustomProgress();
                    // A FALSE status shows the placeholder layout.
                    mLinear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<MyBuddyModelRecords> call, Throwable t) {
                ((CommonActivity) mContext).removeCustomProgress();

                // The dialog is titled with the app name, shows the throwable's message, and its
                // "Ok" button only dismisses it.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(AppConstants.DIALOG_APP_NAME).setMessage(t.getMessage()).setPositiveButton("Ok", null).show();
            }
        });


    }

    /**
     * Offers four options and picks one by comparing the chosen label text. The gallery and camera
     * options continue in onActivityResult. The remove option resets the image view and uploads
     * right away. Cancel only closes the dialog.
     */
    private void setProfilePic() {
        final CharSequence[] items = {"Choose from Gallery", "Use Camera", "Remove Image", "Cancel",};

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Choose from Gallery")) {
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // The gallery result comes back to onActivityResult with request code
                    // RESULT_LOAD_IMAGE.
                    startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
                    dialog.dismiss();
                } else if (items[item].equals("Use Camera")) {
                    Intent callCameraApplicationIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera app returns a small bitmap in the "data" extra, read in
                    // onActivityResult under CAMERA_REQUEST.
                    startActivityForResult(callCameraApplicationIntent, CAMERA_REQUEST);
                    dialog.dismiss();
                } else if (items[item].equals("Remove Image")) {

                    // The placeholder drawable is set before uploading because uploadImage sends
                    // the view's current drawable, so the request carries the placeholder image
                    // with the tag "removetag".
                    mImgUploadGroup.setImageDrawable(getResources().getDrawable(R.drawable.profile_icon_bg));
                    uploadImage(mLoginID, "group", mGroupID,mImgUploadGroup,"removetag");


                    dialog.dismiss();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Handles the result of the gallery pick or camera capture by showing the image and then
     * uploading it. Any result other than RESULT_OK, such as a cancelled pick, returns before the
     * upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;

        try {
            // Gallery branch: resolves the picked Uri to a file path, loads the full bitmap, and
            // shows a recompressed copy.
            if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
                selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // A null cursor or a missing column throws here; the catch below logs the
                // exception, which also skips the upload.
                Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                picturePath = cursor.getString(columnIndex);
                cursor.close();

                // The full-size bitmap is loaded from the Uri, then replaced by a copy encoded as
                // JPEG at quality 25.
                mSelectedImage = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), selectedImage);
                mSelectedImage = compress(mSelectedImage, Bitmap.CompressFormat.JPEG, 25);
                mImgUploadGroup.setImageBitmap(mSelectedImage);
            }

            if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
                // Camera branch: shows the thumbnail bitmap from the "data" extra; a null data
                // intent throws and ends in the catch block.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                mImgUploadGroup.setImageBitmap(photo);
            }

            // Runs after any RESULT_OK that reaches this point and sends whatever drawable the
            // image view holds. The progress indicator is shown after the request is queued; both
            // upload listeners remove it.
            uploadImage(mLoginID, "group", mGroupID,mImgUploadGroup,"uploadtag");
            ((CommonActivity) mContext).setCustomProgress("Loading...", false);

        } catch (Exception e) {
            // Any failure during loading or upload setup is only logged, so the user gets no
            // message.
            e.printStackTrace();
        }


    }

    /**
     * Encodes the source bitmap with the given format and quality, then decodes the bytes into a
     * new bitmap, so the returned image carries the lossy quality loss. For example, quality 25
     * with JPEG gives a smaller, blurrier copy, and the source bitmap is left as it was.
     */
    private Bitmap compress(Bitmap source, Bitmap.CompressFormat compressFormat, int quality) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        source.compress(compressFormat, quality, os);
        byte[] byteArray = os.toByteArray();
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
    }


    /**
     * Posts a multipart request to BASE_URL plus "userauth_api/imageupdate". It sends the text
     * fields userid, type and groupid, and an "image" file part made from the image view's
     * drawable. The JSON reply must hold a boolean "status" and may hold "message" or "error". The
     * tag decides the success path: "uploadtag" reloads HomeFragment and "removetag" only shows a
     * toast.
     */
    private void uploadImage(final String mUserId,final String mType,final String mGroupID, final ImageView mImageView, final String tag) {
        // Debug output of the request fields to standard output.
        System.out.println("Alex mUserId::>"+mUserId);
        System.out.println("Alex mGroupID::>"+mGroupID);
        System.out.println("Alex mType::>"+mType);
        System.out.println("Alex mFilePath::>"+mImageView.getDrawable());

        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(com.android.volley.Request.Method.POST, ApiClient.BASE_URL + "userauth_api/imageupdate",
                new com.android.volley.Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        ((CommonActivity) mContext).removeCustomProgress();
                        JSONObject object = null;
                        try {
                            // The response bytes are decoded with the platform's default charset
                            // before JSON parsing.
                            String resultResponse = new String(response.data);
                            object = new JSONObject(resultResponse.toString());
                            // A missing or non-boolean "status" throws a JSONException, which is
                            // caught below, so no toast is shown.
                            boolean status = object.getBoolean("status");
                            String message = "";
                            // "message" is preferred over "error"; when neither key is present the
                            // toast text is empty.
                            if (object.has("message")) {
                                message = object.getString("message");
                            } else if (object.has("error")) {
                                message = object.getString("error");
                            }
                            if (status) {
                                // Refreshes the group list, if it was ever built, so it redraws
                                // after the change.
                                if (groupMemberAdapter != null) groupMemberAdapter.notifyDataSetChanged();
                                // After an upload, the user is told the result and taken back to a
                                // new HomeFragment.
                                if (tag.equals("uploadtag")){
                                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                    // The old HomeFragment is removed before a fresh one is added
                                    // into the content container.
                                    removeFragment(new HomeFragment(),getFragmentManager());
                                    addFragment(R.id.fragmentContent, new HomeFragment(), false, true);
                                }else if(tag.equals("removetag")){
                                    Toast.makeText(mContext, "Image removed successfully", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                // A false status shows the server's message or error text.
                                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                new com.android.volley.Response.ErrorListener() {
                    // On a network error the progress indicator is removed and no message is
                    // shown.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ((CommonActivity) mContext).removeCustomProgress();
                    }
                }) {

            // Text fields of the multipart body; groupid comes from the method argument, which can
            // be null if no "groupid" argument was given.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("userid", mUserId);
                params.put("type", mType);
                params.put("groupid", mGroupID);


                // Logs the text fields before they are sent.
                Log.e("Test_upload",params.toString());

                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();

                // Without an image view the request carries only the text fields.
                if (mImageView != null) {
                    params.put("image", new DataPart("file_avatar.jpg", AppHelper.getFileDataFromDrawable(mContext, mImageView.getDrawable()), "*/*"));
                }
                return params;
            }

        };

        //adding the request to volley
        AppController.getInstance().addToRequestQueue(multipartRequest);
    }

    /**
     * Unregisters the receiver registered in onFragmentResume. An exception such as Android's
     * IllegalArgumentException for a receiver that is not registered is caught and logged, so
     * pausing never crashes here.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            getActivity().unregisterReceiver(activityReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Recomputes the unread notification count shown in the home badge
    private void handleResponsePush() {
        // Reset before each request so repeated broadcasts do not add to an earlier total.
        sum = 0;
        // Fetches the per-item unread counts for the logged-in user with requestBUSSINESSCHARTS.
        Call<NotificationBizzModel> call = ApiClient.getClient().create(RequestHandler.class).requestBUSSINESSCHARTS(mLoginID);
        call.enqueue(new Callback<NotificationBizzModel>() {
            @Override
            public void onResponse(Call<NotificationBizzModel> call, Response<NotificationBizzModel> response) {
                // A missing body is routed to onFailure, which only removes the progress
                // indicator.
                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }

                // Here the status is already a string and is compared without regard to case.
                String status = (response.body()).getStatus();
                if ("TRUE".equalsIgnoreCase(status)) {

                    // An empty or null result leaves both the badge and the stored total
                    // unchanged.
                    if (response.body().getResult() != null && response.body().getResult().size() != 0) {
                        for (int i = 0; i < response.body().getResult().size(); i++) {
                            // Each unreadcount string is parsed and added, for example "2", "0"
                            // and "3" give a sum of 5; a non-numeric value throws
                            // NumberFormatException.
                            sum = sum + Integer.parseInt(response.body().getResult().get(i).getUnreadcount());
                        }
                        // The total is saved in the PersistanceForSeekerEditor singleton, and the
                        // badge text is read back from there.
                        PersistanceForSeekerEditor.getInstance().setmSumeValue(sum);
                        // A total of 0 hides the badge; any other total shows it with the number.
                        if (sum == 0) {

                            HomeActivity.txtNotificationCount.setVisibility(View.GONE);
                        } else {
                            HomeActivity.txtNotificationCount.setVisibility(View.VISIBLE);
                            HomeActivity.txtNotificationCount.setText("" + PersistanceForSeekerEditor.getInstance().getmSumeValue());
                        }

                    }
                } else if ("FALSE".equalsIgnoreCase(status)) {
                    // A FALSE status shows the server's message as a toast.
                    Toast.makeText(mContext, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            // A failed refresh only removes the progress indicator and leaves the badge as it was.
            @Override
            public void onFailure(Call<NotificationBizzModel> call, Throwable t) {
                ((CommonActivity) mContext).removeCustomProgress();
            }
        });
    }

}
