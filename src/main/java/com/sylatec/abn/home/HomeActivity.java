/*
 * Main screen that shows one fragment at a time in the container and swaps it from a five-button
 * bottom tab bar. onCreate reads the stored login id and adds a HomeFragment. It then binds views,
 * blanks a set of service and search preference keys, and picks a starting fragment from the
 * intent extras. Tab clicks recolor every label and icon, then call removeFragment followed by
 * addFragment with clearBackStack true, so one tab's fragment fills the container. addFragment,
 * removeFragment and onKeyDown call onFragmentPause or onFragmentResume on the CommonFragment
 * leaving or reaching the top; the back key either pops the back stack or opens exitAlert.
 */
package com.sylatec.abn.home;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylatec.abn.BadgeUtils;
import com.sylatec.abn.R;
import com.sylatec.abn.commonclasses.CommonActivity;
import com.sylatec.abn.commonclasses.CommonFragment;
import com.sylatec.abn.commonclasses.Preferences;
import com.sylatec.abn.login.LoginActivity;
import com.sylatec.abn.moredetailes.TermsFragment;
import com.sylatec.abn.mybuddy.MyBuddyFragment;
import com.sylatec.abn.notication.NotificationFragment_new;
import com.sylatec.abn.notifyme.NotifyMeFragment;
import com.sylatec.abn.profile.MyProfileFragment;
import com.sylatec.abn.profile.ProfileFragmentNew;
import com.sylatec.abn.search.searchmodule.SearchFragmentNew;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

/**
 * Main screen hosting the bottom tab bar and the fragments it switches between.
 */
public class HomeActivity extends CommonActivity implements View.OnClickListener {

	/**
	 * Read in onCreate from the "login_is" key of the LoginDetails preferences, and null if that
	 * key is absent. It is static, so it keeps the value from the latest onCreate; the
	 * registration branches write a new login_is after this read, so on that launch it keeps the
	 * earlier value.
	 */
	public static String mLoginID;
	/**
	 * Header text views bound in initDrawerLayoutView; txtUploadButton is bound in onCreate
	 * instead.
	 */
	public TextView mTxtScreenHeader, mTxtScreenLeftHeader,
			mTxtScreenRightHeader, txtScreenSelectHeader, txtUploadButton;
	/**
	 * Bound in onCreate to the txtNotificationCount1 view. It is public static, so other classes
	 * can reach it without an activity reference; it points at the view of the most recently
	 * created instance.
	 */
	public static TextView txtNotificationCount;
	/**
	 * Root of the bottom tab bar, found in initDrawerLayoutView; mTest is looked up inside it
	 * rather than in the whole layout.
	 */
	public static View tabBottomLayout;

	public LinearLayout mTest;

	public LinearLayout mLinearMyBuddy;
    public LinearLayout uploadLayout;
    /**
     * The fragment container; onKeyDown uses its child count to tell whether a single fragment
     * view is showing.
     */
    private FrameLayout mBaseLayout;


	/**
	 * A tab counts as selected when its label is hologreendark and its button has the colored
	 * icon; the other four get DKGRAY labels and grey icons, and onClick resets all five on every
	 * click.
	 */
	public Button mBtnHome, mBtnSearch, mBtnNotification, mBtnMyBuddy, mBtnProfile;
	public TextView txtHome, txtSearch, txtNotification, txtMyBuddy, txtProfile;
    /**
     * Copied from the intent extras in onCreate; each stays null when there are no extras or the
     * key is missing.
     */
    String message, IAgreeMessage, mName, mLastName, mEmail, mPhoneNo, mRegistration, mIsNewUser;
    Context contex;


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // setContentView must come before any findViewById or addFragment call, because both need
        // the inflated layout and the fragmentContent container.
        setContentView(R.layout.activity_home);
        // "login_is" holds the signed-in id: the Registration and IAgree branches below write it,
        // and the logout path in exitAlert removes it.
        SharedPreferences prfs = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        mLoginID = prfs.getString("login_is", null);
        // Needs setContentView first so the container exists. The branches below replace this
        // fragment, since they pass clearBackStack true.
        addFragment(R.id.fragmentContent, new HomeFragment(), false, true);
        mBaseLayout  = (FrameLayout)findViewById(R.id.fragmentContent);
        txtUploadButton = (TextView)findViewById(R.id.txtUploadButton);
        mLinearMyBuddy = (LinearLayout) findViewById(R.id.mLinearMyBuddy);
        uploadLayout = (LinearLayout) findViewById(R.id.uploadLayout);
        txtNotificationCount = (TextView) findViewById(R.id.txtNotificationCount1);
        initDrawerLayoutView();
		// Must run before the branches below, which set backgrounds and colors on the mBtn and txt
		// fields that this call assigns.
		initDashBoardViews();
        // onClick has no case for this view's id, so a click here reaches the default branch and
        // only logs.
        mLinearMyBuddy.setOnClickListener(this);


		// Clears the thirteen service and search filter keys so each launch starts with no
		// selection; exitAlert blanks the same thirteen keys on either choice. Each key uses its
		// own edit and commit, and commit writes synchronously.
		Preferences.getPrefs(getApplicationContext()).edit().putString("SERVICE_ID","").commit();
		Preferences.getPrefs(getApplicationContext()).edit().putString("services","").commit();
        Preferences.getPrefs(getApplicationContext()).edit().putString("ProfileAccept","").commit();
        // For Search
        Preferences.getPrefs(getApplicationContext()).edit().putString("search_country_id","").commit();
        Preferences.getPrefs(getApplicationContext()).edit().putString("search_country_name","").commit();
        Preferences.getPrefs(getApplicationContext()).edit().putString("search_state_id","").commit();
        Preferences.getPrefs(getApplicationContext()).edit().putString("search_state_name","").commit();
        Preferences.getPrefs(getApplicationContext()).edit().putString("search_city_id","").commit();
        Preferences.getPrefs(getApplicationContext()).edit().putString("search_city_name","").commit();
        Preferences.getPrefs(getApplicationContext()).edit().putString("EducationIds","").commit();
        Preferences.getPrefs(getApplicationContext()).edit().putString("EducationNames","").commit();
        Preferences.getPrefs(getApplicationContext()).edit().putString("OccupationIds","").commit();
        Preferences.getPrefs(getApplicationContext()).edit().putString("OccupationNames","").commit();

        final Bundle extras = getIntent().getExtras();
        // String.valueOf turns a missing key into the text "null", not null. A Boolean true extra
        // and the String "true" both give "true", and only that value selects the notifications
        // branch below.
        String goto_notifications_screen = extras != null ? String.valueOf(extras.get("GoToNotificationsScreen")) : null;
        if (extras != null) {
            String.valueOf(extras.get("msgtype"));
        }


        // The extras are fetched again here; with no extras every field from message to mIsNewUser
        // stays null, and none of the branches below apply.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            message = bundle.getString("Registration");
            IAgreeMessage = bundle.getString("IAgree");
            mName = bundle.getString("Name");
            mLastName = bundle.getString("LastName");
            mEmail = bundle.getString("Email");
            mPhoneNo = bundle.getString("PhoneNumber");
            mRegistration = bundle.getString("RegistrationId");
            mIsNewUser = bundle.getString("isnewuser");
        }

        // The branches are checked in order (Registration, then IAgree, then the notifications
        // flag, then MyProfileFragment.testAppKillStatus), and only the first match runs. When
        // none matches, the HomeFragment added near the top of onCreate stays in place.
        if (message != null &&  message.equals("Registration")){
            // Stores the RegistrationId from the extras as the login id, so the next onCreate
            // reads it into mLoginID.
            if (mRegistration != null) {
                SharedPreferences.Editor prefsEditor = getSharedPreferences("LoginDetails", MODE_PRIVATE).edit();
                prefsEditor.putString("login_is", mRegistration);
                prefsEditor.commit();
            }
            // An isnewuser value of "0" opens ProfileFragmentNew prefilled with the registration
            // fields and marks the Profile tab as selected; these icons come from mipmap
            // resources, unlike the drawables used in onClick.
            if (mIsNewUser.equals("0")){
                ProfileFragmentNew profileFragmentNew = new ProfileFragmentNew();
                Bundle args = new Bundle();
                args.putString("Name", mName);
                args.putString("LastName", mLastName);
                args.putString("PhoneNumber", mPhoneNo);
                args.putString("Email", mEmail);
                args.putString("RegistrationId", mRegistration);
                args.putString("Registration", "Registration");
                profileFragmentNew.setArguments(args);
                // clearBackStack true makes this a replace after emptying the back stack, so the
                // profile form becomes the only fragment in the container.
                addFragment(R.id.fragmentContent, profileFragmentNew, false, true);

                txtHome.setTextColor(Color.DKGRAY);
                txtSearch.setTextColor(Color.DKGRAY);
                txtNotification.setTextColor(Color.DKGRAY);
                txtMyBuddy.setTextColor(Color.DKGRAY);
                txtProfile.setTextColor(getResources().getColor(R.color.hologreendark));

                mBtnHome.setBackground(getResources().getDrawable(R.mipmap.home));
                mBtnSearch.setBackground(getResources().getDrawable(R.mipmap.search));
                mBtnNotification.setBackground(getResources().getDrawable(R.mipmap.notification));
                mBtnMyBuddy.setBackground(getResources().getDrawable(R.mipmap.buddy));
                mBtnProfile.setBackground(getResources().getDrawable(R.mipmap.mybuddy_selected));
            }else {
                // Any other isnewuser value replaces the HomeFragment added earlier with a fresh
                // instance.
                addFragment(R.id.fragmentContent, new HomeFragment(), false, true);
            }



        }else if (IAgreeMessage != null && IAgreeMessage.equals("IAgree")){
            if (mRegistration != null) {
                SharedPreferences.Editor prefsEditor = getSharedPreferences("LoginDetails", MODE_PRIVATE).edit();
                prefsEditor.putString("login_is", mRegistration);
                prefsEditor.commit();
                // Also sets the static LoginActivity.loginId, which the Registration branch does
                // not do.
                LoginActivity.loginId = mRegistration;
            }
            addFragment(R.id.fragmentContent, new TermsFragment(), false, true);
        }
        else if ("true".equals(goto_notifications_screen)){
            Log.e("testNOtifyHome", "if");
            mBtnHome.setBackground(ContextCompat.getDrawable(this,R.drawable.home_grey));
            mBtnSearch.setBackground(ContextCompat.getDrawable(this,R.drawable.search_grey));
            mBtnNotification.setBackground(ContextCompat.getDrawable(this,R.drawable.ic_notification));
            mBtnMyBuddy.setBackground(ContextCompat.getDrawable(this,R.drawable.buddy_grey));
            mBtnProfile.setBackground(ContextCompat.getDrawable(this,R.drawable.profile_grey));
            // Switches only the button icons to show Notification as the active tab, then shows
            // NotifyMeFragment, the same fragment the Notification tab opens in onClick.
            addFragment(R.id.fragmentContent, new NotifyMeFragment(), false, true);
        }else if (MyProfileFragment.testAppKillStatus){
            Log.e("testNOtifyHome", "else");
           addFragment(R.id.fragmentContent, new HomeFragment(), false, true);
        }

	}

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initDashBoardViews() {
        mBtnHome = (Button)findViewById(R.id.btnHome);
        mBtnSearch = (Button)findViewById(R.id.btnSearch);
        mBtnNotification = (Button) findViewById(R.id.btnNotification);
        mBtnMyBuddy= (Button) findViewById(R.id.btnMyBuddy);
        mBtnProfile= (Button) findViewById(R.id.btnProfile);


        txtHome = (TextView) findViewById(R.id.txtHome);
        txtSearch = (TextView) findViewById(R.id.txtSearch);
        txtNotification = (TextView) findViewById(R.id.txtNotification);
        txtMyBuddy = (TextView) findViewById(R.id.txtMyBuddy);
        txtProfile = (TextView) findViewById(R.id.txtProfile);

        mBtnHome.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);
        mBtnNotification.setOnClickListener(this);
        mBtnMyBuddy.setOnClickListener(this);
        mBtnProfile.setOnClickListener(this);

        txtHome.setTextColor(getResources().getColor(R.color.hologreendark));
        mBtnHome.setBackground(ContextCompat.getDrawable(this,R.drawable.ic_home));

	}

	private void initDrawerLayoutView() {
		// The layout must contain R.id.toolbar; once it is installed as the action bar,
		// getSupportActionBar returns it and its title is hidden so the custom header views show
		// instead.
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		tabBottomLayout = findViewById(R.id.tabBottomLayout);
		mTest = (LinearLayout) tabBottomLayout.findViewById(R.id.testLayout);

		mTxtScreenHeader = (TextView) findViewById(R.id.txtScreenHeader);
		mTxtScreenRightHeader = (TextView) findViewById(R.id.txtScreenRightHeader);
		mTxtScreenLeftHeader = (TextView) findViewById(R.id.txtScreenLeftHeader);
		txtScreenSelectHeader = (TextView) findViewById(R.id.txtScreenSelectHeader);
	}

	/**
	 * <h2>addFragment</h2> add Fragment In Container
	 * 
	 * @param contentId
	 *            - A resource identifier of the container
	 * @param fragment
	 *            - The new instance to add to container.
	 * @param addToBackStack
	 *            - A flag to add TRUE or FALSE In BackStack
	 * @param clearBackStack
	 *            - A flag to clear the back stack and replace the container content
	 */
	public void addFragment(int contentId, Fragment fragment,
			boolean addToBackStack, boolean clearBackStack) {
		// A null fragment returns at once, leaving the container, the back stack and every
		// lifecycle callback unchanged.
		if (fragment == null) {
			return;
		}
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// The tag is the class's toString, e.g. "class com.sylatec.abn.home.HomeFragment", so every
		// instance of one fragment class shares a single tag and back stack name.
		String fragmentTag = fragment.getClass().toString();
		// Notifies the fragment now on top before the container changes. With back stack entries,
		// the top entry's name is the tag of its fragment, because entries are named with
		// fragmentTag; with none, it is whatever fills the container. The cast requires that
		// fragment to extend CommonFragment, otherwise a ClassCastException is thrown.
		if (fm.getBackStackEntryCount() != 0) {
			((CommonFragment) fm.findFragmentByTag(fm.getBackStackEntryAt(
					fm.getBackStackEntryCount() - 1).getName()))
					.onFragmentPause();
		} else {
			CommonFragment pf = (CommonFragment) fm.findFragmentById(contentId);
			if (pf != null) {
				pf.onFragmentPause();
			}
		}
		// Passing a null name with POP_BACK_STACK_INCLUSIVE pops every entry. The pending pops are
		// run at once so the replace below starts from the base container state.
		if (clearBackStack) {
			fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			fm.executePendingTransactions();
		}
		// Every call in this class passes a newly created fragment, so these calls reach the add
		// or replace path rather than show.
		if (fragment.isAdded()) {
			transaction.show(fragment);
		} else {
			// add places the new fragment over what the container already holds, which is what
			// makes mBaseLayout's child count exceed one; replace first removes every fragment in
			// the container.
			if (!clearBackStack) {
				transaction.add(contentId, fragment, fragmentTag);
			} else {
				transaction.replace(contentId, fragment, fragmentTag);

			}
		}

		// With true, the entry is named by fragmentTag so onKeyDown can later pop it and look up
		// its fragment. With false, any existing entry with this tag is popped along with the
		// entries above it; if no such entry exists, nothing is popped.
		if (addToBackStack) {
			transaction.addToBackStack(fragmentTag);
		} else {
			fm.popBackStack(fragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}

		transaction.commit();
		// Applies the commit before returning, so the back stack count and findFragmentById
		// already reflect the new fragment for the next call or key press.
		fm.executePendingTransactions();
	}

	public void removeFragment(Fragment fragment, FragmentManager fragmentManager) {
		// Commits a removal, pops the top back stack entry at once, then calls onFragmentResume on
		// whichever fragment is now on top.
		if (fragment == null) {
			return;
		}
		try {

			FragmentTransaction beginTransaction = fragmentManager
					.beginTransaction();
			beginTransaction.remove(fragment);
			beginTransaction.commit();
			fragmentManager.popBackStackImmediate();
			// Same lookup as in addFragment: the top entry's name, else the container. Any
			// exception here, such as a failed cast or a null lookup when the container is empty,
			// is printed and swallowed, so the addFragment call that onClick makes next still
			// runs.
			if (fragmentManager.getBackStackEntryCount() != 0) {
				((CommonFragment) fragmentManager.findFragmentByTag(fragmentManager
						.getBackStackEntryAt(
								fragmentManager.getBackStackEntryCount() - 1)
						.getName())).onFragmentResume();
			} else {
				((CommonFragment) fragmentManager
						.findFragmentById(R.id.fragmentContent))
						.onFragmentResume();
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * <h2>onKeyDown</h2> Called when a key was pressed down and not handled by any of the views inside of the activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the back key is handled here; every other key goes to the default handling below.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			final FragmentManager fragmentManager = getFragmentManager();
			// A single child view means one fragment is showing. ProfileFragmentNew gets the key
			// through its own onkeyDown; any other fragment opens the exit confirmation. Returning
			// true consumes the key.
			if (mBaseLayout.getChildCount() == 1) {
                final CommonFragment fragment = (CommonFragment) fragmentManager
						.findFragmentById(R.id.fragmentContent);
                if (fragment instanceof ProfileFragmentNew){
                    fragment.onkeyDown(keyCode, event);
                }else {
                    exitAlert(getResources().getString(R.string.EXIT_ALERT_MESSAGE));
                }
				return true;
			} else {
				CommonFragment fragment;
				// Several child views with back stack entries: ProfileFragmentNew again gets the
				// key, and this path returns false where the others return true. Otherwise the top
				// entry is paused, popped and the new top resumed. Example: with entries A then B,
				// B is paused and popped, then A is found by its tag and resumed.
				if (fragmentManager.getBackStackEntryCount() != 0) {
					final String fragmentTag = fragmentManager
							.getBackStackEntryAt(
									fragmentManager.getBackStackEntryCount() - 1)
							.getName();
					fragment = (CommonFragment) fragmentManager.findFragmentById(R.id.fragmentContent);
                    if(fragment instanceof ProfileFragmentNew){
                        fragment.onkeyDown(keyCode, event);
                        return false;
                    } else {
                        ((CommonFragment) fragmentManager.findFragmentByTag(fragmentTag)).onFragmentPause();
                        fragmentManager.popBackStackImmediate();
                        if (fragmentManager.getBackStackEntryCount() != 0) {
                            ((CommonFragment) fragmentManager
                                    .findFragmentByTag(fragmentManager
                                            .getBackStackEntryAt(
                                                    fragmentManager
                                                            .getBackStackEntryCount() - 1)
                                            .getName())).onFragmentResume();
                        } else {
                            ((CommonFragment) fragmentManager
                                    .findFragmentById(R.id.fragmentContent))
                                    .onFragmentResume();
                        }
                    }
				} else {
					// Several child views but an empty back stack leaves nothing to pop, so the
					// exit confirmation is shown.
					exitAlert(getResources().getString(R.string.EXIT_ALERT_MESSAGE));
				}
				return true;
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * <h2>exitAlert</h2>
	 * <h1>AlertMessage</h1>: A string containing the message to be displayed in the alert dialog.
	 */
	public void exitAlert(final String AlertMessage) {
		// Builds a full-screen translucent dialog without a title from alert_exit_logout_dialog
		// and shows AlertMessage in it. No and an outside touch only dismiss it. What Yes does
		// depends on whether AlertMessage matches the LOGOUT_WARNING string.
		final View v = LayoutInflater.from(this).inflate(R.layout.alert_exit_logout_dialog, null);
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(v);
		dialog.setCanceledOnTouchOutside(true);
		TextView txtAlertMessage = (TextView) v .findViewById(R.id.txtAlertMessage);
		txtAlertMessage.setText(AlertMessage);
		// A touch that reaches the dialog's root view dismisses it; returning false leaves the
		// event to the view's normal handling.
		v.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dialog.dismiss();
				return false;
			}
		});
		final Button btnExitAlertNo = (Button) v .findViewById(R.id.btnExitAlertNo);
		btnExitAlertNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		final Button btnExitAlertYes = (Button) v .findViewById(R.id.btnExitAlertYes);
		btnExitAlertYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Text comparison: onKeyDown passes EXIT_ALERT_MESSAGE, so the back key reaches
				// the logout path only if that resource has the same text as LOGOUT_WARNING.
				if (getResources().getString(R.string.LOGOUT_WARNING) .equals(AlertMessage)) {

					Preferences.getPrefs(getApplicationContext()).edit().putString("SERVICE_ID","").commit();
					Preferences.getPrefs(getApplicationContext()).edit().putString("services","").commit();
                    Preferences.getPrefs(getApplicationContext()).edit().putString("ProfileAccept","").commit();
                    // For Search
                    Preferences.getPrefs(getApplicationContext()).edit().putString("search_country_id","").commit();
                    Preferences.getPrefs(getApplicationContext()).edit().putString("search_country_name","").commit();
                    Preferences.getPrefs(getApplicationContext()).edit().putString("search_state_id","").commit();
                    Preferences.getPrefs(getApplicationContext()).edit().putString("search_state_name","").commit();
                    Preferences.getPrefs(getApplicationContext()).edit().putString("search_city_id","").commit();
                    Preferences.getPrefs(getApplicationContext()).edit().putString("search_city_name","").commit();
                    Preferences.getPrefs(getApplicationContext()).edit().putString("EducationIds","").commit();
                    Preferences.getPrefs(getApplicationContext()).edit().putString("EducationNames","").commit();
                    Preferences.getPrefs(getApplicationContext()).edit().putString("OccupationIds","").commit();
                    Preferences.getPrefs(getApplicationContext()).edit().putString("OccupationNames","").commit();


					// CLEAR_TOP with CLEAR_TASK asks for LoginActivity to start with the
					// activities above it cleared, and finish then ends this screen.
					Intent i = new Intent(HomeActivity.this, LoginActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(i);
					HomeActivity.this.finish();
                    try {
                        // Deletes the Firebase instance id, which invalidates the device's current
                        // messaging token; an IOException is printed and the rest of the logout
                        // still runs.
                        FirebaseInstanceId.getInstance().deleteInstanceId();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
					// setBadge is called with 0 as part of logging out.
					BadgeUtils.setBadge(HomeActivity.this,0);
                    // Removing login_is means the next onCreate reads null into mLoginID.
                    SharedPreferences.Editor prefsEditor = getSharedPreferences("LoginDetails", MODE_PRIVATE).edit();
                    prefsEditor.remove("login_is");
                    prefsEditor.commit();
				}
                else {

					Preferences.getPrefs(getApplicationContext()).edit().putString("SERVICE_ID","").commit();
					Preferences.getPrefs(getApplicationContext()).edit().putString("services","").commit();
                    Preferences.getPrefs(getApplicationContext()).edit().putString("ProfileAccept","").commit();
                    // For Search
                    Preferences.getPrefs(getApplicationContext()).edit().putString("search_country_id","").commit();
                    Preferences.getPrefs(getApplicationContext()).edit().putString("search_country_name","").commit();
                    Preferences.getPrefs(getApplicationContext()).edit().putString("search_state_id","").commit();
                    Preferences.getPrefs(getApplicationContext()).edit().putString("search_state_name","").commit();
                    Preferences.getPrefs(getApplicationContext()).edit().putString("search_city_id","").commit();
                    Preferences.getPrefs(getApplicationContext()).edit().putString("search_city_name","").commit();
                    Preferences.getPrefs(getApplicationContext()).edit().putString("EducationIds","").commit();
                    Preferences.getPrefs(getApplicationContext()).edit().putString("EducationNames","").commit();
                    Preferences.getPrefs(getApplicationContext()).edit().putString("OccupationIds","").commit();
                    Preferences.getPrefs(getApplicationContext()).edit().putString("OccupationNames","").commit();

					// The exit path blanks the same keys but does not finish the activity:
					// moveTaskToBack(true) sends the whole task to the background, so the current
					// fragments are still there when the app is reopened.
					moveTaskToBack(true);
				}
				// Both Yes paths end by dismissing the dialog.
				dialog.dismiss();
			}
		});
		dialog.show();
	}


    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onClick(View view) {
        // Each tab case recolors all five labels and icons, then swaps the fragment.
        // removeFragment gets a new instance, not the one in the container; addFragment with
        // clearBackStack true then empties the back stack and replaces whatever the container
        // holds.
        switch (view.getId()){
            case R.id.btnHome://home

                txtHome.setTextColor(getResources().getColor(R.color.hologreendark));
                txtSearch.setTextColor(Color.DKGRAY);
                txtNotification.setTextColor(Color.DKGRAY);
                txtMyBuddy.setTextColor(Color.DKGRAY);
                txtProfile.setTextColor(Color.DKGRAY);

                mBtnHome.setBackground(ContextCompat.getDrawable(this,R.drawable.ic_home));
                mBtnSearch.setBackground(ContextCompat.getDrawable(this,R.drawable.search_grey));
                mBtnNotification.setBackground(ContextCompat.getDrawable(this,R.drawable.notification_grey));
                mBtnMyBuddy.setBackground(ContextCompat.getDrawable(this,R.drawable.buddy_grey));
                mBtnProfile.setBackground(ContextCompat.getDrawable(this,R.drawable.profile_grey));

                removeFragment(new HomeFragment(), getFragmentManager());
                addFragment(R.id.fragmentContent, new HomeFragment(), false, true);
                break;
            case R.id.btnSearch://search
                txtHome.setTextColor(Color.DKGRAY);
                txtSearch.setTextColor(getResources().getColor(R.color.hologreendark));
                txtNotification.setTextColor(Color.DKGRAY);
                txtMyBuddy.setTextColor(Color.DKGRAY);
                txtProfile.setTextColor(Color.DKGRAY);

                mBtnHome.setBackground(ContextCompat.getDrawable(this,R.drawable.home_grey));
                mBtnSearch.setBackground(ContextCompat.getDrawable(this,R.drawable.ic_search));
                mBtnNotification.setBackground(ContextCompat.getDrawable(this,R.drawable.notification_grey));
                mBtnMyBuddy.setBackground(ContextCompat.getDrawable(this,R.drawable.buddy_grey));
                mBtnProfile.setBackground(ContextCompat.getDrawable(this,R.drawable.profile_grey));

                removeFragment(new SearchFragmentNew(), getFragmentManager());
                addFragment(R.id.fragmentContent, new SearchFragmentNew(), false, true);
                break;
            case R.id.btnNotification://notification
                txtHome.setTextColor(Color.DKGRAY);
                txtSearch.setTextColor(Color.DKGRAY);
                txtNotification.setTextColor(getResources().getColor(R.color.hologreendark));
                txtMyBuddy.setTextColor(Color.DKGRAY);
                txtProfile.setTextColor(Color.DKGRAY);

                mBtnHome.setBackground(ContextCompat.getDrawable(this,R.drawable.home_grey));
                mBtnSearch.setBackground(ContextCompat.getDrawable(this,R.drawable.search_grey));
                mBtnNotification.setBackground(ContextCompat.getDrawable(this,R.drawable.ic_notification));
                mBtnMyBuddy.setBackground(ContextCompat.getDrawable(this,R.drawable.buddy_grey));
                mBtnProfile.setBackground(ContextCompat.getDrawable(this,R.drawable.profile_grey));

                removeFragment(new NotificationFragment_new(), getFragmentManager());
                // The Notification tab passes NotificationFragment_new to removeFragment but shows
                // NotifyMeFragment, the same fragment onCreate opens for GoToNotificationsScreen.
                addFragment(R.id.fragmentContent, new NotifyMeFragment(), false, true);
                break;
            case R.id.btnMyBuddy://my buddy
                txtHome.setTextColor(Color.DKGRAY);
                txtSearch.setTextColor(Color.DKGRAY);
                txtNotification.setTextColor(Color.DKGRAY);
                txtMyBuddy.setTextColor(getResources().getColor(R.color.hologreendark));
                txtProfile.setTextColor(Color.DKGRAY);

                mBtnHome.setBackground(ContextCompat.getDrawable(this,R.drawable.home_grey));
                mBtnSearch.setBackground(ContextCompat.getDrawable(this,R.drawable.search_grey));
                mBtnNotification.setBackground(ContextCompat.getDrawable(this,R.drawable.notification_grey));
                mBtnMyBuddy.setBackground(ContextCompat.getDrawable(this,R.drawable.ic_buddy));
                mBtnProfile.setBackground(ContextCompat.getDrawable(this,R.drawable.profile_grey));

                removeFragment(new MyBuddyFragment(), getFragmentManager());
                addFragment(R.id.fragmentContent, new MyBuddyFragment(), false, true);
                break;
            case R.id.btnProfile://profile
                txtHome.setTextColor(Color.DKGRAY);
                txtSearch.setTextColor(Color.DKGRAY);
                txtNotification.setTextColor(Color.DKGRAY);
                txtMyBuddy.setTextColor(Color.DKGRAY);
                txtProfile.setTextColor(getResources().getColor(R.color.hologreendark));

                mBtnHome.setBackground(ContextCompat.getDrawable(this,R.drawable.home_grey));
                mBtnSearch.setBackground(ContextCompat.getDrawable(this,R.drawable.search_grey));
                mBtnNotification.setBackground(ContextCompat.getDrawable(this,R.drawable.notification_grey));
                mBtnMyBuddy.setBackground(ContextCompat.getDrawable(this,R.drawable.buddy_grey));
                mBtnProfile.setBackground(ContextCompat.getDrawable(this,R.drawable.ic_profile));

                removeFragment(new MyProfileFragment(), getFragmentManager());
                addFragment(R.id.fragmentContent, new MyProfileFragment(), false, true);
                break;
            default:
                // Reached by any other view that uses this listener, such as mLinearMyBuddy; it
                // only logs.
                Log.e("hiiiiii","hii");
                break;
        }
    }

	@Override
	public void onResume() {
		super.onResume();
        // Each time the activity comes to the foreground, every notification this app has posted
        // is cancelled.
        NotificationManager cancelManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        cancelManager.cancelAll();
	}
}
