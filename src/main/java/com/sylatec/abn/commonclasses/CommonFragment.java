/*
 * Base fragment that keeps its host activity and forwards fragment add and remove requests to
 * HomeActivity. It turns onResume and onPause into onFragmentResume and onFragmentPause hooks,
 * which fire only while the back stack is empty or its top entry is named after the host activity
 * class. It also lifts StrictMode thread checks on the main thread and asks to be retained across
 * configuration changes. Subclasses override the empty hooks.
 */
package com.sylatec.abn.commonclasses;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;

import com.sylatec.abn.R;
import com.sylatec.abn.home.HomeActivity;

/**
 * Class is used as parent fragment class
 *
 */

public class CommonFragment extends Fragment {
    protected Activity mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance outlives activity recreation, and onAttach then runs again with the
        // new activity, which keeps mContext current.
        setRetainInstance(true);
        // Allow network access on the main thread
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }

    /**
     * Before onAttach has run, mContext is null, so this falls back to getActivity.
     */
    public Activity getMainActivity() {
        if (mContext != null) {
            return mContext;
        } else {
            return super.getActivity();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    /**
     * The cast throws ClassCastException unless the host activity is a HomeActivity; the same
     * holds for removeFragment.
     */
    public void addFragment(int contentLayoutID,
                            Fragment targetFragment, boolean addToBackStack,
                            boolean clearBackStack) {
        ((HomeActivity) mContext).addFragment(R.id.fragmentContent,
                targetFragment, addToBackStack, clearBackStack);
    }

    public void removeFragment(Fragment fragment, FragmentManager backStackHandler) {
        ((HomeActivity) mContext).removeFragment(fragment, backStackHandler);
    }

    /**
     * True when the back stack is empty, or when the top entry's name equals the activity's
     * Class.toString(), e.g. "class com.sylatec.abn.home.HomeActivity". The comparison ignores case.
     */
    private boolean isThisLastFragmentInStack() {
        FragmentManager fm = getMainActivity().getFragmentManager();
        if (fm.getBackStackEntryCount() != 0) {
            String lastStackFragmentName = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName();

            if (lastStackFragmentName.equalsIgnoreCase(getMainActivity().getClass().toString())) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        // The hook runs before super.onResume, so subclasses see it ahead of the framework's own
        // resume work.
        if (isThisLastFragmentInStack()) {
            onFragmentResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (isThisLastFragmentInStack()) {
            onFragmentPause();
        }
        super.onPause();
    }

    public void onFragmentPause() {

    }

    public void onFragmentResume() {

    }
    public void onkeyDown(int keyCode, KeyEvent event) {

    }

}
