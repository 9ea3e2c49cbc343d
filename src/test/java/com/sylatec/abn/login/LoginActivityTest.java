/*
 * Tests LoginActivity, with a fresh instance built for each test. The login helper types both
 * fields and presses sign-in. It then waits for any toast, lets 300 ms pass and returns the next
 * started intent, or null if none. A successful sign-in must open HomeActivity with registration
 * extras and store the member in two preference files and in Preferences. It must also deliver a
 * device token to ApiServer and finish the login screen. The other tests cover empty fields, a
 * wrong password, the remember and show-password boxes, and server failures on the login and token
 * calls.
 */
package com.sylatec.abn.login;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sylatec.abn.AppDriver;
import com.sylatec.abn.R;
import com.sylatec.abn.commonclasses.Preferences;
import com.sylatec.abn.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity mLogin;

    @Before
    public void setUp() {
        AppDriver.startServer();
        mLogin = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private Intent login(String username, String password) {
        AppDriver.type(mLogin, R.id.edtUserName, username);
        AppDriver.type(mLogin, R.id.edtPassword, password);
        mLogin.findViewById(R.id.btnLogin).performClick();
        // Waiting on any toast works because both the success and the refusal paths show one. The
        // settle that follows gives the Home intent time to be started.
        AppDriver.waitUntil(() -> ShadowToast.getLatestToast() != null);
        AppDriver.settle(300);
        // Returning null tells the caller that the screen did not move on, which the
        // wrong-password test asserts.
        return shadowOf(mLogin).getNextStartedActivity();
    }

    @Test
    public void j3SignInStoresTheMemberSendsTheTokenAndOpensHome() {
        Intent home = login("arun@example.com", "arun123");

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // arun is member id 1; the id reaches HomeActivity as the RegistrationId extra.
        assertEquals("1", home.getStringExtra("RegistrationId"));
        assertEquals("Registration", home.getStringExtra("Registration"));
        assertEquals("1", home.getStringExtra("isnewuser"));
        Context app = RuntimeEnvironment.getApplication();
        // The member id is kept under login_is in LoginDetails. The log-out test in MoreMenuTest
        // checks that this key is removed.
        assertEquals("1", app.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE).getString("login_is", null));
        assertEquals("1", LoginActivity.loginId);
        // The premium key is the member id followed by 'premium', so member 1 reads '1premium'.
        // rahul, member 3, uses '3premium' in MoreMenuTest.
        assertEquals("Free", app.getSharedPreferences("PremiumDetails", Context.MODE_PRIVATE).getString("1premium", null));
        assertEquals("Arun", Preferences.getPrefs(app).getString("Name", null));
        // The token may reach ApiServer later than the Home intent is started, so it is awaited.
        // The wait ends once member 1's recorded token is no longer empty.
        AppDriver.waitUntil(() -> !"".equals(ApiServer.deviceToken("1")));
        assertTrue(mLogin.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        // A null intent shows that no activity was started after the refusal.
        assertNull(login("arun@example.com", "nope"));
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        assertFalse(mLogin.isFinishing());
    }

    @Test
    public void emptyFieldsAreNamed() {
        // With both fields empty the message names both. With only the username filled in, the
        // next message names the password alone.
        mLogin.findViewById(R.id.btnLogin).performClick();
        assertEquals("Username and password cannot be empty", ShadowToast.getTextOfLatestToast());
        AppDriver.type(mLogin, R.id.edtUserName, "arun@example.com");
        mLogin.findViewById(R.id.btnLogin).performClick();
        assertEquals("Password cannot be empty", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mLogin).getNextStartedActivity());
    }

    @Test
    public void rememberKeepsTheUserNameNotThePasswordAndShowPasswordRevealsIt() {
        AppDriver.type(mLogin, R.id.edtUserName, "priya@example.com");
        AppDriver.type(mLogin, R.id.edtPassword, "priya123");
        ((CheckBox) mLogin.findViewById(R.id.checkBoxUserName)).setChecked(true);
        // A second LoginActivity fills the username field from what the checked box saved, and
        // leaves the password field blank.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("priya@example.com", ((EditText) again.findViewById(R.id.edtUserName)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(R.id.edtPassword)).getText().toString());
        ((CheckBox) again.findViewById(R.id.checkBoxUserName)).setChecked(false);
        // Unchecking the box sets the stored username to an empty string. The password is not
        // found among any of the stored preference values.
        assertFalse(Preferences.getPrefs(again).getAll().containsValue("priya123"));
        assertEquals("", Preferences.getPrefs(again).getString("username", null));

        EditText password = again.findViewById(R.id.edtPassword);
        ((CheckBox) again.findViewById(R.id.checkbox_showpwd)).setChecked(true);
        // Checking show-password removes the PasswordTransformationMethod so the text shows.
        // Unchecking the box puts one back.
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        ((CheckBox) again.findViewById(R.id.checkbox_showpwd)).setChecked(false);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void aServerErrorOnSignInIsShownAndTheScreenStays() {
        // When the login endpoint fails, the HTTP 500 message comes as a dialog, not a toast. That
        // is why this test does not use the login helper, whose wait is on a toast.
        ApiServer.fail("userauth_api/login");
        AppDriver.type(mLogin, R.id.edtUserName, "arun@example.com");
        AppDriver.type(mLogin, R.id.edtPassword, "arun123");
        mLogin.findViewById(R.id.btnLogin).performClick();
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("HTTP 500", AppDriver.dialogMessage());
        assertFalse(mLogin.isFinishing());
    }

    @Test
    public void aServerErrorOnTheTokenStillOpensHomeAndAlertsNothingOnTheClosedLogin() {
        // Only the token call fails here, so sign-in itself still succeeds and starts
        // HomeActivity.
        ApiServer.fail("userauth_api/createDeviceToken");
        assertEquals(HomeActivity.class.getName(), login("arun@example.com", "arun123").getComponent().getClassName());
        // The extra 500 ms lets the failed token answer arrive. No AlertDialog may then appear
        // over the login screen, which has already been closed.
        AppDriver.settle(500);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }
}
