/*
 * Drives the member search screens under Robolectric against a stub API server and checks what the
 * app shows. Each test first starts the server, then signs in, then opens the search tab and keeps
 * the form's view. Helpers share mHome and mForm. pick and pickState open a picker from a form
 * field and tap a row, search and results run a search and wait for its answer, rows renders the
 * adapter's members, and filter narrows the results by first name. Other tests make endpoints fail
 * and expect an "HTTP 500" message dialog, or location lists left as they were.
 */
package com.sylatec.abn.search;

import android.app.Fragment;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sylatec.abn.AppDriver;
import com.sylatec.abn.R;
import com.sylatec.abn.constants.Appstatic;
import com.sylatec.abn.home.HomeActivity;
import com.sylatec.abn.profile.MyProfileFragment;
import com.sylatec.abn.search.location.LocationFragmentOld;
import com.sylatec.abn.search.search_list.Result;
import com.sylatec.abn.search.search_list.SearchFunctionfragment;
import com.sylatec.abn.search.searchmodule.SearchFragmentNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Search tab, its results and a member's profile opened from them, signed in as Arun. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * The signed-in home activity; every helper finds the fragment now shown through it.
     */
    private HomeActivity mHome;
    /**
     * The search form's view, taken once in setUp; pick, pickState, shows and search look fields
     * up here, and tests reuse it after going back to the form.
     */
    private View mForm;

    @Before
    public void setUp() {
        // The server must run before signIn, which talks to it.
        AppDriver.startServer();
        mHome = AppDriver.signIn("arun@example.com", "arun123");
        // The search tab must be open before the shown fragment's view is taken, or mForm would
        // hold another screen.
        mHome.mBtnSearch.performClick();
        mForm = AppDriver.shown(mHome).getView();
    }


    /**
     * Flattens a view to text: a TextView gives its text, a ViewGroup gives each child's text
     * followed by '|', and any other view gives "". A group of two TextViews showing "A" and "B"
     * gives "A|B|".
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        // The instanceof test sits in the loop condition, so a view that is neither text nor group
        // ends the loop before any cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(text(((ViewGroup) view).getChildAt(i))).append('|');
        }
        return all.toString();
    }

    /** Waits for the list's rows, lets the window lay them out and taps the one that shows the text. */
    private static void tap(ListView list, String rowText) {
        // Waiting for adapter rows and then idling makes the list create its child views; only
        // those laid-out children are searched, so a row below the visible area is reported
        // missing.
        AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        AppDriver.idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            // contains matches part of a row's text, so a shorter label can match a longer one.
            if (text(list.getChildAt(i)).contains(rowText)) {
                // The child index serves as the adapter position, which holds while the list is
                // scrolled to its top.
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError(rowText + " is not in the list");
    }

    /** Opens the picker behind the form's field and taps the row that shows the text. */
    private void pick(int field, String rowText) {
        mForm.findViewById(field).performClick();
        // The picker replaces the form as the shown fragment, so its list is found on the new
        // fragment's view.
        tap(AppDriver.shown(mHome).getView().findViewById(R.id.serviceListView), rowText);
    }

    private void pickState(String state) {
        // The state names load into Appstatic.mStateName after a country is picked; waiting for
        // the name first keeps the dialog from opening without that row.
        AppDriver.waitUntil(() -> Appstatic.mStateName.contains(state));
        mForm.findViewById(R.id.txtState).performClick();
        // The state picker is an AlertDialog, so its rows are in the latest dialog's list view.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), state);
    }

    private String shows(int field) {
        return ((TextView) mForm.findViewById(field)).getText().toString();
    }

    private ListView search(String keyword) {
        ((EditText) mForm.findViewById(R.id.edtKeyword)).setText(keyword);
        mForm.findViewById(R.id.btnSearchMembers).performClick();
        return results();
    }

    /** The results list once the server answered (with members or with the empty view). */
    private ListView results() {
        View view = AppDriver.shown(mHome).getView();
        ListView list = view.findViewById(R.id.searchListView);
        // No matches leaves the adapter unset and shows the empty view instead, so either one ends
        // the wait.
        AppDriver.waitUntil(() -> list.getAdapter() != null || view.findViewById(R.id.txtSearchlayout).isShown());
        AppDriver.idle();
        return list;
    }

    /** "firstname:isfriend" of each row. */
    private static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        // Reads adapter items rather than row views, so rows below the visible area count too; an
        // unset adapter gives "".
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Result member = (Result) list.getAdapter().getItem(i);
            rows.append(member.getFirstname()).append(':').append(member.getIsfriend()).append(' ');
        }
        return rows.toString().trim();
    }

    /**
     * Types into the results screen's own search field and waits until the adapter holds exactly
     * the given number of rows.
     */
    private void filter(ListView list, String firstName, int rows) {
        ((EditText) AppDriver.shown(mHome).getView().findViewById(R.id.edtSearch)).setText(firstName);
        AppDriver.waitUntil(() -> list.getAdapter().getCount() == rows);
        AppDriver.idle();
    }


    @Test
    public void j6FormShowsEveryChoiceAndSearchOpensTheResultsWithThem() {
        pick(R.id.txtServices, "Accounting");
        // The service picker needs Add to put the ticked service into the form.
        AppDriver.shown(mHome).getView().findViewById(R.id.btnAdd).performClick();
        pick(R.id.txtCountry, "India");
        pickState("Karnataka");
        pick(R.id.txtCity, "Bengaluru");
        pick(R.id.txtSchool, "St. Joseph's College");
        pick(R.id.txtCompany, "Summit Consulting");
        String form = "";
        for (int field : new int[]{R.id.txtServices, R.id.txtCountry, R.id.txtState, R.id.txtCity, R.id.txtSchool, R.id.txtCompany}) {
            form += shows(field) + "|";
        }
        assertEquals("Accounting|India|Karnataka|Bengaluru|St. Joseph's College|Summit Consulting|", form);

        ListView list = search("nair");
        String args = "";
        // The results fragment's arguments carry the chosen items' ids, the keyword, "search" as
        // its origin, and school and company as text.
        for (String key : new String[]{"serviceid", "locationid", "state_id", "city_id", "keyword", "from",
                "education_name", "occupation_name"}) {
            args += AppDriver.shown(mHome).getArguments().getString(key) + "|";
        }
        assertEquals("2|1|2|3|nair|search|St. Joseph's College|Summit Consulting|", args);
        assertEquals("Priya:yes", rows(list));
    }

    @Test
    public void aNewCountryClearsStateAndCityAndOffersItsOwnStates() {
        pick(R.id.txtCountry, "India");
        pickState("Tamil Nadu");
        pick(R.id.txtCity, "Coimbatore");
        // Picking another country clears state and city, which the empty parts of "United
        // States||" check.
        pick(R.id.txtCountry, "United States");
        assertEquals("United States||", shows(R.id.txtCountry) + "|" + shows(R.id.txtState) + "|" + shows(R.id.txtCity));
        pickState("Texas");
        assertEquals("Texas", shows(R.id.txtState));
    }

    @Test
    public void j7ResultsFilterByFirstNameAndTheAddIconAndSelectAddAddFriends() {
        ListView list = search("");
        assertEquals("Priya:yes Rahul:no Sara:no John:no", rows(list));
        // The add icon is hidden on a row whose member is already a friend.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.friendStatus).getVisibility());
        list.getChildAt(1).findViewById(R.id.friendStatus).performClick();
        AppDriver.waitUntil(() -> "Friend added successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Priya:yes Rahul:yes Sara:no John:no", rows(list));
        AppDriver.idle();
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.friendStatus).getVisibility());

        filter(list, "sa", 1);
        assertEquals("Sara:no", rows(list));
        // Header taps switch selection mode on; the tick goes in through a touch down and up at
        // (1, 1) on the checkbox.
        mHome.txtScreenSelectHeader.performClick();
        AppDriver.idle();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            list.getChildAt(0).findViewById(R.id.chkBuddy).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
        }
        AppDriver.idle();
        mHome.txtScreenSelectHeader.performClick();
        // Clearing toasts makes the wait below see a new success toast, not the one left by the
        // earlier add.
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        AppDriver.waitUntil(() -> "Friend added successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Confirming the added friends returns to the search form.
        assertTrue(AppDriver.shown(mHome) instanceof SearchFragmentNew);
        assertEquals("Priya:yes Rahul:yes Sara:yes John:no", rows(search("")));
    }

    @Test
    public void j8ATappedMemberOpensTheirProfileWhereAddFriendAddsThem() {
        ListView list = search("");
        filter(list, "rah", 1);
        // The "rah" filter leaves one row, so index 0 is the member wanted.
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppDriver.waitUntil(() -> AppDriver.shown(mHome) instanceof MyProfileFragment
                && "Rahul Mehta".equals(((TextView) AppDriver.shown(mHome).getView().findViewById(R.id.txt_MyName)).getText().toString()));
        // mBtnStartChat is a static field of MyProfileFragment; its label turns from adding a
        // friend to starting a chat once the member is a friend.
        assertEquals(View.VISIBLE, MyProfileFragment.mBtnStartChat.getVisibility());
        assertEquals("Add Friend", MyProfileFragment.mBtnStartChat.getText().toString());
        MyProfileFragment.mBtnStartChat.performClick();
        AppDriver.waitUntil(() -> "Let's Talk Business".equals(MyProfileFragment.mBtnStartChat.getText().toString()));
        assertEquals("Friend added successfully", ShadowToast.getTextOfLatestToast());

        AppDriver.back(mHome);
        // Each results() call finds the list on the fragment shown at that moment, so the wait
        // sees the list as reloaded after going back.
        AppDriver.waitUntil(() -> rows(results()).startsWith("Priya:yes Rahul:yes"));
        results().performItemClick(results().getChildAt(1), 1, 1);
        AppDriver.waitUntil(() -> AppDriver.shown(mHome) instanceof MyProfileFragment);
        assertEquals("Let's Talk Business", MyProfileFragment.mBtnStartChat.getText().toString());
    }

    /**
     * Takes keys and values in turn, so "locationid", "1", "state_id", "2" puts two arguments; an
     * odd count throws on filters[i + 1]. The results fragment is added straight away, without the
     * form.
     */
    private String found(String... filters) {
        Bundle args = new Bundle();
        for (int i = 0; i < filters.length; i += 2) {
            args.putString(filters[i], filters[i + 1]);
        }
        SearchFunctionfragment results = new SearchFunctionfragment();
        results.setArguments(args);
        mHome.addFragment(R.id.fragmentContent, results, true, false);
        return rows(results());
    }

    @Test
    public void theServerAppliesEveryFilterGivenAndMarksTheSearchersFriends() {
        // Several services are sent as one comma-separated string of ids.
        assertEquals("Priya:yes Sara:no", found("serviceid", "2, 3"));
        assertEquals("Sara:no", found("keyword", "design"));
        assertEquals("Sara:no John:no", found("locationid", "2"));
        assertEquals("Priya:yes Rahul:no", found("locationid", "1", "state_id", "2"));
        assertEquals("John:no", found("city_id", "7"));
        assertEquals("Rahul:no", found("education_name", "Riverside High School"));
        assertEquals("Priya:yes", found("occupation_name", "Summit Consulting"));
        // Each filter alone matches members, but together they match nobody, so the server applies
        // all of them at once.
        assertEquals("", found("locationid", "2", "occupation_name", "Greenleaf Traders"));
    }

    @Test
    public void aSearchMatchingNobodyShowsTheEmptyViewAndAddWithNothingCheckedIsRefused() {
        search("nobody");
        assertTrue(AppDriver.shown(mHome).getView().findViewById(R.id.txtSearchlayout).isShown());
        ((EditText) AppDriver.shown(mHome).getView().findViewById(R.id.edtSearch)).setText("a");
        // Typing a filter over an empty result leaves the select header hidden.
        assertEquals(View.INVISIBLE, mHome.txtScreenSelectHeader.getVisibility());

        AppDriver.back(mHome);
        ListView list = search("");
        mHome.txtScreenSelectHeader.performClick();
        mHome.txtScreenSelectHeader.performClick();
        // Filtering down to no rows leaves nothing ticked to confirm.
        filter(list, "zz", 0);
        mHome.txtScreenSelectHeader.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        AppDriver.waitUntil(() -> "Please select a member".equals(ShadowToast.getTextOfLatestToast()));
        // The refused confirm keeps the results screen shown.
        assertTrue(AppDriver.shown(mHome) instanceof SearchFunctionfragment);
    }

    @Test
    public void locationListsAnsweredWithAServerErrorKeepWhatTheyHeld() {
        for (String list : new String[]{"country", "state", "city"}) {
            ApiServer.fail("location_api/get_" + list);
        }
        // Snapshot of the three location lists' string forms, compared after the failed reloads.
        String held = "" + Appstatic.mCountryName + Appstatic.mStateName + Appstatic.mCityName;
        Appstatic.getCountryList();
        Appstatic.getStateList("1");
        Appstatic.getCityList("2");
        // Gives the failed replies time to arrive before the lists are compared.
        AppDriver.settle(500);
        assertEquals(held, "" + Appstatic.mCountryName + Appstatic.mStateName + Appstatic.mCityName);
    }

    /** Waits for the app's message dialog, checks its text and closes it. */
    private static void alerted(String message) {
        // The dialog must be both an AlertDialog and showing; dismissing it at the end makes the
        // next call wait for a new dialog, not the old one.
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(message, AppDriver.dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void aServerErrorOnSearchOrOnAddingAFriendShowsItsMessage() {
        ListView list = search("");
        // Adding by the row icon and by the confirm dialog both use this endpoint, so both report
        // the failure.
        ApiServer.fail("friends_api/addfriend");
        list.getChildAt(1).findViewById(R.id.friendStatus).performClick();
        alerted("HTTP 500");
        for (int i = 0; i < 3; i++) {
            mHome.txtScreenSelectHeader.performClick();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        alerted("HTTP 500");

        ApiServer.fail("search_api/search");
        // Opening a member from the results also calls the search endpoint, so the failure shows
        // there too.
        list.performItemClick(list.getChildAt(1), 1, 1);
        alerted("HTTP 500");
        AppDriver.back(mHome);
        // After going back, the form's search button reports the same failure.
        mForm.findViewById(R.id.btnSearchMembers).performClick();
        alerted("HTTP 500");
        assertEquals(View.INVISIBLE, mHome.txtScreenSelectHeader.getVisibility());
    }

    @Test
    public void pickersShowAServerErrorAndTheirSearchFieldsWaitForTheList() {
        pick(R.id.txtCountry, "India");
        pickState("Karnataka");
        for (String endpoint : new String[]{"service_api/get_services", "company_api/list_institution",
                "company_api/list_company", "location_api/get_city", "location_api/get_country"}) {
            ApiServer.fail(endpoint);
        }
        for (int field : new int[]{R.id.txtServices, R.id.txtSchool, R.id.txtCompany}) {
            mForm.findViewById(field).performClick();
            alerted("HTTP 500");
            ((EditText) AppDriver.shown(mHome).getView().findViewById(R.id.edtServiceSearch)).setText("a");
        }
        for (int field : new int[]{R.id.txtCity, R.id.txtCountry}) {
            mForm.findViewById(field).performClick();
            // City and country pickers get time to take their failed answers; no dialog is checked
            // for them.
            AppDriver.settle(1000);
        }
        // LocationFragmentOld reports its own failed country load.
        mHome.addFragment(R.id.fragmentContent, new LocationFragmentOld(), true, false);
        alerted("HTTP 500");
    }

    @Test
    public void aTappedLocationClosesTheLocationPicker() {
        mHome.addFragment(R.id.fragmentContent, new LocationFragmentOld(), true, false);
        // Tapping a location returns to the search form.
        tap(AppDriver.shown(mHome).getView().findViewById(R.id.serviceListView), "United States");
        assertTrue(AppDriver.shown(mHome) instanceof SearchFragmentNew);
    }

    @Test
    public void theServicePickerKeepsTicksWhileFilteredAndDropsThoseLeftWithoutAdd() {
        pick(R.id.txtServices, "Accounting");
        ListView services = AppDriver.shown(mHome).getView().findViewById(R.id.serviceListView);
        ((EditText) AppDriver.shown(mHome).getView().findViewById(R.id.edtServiceSearch)).setText("acc");
        AppDriver.waitUntil(() -> services.getAdapter().getCount() == 1);
        AppDriver.idle();
        assertTrue(((CheckBox) services.getChildAt(0).findViewById(R.id.txtServiceHeader)).isChecked());
        // Leaving without Add drops that tick, so the form then shows only the service picked
        // next.
        AppDriver.back(mHome);
        pick(R.id.txtServices, "Marketing");
        AppDriver.shown(mHome).getView().findViewById(R.id.btnAdd).performClick();
        assertEquals("Marketing", shows(R.id.txtServices));
    }

    @Test
    public void aTickStaysWithItsMemberWhenTheFilterMovesTheRows() {
        ListView list = search("");
        mHome.txtScreenSelectHeader.performClick();
        AppDriver.idle();
        list.getChildAt(1).findViewById(R.id.chkBuddy).performClick();
        // The "h" filter leaves two rows; the tick stays with the member ticked before, not with a
        // row position.
        filter(list, "h", 2);
        mHome.txtScreenSelectHeader.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        AppDriver.waitUntil(() -> "Friend added successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Priya:yes Rahul:yes Sara:no John:no", rows(search("")));
    }

    @Test
    public void theContactsHeaderChecksEveryRowAndARecycledRowShowsItsOwnCheck() {
        mHome.addFragment(R.id.fragmentContent, new MyContactsFragment(), true, false);
        AppDriver.idle();
        ListView list = AppDriver.shown(mHome).getView().findViewById(R.id.myContactsListView);
        mHome.mTxtScreenRightHeader.performClick();
        list.getChildAt(0).findViewById(R.id.checkboxMyContacts).performClick();
        // Scrolling by two row heights recycles row views; position 4's view is found through the
        // first visible position, and its checkbox must not show the tick of the view's earlier
        // member.
        list.scrollListBy(list.getChildAt(0).getHeight() * 2);
        AppDriver.idle();
        View last = list.getChildAt(4 - list.getFirstVisiblePosition());
        assertFalse(((CheckBox) last.findViewById(R.id.checkboxMyContacts)).isChecked());
        // A second header tap checks every row; each visible row must show a visible, ticked
        // checkbox.
        mHome.mTxtScreenRightHeader.performClick();
        AppDriver.idle();
        String boxes = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = list.getChildAt(i).findViewById(R.id.checkboxMyContacts);
            boxes += (box.getVisibility() == View.VISIBLE) + ":" + box.isChecked() + " ";
        }
        assertEquals("true:true true:true true:true true:true", boxes.trim());
    }
}
