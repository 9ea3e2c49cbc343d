/*
 * Lists the members of one group and lets the logged-in user send a friend request to members who
 * are not yet friends. getView binds name, school and picture through a reused ViewHolder. For
 * rows flagged isfriend no that are not the user's own, it shows a tappable icon. A tap posts
 * addSuggestedFriend. On success the row is marked a friend, its icon is hidden and
 * callGroupMembers requests the group again while the host shows a progress indicator. Results
 * reach the user as toasts or an alert dialog, so the context must be a CommonActivity.
 */
package com.sylatec.abn.mybuddy;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylatec.abn.R;
import com.sylatec.abn.application.ApiClient;
import com.sylatec.abn.commonclasses.CommonActivity;
import com.sylatec.abn.constants.AppConstants;
import com.sylatec.abn.home.addfriend.AddFriendMainModel;
import com.sylatec.abn.home.member.MemberList;
import com.sylatec.abn.home.member.MemberMainModel;
import com.sylatec.abn.home.member.MemeberInnerModel;
import com.sylatec.abn.requesthandler.RequestHandler;
import com.sylatec.abn.utils.CircleTransform;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupMemberAdapter extends BaseAdapter {

    /**
     * Shared by every instance. callGroupMembers sets it to yes when the reloaded group has at
     * least one member.
     */
    public static String status;
    Context context;
    List<MemberList> rowItems;
    List<MemeberInnerModel> innerRow;
    private String mLoginIDs,mGroupId;
    /**
     * id is the logged-in user's id. It hides the icon on the user's own row and is sent as the
     * requester in both calls. gId names the group that is reloaded after a successful request.
     */
    public GroupMemberAdapter(Context context, List<MemberList> rowItems, List<MemeberInnerModel> innerRow, String id, String gId) {
        this.context = context;
        this.rowItems = rowItems;
        this.innerRow = innerRow;
        this.mLoginIDs=id;
        this.mGroupId=gId;
    }

    /*private view holder class*/
    private class ViewHolder {
        ImageView mImageViewBuddy;
        TextView mTxtMyBuddiesHeader;
        TextView mTxtMyBuddiesChild;
        ImageView mImgFriendStatus;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

        // A middle name of exactly one space counts as none. First A, middle " ", last C shows A
        // C, while middle B shows A B C.
        if(rowItems.get(position).getMiddlename().equals(" ")==true){
            holder.mTxtMyBuddiesHeader.setText(rowItems.get(position).getFirstname() + " "+rowItems.get(position).getLastname());
        }else
            holder.mTxtMyBuddiesHeader.setText(rowItems.get(position).getFirstname() + " "+rowItems.get(position).getMiddlename() + " "+rowItems.get(position).getLastname());
        holder.mTxtMyBuddiesChild.setText(rowItems.get(position).getSchoolname());

        // The pending request is cancelled before the placeholder is set, so an image still
        // loading for the recycled view's previous row cannot replace it.
        if(rowItems.get(position).getImage().equals("")){
            holder.mImageViewBuddy.setBackgroundResource(R.drawable.profile_icon_bg);
            Picasso.with(context).cancelRequest(holder.mImageViewBuddy);
            holder.mImageViewBuddy.setImageResource(R.drawable.profile_icon_bg);
        } else{
            Picasso.with(context)
                    .load(rowItems.get(position).getImage())
                    .transform(new CircleTransform())
                    .error(R.drawable.profile_icon_bg)
                    .into(holder.mImageViewBuddy);
        }
        // The icon is shown only for non-friends other than the user. Every other row hides it,
        // which also clears what a recycled row showed.
        if(rowItems.get(position).getIsfriend().equals("no") && !rowItems.get(position).getId().equals(mLoginIDs)){
            holder.mImgFriendStatus.setVisibility(View.VISIBLE);
            // Copied into a final local so the anonymous callback can hide this row's icon when
            // the request returns.
            final ViewHolder finalHolder = holder;
            holder.mImgFriendStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is final, so the callback reads the row it was created for, both
                    // for the friend's id and for marking it as a friend afterwards.
                    ApiClient.getClient().create(RequestHandler.class).addSuggestedFriend(mLoginIDs, rowItems.get(position).getId()).enqueue(new Callback<AddFriendMainModel>() {
                        @Override
                        public void onResponse(Call<AddFriendMainModel> call, Response<AddFriendMainModel> response) {
                            // An empty body, such as an HTTP error, is sent to onFailure with the
                            // status code in the message.
                            if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                            String status = response.body().getStatus();

                            // The status is compared ignoring case. On FALSE only the server's
                            // message is shown and the row stays unchanged.
                            if ("TRUE".equalsIgnoreCase(status)) {
                                // On success the row is marked a friend, the group list is
                                // reloaded and the icon is hidden without waiting for the reload.
                                rowItems.get(position).setIsfriend("yes");
                                callGroupMembers(mGroupId);
                                finalHolder.mImgFriendStatus.setVisibility(View.INVISIBLE);
                                Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                            } else if ("FALSE".equalsIgnoreCase(status)) {
                                Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Also reached from an empty body. It removes any progress indicator and
                        // shows the exception message in a dialog titled with the app name.
                        @Override
                        public void onFailure(Call<AddFriendMainModel> call, Throwable e) {
                            ((CommonActivity)context).removeCustomProgress();
                            new AlertDialog.Builder(context)
                                    .setTitle(AppConstants.DIALOG_APP_NAME)
                                    .setMessage(e.getMessage())
                                    .setPositiveButton(
                                            "OK", null).show();
                        }
                    });
                }
            });
        }else{
            holder.mImgFriendStatus.setVisibility(View.INVISIBLE);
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
        return rowItems.indexOf(getItem(position));
    }

    /**
     * Shows a progress indicator, then asks the server for the members of group id as seen by the
     * logged-in user. Every outcome removes the indicator again. It does not replace rowItems, and
     * its only other effect is on the static status.
     */
    private void callGroupMembers(String id){
        ((CommonActivity)context).setCustomProgress("Loading...", false);
        ApiClient.getClient().create(RequestHandler.class).getGroupMemberList(id,mLoginIDs).enqueue(new Callback<MemberMainModel>() {
            @Override
            public void onResponse(Call<MemberMainModel> call, Response<MemberMainModel> response) {
                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                ((CommonActivity)context).removeCustomProgress();

                // The Boolean is turned into the text true or false so the same case-insensitive
                // check works. A null status becomes the text null and matches neither branch.
                Boolean status = response.body().getStatus();

                if ("TRUE".equalsIgnoreCase(String.valueOf(status))) {
                    ((CommonActivity)context).removeCustomProgress();
                    // A null result list skips the walk. Otherwise every member of every result is
                    // visited, so status ends as yes when any result has at least one member.
                    if(response.body().getResult()!=null) {
                        for (int i = 0; i < response.body().getResult().size(); i++) {
                            for (int j = 0; j < response.body().getResult().get(i).getMembers().size(); j++) {
                               GroupMemberAdapter.status = "yes";
                            }
                        }
                    }

                } else if ("FALSE".equalsIgnoreCase(String.valueOf(status))) {
                    ((CommonActivity)context).removeCustomProgress();
                }
            }

            @Override
            public void onFailure(Call<MemberMainModel> call, Throwable t) {
                ((CommonActivity)context).removeCustomProgress();
            }
        });
    }
}
