/*
 * Robolectric tests for the business chat that opens from a buddy's profile, run against the stub
 * ApiServer. Each test signs in through AppDriver and walks from the buddy list to the profile's
 * start-chat button with talkToFirstBuddy. It then reads the thread's ListView as plain strings
 * with rows, which NotifyMeFragmentTest also uses. The tests cover sending a service enquiry and
 * then a typed message, a partner with no services, and a run of server failures: one endpoint is
 * made to fail at a time, and the test checks that the progress dialog comes down and the typed
 * text is kept.
 */
package com.sylatec.abn.notifyme;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sylatec.abn.AppDriver;
import com.sylatec.abn.MyFirebaseMessagingService;
import com.sylatec.abn.R;
import com.sylatec.abn.constants.AppConstants;
import com.sylatec.abn.home.HomeActivity;
import com.sylatec.abn.profile.MyProfileFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatMsgsOtherTest {

    @Before
    public void setUp() {
        AppDriver.startServer();
    }

    /** Signs in, opens the first buddy's profile and taps "Let's Talk Business". */
    private HomeActivity talkToFirstBuddy(String email, String password) {
        HomeActivity home = AppDriver.signIn(email, password);
        home.mBtnMyBuddy.performClick();
        // The buddy list fills from a server answer, so the wait on its adapter comes before any
        // row is touched.
        ListView buddies = home.findViewById(R.id.myBuddyListView);
        AppDriver.waitUntil(() -> buddies.getAdapter() != null);
        // Robolectric does not lay out ListView children by itself; without populateItems,
        // getChildAt(0) would return null and the item click would have no row view.
        shadowOf(buddies).populateItems();
        buddies.performItemClick(buddies.getChildAt(0), 0, 0);
        TextView name = home.findViewById(R.id.txt_MyName);
        // The profile's name arrives asynchronously; tapping start-chat before it is filled would
        // act on a profile that is not loaded yet.
        AppDriver.waitUntil(() -> name.getText().length() > 0);
        // mBtnStartChat is a static field, so it is reached through the class and not through the
        // fragment shown in home.
        MyProfileFragment.mBtnStartChat.performClick();
        return home;
    }

    /** The thread's rows as "me|partner: message @ date"; the partner's layout starts with the picture. */
    static List<String> rows(ListView chat) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < chat.getAdapter().getCount(); i++) {
            // Passing a null convertView makes the adapter build a fresh row each time, so the
            // result does not depend on which rows the ListView has laid out.
            View row = chat.getAdapter().getView(i, null, chat);
            // For example, a row whose first child is an ImageView and whose msg is "Hi" becomes
            // "partner: Hi @ " followed by the date text.
            rows.add((((ViewGroup) row).getChildAt(0) instanceof ImageView ? "partner: " : "me: ")
                    + ((TextView) row.findViewById(R.id.msg)).getText() + " @ " + ((TextView) row.findViewById(R.id.date)).getText());
        }
        return rows;
    }

    @Test
    public void j9RahulSendsJohnAServiceEnquiryThenAMessage() {
        HomeActivity home = talkToFirstBuddy("rahul@example.com", "rahul123");
        assertEquals("John Miller", home.mTxtScreenHeader.getText().toString());
        Spinner services = home.findViewById(R.id.et_Messages);
        AppDriver.waitUntil(() -> services.getAdapter() != null);
        // The service spinner loads from the server; its first entry is expected to be selected
        // without any user choice.
        assertEquals("Photography", services.getSelectedItem());
        AppDriver.idle();
        // The message box is still empty, so this send posts an enquiry for the selected service
        // and not a typed message.
        home.findViewById(R.id.btnSend).performClick();

        ListView chat = home.findViewById(R.id.mListview);
        // The wait checks for exactly one row, so the thread must contain only the new enquiry.
        AppDriver.waitUntil(() -> chat.getAdapter() != null && chat.getAdapter().getCount() == 1);
        assertTrue(rows(chat).get(0).startsWith("me: Enquiry for Photography @ "));
        EditText box = home.findViewById(R.id.messagearea);
        // Once the enquiry is sent, the service spinner is hidden with GONE, so later sends use
        // the text box.
        assertEquals(View.GONE, services.getVisibility());

        // With the spinner gone and the box empty, a send is refused with a toast instead of
        // posting another enquiry.
        home.findViewById(R.id.btnSend).performClick();
        assertEquals("Please type some text", ShadowToast.getTextOfLatestToast());
        box.setText("Can you cover our reunion?");
        home.findViewById(R.id.btnSend).performClick();
        AppDriver.waitUntil(() -> chat.getAdapter().getCount() == 2);
        assertTrue(rows(chat).get(1).startsWith("me: Can you cover our reunion? @ "));
        // After a successful send the box is cleared.
        assertEquals("", box.getText().toString());
    }

    @Test
    public void aPartnerWithoutServicesShowsTheNoServiceText() {
        HomeActivity home = talkToFirstBuddy("john@example.com", "john123");
        // For John the first buddy offers no services, so the no-service text appears in place of
        // the spinner.
        View noService = home.findViewById(R.id.txtNoService);
        AppDriver.waitUntil(() -> noService.getVisibility() == View.VISIBLE);
        // The spinner is INVISIBLE and not GONE, unlike after an enquiry has been sent.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.et_Messages).getVisibility());
    }

    @Test
    public void serverErrorsTakeTheProgressDownAndKeepTheChat() {
        // The history fails when the chat opens and again on a push's reload.
        ApiServer.fail("bussinesscharts_api/list_bussinesschatmessage");
        HomeActivity home = talkToFirstBuddy("rahul@example.com", "rahul123");
        AppDriver.settle(500);
        assertNull(shadowOf(home).getDialogById(1)); // the progress
        // Starts the messaging service with a push intent carrying a message and from/to ids,
        // which makes the open chat reload its history and hit the failure a second time.
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent().putExtra(AppConstants.PUSH_MESSAGE, "Hi")
                .putExtra(AppConstants.PUSH_FROM_ID, "5").putExtra(AppConstants.PUSH_TO_ID, "3")).create().startCommand(0, 1);
        AppDriver.settle(500);
        assertNull(shadowOf(home).getDialogById(1));

        // The services fail.
        AppDriver.startServer();
        ApiServer.fail("service_api/get_services");
        HomeActivity listing = talkToFirstBuddy("rahul@example.com", "rahul123");
        AppDriver.settle(500);
        assertNull(shadowOf(listing).getDialogById(1));

        // The enquiry fails.
        AppDriver.startServer();
        ApiServer.fail("bussinesscharts_api/add_bussinesscharts");
        HomeActivity enquiring = talkToFirstBuddy("rahul@example.com", "rahul123");
        AppDriver.waitUntil(() -> ((Spinner) enquiring.findViewById(R.id.et_Messages)).getAdapter() != null);
        enquiring.findViewById(R.id.btnSend).performClick();
        AppDriver.settle(500);
        // A failed enquiry shows the server status in a dialog, read through
        // AppDriver.dialogMessage.
        assertEquals("HTTP 500", AppDriver.dialogMessage());

        // A typed message fails in an open thread: it stays in the box.
        HomeActivity arun = AppDriver.signIn("arun@example.com", "arun123");
        AppDriver.threads(arun).getChildAt(0).performClick();
        EditText box = arun.findViewById(R.id.messagearea);
        AppDriver.waitUntil(() -> box.getVisibility() == View.VISIBLE);
        box.setText("Are the files ready?");
        arun.findViewById(R.id.btnSend).performClick();
        AppDriver.settle(500);
        // After the failed send the typed text is still in the box, so the user can send it again.
        assertEquals("Are the files ready?", box.getText().toString());
    }
}
