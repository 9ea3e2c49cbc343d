/*
 * Shows a list of BusinessChatInnerModel chat messages as rows, using one of two row layouts per
 * message. getItemViewType compares each message's sender id with the login id stored in the
 * "LoginDetails" preferences. getView then inflates the layout that matches that type and fills
 * its msg and date text views from the model.
 */
package com.sylatec.abn.notifyme;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylatec.abn.R;
import com.sylatec.abn.constants.Appstatic;
import com.sylatec.abn.notifications.BusinessChatInnerModel;

import java.util.ArrayList;
import java.util.List;

public class BizzEbquiryAdapter extends BaseAdapter {

    private List<BusinessChatInnerModel> allChatData = new ArrayList<>();
    private Context activity;
    private LayoutInflater inflater = null;
    private String mLoginID;

    public BizzEbquiryAdapter(Context context, List<BusinessChatInnerModel> data) {
        activity = context;
        // The caller's list reference replaces the initial empty list, so getCount and getView
        // read whatever that list holds when they are called.
        allChatData = data;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return allChatData.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    // 0 for messages sent by the logged-in user, 1 for messages from others
    @Override
    public int getItemViewType(int position) {
        // The login id is read again on every call. If it is missing, equalsIgnoreCase(null)
        // returns false, so every row gets type 1.
        SharedPreferences preferences = activity.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        mLoginID = preferences.getString("login_is", null);
        return !allChatData.get(position).getFromid().equalsIgnoreCase(mLoginID) ? 1 : 0;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BusinessChatInnerModel model = allChatData.get(position);
        int type = getItemViewType(position);
        LayoutInflater inflater1 = null;
        View rowView = null;
        inflater1 = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call. Type 0 uses me_new and type 1 uses
        // otherschat_item_row.
        if (type == 0) {
            rowView = inflater1.inflate(R.layout.me_new, parent, false);
        } else if (type == 1) {
            rowView = inflater1.inflate(R.layout.otherschat_item_row, parent, false);
        }
        TextView mChatMessage = (TextView) rowView.findViewById(R.id.msg);
        TextView date = (TextView) rowView.findViewById(R.id.date);
        // Any exception while setting the text, such as one from date formatting, is only printed.
        // The row is still returned with whatever text was set before the exception.
        try {
            mChatMessage.setText(model.getVarmessage());
            date.setText(Appstatic.formatLocally(model.getCreatedAt()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowView;
    }

}
