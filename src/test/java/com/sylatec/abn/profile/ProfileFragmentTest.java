/*
 * Robolectric tests of the member's own profile screen and its edit form ProfileFragmentNew, run
 * against the stub ApiServer. Most tests sign in as Arun, open MyProfileFragment and read labels
 * by id from whichever fragment AppDriver.shown reports. The edit test fills the form, adds an
 * occupation and an education through their dialogs and year pickers, and feeds a picked picture
 * back through an activity result. Other tests check server failures on the lists, on the update
 * and on answers that arrive after the screen is left, as well as the validation messages and a
 * new member landing on the form after sign-in. mHome is the shared state: openMyProfile or the
 * test sets it before text is used.
 */
package com.sylatec.abn.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.app.Fragment;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;


import com.sylatec.abn.AppDriver;
import com.sylatec.abn.R;
import com.sylatec.abn.application.ApiClient;
import com.sylatec.abn.home.HomeActivity;
import com.sylatec.abn.home.HomeFragment;
import com.sylatec.abn.moredetailes.MoreFragment;
import com.sylatec.abn.requesthandler.RequestHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /**
     * Set by openMyProfile or directly by a test; text reads from whatever fragment is shown in it
     * at the time of the call.
     */
    private HomeActivity mHome;

    @Before
    public void setUp() {
        AppDriver.startServer();
    }


    private String text(int id) {
        // Because it reads the currently shown fragment, the same id gives the edit form's field
        // on one screen and the profile label on another; a missing id ends in a
        // NullPointerException.
        return ((TextView) AppDriver.shown(mHome).getView().findViewById(id)).getText().toString();
    }

    private MyProfileFragment openMyProfile() {
        mHome = AppDriver.signIn("arun@example.com", "arun123");
        mHome.mBtnProfile.performClick();
        // The profile fills from a server answer, so the helper returns only once the name label
        // has text.
        AppDriver.waitUntil(() -> text(R.id.txt_MyName).length() > 0);
        return (MyProfileFragment) AppDriver.shown(mHome);
    }

    private static String rows(ListView list) {
        // Joins the servicesTxtList text of every row with a '|' after each entry, for example
        // rows "A" and "B" give "A|B|", and an empty adapter gives "".
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.append(((TextView) list.getAdapter().getView(i, null, list)
                    .findViewById(R.id.servicesTxtList)).getText()).append('|');
        }
        return rows.toString();
    }

    @Test
    public void j13MyProfileShowsTheMemberAndOpensMore() {
        MyProfileFragment profile = openMyProfile();
        assertEquals("Arun K Kumar", text(R.id.txt_MyName));
        assertEquals("arun@example.com", text(R.id.txt_MyEmial));
        assertEquals("Chennai, Tamil Nadu, India", text(R.id.txt_MyLocation));
        assertEquals("Web Development, Marketing", text(R.id.txt_MyServices));
        assertTrue(rows(profile.getView().findViewById(R.id.listView_Occupation)).contains("Bluewave Technologies"));
        assertTrue(rows(profile.getView().findViewById(R.id.listView_Education)).contains("City Engineering College"));
        mHome.mTxtScreenRightHeader.performClick();
        assertTrue(AppDriver.shown(mHome) instanceof MoreFragment);
    }

    private void pickYear(android.view.View form, int field) {
        form.findViewById(field).performClick();
        // Opens the field's list dialog and picks entry index 4, the fifth; both fields of a pair
        // get that same entry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
    }

    private static boolean loaded(android.view.View form, int spinner) {
        Spinner s = form.findViewById(spinner);
        // True only when the spinner has an adapter holding at least one item, so the tests wait
        // for the list's server answer and not just for an adapter.
        return s.getAdapter() != null && s.getAdapter().getCount() > 0;
    }

    @Test
    public void j14EditedProfileWithANewOccupationSchoolAndPictureShowsOnMyProfile() throws Exception {
        // The picked picture is written to the JVM's temp directory and handed back as a file Uri
        // further down.
        File picture = new File(System.getProperty("java.io.tmpdir"), "picked.png");
        openMyProfile();
        AppDriver.shown(mHome).getView().findViewById(R.id.txt_EditMyProifle).performClick();
        assertTrue(AppDriver.shown(mHome) instanceof ProfileFragmentNew);
        android.view.View form = AppDriver.shown(mHome).getView();
        assertEquals("Arun", ((TextView) form.findViewById(R.id.edit_FirstName)).getText().toString());
        // Editing waits for the city list, so the form is fully loaded and a later load does not
        // overwrite what is typed.
        AppDriver.waitUntil(() -> loaded(form, R.id.spinCity));
        AppDriver.type(mHome, R.id.edit_FirstName, "Arjun");
        AppDriver.type(mHome, R.id.edit_Mobile, "9876543299");

        form.findViewById(R.id.btnAddOccupation).performClick();
        // The latest alert dialog at this point is the add-occupation dialog that the click just
        // opened.
        AlertDialog occupation = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog has its own city spinner loaded from the server; the fields are filled only
        // after it is ready.
        AppDriver.waitUntil(() -> loaded(occupation.getWindow().getDecorView(), R.id.spinAddCity_Occupation));
        ((TextView) occupation.findViewById(R.id.edit_addCompany)).setText("Harbor Labs");
        ((TextView) occupation.findViewById(R.id.edit_addDesignation)).setText("Lead Engineer");
        pickYear(occupation.getWindow().getDecorView(), R.id.spinFrom);
        pickYear(occupation.getWindow().getDecorView(), R.id.spinTo);
        occupation.findViewById(R.id.btnSaveOccupation).performClick();
        // Saving a complete occupation closes its dialog.
        assertTrue(!occupation.isShowing());

        form.findViewById(R.id.btnAddEducation).performClick();
        AlertDialog education = ShadowAlertDialog.getLatestAlertDialog();
        AppDriver.waitUntil(() -> loaded(education.getWindow().getDecorView(), R.id.spinAddCity_Education));
        ((TextView) education.findViewById(R.id.edit_addSchool)).setText("Northfield Institute");
        ((TextView) education.findViewById(R.id.edit_addCourse)).setText("MBA");
        pickYear(education.getWindow().getDecorView(), R.id.spinStart);
        pickYear(education.getWindow().getDecorView(), R.id.spinEnd);
        education.findViewById(R.id.btnSaveEducation).performClick();

        form.findViewById(R.id.imgProfile).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // An 8 by 8 ARGB bitmap is enough to give the form a real PNG file to upload.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
                new FileOutputStream(picture));
        // Answers the pending activity request with RESULT_OK and the file's Uri, as a picker
        // would.
        shadowOf(mHome).receiveResult(shadowOf(mHome).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        form.findViewById(R.id.btnUpdateProfile).performClick();
        // The update returns to MyProfileFragment; the wait also needs the new first name, so the
        // reloaded profile has arrived.
        AppDriver.waitUntil(() -> AppDriver.shown(mHome) instanceof MyProfileFragment && text(R.id.txt_MyName).startsWith("Arjun"));
        // Asks the API for profile "1" directly to check that the stored image now points at the
        // local stub server.
        assertTrue(ApiClient.getClient().create(RequestHandler.class).getProfileView("1").execute().body()
                .getResult().get(0).getImage().startsWith("http://127.0.0.1:"));
        MyProfileFragment profile = (MyProfileFragment) AppDriver.shown(mHome);
        assertEquals("Arjun K Kumar", text(R.id.txt_MyName));
        assertEquals("Web Development, Marketing", text(R.id.txt_MyServices));
        String occupations = rows(profile.getView().findViewById(R.id.listView_Occupation));
        // The failure message is the joined rows, so a mismatch shows what the list held; the old
        // occupation must remain next to the added one.
        assertTrue(occupations, occupations.contains("Bluewave Technologies") && occupations.contains("Lead Engineer at Harbor Labs"));
        assertTrue(rows(profile.getView().findViewById(R.id.listView_Education)).contains("Northfield Institute"));
        AppDriver.settle(500);
        profile.getView().findViewById(R.id.txt_EditMyProifle).performClick();
        // Reopening the edit form passes the services list as the "serviceslist" argument.
        String services = AppDriver.shown(mHome).getArguments().getString("serviceslist");
        // Counts occurrences of "servicename" by splitting, for example text with two occurrences
        // in the middle splits into three parts, giving 3 - 1 = 2 services.
        assertEquals(services, 2, services.split("servicename").length - 1);
    }

    @Test
    public void profileAnswersWithAnErrorStatusOrAfterLeavingDoNotCrash() {
        mHome = AppDriver.signIn("arun@example.com", "arun123");
        mHome.mBtnProfile.performClick();
        // Leaving for home at once means the profile's answer arrives after the fragment is gone;
        // the test passes only if that late answer leaves HomeFragment on screen.
        mHome.mBtnHome.performClick();
        AppDriver.settle(1000);
        assertTrue(AppDriver.shown(mHome) instanceof HomeFragment);

        // Both failures are set before the profile opens again, so the profile load and the
        // add-friend call each get an error.
        ApiServer.fail("userauth_api/get_profile");
        ApiServer.fail("friends_api/addfriend");
        mHome.mBtnProfile.performClick();
        AppDriver.waitUntil(() -> "HTTP 500".equals(ShadowToast.getTextOfLatestToast()));
        ((MyProfileFragment) AppDriver.shown(mHome)).addSuggestedFriend("3");
        // The add-friend error is shown in a support AlertDialog, not a toast, so the wait is on
        // the latest dialog's type.
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        assertTrue(AppDriver.dialogMessage().contains("500"));
    }


    @Test
    public void editFormBearsServerErrorsOnItsListsAndOnTheUpdate() {
        android.view.View profile = openMyProfile().getView();
        // With the country list failing, the form has no country, and validation names that before
        // anything is sent.
        ApiServer.fail("location_api/get_country");
        profile.findViewById(R.id.txt_EditMyProifle).performClick();
        AppDriver.settle(1000);
        AppDriver.shown(mHome).getView().findViewById(R.id.btnUpdateProfile).performClick();
        assertEquals("Country is Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        AppDriver.back(mHome);
        // ApiServer.reset clears the country failure, so only the update call fails in the second
        // half.
        ApiServer.reset();
        ApiServer.fail("userauth_api/profile_update");
        profile.findViewById(R.id.txt_EditMyProifle).performClick();
        AppDriver.waitUntil(() -> loaded(AppDriver.shown(mHome).getView(), R.id.spinCity));
        AppDriver.shown(mHome).getView().findViewById(R.id.btnUpdateProfile).performClick();
        AppDriver.waitUntil(() -> "HTTP 500".equals(ShadowToast.getTextOfLatestToast()));
        // A failed update leaves the user on the edit form instead of returning to the profile.
        assertTrue(AppDriver.shown(mHome) instanceof ProfileFragmentNew);
    }

    @Test
    public void requiredFieldsAreNamedNothingIsSentAndBackReturnsToMyProfile() {
        openMyProfile();
        AppDriver.shown(mHome).getView().findViewById(R.id.txt_EditMyProifle).performClick();
        AppDriver.waitUntil(() -> loaded(AppDriver.shown(mHome).getView(), R.id.spinCity));
        AppDriver.type(mHome, R.id.edit_FirstName, "");
        AppDriver.shown(mHome).getView().findViewById(R.id.btnUpdateProfile).performClick();
        assertEquals("First Name is Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        AppDriver.type(mHome, R.id.edit_FirstName, "Arjun");
        // A single space counts as empty, so Services Offered is still reported as required.
        AppDriver.type(mHome, R.id.edit_Services, " ");
        AppDriver.shown(mHome).getView().findViewById(R.id.btnUpdateProfile).performClick();
        assertEquals("Services Offered is Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        AppDriver.back(mHome);
        assertTrue(AppDriver.shown(mHome) instanceof MyProfileFragment);
        AppDriver.settle(500);
        // Nothing was sent, so the profile still shows the original name after going back.
        assertEquals("Arun K Kumar", text(R.id.txt_MyName));
    }

    @Test
    public void newMemberGetsTheFormAfterSignInAndBackOpensHome() throws Exception {
        // Registers Meera straight through the API, so the sign-in below is her first one.
        ApiClient.getClient().create(RequestHandler.class)
                .getRegister("Meera", "Iyer", "meera@example.com", "+919812345678", "meera123").execute();
        mHome = AppDriver.signIn("meera@example.com", "meera123");
        assertTrue(AppDriver.shown(mHome) instanceof ProfileFragmentNew);
        assertEquals("Meera", text(R.id.edit_FirstName));
        // For a new member, back from the form goes to HomeFragment, not to MyProfileFragment.
        AppDriver.back(mHome);
        assertTrue(AppDriver.shown(mHome) instanceof HomeFragment);
    }
}
