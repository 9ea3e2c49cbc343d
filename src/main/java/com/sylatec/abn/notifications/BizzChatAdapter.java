/*
 * Feeds a ListView with chat messages from a list of BizzChatResult and picks one of two row
 * layouts for each message. getItemViewType chooses the type from the sender's first name, and
 * getViewTypeCount declares the two types. getView inflates the matching layout, fills in the
 * message and the locally formatted date, and loads the sender's image with Picasso as a circle.
 */
package com.sylatec.abn.notifications;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylatec.abn.R;
import com.sylatec.abn.constants.Appstatic;
import com.sylatec.abn.utils.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BizzChatAdapter extends BaseAdapter {
    private static LayoutInflater inflater = null;
    ImageView imageview;
    private ArrayList<BizzChatResult> allChatData = new ArrayList<BizzChatResult>();
    private Context activity;

    public BizzChatAdapter(Context context, ArrayList<BizzChatResult> mlist) {
        this.activity = context;
        // Keeps the caller's list by reference rather than copying it.
        this.allChatData = mlist;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {

        return allChatData.size();

    }

    /**
     * Returns the position itself, not the model at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // A row whose sender first name equals this literal, ignoring case, gets type 1 and the
        // other-party layout; every other row gets type 0.
        return allChatData.get(position).getFromfirstname().equalsIgnoreCase("chatuser01") ? 1 : 0;

    }


    public View getView(int position, View convertView, ViewGroup parent) {

        BizzChatResult model = allChatData.get(position);

        int viewType = getItemViewType(position);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh view is inflated on every call instead of reusing convertView, so a recycled row
        // of the other type never ends up showing this message.
        if (viewType == 0) {
            convertView = inflater.inflate(R.layout.me_new, parent, false);
        } else {
            convertView = inflater.inflate(R.layout.otherschat_item_row, parent, false);
        }


        imageview = (ImageView) convertView.findViewById(R.id.imageview);
        TextView msg = (TextView) convertView.findViewById(R.id.msg);
        TextView date = (TextView) convertView.findViewById(R.id.date);
        msg.setText(model.getVarmessage());
        date.setText(Appstatic.formatLocally(model.getCreatedAt()));
        // Picasso shows profile_icon_bg if the load fails; any exception thrown while starting the
        // load is printed, and the row is still returned.
        try {
            Picasso.with(activity)
                    .load(model.getImage())
                    .error(R.drawable.profile_icon_bg)
                    .transform(new CircleTransform())
                    .into(imageview);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    public long getItemId(int position) {

        return position;

    }


    /**
     * Must cover the 0 and 1 that getItemViewType returns, because ListView expects view types in
     * the range 0 to count minus 1.
     */
    public int getViewTypeCount() {
        return 2;
    }
}
