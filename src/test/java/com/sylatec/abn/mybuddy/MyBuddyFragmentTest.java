/*
 * Tests group members, the My Buddies tab and the group picture against ApiServer. rows waits for
 * a list's adapter and lays out its rows, and firstGroupsMembers uses it to open the first group
 * on the Home tab. name and addIcon read a row's name text and its friendStatus view. choosePhoto
 * opens the upload dialog and picks an entry by position. The j11 test runs adding a friend,
 * opening a profile, uploading a camera photo and checking both buddy lists in one session. Each
 * step depends on the state the step before it left.
 */
package com.sylatec.abn.mybuddy;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylatec.abn.AppDriver;
import com.sylatec.abn.R;
import com.sylatec.abn.application.ApiClient;
import com.sylatec.abn.home.HomeActivity;
import com.sylatec.abn.home.HomeFragment;
import com.sylatec.abn.home.member.MemeberInnerModel;
import com.sylatec.abn.profile.MyProfileFragment;
import com.sylatec.abn.search.GetContactsInnerModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyBuddyFragmentTest {

    @Before
    public void setUp() {
        AppDriver.startServer();
    }


    /** The list once the server's answer has filled it, its rows laid out. */
    private static ListView rows(HomeActivity home, int id) {
        ListView list = home.findViewById(id);
        // The adapter is set once the server's answer has arrived, so rows can only be laid out
        // after that. If the load fails the adapter stays null, and this condition is never met.
        AppDriver.waitUntil(() -> list.getAdapter() != null);
        shadowOf(list).populateItems();
        return list;
    }

    /** Opens the first group on the Home tab; returns its member list once loaded. */
    private static ListView firstGroupsMembers(HomeActivity home) {
        ListView groups = rows(home, R.id.groupListView);
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        return rows(home, R.id.myBuddyListView);
    }

    private static String name(ListView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.txtMyBuddiesHeader)).getText().toString();
    }

    private static View addIcon(ListView members, int i) {
        return members.getChildAt(i).findViewById(R.id.friendStatus);
    }

    private static void choosePhoto(HomeActivity home, int item) {
        // The item position selects the dialog entry: these tests use 1 to open the camera and 2
        // to remove the picture.
        home.txtUploadButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    @Test
    public void j11GroupMembersAddAFriendOpenAProfileAndUploadThePicture() {
        HomeActivity home = AppDriver.signIn("arun@example.com", "arun123");
        ListView members = firstGroupsMembers(home);
        assertEquals("Arun K Kumar", name(members, 0));
        assertEquals("Priya Nair", name(members, 1));
        assertEquals("Rahul Mehta", name(members, 2));
        // only Rahul is neither a friend nor Arun himself
        assertEquals(View.INVISIBLE, addIcon(members, 0).getVisibility());
        assertEquals(View.INVISIBLE, addIcon(members, 1).getVisibility());
        assertEquals(View.VISIBLE, addIcon(members, 2).getVisibility());
        // a row that showed Rahul's icon, bound again to Arun's own
        View recycled = members.getAdapter().getView(0, members.getAdapter().getView(2, null, members), members);
        assertEquals(View.INVISIBLE, recycled.findViewById(R.id.friendStatus).getVisibility());
        // Tapping Arun's own row opens no profile; MyBuddyFragment stays shown.
        members.performItemClick(members.getChildAt(0), 0, 0);
        assertTrue(AppDriver.shown(home) instanceof MyBuddyFragment);

        // Tapping Rahul opens his profile with userid '3'. The profile button reads Add Friend
        // because he is not a friend yet.
        members.performItemClick(members.getChildAt(2), 2, 2);
        AppDriver.waitUntil(() -> AppDriver.shown(home) instanceof MyProfileFragment);
        assertEquals("3", AppDriver.shown(home).getArguments().getString("userid"));
        TextView profileName = home.findViewById(R.id.txt_MyName);
        AppDriver.waitUntil(() -> "Rahul Mehta".equals(profileName.getText().toString()));
        assertEquals("Add Friend", MyProfileFragment.mBtnStartChat.getText().toString());
        AppDriver.back(home);
        assertTrue(AppDriver.shown(home) instanceof MyBuddyFragment);

        // The icon itself is the add button. After success it is hidden at once, and it stays
        // hidden when the row is built again.
        addIcon(members, 2).performClick();
        AppDriver.waitUntil(() -> "Friend added successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, addIcon(members, 2).getVisibility());
        // drawn again, Rahul's row still counts as a friend
        assertEquals(View.INVISIBLE, members.getAdapter().getView(2, null, members).findViewById(R.id.friendStatus).getVisibility());

        // a cancelled camera uploads nothing
        choosePhoto(home, 1);
        // The cancelled result carries no data. Afterwards the latest dialog is not left showing
        // and nothing is uploaded.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        choosePhoto(home, 1);
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result puts its picture under the 'data' extra, here a 40 by 30 bitmap.
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        AppDriver.waitUntil(() -> AppDriver.shown(home) instanceof HomeFragment);
        assertEquals("Image uploaded successfully", ShadowToast.getTextOfLatestToast());
        ListView groupsAfter = rows(home, R.id.groupListView);
        String url = ((MemeberInnerModel) groupsAfter.getAdapter().getItem(0)).getImage();
        // The group's image URL must now start with BASE_URL followed by uploads/. The URL itself
        // is the assertion's message, so a failure shows what came back.
        assertTrue(url, url.startsWith(ApiClient.BASE_URL + "uploads/"));
        ImageView picture = groupsAfter.getChildAt(0).findViewById(R.id.imageViewBuddy);
        // Picasso hands its pictures over after a delay: let the clock run
        AppDriver.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return picture.getDrawable() != null;
        });
        // the 40x30 photo, cut to a circle: served back by the server, not the placeholder
        assertEquals(30, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

        // After the friend was added, each member's My Buddies lists the other at row 1. For arun,
        // Priya is at row 0 and Rahul at row 1.
        home.mBtnMyBuddy.performClick();
        assertEquals("Rahul Mehta", name(rows(home, R.id.myBuddyListView), 1));
        // Signing in as rahul checks the same friendship from his side.
        HomeActivity rahul = AppDriver.signIn("rahul@example.com", "rahul123");
        rahul.mBtnMyBuddy.performClick();
        assertEquals("Arun K Kumar", name(rows(rahul, R.id.myBuddyListView), 1));
    }

    @Test
    public void removingThePictureSendsThePlaceholderAndStays() {
        HomeActivity home = AppDriver.signIn("sara@example.com", "sara123");
        firstGroupsMembers(home);
        // Removing the picture needs no camera result; it ends in a toast while the group screen
        // stays.
        choosePhoto(home, 2);
        AppDriver.waitUntil(() -> "Image removed successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppDriver.shown(home) instanceof MyBuddyFragment);
        ImageView picture = home.findViewById(R.id.imgUploadGroup);
        // The picture falls back to profile_icon_bg, the same resource the Home list shows.
        assertEquals(R.drawable.profile_icon_bg, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void groupAndBuddyScreensBearServerErrors() {
        HomeActivity home = AppDriver.signIn("sara@example.com", "sara123");
        // group_members fails before the group is tapped, so the member list never loads and the
        // tap ends in an HTTP 500 toast.
        ApiServer.fail("groups_api/group_members");
        ListView groups = rows(home, R.id.groupListView);
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        AppDriver.waitUntil(() -> "HTTP 500".equals(ShadowToast.getTextOfLatestToast()));
        // no member list was loaded; removing the picture still ends well
        choosePhoto(home, 2);
        AppDriver.waitUntil(() -> "Image removed successfully".equals(ShadowToast.getTextOfLatestToast()));

        home.mBtnMyBuddy.performClick();
        ApiServer.fail("bussinesscharts_api/list_notifications");
        home.sendBroadcast(new Intent("ACTION_STRING_ACTIVITY")); // as a push does
        // The broadcast arrives while list_notifications is failing. The test only lets 1000 ms
        // pass and succeeds if nothing throws.
        AppDriver.settle(1000);
    }

    @Test
    public void groupMemberReloadsAnsweringAnErrorShowTheMessage() {
        HomeActivity home = AppDriver.signIn("arun@example.com", "arun123");
        ListView members = firstGroupsMembers(home);
        // The failure is set after the list has loaded, so only the later reload answers HTTP 500.
        // The tap on Rahul then leaves MyBuddyFragment in place.
        ApiServer.fail("groups_api/group_members");
        members.performItemClick(members.getChildAt(2), 2, 2);
        AppDriver.waitUntil(() -> "HTTP 500".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppDriver.shown(home) instanceof MyBuddyFragment);
        addIcon(members, 2).performClick();
        AppDriver.waitUntil(() -> "Friend added successfully".equals(ShadowToast.getTextOfLatestToast()));
        AppDriver.settle(1000); // the list's reload answers HTTP 500 too
    }

    @Test
    public void anAddFriendErrorShowsTheMessage() {
        HomeActivity home = AppDriver.signIn("arun@example.com", "arun123");
        ListView members = firstGroupsMembers(home);
        ApiServer.fail("friends_api/addfriend");
        addIcon(members, 2).performClick();
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("HTTP 500", AppDriver.dialogMessage());
    }

    @Test
    public void aRecycledBuddyRowWithoutAPictureDropsTheEarlierPhoto() throws Exception {
        File photo = File.createTempFile("buddy", ".png");
        photo.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Two buddies are built: the first with the photo's file address, the second with an empty
        // image.
        List<ResultModel> buddies = new Gson().fromJson("[{\"details\":[{\"middlename\":\" \",\"image\":\"file://" + photo.getAbsolutePath()
                + "\"}]},{\"details\":[{\"middlename\":\" \",\"image\":\"\"}]}]", new TypeToken<List<ResultModel>>() {}.getType());
        MyBuddyAdapter adapter = new MyBuddyAdapter(RuntimeEnvironment.getApplication(), buddies);
        // Row 0 is built with no convertView, and the wait runs until Picasso has set the photo.
        View row = adapter.getView(0, null, null);
        ImageView picture = row.findViewById(R.id.imageViewBuddy);
        AppDriver.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return picture.getDrawable() != null;
        });
        // Row 1 reuses row 0's view. Its empty image must leave the ImageView with no drawable
        // rather than the earlier photo.
        adapter.getView(1, row, null);
        assertNull(picture.getDrawable());
    }

    @Test
    public void contactsHandedToTheScreenAreListed() {
        HomeActivity home = AppDriver.signIn("arun@example.com", "arun123");
        Bundle args = new Bundle();
        // Here the 'userid' argument carries a serialized list of contacts rather than an id, and
        // the fragment lists those contacts.
        args.putSerializable("userid", new Gson().fromJson("[{\"firstname\":\"Priya\",\"lastname\":\"Nair\",\"image\":\"\",\"isfriend\":\"no\"}]",
                new TypeToken<ArrayList<GetContactsInnerModel>>() {}.getType()));
        MyBuddyFragment contacts = new MyBuddyFragment();
        contacts.setArguments(args);
        home.addFragment(R.id.fragmentContent, contacts, true, false);
        assertEquals("Priya Nair", name(rows(home, R.id.myBuddyListView), 0));
    }

    @Test
    public void j12MyBuddiesListsTheFriendsAndATapOpensTheProfile() {
        HomeActivity home = AppDriver.signIn("arun@example.com", "arun123");
        home.mBtnMyBuddy.performClick();
        assertEquals("My Buddies", home.mTxtScreenHeader.getText().toString());
        ListView buddies = rows(home, R.id.myBuddyListView);
        // arun has a single buddy, Priya, so the list has one item and the empty view
        // txtBuddylayout is gone.
        assertEquals(1, buddies.getAdapter().getCount());
        assertEquals("Priya Nair", name(buddies, 0));
        assertEquals(View.GONE, home.findViewById(R.id.txtBuddylayout).getVisibility());

        buddies.performItemClick(buddies.getChildAt(0), 0, 0);
        assertEquals("2", AppDriver.shown(home).getArguments().getString("userid"));
        TextView profileName = home.findViewById(R.id.txt_MyName);
        AppDriver.waitUntil(() -> "Priya Nair".equals(profileName.getText().toString()));
        // Priya, userid '2', is already a friend, so her profile button offers Let's Talk Business
        // instead of Add Friend.
        assertEquals("Let's Talk Business", MyProfileFragment.mBtnStartChat.getText().toString());
    }

    @Test
    public void aMemberWithNoFriendsSeesTheEmptyView() {
        HomeActivity home = AppDriver.signIn("sara@example.com", "sara123");
        home.mBtnMyBuddy.performClick();
        View empty = home.findViewById(R.id.txtBuddylayout);
        AppDriver.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        // sara has no friends, so the empty view becomes visible and the list never gets an
        // adapter.
        assertNull(((ListView) home.findViewById(R.id.myBuddyListView)).getAdapter());
    }
}
