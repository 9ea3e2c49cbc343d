package com.sylatec.abn.notifyme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylatec.abn.R;
import com.sylatec.abn.constants.Appstatic;
import com.sylatec.abn.notifications.OtherChatInnerModel;

import java.util.ArrayList;
import java.util.List;

public class OthersEnquiryAdapter extends BaseAdapter {
    private Context activity;
    private LayoutInflater inflater = null;
    private List<OtherChatInnerModel> allChatData = new ArrayList<OtherChatInnerModel>();
    private String mLoginIDs;
    ImageView imageview;

    OthersEnquiryAdapter(Context activity, List<OtherChatInnerModel> allChatData,String mLoginID) {
        this.activity = activity;
        this.allChatData = allChatData;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mLoginIDs=mLoginID;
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

    @Override
    public int getItemViewType(int position) {
        return (allChatData.get(position).getFromid().equalsIgnoreCase(mLoginIDs)) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OtherChatInnerModel  chatOtherModel=allChatData.get(position);
        int type = getItemViewType(position);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = null;
        if (type == 0) {
            rowView = inflater.inflate(R.layout.me_new, parent, false);
        } else {
            rowView = inflater.inflate(R.layout.otherschat_item_row, parent, false);
        }
        TextView t_msg = (TextView) rowView.findViewById(R.id.msg);
        TextView date = (TextView) rowView.findViewById(R.id.date);
        try {
            t_msg.setText(chatOtherModel.getVarmessage());
            date.setText(Appstatic.formatLocally(chatOtherModel.getCreatedAt()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowView;
    }

}
