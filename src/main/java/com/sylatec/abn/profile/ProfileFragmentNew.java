package com.sylatec.abn.profile;

import android.view.KeyEvent;

import com.sylatec.abn.home.HomeActivity;

/**
 * The Update Profile form as HomeActivity opens it: after sign-in of a new member and from My
 * Profile's "Edit". HomeActivity hands the back key to onkeyDown.
 */
public class ProfileFragmentNew extends ProfileFragment {

    /**
     * Back returns to the screen below (My Profile); with none below, it opens the Home tab.
     */
    @Override
    public void onkeyDown(int keyCode, KeyEvent event) {
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            ((HomeActivity) mContext).mBtnHome.performClick();
        } else {
            removeFragment(this, getFragmentManager());
        }
    }
}
