/*
 * Lists the signed-in member's groups and opens a group's members on tap. The list comes from
 * RequestHandler.getGroupsList using the login id read in onCreateView, and a tapped row opens
 * MyBuddyFragment with that group's id. Each onFragmentResume resets HomeActivity's shared header
 * and tab bar and fetches the list again. The answer either fills the ListView through an
 * ArrayAdapter or shows the no-groups text, which also covers failures and a false or null status.
 * mContext is cast to both HomeActivity and CommonActivity, so the host must be both.
 */
package com.sylatec.abn.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylatec.abn.R;
import com.sylatec.abn.application.ApiClient;
import com.sylatec.abn.commonclasses.CommonActivity;
import com.sylatec.abn.commonclasses.CommonFragment;
import com.sylatec.abn.home.member.MemberMainModel;
import com.sylatec.abn.home.member.MemeberInnerModel;
import com.sylatec.abn.mybuddy.MyBuddyFragment;
import com.sylatec.abn.requesthandler.RequestHandler;
import com.sylatec.abn.utils.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home tab: the groups of the signed-in member with their pictures. A tap opens the group's
 * members.
 */
public class HomeFragment extends CommonFragment {

    private ListView mGroupListView;
    private TextView mTxtNoGroups;
    /**
     * Read once when the view is created; it is null if nothing was saved at login, and it is
     * still sent as it is.
     */
    private String mLoginID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        mGroupListView = (ListView) view.findViewById(R.id.groupListView);
        mTxtNoGroups = (TextView) view.findViewById(R.id.txtNoGroups);
        mLoginID = getActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE)
                .getString("login_is", null);
        return view;
    }

    /**
     * Resets the shared header and reloads the groups, so a group's new picture shows on return.
     */
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // HomeActivity's bottom tab bar is a static field; it is made visible again on every
        // return to this screen.
        HomeActivity.tabBottomLayout.setVisibility(View.VISIBLE);
        ((HomeActivity) mContext).mTxtScreenHeader.setText("Home");
        ((HomeActivity) mContext).mTxtScreenLeftHeader.setText("");
        ((HomeActivity) mContext).mTxtScreenRightHeader.setText("");
        ((HomeActivity) mContext).txtScreenSelectHeader.setVisibility(View.GONE);
        ((HomeActivity) mContext).uploadLayout.setVisibility(View.GONE);
        loadGroups();
    }

    private void loadGroups() {
        ((CommonActivity) mContext).setCustomProgress("Loading...", false);
        // ApiClient delivers callbacks on the main thread, so they may update the views directly.
        ApiClient.getClient().create(RequestHandler.class).getGroupsList(mLoginID)
                .enqueue(new Callback<MemberMainModel>() {
                    @Override
                    public void onResponse(Call<MemberMainModel> call, Response<MemberMainModel> response) {
                        ((CommonActivity) mContext).removeCustomProgress();
                        List<MemeberInnerModel> groups = response.body().getResult();
                        // Boolean.TRUE.equals treats a null status as false instead of failing on
                        // unboxing. A status of false or null, a null result, or an empty result
                        // therefore all count as no groups.
                        boolean empty = !Boolean.TRUE.equals(response.body().getStatus())
                                || groups == null || groups.isEmpty();
                        // Setting the visibility on every answer also hides the text again when
                        // groups arrive after an earlier empty answer.
                        mTxtNoGroups.setVisibility(empty ? View.VISIBLE : View.GONE);
                        if (!empty) {
                            showGroups(groups);
                        }
                    }

                    @Override
                    public void onFailure(Call<MemberMainModel> call, Throwable t) {
                        ((CommonActivity) mContext).removeCustomProgress();
                        // On failure the no-groups text is shown, and the list keeps whatever
                        // adapter it had before.
                        mTxtNoGroups.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showGroups(final List<MemeberInnerModel> groups) {
        // The adapter reads the list captured here, so each reload replaces the whole adapter
        // rather than updating it.
        mGroupListView.setAdapter(new ArrayAdapter<MemeberInnerModel>(mContext, R.layout.my_buddy_list_row, groups) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled: a row is inflated only when the ListView has none to reuse,
                // and every view in it is set again below so no old values remain.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.my_buddy_list_row, parent, false);
                }
                MemeberInnerModel group = groups.get(position);
                ((TextView) convertView.findViewById(R.id.txtMyBuddiesHeader)).setText(group.getName());
                ((TextView) convertView.findViewById(R.id.txtMyBuddiesChild))
                        .setText(group.getMembers().size() + " members");
                ImageView image = (ImageView) convertView.findViewById(R.id.imageViewBuddy);
                // An empty or null image URL shows the placeholder, which also replaces a recycled
                // row's old picture. Otherwise Picasso loads the URL through CircleTransform and
                // falls back to the same placeholder on error.
                if ("".equals(group.getImage()) || group.getImage() == null) {
                    image.setImageResource(R.drawable.profile_icon_bg);
                } else {
                    Picasso.with(mContext).load(group.getImage()).transform(new CircleTransform())
                            .error(R.drawable.profile_icon_bg).into(image);
                }
                return convertView;
            }
        });
        mGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // MyBuddyFragment receives the group's id under "groupid" and its title under
                // "HEADER".
                Bundle args = new Bundle();
                args.putString("groupid", groups.get(i).getId());
                args.putString("HEADER", "Group Members");
                MyBuddyFragment groupMembers = new MyBuddyFragment();
                groupMembers.setArguments(args);
                addFragment(R.id.fragmentContent, groupMembers, true, false);
            }
        });
    }
}
