/*
 * Lists contacts in a ListView, one row per GetContactsInnerModel, showing a name, an email, a
 * round profile picture and a marker for people who are not friends. getView reuses rows through a
 * ViewHolder stored as the row's tag, so the lookups by id run only when a row is first inflated.
 * Each bind also writes the right-hand header of the hosting HomeActivity, so the context must be
 * a HomeActivity. The header text follows whichever row was bound last.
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
import com.sylatec.abn.home.HomeActivity;
import com.sylatec.abn.search.GetContactsInnerModel;
import com.sylatec.abn.utils.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GetContactAdapter extends BaseAdapter {

    Context context;
    List<GetContactsInnerModel> rowItems;
    /**
     * Keeps the caller's list itself, so later changes to it show up after notifyDataSetChanged.
     */
    public GetContactAdapter(Context context, List<GetContactsInnerModel> rowItems) {
        this.context = context;
        this.rowItems = rowItems;
    }

    /*private view holder class*/
    private class ViewHolder {
        /**
         * Caches the row's child views so that recycled rows skip findViewById.
         */
        ImageView mImageViewBuddy;
        TextView mTxtMyBuddiesHeader;
        TextView mTxtMyBuddiesChild;
        ImageView mImgFriendStatus;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null convertView means there is no row to recycle, so a new one is inflated with a new
        // holder. Otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.my_buddy_list_row1, null);
            holder = new ViewHolder();

            holder.mImageViewBuddy=(ImageView)convertView.findViewById(R.id.imageViewBuddy);
            holder.mTxtMyBuddiesHeader=(TextView)convertView.findViewById(R.id.txtMyBuddiesHeader);
            holder.mTxtMyBuddiesChild=(TextView)convertView.findViewById(R.id.txtMyBuddiesChild);
            holder.mImgFriendStatus = (ImageView) convertView.findViewById(R.id.friendStatus);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.mTxtMyBuddiesHeader.setText(rowItems.get(position).getFirstname() + " "+rowItems.get(position).getLastname());
        holder.mTxtMyBuddiesChild.setText(rowItems.get(position).getEmail());

        // An empty image string shows the placeholder. Cancelling any pending Picasso request
        // first stops an image still loading for this view's previous row from landing on it
        // later.
        if(rowItems.get(position).getImage().equals("")){
            holder.mImageViewBuddy.setBackgroundResource(R.drawable.profile_icon_bg);
            Picasso.with(context).cancelRequest(holder.mImageViewBuddy);
            holder.mImageViewBuddy.setImageResource(R.drawable.profile_icon_bg);
        } else{
            // Otherwise the picture is loaded and cut to a circle by CircleTransform, with the
            // placeholder shown on error.
            Picasso.with(context)
                    .load(rowItems.get(position).getImage())
                    .transform(new CircleTransform())
                    .error(R.drawable.profile_icon_bg)
                    .into(holder.mImageViewBuddy);
        }
        // Only the exact strings no and yes change anything. Any other value leaves the marker and
        // the header as the recycled row had them.
        if(rowItems.get(position).getIsfriend().equals("no")){
            holder.mImgFriendStatus.setVisibility(View.VISIBLE);
            ((HomeActivity)context).mTxtScreenRightHeader.setText("Select");
        }else if(rowItems.get(position).getIsfriend().equals("yes")){
            holder.mImgFriendStatus.setVisibility(View.INVISIBLE);
            ((HomeActivity)context).mTxtScreenRightHeader.setText("");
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
