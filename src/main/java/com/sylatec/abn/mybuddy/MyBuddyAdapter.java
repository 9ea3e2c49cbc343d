/*
 * Shows the user's buddies in a ListView, one row per ResultModel, taking the name, school and
 * picture from the first entry of that model's details. Rows are reused through a ViewHolder kept
 * in the view's tag. All binding sits in one try block, so a row whose details are missing or
 * empty is logged and keeps whatever the reused view last held, instead of stopping the list.
 */
package com.sylatec.abn.mybuddy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylatec.abn.R;
import com.sylatec.abn.utils.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyBuddyAdapter extends BaseAdapter {

    Context context;
    List<ResultModel> rowItems;
    /**
     * Keeps the caller's list itself, so changes to it appear after notifyDataSetChanged.
     */
    public MyBuddyAdapter(Context context, List<ResultModel> rowItems) {
        this.context = context;
        this.rowItems = rowItems;
    }

    /*private view holder class*/
    private class ViewHolder {
        ImageView mImageViewBuddy;
        TextView mTxtMyBuddiesHeader;
        TextView mTxtMyBuddiesChild;
        TextView mTxtFriendStatus;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // Uses my_buddy_list_row, a different layout from the contact and group adapters,
            // whose friendStatus view is a TextView.
            convertView = mInflater.inflate(R.layout.my_buddy_list_row, null);
            holder = new ViewHolder();

            holder.mImageViewBuddy=(ImageView)convertView.findViewById(R.id.imageViewBuddy);
            holder.mTxtMyBuddiesHeader=(TextView)convertView.findViewById(R.id.txtMyBuddiesHeader);
            holder.mTxtMyBuddiesChild=(TextView)convertView.findViewById(R.id.txtMyBuddiesChild);
            holder.mTxtFriendStatus = (TextView) convertView.findViewById(R.id.friendStatus);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        try {

            // A middle name of exactly one space counts as none. First A, middle " ", last C shows
            // A C, while middle B shows A B C.
            if(rowItems.get(position).getDetails().get(0).getMiddlename().equals(" ")==true){
                holder.mTxtMyBuddiesHeader.setText(rowItems.get(position).getDetails().get(0).getFirstname() + " "+rowItems.get(position).getDetails().get(0).getLastname());
            }else
            holder.mTxtMyBuddiesHeader.setText(rowItems.get(position).getDetails().get(0).getFirstname() + " "+rowItems.get(position).getDetails().get(0).getMiddlename() + " "+rowItems.get(position).getDetails().get(0).getLastname());
            holder.mTxtMyBuddiesChild.setText(rowItems.get(position).getDetails().get(0).getSchoolname());

            // With no image the placeholder becomes the background and the foreground is cleared.
            // Any pending load is cancelled first, so a picture meant for the recycled view's
            // previous row cannot reappear.
            if(rowItems.get(position).getDetails().get(0).getImage().equals("")){
                holder.mImageViewBuddy.setBackgroundResource(R.drawable.profile_icon_bg);
                Picasso.with(context).cancelRequest(holder.mImageViewBuddy);
                holder.mImageViewBuddy.setImageDrawable(null);
            } else{
                Picasso.with(context)
                        .load(rowItems.get(position).getDetails().get(0).getImage())
                        .transform(new CircleTransform())
                        .error(R.drawable.profile_icon_bg)
                        .into(holder.mImageViewBuddy);
            }
        }
        catch (Exception e){
            // An exception such as IndexOutOfBoundsException for empty details, or
            // NullPointerException for a missing field, stops binding this row at that point.
            // Fields set before it keep their new values.
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return rowItems.size();
    }
    @Override
    public Object getItem(int position) {
        return rowItems.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Returns the index of the first element equal to this item, which is the position unless
        // an earlier element is equal to it.
        return rowItems.indexOf(getItem(position));
    }
}
