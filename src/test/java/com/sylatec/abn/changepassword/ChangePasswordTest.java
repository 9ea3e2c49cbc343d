/*
 * Tests the change-password form reached through the More menu. Before each test, setUp signs john
 * in, opens the profile tab, waits for the right header to read '...', opens the More list and
 * clicks its fifth row. change fills the old, new and confirm fields and presses the change
 * button. One test changes the password to john456 and proves the old one is then refused. The
 * other checks two refusals and ends by signing in with john123, showing the password was left as
 * it was.
 */
package com.sylatec.abn.changepassword;

import android.widget.ListView;

import com.sylatec.abn.AppDriver;
import com.sylatec.abn.R;
import com.sylatec.abn.home.HomeActivity;
import com.sylatec.abn.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    private HomeActivity mHome;

    @Before
    public void setUp() {
        AppDriver.startServer();
        mHome = AppDriver.signIn("john@example.com", "john123");
        mHome.mBtnProfile.performClick();
        // The right header is clicked only after it reads '...', the label that opens the More
        // list.
        AppDriver.waitUntil(() -> "...".contentEquals(mHome.mTxtScreenRightHeader.getText()));
        mHome.mTxtScreenRightHeader.performClick();
        ListView more = mHome.findViewById(R.id.listView);
        // populateItems lays out the ListView's rows so that getChildAt returns real views.
        // Without it the list has no child views to click.
        shadowOf(more).populateItems();
        // Position 4 is the fifth menu entry. setUp depends on that row being the change-password
        // item, so reordering the More menu breaks every test here.
        more.performItemClick(more.getChildAt(4), 4, 4);
    }

    private void change(String old, String password, String confirm) {
        AppDriver.type(mHome, R.id.edtOldPassword, old);
        AppDriver.type(mHome, R.id.edtNewPassword, password);
        AppDriver.type(mHome, R.id.edtConfirmPassword, confirm);
        mHome.findViewById(R.id.btnChangePassword).performClick();
    }

    @Test
    public void j19NewPasswordSignsInAndTheOldOneNoLonger() {
        change("john123", "john456", "john456");
        AppDriver.waitUntil(() -> "Password changed successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("More", mHome.mTxtScreenHeader.getText().toString());
        // Signing in with the new password must succeed before the old password is tried on a
        // separate, freshly built login screen.
        AppDriver.signIn("john@example.com", "john456");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppDriver.type(login, R.id.edtUserName, "john@example.com");
        AppDriver.type(login, R.id.edtPassword, "john123");
        login.findViewById(R.id.btnLogin).performClick();
        AppDriver.waitUntil(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void wrongOldPasswordAndAMismatchedConfirmationAreRefused() {
        change("john123", "john456", "john789");
        // The mismatch is caught at once: the dialog message is asserted without any wait, unlike
        // the wrong-old-password case, which ends in a toast that is awaited.
        assertEquals("New password and confirm password do not match", AppDriver.dialogMessage());
        change("wrong", "john456", "john456");
        AppDriver.waitUntil(() -> "Old password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the form is still the fragment shown, so the user can correct the
        // fields and try again.
        assertTrue(AppDriver.shown(mHome) instanceof ChangePasswordFragment);
        // A successful sign-in with john123 proves that neither refused attempt changed the
        // password.
        AppDriver.signIn("john@example.com", "john123");
    }
}
