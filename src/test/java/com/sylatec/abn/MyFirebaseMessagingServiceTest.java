/*
 * Signs in, opens the first message thread, then feeds the push service a reply and checks three
 * things: the open chat gains the reply, the badge rises by one, and the notification opens the
 * notifications screen.
 */
package com.sylatec.abn;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylatec.abn.application.ApiClient;
import com.sylatec.abn.commonclasses.Preferences;
import com.sylatec.abn.constants.AppConstants;
import com.sylatec.abn.home.HomeActivity;
import com.sylatec.abn.notifyme.NotifyMeFragment;
import com.sylatec.abn.requesthandler.RequestHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Before
    public void setUp() {
        AppDriver.startServer();
    }

    @Test
    public void j24PriyasPushReachesArunsOpenThreadTheBadgeAndANotification() throws Exception {
        HomeActivity home = AppDriver.signIn("arun@example.com", "arun123");
        AppDriver.threads(home).getChildAt(0).performClick();
        ListView chat = home.findViewById(R.id.mListview);
        // The thread counts as loaded once its list shows three messages, so the pushed reply must
        // become the fourth.
        AppDriver.waitUntil(() -> chat.getAdapter() != null && chat.getAdapter().getCount() == 3);

        // Priya's phone sends a reply, and its push reaches Arun's phone.
        ApiClient.getClient().create(RequestHandler.class).sendOtherEnquiry("2", "1", "Send me last year's files").execute();
        // The badge is preset to 4, so the push must leave it at 5, both in the static field and
        // in badge_count.
        MyFirebaseMessagingService.badge = "4";
        Intent push = new Intent().putExtra(AppConstants.PUSH_MESSAGE, "Send me last year's files")
                .putExtra(AppConstants.PUSH_FROM_ID, "2").putExtra(AppConstants.PUSH_TO_ID, "1")
                .putExtra("created", "2024-03-02 09:00:00");
        // create then startCommand hands the push intent to the service as a started command with
        // flags 0 and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);

        AppDriver.waitUntil(() -> chat.getAdapter().getCount() == 4);
        // Index 3 is the reply just added; building its row lets the test check its text and that
        // the row uses the layout that starts with a picture.
        View reply = chat.getAdapter().getView(3, null, chat);
        assertEquals("Send me last year's files", ((TextView) reply.findViewById(R.id.msg)).getText().toString());
        assertTrue(((ViewGroup) reply).getChildAt(0) instanceof ImageView); // the partner's layout
        assertEquals("5", MyFirebaseMessagingService.badge);
        assertEquals(5, Preferences.getPrefs(home).getInt("badge_count", 0));

        // get(0) is the first notification posted in this test; its content intent, started as
        // HomeActivity, must show NotifyMeFragment.
        Notification posted = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Send me last year's files", posted.extras.getString(Notification.EXTRA_TEXT));
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        HomeActivity opened = Robolectric.buildActivity(HomeActivity.class, open).setup().get();
        assertTrue(AppDriver.shown(opened) instanceof NotifyMeFragment);
    }
}
