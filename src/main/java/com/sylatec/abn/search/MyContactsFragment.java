/*
 * Shows a fixed list of five placeholder names through MyContactsAdapter and sets the host
 * screen's headers when resumed; from then on the adapter handles taps on the right-header text.
 */
package com.sylatec.abn.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sylatec.abn.R;
import com.sylatec.abn.commonclasses.CommonFragment;
import com.sylatec.abn.home.HomeActivity;

import java.util.ArrayList;

public class MyContactsFragment extends CommonFragment {
    View mMyContactView;
    ArrayList<String> mContactNames = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMyContactView = inflater.inflate(R.layout.fragment_mycontacts, null);
        initAdapter(mMyContactView);
        return mMyContactView;
    }

    @Override
    public void onFragmentResume() {
        // Clears the right-header text and makes it visible; the adapter's click listener later
        // sets its label to "select all" and then "add".
        super.onFragmentResume();
        ((HomeActivity) mContext).mTxtScreenHeader.setText("Search");
        ((HomeActivity) mContext).mTxtScreenRightHeader.setText("");
        ((HomeActivity) mContext).mTxtScreenRightHeader.setVisibility(View.VISIBLE);
    }

    private void initAdapter(View view) {
        ListView listView = (ListView) view.findViewById(R.id.myContactsListView);
        // mContactNames is a field, so each call appends to any entries left from earlier calls.
        mContactNames.add("Full Name");
        mContactNames.add("Full Name");
        mContactNames.add("Full Name");
        mContactNames.add("Full Name");
        mContactNames.add("Full Name");
        // mContext must be a HomeActivity, since the adapter casts it to wire the header.
        MyContactsAdapter myContactsAdapter = new MyContactsAdapter(mContext, mContactNames);
        listView.setAdapter(myContactsAdapter);
        myContactsAdapter.notifyDataSetChanged();
    }
}
