/*
 * Feeds a list view from three lists passed to the constructor. The adapter keeps references to
 * them rather than copies, so changes to them show after notifyDataSetChanged. getItemViewType
 * picks the layout for each row. getView inflates that layout only when no recycled view is
 * passed, then fills in the message and the locally formatted time.
 */
package com.sylatec.abn.notifyme;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylatec.abn.R;
import com.sylatec.abn.constants.Appstatic;

import java.util.List;

/**
 * One chat thread from three parallel lists: index i of messages, times and fromIds is one
 * message. The logged-in member's own messages use me_new, the partner's otherschat_item_row.
 */
public class GetChatsAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<String> mMessages;
    private List<String> mTimes;
    private List<String> mFromIds;
    private String mLoginID;

    public GetChatsAdapter(Activity activity, List<String> messages, List<String> times, List<String> fromIds, String loginId) {
        mActivity = activity;
        mMessages = messages;
        mTimes = times;
        mFromIds = fromIds;
        mLoginID = loginId;
    }

    @Override
    public int getCount() {
        // The row count follows the messages list alone. The times and fromIds lists must be at
        // least as long, or lookups at the same index throw.
        return mMessages.size();
    }

    @Override
    public Object getItem(int position) {
        return mMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types make the list keep separate recycle pools for own rows and partner rows.
        return 2;
    }

    // 0 for the logged-in member's own messages, 1 for the partner's
    @Override
    public int getItemViewType(int position) {
        return mFromIds.get(position).equals(mLoginID) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused convertView is not checked for its layout, because with two view types the list
        // passes back only a view inflated for the same type.
        if (convertView == null) {
            int layout = getItemViewType(position) == 0 ? R.layout.me_new : R.layout.otherschat_item_row;
            convertView = LayoutInflater.from(mActivity).inflate(layout, parent, false);
        }
        TextView txtMessage = (TextView) convertView.findViewById(R.id.msg);
        TextView txtDate = (TextView) convertView.findViewById(R.id.date);
        txtMessage.setText(mMessages.get(position));
        // The raw time string goes through Appstatic.formatLocally before it is shown.
        txtDate.setText(Appstatic.formatLocally(mTimes.get(position)));
        return convertView;
    }
}
