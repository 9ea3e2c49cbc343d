/*
 * Checks arun's Home tab. The first test expects two groups, each row showing a name, a member
 * count and a default picture. Tapping the second group must open MyBuddyFragment with the group
 * id and the 'Group Members' header as arguments, and that fragment then loads its own member
 * list. The text helper reads a TextView inside a list row by its id. The second test stops the
 * server after sign-in and expects the empty view, with no adapter ever set on the group list.
 */
package com.sylatec.abn.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylatec.abn.AppDriver;
import com.sylatec.abn.R;
import com.sylatec.abn.mybuddy.MyBuddyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() {
        AppDriver.startServer();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void j5HomeListsTheMembersGroupsAndATapOpensItsMembers() {
        HomeActivity home = AppDriver.signIn("arun@example.com", "arun123");
        ListView groups = home.findViewById(R.id.groupListView);
        // The adapter is set only once the groups have arrived, so waiting for it marks the load
        // as finished. populateItems then creates the row views that the assertions read.
        AppDriver.waitUntil(() -> groups.getAdapter() != null);
        shadowOf(groups).populateItems();
        assertEquals("Home", home.mTxtScreenHeader.getText().toString());
        assertEquals(2, groups.getChildCount());
        assertEquals("Class of 2013", text(groups.getChildAt(0), R.id.txtMyBuddiesHeader));
        assertEquals("3 members", text(groups.getChildAt(0), R.id.txtMyBuddiesChild));
        assertEquals("Chennai Entrepreneurs", text(groups.getChildAt(1), R.id.txtMyBuddiesHeader));
        ImageView picture = groups.getChildAt(1).findViewById(R.id.imageViewBuddy);
        // getCreatedFromResId shows the row's picture was built from the profile_icon_bg resource.
        assertEquals(R.drawable.profile_icon_bg, shadowOf(picture.getDrawable()).getCreatedFromResId());

        groups.performItemClick(groups.getChildAt(1), 1, 1);
        MyBuddyFragment members = (MyBuddyFragment) AppDriver.shown(home);
        // List position 1 is the group with id '2'. The id is passed to the fragment as a string
        // argument.
        assertEquals("2", members.getArguments().getString("groupid"));
        assertEquals("Group Members", members.getArguments().getString("HEADER"));
        assertEquals("Group Members", home.mTxtScreenHeader.getText().toString());
        ListView list = home.findViewById(R.id.myBuddyListView);
        // The member list has its own adapter, which is loaded separately from the group list, so
        // it is waited for again.
        AppDriver.waitUntil(() -> list.getAdapter() != null);
        shadowOf(list).populateItems();
        assertEquals("Sara Thomas", text(list.getChildAt(1), R.id.txtMyBuddiesHeader));
    }

    @Test
    public void anUnreachableServerShowsTheEmptyView() {
        HomeActivity home = AppDriver.signIn("arun@example.com", "arun123");
        // The server is stopped only after sign-in has succeeded. The Home button then reloads the
        // groups with nothing answering.
        ApiServer.stop();
        home.mBtnHome.performClick();
        View empty = home.findViewById(R.id.txtNoGroups);
        AppDriver.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        // When the load fails, the adapter stays null rather than being set to an empty list; only
        // the empty view shows.
        assertNull(((ListView) home.findViewById(R.id.groupListView)).getAdapter());
    }
}
