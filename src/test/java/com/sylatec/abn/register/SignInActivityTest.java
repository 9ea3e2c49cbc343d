package com.sylatec.abn.register;

import android.app.Activity;
import android.widget.Button;

import com.sylatec.abn.R;
import com.sylatec.abn.AppDriver;
import com.sylatec.abn.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    @Test
    public void j1LauncherOffersSignInThatOpensLogin() throws Exception {
        Activity launcher = AppDriver.launch();
        assertEquals(SignInActivity.class, launcher.getClass());
        Button signIn = (Button) launcher.findViewById(R.id.btnSignIn);
        assertEquals("Sign In", signIn.getText().toString());
        signIn.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
