/*
 * Robolectric tests of the notifications screen's business threads for a signed-in member, run
 * against the stub ApiServer. They read thread rows from the RecyclerView that AppDriver.threads
 * returns, switch between the business and other tabs, and open a thread into ChatMsgsOther.
 * Around that they check the interstitial ad count, the static MyFirebaseMessagingService.badge
 * and the tab's unread counter. Other tests cover date formatting through Appstatic.formatLocally,
 * a tap that lands while a push reloads the list, and a server error on the list. setUp pins the
 * default time zone to GMT; the one test that changes the zone restores it in a finally block.
 */
package com.sylatec.abn.notifyme;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.sylatec.abn.AppDriver;
import com.sylatec.abn.MyFirebaseMessagingService;
import com.sylatec.abn.R;
import com.sylatec.abn.application.ApiClient;
import com.sylatec.abn.constants.Appstatic;
import com.sylatec.abn.home.HomeActivity;
import com.sylatec.abn.requesthandler.RequestHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.TimeZone;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotifyMeFragmentTest {

    @Before
    public void setUp() {
        AppDriver.startServer();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT")); // the seeded times then show as stored
    }

    private static String text(View row, int id) {
        // Reads a TextView in a thread row by id; if the row has no view with that id, the cast
        // value is null and getText throws a NullPointerException.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void j10PriyaSeesArunsUnreadMessageAndOpensTheThread() {
        // The badge is static and shared across tests, so it is set to a known value before
        // sign-in; opening one unread thread takes it from 3 to 2.
        MyFirebaseMessagingService.badge = "3";
        // InterstitialAd.loadRequests also counts across tests, so the check is made against this
        // starting value and not against zero.
        int ads = InterstitialAd.loadRequests;
        HomeActivity home = AppDriver.signIn("priya@example.com", "priya123");
        RecyclerView list = AppDriver.threads(home);
        View row = list.getChildAt(0);
        assertEquals("Arun K Kumar", text(row, R.id.tv_name));
        assertEquals("I need help with my yearly accounts.", text(row, R.id.text_list_main_title));
        // text_list_main_index shows the thread's unread count, here Arun's one unread message.
        assertEquals("1", text(row, R.id.text_list_main_index));
        assertEquals("1", HomeActivity.txtNotificationCount.getText().toString());

        home.findViewById(R.id.btnNotifyOthers).performClick();
        // The others tab hides the thread list with GONE and shows the other-notification list in
        // its place.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.listOtherNotification).getVisibility());
        home.findViewById(R.id.btnNotifyBizz).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());

        // The row was taken before the tab switches; it is still the first thread row once the
        // business tab shows again.
        row.performClick();
        ListView chat = home.findViewById(R.id.mListview);
        AppDriver.waitUntil(() -> chat.getAdapter() != null);
        assertEquals("Arun K Kumar", home.mTxtScreenHeader.getText().toString());
        // Times match the seeded values only because setUp set the zone to GMT; under another zone
        // each time would shift.
        assertEquals(Arrays.asList("partner: Enquiry for Accounting @ 01-03-2024 10:00 AM",
                "me: Happy to help. What do you need? @ 01-03-2024 10:05 AM",
                "partner: I need help with my yearly accounts. @ 01-03-2024 10:12 AM"), ChatMsgsOtherTest.rows(chat));
        // A member who is not premium gets exactly one interstitial load when a thread opens.
        assertEquals(ads + 1, InterstitialAd.loadRequests);
        assertEquals("2", MyFirebaseMessagingService.badge);

        AppDriver.back(home);
        // The server has marked Arun's message read: no unread count is left for the tab.
        AppDriver.waitUntil(() -> HomeActivity.txtNotificationCount.getVisibility() == View.GONE);
    }

    @Test
    public void aPremiumMemberOpensAThreadWithoutAnAd() throws Exception {
        // Records a purchase for member "2" straight through the API before sign-in; with it in
        // place, opening a thread must not load an ad.
        ApiClient.getClient().create(RequestHandler.class).getTranscation("2", "GPA.1").execute();
        int ads = InterstitialAd.loadRequests;
        HomeActivity home = AppDriver.signIn("priya@example.com", "priya123");
        AppDriver.threads(home).getChildAt(0).performClick();
        assertTrue(AppDriver.shown(home) instanceof ChatMsgsOther);
        assertEquals(ads, InterstitialAd.loadRequests);
    }

    @Test
    public void saraWithNoThreadsSeesTheEmptyView() {
        HomeActivity home = AppDriver.signIn("sara@example.com", "sara123");
        // A member with no threads gets no adapter at all, not an empty one.
        assertEquals(null, AppDriver.threads(home).getAdapter());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.notifyHeader).getVisibility());
    }

    @Test
    public void serverTimesInGmtAreShownInTheDevicesZone() {
        TimeZone device = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            // 10:00 in GMT plus the zone's 5:30 offset gives 15:30, shown in a 12-hour format as
            // "3:30 PM".
            assertEquals("01-03-2024 3:30 PM", Appstatic.formatLocally("2024-03-01 10:00:00"));
        } finally {
            // Restores the zone saved above, even if the assertion fails, so the other tests keep
            // the GMT set in setUp.
            TimeZone.setDefault(device);
        }
    }

    @Test
    public void aTapWhileAPushReloadsTheListOpensTheThread() {
        HomeActivity home = AppDriver.signIn("priya@example.com", "priya123");
        RecyclerView list = AppDriver.threads(home);
        AppDriver.settle(500);
        // Counts the dialogs shown so far, so the loop can spot the reload's progress dialog as a
        // new one.
        int dialogs = ShadowDialog.getShownDialogs().size();
        home.sendBroadcast(new Intent("ACTION_STRING_ACTIVITY")); // what a push tells open screens
        // Runs the main thread's tasks up to the reload's progress; the reload's answer is still on its way.
        for (int i = 0; i < 20 && ShadowDialog.getShownDialogs().size() == dialogs; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The tap comes while the reload is still pending, and the thread must open anyway.
        list.getChildAt(0).performClick();
        assertTrue(AppDriver.shown(home) instanceof ChatMsgsOther);
    }

    @Test
    public void aServerErrorOnTheListTakesTheProgressDown() {
        ApiServer.fail("bussinesscharts_api/list_notifications");
        HomeActivity home = AppDriver.signIn("priya@example.com", "priya123");
        home.mBtnNotification.performClick();
        // settle(1000) gives the failing list call time to answer before the progress dialog is
        // checked.
        AppDriver.settle(1000);
        assertNull(shadowOf(home).getDialogById(1)); // the progress
    }
}
