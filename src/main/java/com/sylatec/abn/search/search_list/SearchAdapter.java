/*
 * Binds member search results to rows showing the name, the school, a photo, an add-friend icon
 * and a selection checkbox, and narrows them by first name. `rowItems` holds the rows now shown
 * and `mStringFilterList` keeps the full list. A filter pass puts the matching objects themselves
 * into `rowItems`, so flags changed while filtered also hold in the full list. Tapping the icon
 * sends an add-friend request for `mLoginIDs`, and a success marks the member as a friend.
 * Checkbox state is kept on each result, so recycled rows show the right value.
 */
package com.sylatec.abn.search.search_list;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylatec.abn.R;
import com.sylatec.abn.application.ApiClient;
import com.sylatec.abn.commonclasses.CommonActivity;
import com.sylatec.abn.constants.AppConstants;
import com.sylatec.abn.home.HomeActivity;
import com.sylatec.abn.home.addfriend.AddFriendMainModel;
import com.sylatec.abn.requesthandler.RequestHandler;
import com.sylatec.abn.utils.CircleTransform;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter for search screen
 */
public class SearchAdapter extends BaseAdapter implements Filterable {

    Context context;
    List<Result> rowItems;
    public static String friendStatus;
    /**
     * When true, each row whose member is not yet a friend shows its checkbox. It is read on every
     * bind, so a change shows after the next redraw.
     */
    public boolean mVisibility = false;
    /**
     * Full list searched by every filter pass. It starts as the same list object as `rowItems` and
     * is only read, never changed.
     */
    private List<Result> mStringFilterList;
    private ValueFilter mValueFilter;
    /**
     * `mLoginIDs` is sent as the requesting user in the add-friend call.
     */
    private String mLoginIDs, mServiceIDs, mLocationIDs, mKeyWordss, mContactTypes, mEducation, mOccupation;

    /**
     * Paramterized Constructor to initialize the components
     * @param context - context.
     * @param rowItems - list of search items.
     * @param mLoginIDs user login id.
     * @param mServiceIDs service ids.
     * @param mLocationIDs   location ids.
     * @param mKeyWordss key word
     * @param mContactTypes contact type
     * @param mEducation   education id.
     * @param mOccupation occupation id.
     */
    public SearchAdapter(Context context, List<Result> rowItems, String mLoginIDs, String mServiceIDs, String mLocationIDs, String mKeyWordss, String mContactTypes, String mEducation, String mOccupation) {
        this.mLoginIDs = mLoginIDs;
        this.mServiceIDs = mServiceIDs;
        this.mLocationIDs = mLocationIDs;
        this.mKeyWordss = mKeyWordss;
        this.mContactTypes = mContactTypes;
        this.mEducation = mEducation;
        this.mOccupation = mOccupation;
        this.context = context;
        this.rowItems = rowItems;
        this.mStringFilterList = rowItems;
    }

    /*
     * private view holder class
     */
    private class ViewHolder {
        TextView txtMyBuddiesHeader, txtMyBuddiesChild;
        CheckBox chkBuddy;
        ImageView imageViewBuddy, friendStatus;
    }

    /**
     * view holder to fetch items from the list.
     * @param position - position
     * @param convertView - convertview
     * @param parent - parent
     * @return - convertview
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ViewHolder holder;
        // A new row is inflated only when no recycled view is passed in; otherwise the cached
        // holder is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.my_buddy_list_row_search, null);
            holder = new ViewHolder();

            holder.chkBuddy = (CheckBox) convertView.findViewById(R.id.chkBuddy);
            holder.imageViewBuddy = (ImageView) convertView.findViewById(R.id.imageViewBuddy);
            holder.friendStatus = (ImageView) convertView.findViewById(R.id.friendStatus);
            holder.txtMyBuddiesHeader = (TextView) convertView.findViewById(R.id.txtMyBuddiesHeader);
            holder.txtMyBuddiesChild = (TextView) convertView.findViewById(R.id.txtMyBuddiesChild);

            convertView.setTag(holder);


        } else
            holder = (ViewHolder) convertView.getTag();

        // The position counts into `rowItems`, which may be the filtered list.
        final Result rowItem = (Result) getItem(position);

        // A middle name of exactly one space counts as none, giving "First Last". Any other value,
        // including an empty string, gives "First Middle Last".
        if (rowItem.getMiddlename().equals(" ")) {

            holder.txtMyBuddiesHeader.setText(rowItem.getFirstname() + " " + rowItem.getLastname());
        } else {
            holder.txtMyBuddiesHeader.setText(rowItem.getFirstname() + " " + rowItem.getMiddlename() + " " + rowItem.getLastname());

        }


        holder.txtMyBuddiesChild.setText(rowItem.getSchoolname());

        // Only the exact value "no" shows the icon. Any other value, such as "yes" after a request
        // succeeds, takes the else branch and hides both the icon and the checkbox.
        if ("no".equals(rowItem.getIsfriend())) {
            holder.friendStatus.setVisibility(View.VISIBLE);

            // The click listener is set again on every bind, so it always sends the request for
            // the member now bound to this row.
            holder.friendStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On a TRUE status the row's member is marked a friend and the rows are redrawn,
                    // which hides its icon and checkbox, and the server message is shown. On FALSE
                    // only the message appears.
                    ApiClient.getClient().create(RequestHandler.class)
                            .addSuggestedFriend(mLoginIDs, rowItem.getId()).enqueue(new Callback<AddFriendMainModel>() {
                        @Override
                        public void onResponse(Call<AddFriendMainModel> call, Response<AddFriendMainModel> response) {
                            // With no body, control passes to `onFailure` with a message such as
                            // "HTTP 500".
                            if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }

                            String status = response.body().getStatus();


                            if ("TRUE".equalsIgnoreCase(status)) {
                                System.out.println("Alex finalHolder");
                                rowItem.setIsfriend("yes");
                                notifyDataSetChanged();


                                Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            } else if ("FALSE".equalsIgnoreCase(status)) {
                                Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();


                            }


                        }

                        @Override
                        public void onFailure(Call<AddFriendMainModel> call, Throwable t) {
                            ((CommonActivity) context).removeCustomProgress();
                            new AlertDialog.Builder(context).setTitle(AppConstants.DIALOG_APP_NAME)
                                    .setMessage(t.getMessage())
                                    .setPositiveButton("OK", null).show();
                        }
                    });


                }
            });


        } else {
            // Members who are already friends get neither the add icon nor a checkbox.
            holder.chkBuddy.setVisibility(View.GONE);
            holder.friendStatus.setVisibility(View.GONE);
        }

        // Checkbox visibility is decided again here for every row: visible only while selection
        // mode is on and the member is not a friend.
        if (mVisibility && "no".equals(rowItem.getIsfriend())) {

            holder.chkBuddy.setVisibility(View.VISIBLE);
        } else {
            holder.chkBuddy.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind, so a recycled checkbox shows and reports to the
        // current row; the row keeps its own checked state.
        holder.chkBuddy.setOnCheckedChangeListener(null);
        holder.chkBuddy.setChecked(rowItem.isChecked());
        holder.chkBuddy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // The checked state is stored on the row item rather than on the view, so it
                // survives scrolling and filtering.
                rowItem.setChecked(isChecked);
                // The header label follows only the box just toggled: checking any box shows
                // "Add", unchecking any box shows "Select All", whatever the other rows hold.
                if (isChecked) {
                    ((HomeActivity) context).txtScreenSelectHeader
                            .setText("Add");
                } else {
                    ((HomeActivity) context).txtScreenSelectHeader
                            .setText("Select All");
                }

            }
        });

        // Any image value other than an empty string is loaded and cropped to a circle, with the
        // default icon drawn if loading fails.
        if (!"".equals(rowItems.get(position).getImage()))
            Picasso.with(context).load(rowItems.get(position).getImage()).transform(new CircleTransform())
                    .error(R.drawable.profile_icon_bg).into(holder.imageViewBuddy);//circular image
        else {
            // A recycled row drops the photo it showed, and any load still under way for it.
            Picasso.with(context).cancelRequest(holder.imageViewBuddy);
            holder.imageViewBuddy.setImageDrawable(null);
            // The default icon is set as the background, so it shows once the foreground drawable
            // is cleared.
            holder.imageViewBuddy.setBackgroundResource(R.drawable.profile_icon_bg);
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
        // The id is the index of the first element equal to this one, which is the position unless
        // an earlier element is equal to it.
        return rowItems.indexOf(getItem(position));
    }

    @Override
    public Filter getFilter() {
        // Created lazily and reused, so every search goes through one filter instance.
        if (mValueFilter == null) {
            mValueFilter = new ValueFilter();
        }
        return mValueFilter;
    }

    /**
     * class to filter items from list.
     */
    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint returns the full list, so clearing the search restores
            // every member.
            if (constraint != null && constraint.length() > 0) {

                ArrayList<Result> filterList = new ArrayList<Result>();

                for (int i = 0; i < mStringFilterList.size(); i++) {
                    // Only the first name is matched, ignoring case: "an" matches the first names
                    // "Ann" and "Dan", but not a member whose last name alone contains it.
                    if ((mStringFilterList.get(i).getFirstname().toLowerCase())
                            .contains(constraint.toString().toLowerCase())) {

                        // The match itself is kept, so its row shows every field.
                        filterList.add(mStringFilterList.get(i));

                    }

                }
                // The count comes from the matches and can be zero, which leaves the list empty
                // but valid.
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = mStringFilterList.size();
                results.values = mStringFilterList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {

            // Runs on the UI thread and replaces `rowItems`. Because the matches are shared
            // objects, a checked state or friend flag set while filtered stays in place after the
            // search is cleared.
            rowItems = (ArrayList<Result>) results.values;
            notifyDataSetChanged();
        }

    }
}
