/*
 * Robolectric tests of the launcher SignInActivity and the sign-up path that leads through
 * TermsandCondition into HomeActivity, run against the stub ApiServer. setUp starts the server and
 * launches the activity into mLauncher. signUp fills the five registration fields and taps
 * register. The tests follow each started intent by hand, building the next activity from it, and
 * check the extras passed along, the stored login id, the screen Home shows and the validation
 * toasts.
 */
package com.sylatec.abn.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.sylatec.abn.AppDriver;
import com.sylatec.abn.R;
import com.sylatec.abn.home.HomeActivity;
import com.sylatec.abn.login.LoginActivity;
import com.sylatec.abn.moredetailes.TermsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    /**
     * Set by AppDriver.launch before each test; the first test checks that it is a SignInActivity.
     */
    private Activity mLauncher;

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        mLauncher = AppDriver.launch();
    }

    private void signUp(String firstName, String lastName, String email, String mobile, String password) {
        // Each call taps sign-up first and then retypes all five fields, so repeated calls in one
        // test do not depend on what an earlier call left behind.
        mLauncher.findViewById(R.id.btnSignUp).performClick();
        AppDriver.type(mLauncher, R.id.edtFirstName, firstName);
        AppDriver.type(mLauncher, R.id.edtLastName, lastName);
        AppDriver.type(mLauncher, R.id.edtEmail, email);
        AppDriver.type(mLauncher, R.id.edtMobile, mobile);
        AppDriver.type(mLauncher, R.id.edtPassword, password);
        mLauncher.findViewById(R.id.btnRegister).performClick();
    }

    @Test
    public void j1LauncherOffersSignInThatOpensLogin() {
        assertEquals(SignInActivity.class, mLauncher.getClass());
        Button signIn = mLauncher.findViewById(R.id.btnSignIn);
        assertEquals("Sign In", signIn.getText().toString());
        signIn.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(mLauncher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j2SignUpAgreeToTermsLandOnHomeThenSignIn() {
        signUp("Meera", "Iyer", "meera@example.com", "+919812345678", "meera123");
        // A lambda can only capture effectively final locals, so the started intent is passed out
        // of the wait through a one-element array.
        Intent[] next = new Intent[1];
        AppDriver.waitUntil(() -> (next[0] = shadowOf(mLauncher).getNextStartedActivity()) != null);
        assertEquals(TermsandCondition.class.getName(), next[0].getComponent().getClassName());
        // The id given by registration is kept so the steps below can check that it is passed
        // along to terms, to home and to the next sign-in.
        String newId = next[0].getStringExtra("RegistrationId");

        // Building the terms activity from the captured intent gives it the RegistrationId extra.
        TermsandCondition terms = Robolectric.buildActivity(TermsandCondition.class, next[0]).setup().get();
        TextView text = terms.findViewById(R.id.tv_aboutus);
        // The terms text loads from the server, so the agree tap waits for it.
        AppDriver.waitUntil(() -> text.getText().length() > 0);
        terms.findViewById(R.id.btnIAgree).performClick();
        Intent homeIntent = shadowOf(terms).getNextStartedActivity();
        assertEquals("IAgree", homeIntent.getStringExtra("IAgree"));
        assertEquals(newId, homeIntent.getStringExtra("RegistrationId"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        // Home stores the registration id under "login_is" in the LoginDetails preferences.
        assertEquals(newId, home.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE).getString("login_is", null));
        // Arriving with the IAgree extra makes home show the TermsFragment first.
        assertTrue(AppDriver.shown(home) instanceof TermsFragment);

        HomeActivity signedIn = AppDriver.signIn("meera@example.com", "meera123");
        assertEquals(newId, signedIn.getIntent().getStringExtra("RegistrationId"));
        // A later sign-in is no longer a new user: isnewuser is "0" and the id is the same as at
        // registration.
        assertEquals("0", signedIn.getIntent().getStringExtra("isnewuser"));
    }

    @Test
    public void termsAnsweredWithAServerErrorSaySoAndHomeStillShowsTheTermsScreen() {
        ApiServer.fail("page_api/list_terms_page");
        TermsandCondition terms = Robolectric.buildActivity(TermsandCondition.class).setup().get();
        // contentEquals compares with the TextView's CharSequence directly, without converting it
        // to a String first.
        AppDriver.waitUntil(() -> "HTTP 500".contentEquals(((TextView) terms.findViewById(R.id.tv_aboutus)).getText()));
        // Home is built with only the IAgree extra and the terms endpoint still failing, yet it
        // still opens on the TermsFragment.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("IAgree", "IAgree")).setup().get();
        AppDriver.settle(500);
        assertTrue(AppDriver.shown(home) instanceof TermsFragment);
    }

    @Test
    public void signUpChecksEachFieldAndRefusesAKnownEmail() {
        // Each call breaks one field and checks the toast that names it.
        signUp("", "Iyer", "meera@example.com", "+919812345678", "x");
        assertEquals("First Name is Required", ShadowToast.getTextOfLatestToast());
        signUp("Meera", "Iyer", "meera@", "+919812345678", "x");
        assertEquals("Please enter a valid email", ShadowToast.getTextOfLatestToast());
        signUp("Meera", "Iyer", "meera@example.com", "12", "x");
        assertEquals("Please enter a valid mobile number", ShadowToast.getTextOfLatestToast());
        signUp("Arun", "Kumar", "arun@example.com", "+919812345678", "x");
        // The email check against known members comes from the server answer, so the test waits
        // for its toast.
        AppDriver.waitUntil(() -> "Email already registered".equals(ShadowToast.getTextOfLatestToast()));
        // No activity is started by any of the refused attempts.
        assertNull(shadowOf(mLauncher).getNextStartedActivity());
    }
}
