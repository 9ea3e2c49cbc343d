package com.sylatec.abn.moredetailes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.sylatec.abn.AppDriver;
import com.sylatec.abn.R;
import com.sylatec.abn.commonclasses.Preferences;
import com.sylatec.abn.home.HomeActivity;
import com.sylatec.abn.login.LoginActivity;
import com.sylatec.abn.register.TermsandCondition;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest {

    /**
     * Holds the store in place before the test, so that tearDown can restore it and a replaced
     * store does not carry over into later tests.
     */
    private final BillingClient.Store mStore = BillingClient.store;
    private HomeActivity mHome;

    @Before
    public void setUp() {
        AppDriver.startServer();
    }

    @After
    public void tearDown() {
        BillingClient.store = mStore;
    }

    private void openMore(String member) {
        mHome = AppDriver.signIn(member + "@example.com", member + "123");
        mHome.mBtnProfile.performClick();
        AppDriver.waitUntil(() -> "...".contentEquals(mHome.mTxtScreenRightHeader.getText()));
        mHome.mTxtScreenRightHeader.performClick();
    }


    private void tap(String label) {
        ListView list = mHome.findViewById(R.id.listView);
        shadowOf(list).populateItems();
        // The loop does not stop at the first match. Each item is compared with equals against the
        // label, so the list's items must be the label strings themselves.
        for (int i = 0; i < list.getCount(); i++) {
            if (label.equals(list.getItemAtPosition(i))) list.performItemClick(list.getChildAt(i), i, i);
        }
        AppDriver.idle();
    }


    private void send(String label, int message, int button, String text) {
        tap(label);
        ((EditText) mHome.findViewById(message)).setText(text);
        mHome.findViewById(button).performClick();
    }

    private String refusal() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message is read after dismiss; the dismissed dialog's views can still be found.
        dialog.dismiss();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private String sent(String thanks) {
        // A successful send returns to MoreFragment, so the wait ends once that fragment is shown
        // again.
        AppDriver.waitUntil(() -> AppDriver.shown(mHome) instanceof MoreFragment);
        assertEquals(thanks, ShadowToast.getTextOfLatestToast());
        // A thanks text containing 'Tech' selects the feedback list, and any other text the
        // contacts list. For example, 'Thanks! Tech Support message sent.' reads feedback. Only
        // entry 0 is read, so each test expects its message to be the first one recorded.
        Map<String, String> sent = (thanks.contains("Tech") ? ApiServer.feedback() : ApiServer.contacts()).get(0);
        return sent.get("name") + "|" + sent.get("email") + "|" + sent.get("message") + "|" + sent.get("mobile");
    }

    private Activity page(Class<? extends Activity> page, String text) {
        // The tap must have started exactly the given activity class. The activity is then built
        // from that intent so its extras reach the new screen.
        Intent intent = shadowOf(mHome).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(page, intent).setup().get();
        // Both About Us and Terms put their text in tv_aboutus, which lets this one helper serve
        // both pages.
        AppDriver.waitUntil(() -> ((TextView) shown.findViewById(R.id.tv_aboutus)).getText().toString().contains(text));
        return shown;
    }

    @Test
    public void j15PremiumUnpaidStaysFreeAndAPurchaseMakesThePremiumMember() {
        openMore("rahul");
        tap("Go for Premium");
        // Premium is offered through startActivityForResult. Later in the test the result is
        // handed back to mHome by hand.
        ShadowActivity.IntentForResult offer = shadowOf(mHome).getNextStartedActivityForResult();
        Subscription_New sub = Robolectric.buildActivity(Subscription_New.class, offer.intent).setup().get();
        sub.findViewById(R.id.btnSubscribe).performClick();
        AppDriver.idle();
        // With the original store the purchase does not complete: a toast shows, the offer screen
        // stays open and ApiServer records no purchase.
        assertEquals("The purchase was not completed", ShadowToast.getTextOfLatestToast());
        assertFalse(sub.isFinishing());
        assertTrue(ApiServer.purchases().isEmpty());
        // The replacement store answers every purchase request with id GPA.42 and the SKU that was
        // asked for.
        BillingClient.store = params -> new Purchase("GPA.42", params.getSku());
        sub.findViewById(R.id.btnSubscribe).performClick();
        AppDriver.idle();
        // receiveResult passes Subscription_New's result code and intent to mHome, which the test
        // does here itself.
        shadowOf(mHome).receiveResult(offer.intent, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        // rahul is member 3, so his flag is stored under '3premium' in PremiumDetails.
        AppDriver.waitUntil(() -> "Premium".equals(mHome.getSharedPreferences("PremiumDetails", Context.MODE_PRIVATE)
                .getString("3premium", null)));
        assertEquals("GPA.42", ApiServer.purchases().get(0).get("transactionid"));
        tap("Go for Premium");
        // The renewal date is expected to be today plus one year, printed in LocalDate's
        // yyyy-MM-dd form.
        assertEquals("You are already a premium member and your renewal date is : " + LocalDate.now().plusYears(1),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j16ShareOffersAChooserWithTheShareText() {
        openMore("arun");
        tap("Share with Friends");
        Intent chooser = shadowOf(mHome).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Join ABN"));
    }

    @Test
    public void j17ContactUsSendsTheMessageWithTheMembersDetails() {
        openMore("sara");
        send("Contact Us", R.id.et_Message, R.id.btn_Send, "Please call me");
        // Only the message is typed; the name, email and mobile come from sara's stored details.
        assertEquals("Sara Thomas|sara@example.com|Please call me|+14085550104", sent("Thanks! Message sent successfully."));
    }

    @Test
    public void j18TechSupportSendsTheMessageWithTheMembersDetails() {
        openMore("sara");
        send("Tech Support", R.id.edtFeedBack, R.id.submit, "The app is slow");
        assertEquals("Sara Thomas|sara@example.com|The app is slow|+14085550104", sent("Thanks! Tech Support message sent."));
    }

    @Test
    public void contactUsAndTechSupportRefuseAnEmptyMessageAndAMobileNotPlusAndDigits() {
        openMore("sara");
        send("Contact Us", R.id.et_Message, R.id.btn_Send, "");
        assertEquals("Please enter your message", refusal());
        // back leaves the form and returns to the More list, so the next entry can be tapped.
        AppDriver.back(mHome);
        send("Tech Support", R.id.edtFeedBack, R.id.submit, "");
        // The Tech Support message ends with a space and the Contact Us one does not; both are
        // compared exactly.
        assertEquals("Please enter your message ", refusal());
        openMore("arun");
        // Neither form can send for arun: both refuse with mobile_number_rule even though a
        // message is typed.
        String rule = mHome.getString(R.string.mobile_number_rule);
        send("Contact Us", R.id.et_Message, R.id.btn_Send, "Hello");
        assertEquals(rule, refusal());
        AppDriver.back(mHome);
        send("Tech Support", R.id.edtFeedBack, R.id.submit, "Hello");
        assertEquals(rule, refusal());
        // Letting 300 ms pass before the check means a late request would still show up in the
        // lists.
        AppDriver.settle(300);
        assertTrue(ApiServer.contacts().isEmpty() && ApiServer.feedback().isEmpty());
    }

    @Test
    public void j20AboutUsShowsTheAboutText() {
        openMore("arun");
        tap("About Us");
        page(AboutUs.class, "About us\n\nAn alumni business network");
    }

    @Test
    public void j21TermsFromMoreShowTheTermsWithoutIAgree() {
        openMore("arun");
        tap("Terms & Conditions");
        Activity terms = page(TermsandCondition.class, "Be truthful in your profile.");
        assertEquals(View.GONE, terms.findViewById(R.id.btnIAgree).getVisibility());
    }

    @Test
    public void j22LogOutClearsTheLoginAndOpensLogin() {
        openMore("arun");
        // A search country is stored first, so the test can see log-out set it to an empty string.
        Preferences.getPrefs(mHome).edit().putString("search_country_id", "1").commit();
        mHome.findViewById(R.id.btnLogOut).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(mHome.getString(R.string.LOGOUT_WARNING),
                ((TextView) alert.findViewById(R.id.txtAlertMessage)).getText().toString());
        alert.findViewById(R.id.btnExitAlertYes).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(mHome).getNextStartedActivity().getComponent().getClassName());
        assertNull(mHome.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE).getString("login_is", null));
        assertNull(mHome.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE).getString("token", null));
        assertEquals("", Preferences.getPrefs(mHome).getString("search_country_id", null));
        // The default of -1 tells a missing key apart from a count that was reset to 0.
        assertEquals(0, Preferences.getPrefs(mHome).getInt("badge_count", -1));
    }

    @Test
    public void j23BackOnATabAsksNoKeepsTheScreenYesSendsTheAppBack() {
        mHome = AppDriver.signIn("arun@example.com", "arun123");
        // No is clicked first, then Yes. After No the task must still be in front, and only Yes
        // moves it to the back. Neither button finishes the activity, and each one closes the
        // dialog.
        for (int button : new int[]{R.id.btnExitAlertNo, R.id.btnExitAlertYes}) {
            assertFalse(shadowOf(mHome).isTaskMovedToBack());
            AppDriver.back(mHome);
            Dialog alert = ShadowDialog.getLatestDialog();
            assertEquals(mHome.getString(R.string.EXIT_ALERT_MESSAGE),
                    ((TextView) alert.findViewById(R.id.txtAlertMessage)).getText().toString());
            alert.findViewById(button).performClick();
            assertFalse(alert.isShowing() || mHome.isFinishing());
        }
        assertTrue(shadowOf(mHome).isTaskMovedToBack());
    }

    @Test
    public void contactUsAndTechSupportAnsweredWithAServerErrorLiftTheProgressAndSaySo() {
        ApiServer.fail("contact_api/add_contact");
        ApiServer.fail("feedback_api/add_feedback");
        openMore("sara");
        send("Contact Us", R.id.et_Message, R.id.btn_Send, "Please call me");
        // Contact Us reports the failure as the exception's string, class name included.
        AppDriver.waitUntil(() -> "java.io.IOException: HTTP 500".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(mHome).getDialogById(1)); // the progress indicator
        AppDriver.back(mHome);
        send("Tech Support", R.id.edtFeedBack, R.id.submit, "The app is slow");
        // Tech Support shows only the message, with no class name.
        AppDriver.waitUntil(() -> "HTTP 500".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(mHome).getDialogById(1));
    }

    @Test
    public void moreAnsweredWithAServerErrorSaysSoAndStays() {
        ApiServer.fail("userauth_api/get_profile");
        mHome = AppDriver.signIn("rahul@example.com", "rahul123");
        mHome.mBtnProfile.performClick();
        // The header is clicked after a fixed pause rather than after waiting for '...' to appear.
        AppDriver.settle(500);
        mHome.mTxtScreenRightHeader.performClick();
        AppDriver.waitUntil(() -> AppDriver.shown(mHome) instanceof MoreFragment && "HTTP 500".equals(ShadowToast.getTextOfLatestToast()));
        // The second pause checks that the error does not later move the screen away from
        // MoreFragment.
        AppDriver.settle(500);
        assertTrue(AppDriver.shown(mHome) instanceof MoreFragment);
    }
}
