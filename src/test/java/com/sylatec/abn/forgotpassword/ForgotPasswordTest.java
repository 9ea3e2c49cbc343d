/*
 * Drives the ForgotPassword activity, built directly with Robolectric for each test. The send
 * helper types an address into the email field and presses send. A known address produces an
 * AlertDialog whose positive button starts LoginActivity. An unknown address produces a toast
 * carrying the server's text, and an empty field produces a toast with no request made. After
 * ApiServer.fail is set on the endpoint, the result is a dialog reading HTTP 500.
 */
package com.sylatec.abn.forgotpassword;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.sylatec.abn.AppDriver;
import com.sylatec.abn.R;
import com.sylatec.abn.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    private ForgotPassword mScreen;

    @Before
    public void setUp() {
        AppDriver.startServer();
        mScreen = Robolectric.buildActivity(ForgotPassword.class).setup().get();
    }

    private void send(String email) {
        AppDriver.type(mScreen, R.id.edtTypeYourEmail, email);
        mScreen.findViewById(R.id.btnForgotSend).performClick();
    }

    @Test
    public void j4KnownEmailIsConfirmedAndOkReturnsToLogin() {
        send("priya@example.com");
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog confirmation = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the start of the confirmation is compared, so the rest of the message may change
        // without breaking the test.
        assertTrue(((TextView) confirmation.findViewById(android.R.id.message)).getText().toString()
                .startsWith("Please check your email"));
        confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        Intent next = shadowOf(mScreen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unknownEmailShowsTheServersMessageAndEmptyEmailIsRefused() {
        send("");
        // The empty-field check needs no wait: the toast is already there when send returns.
        assertEquals("Email ID field cannot be empty", ShadowToast.getTextOfLatestToast());
        send("nobody@example.com");
        AppDriver.waitUntil(() -> "Email is not registered".equals(ShadowToast.getTextOfLatestToast()));
        // Null means no activity was started, so after an unknown address the screen stays open
        // for another try.
        assertNull(shadowOf(mScreen).getNextStartedActivity());
    }

    @Test
    public void aServerErrorIsShown() {
        ApiServer.fail("userauth_api/forgot_password");
        send("priya@example.com");
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // A server failure is reported in a dialog rather than a toast, so the test first waits
        // for an AlertDialog to appear.
        assertEquals("HTTP 500", AppDriver.dialogMessage());
    }
}
