/*
 * Search form of the search tab: each field opens a picker fragment, or a dialog for State, and
 * every choice is kept in the shared Preferences rather than in the fragment. onFragmentResume
 * runs when the form shows again after a picker closes. It clears state and city if the country
 * changed, loads the states for the stored country, then copies the stored names into the fields.
 * Search reads the stored ids and the typed keyword into a Bundle and opens
 * SearchFunctionfragment, so the filters outlive this view being rebuilt.
 */
package com.sylatec.abn.search.searchmodule;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sylatec.abn.R;
import com.sylatec.abn.commonclasses.CommonFragment;
import com.sylatec.abn.commonclasses.Preferences;
import com.sylatec.abn.constants.Appstatic;
import com.sylatec.abn.home.HomeActivity;
import com.sylatec.abn.search.search_list.EducationListFragment;
import com.sylatec.abn.search.search_list.OccupationListFragment;
import com.sylatec.abn.search.search_list.SearchFunctionfragment;
import com.sylatec.abn.search.search_list.ServiceListFragment;
import com.sylatec.abn.search.searchmodule.cities.GetCitiesListFragment;
import com.sylatec.abn.search.searchmodule.countries.GetCountriesListFragment;

/**
 * Search tab: the search form. Each picker stores its choice in Preferences and closes; this form
 * then shows the choices. Search opens the results with the chosen filters.
 */
public class SearchFragmentNew extends CommonFragment implements View.OnClickListener {

    /**
     * Set by the picker that just closed ("country" or "city"). A new country clears the state and
     * city chosen for the previous one.
     */
    public static String clearTextVariable = "";

    private EditText mEdtKeyword;
    private TextView mTxtServices, mTxtCountry, mTxtState, mTxtCity, mTxtSchool, mTxtCompany;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_new, null);
        mEdtKeyword = (EditText) view.findViewById(R.id.edtKeyword);
        mTxtServices = (TextView) view.findViewById(R.id.txtServices);
        mTxtCountry = (TextView) view.findViewById(R.id.txtCountry);
        mTxtState = (TextView) view.findViewById(R.id.txtState);
        mTxtCity = (TextView) view.findViewById(R.id.txtCity);
        mTxtSchool = (TextView) view.findViewById(R.id.txtSchool);
        mTxtCompany = (TextView) view.findViewById(R.id.txtCompany);
        // One listener serves all six fields and the Search button, and onClick tells them apart
        // by view id.
        for (View field : new View[]{mTxtServices, mTxtCountry, mTxtState, mTxtCity, mTxtSchool,
                mTxtCompany, view.findViewById(R.id.btnSearchMembers)}) {
            field.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // mContext must be the HomeActivity, or these casts throw. The header and the bottom tabs
        // are reset each time this form becomes visible.
        HomeActivity.tabBottomLayout.setVisibility(View.VISIBLE);
        ((HomeActivity) mContext).mTxtScreenHeader.setText("Search");
        ((HomeActivity) mContext).mTxtScreenLeftHeader.setText("");
        ((HomeActivity) mContext).mTxtScreenRightHeader.setText("");
        ((HomeActivity) mContext).txtScreenSelectHeader.setVisibility(View.GONE);
        ((HomeActivity) mContext).uploadLayout.setVisibility(View.GONE);
        // Example: picking a new country sets clearTextVariable to country, so here the state and
        // city keys, STATE_ID included, are blanked before showChoices, and the form shows the new
        // country with empty State and City.
        if ("country".equals(clearTextVariable)) {
            Preferences.getPrefs(mContext).edit().putString("STATE_ID", "")
                    .putString("search_state_id", "").putString("search_state_name", "")
                    .putString("search_city_id", "").putString("search_city_name", "").commit();
        }
        // Loads the states of the stored country each time the form shows, so State offers them.
        if (!"".equals(prefs().getString("search_country_id", ""))) {
            Appstatic.getStateList(prefs().getString("search_country_id", ""));
        }
        // Reset after use, so a later resume, such as returning from the school picker, keeps the
        // chosen state and city.
        clearTextVariable = "";
        showChoices();
    }

    private SharedPreferences prefs() {
        return Preferences.getPrefs(mContext);
    }

    /**
     * Shows names only; the ids sit under other keys and are read by search. A key that was never
     * written shows as an empty field.
     */
    private void showChoices() {
        mTxtServices.setText(prefs().getString("services", ""));
        mTxtCountry.setText(prefs().getString("search_country_name", ""));
        mTxtState.setText(prefs().getString("search_state_name", ""));
        mTxtCity.setText(prefs().getString("search_city_name", ""));
        mTxtSchool.setText(prefs().getString("EducationNames", ""));
        mTxtCompany.setText(prefs().getString("OccupationNames", ""));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtServices:
                addFragment(R.id.fragmentContent, new ServiceListFragment(), true, false);
                break;
            case R.id.txtCountry:
                addFragment(R.id.fragmentContent, new GetCountriesListFragment(), true, false);
                break;
            case R.id.txtState:
                pickState();
                break;
            case R.id.txtCity:
                // A city is chosen within a state, so City stays closed until search_state_id is
                // set; a blank id counts as unset.
                if ("".equals(prefs().getString("search_state_id", ""))) {
                    Toast.makeText(mContext, "Please select a state first", Toast.LENGTH_SHORT).show();
                } else {
                    addFragment(R.id.fragmentContent, new GetCitiesListFragment(), true, false);
                }
                break;
            case R.id.txtSchool:
                addFragment(R.id.fragmentContent, new EducationListFragment(), true, false);
                break;
            case R.id.txtCompany:
                addFragment(R.id.fragmentContent, new OccupationListFragment(), true, false);
                break;
            case R.id.btnSearchMembers:
                search();
                break;
        }
    }

    /**
     * Offers the states that Appstatic loaded for the chosen country.
     */
    private void pickState() {
        // The same message shows when a country is stored but Appstatic.mStateName is still empty,
        // for example while no state names have been loaded.
        if ("".equals(prefs().getString("search_country_id", "")) || Appstatic.mStateName.isEmpty()) {
            Toast.makeText(mContext, "Please select a country first", Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(mContext)
                .setTitle("State")
                .setItems(Appstatic.mStateName.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // mStateId and mStateName are read at the same index, so the two lists
                        // must stay in step; which is the position of the tapped row.
                        String stateId = Appstatic.mStateId.get(which);
                        // The stored city belonged to the old state, so it is cleared with each
                        // new state pick.
                        prefs().edit().putString("STATE_ID", stateId)
                                .putString("search_state_id", stateId)
                                .putString("search_state_name", Appstatic.mStateName.get(which))
                                .putString("search_city_id", "").putString("search_city_name", "").commit();
                        // The dialog stays within this form, so the fields are refreshed here to
                        // show the new state.
                        showChoices();
                    }
                })
                .show();
    }

    /**
     * Every unset filter goes as an empty string, not as a missing key. The service is sent by its
     * id from SERVICE_ID, while the form shows the names stored under services, and school and
     * company are sent by name.
     */
    private void search() {
        Bundle args = new Bundle();
        args.putString("serviceid", prefs().getString("SERVICE_ID", ""));
        args.putString("locationid", prefs().getString("search_country_id", ""));
        args.putString("state_id", prefs().getString("search_state_id", ""));
        args.putString("city_id", prefs().getString("search_city_id", ""));
        // The keyword is trimmed, so input of only spaces counts as no keyword.
        args.putString("keyword", mEdtKeyword.getText().toString().trim());
        args.putString("from", "search");
        args.putString("education_name", prefs().getString("EducationNames", ""));
        args.putString("occupation_name", prefs().getString("OccupationNames", ""));
        SearchFunctionfragment results = new SearchFunctionfragment();
        results.setArguments(args);
        addFragment(R.id.fragmentContent, results, true, false);
    }
}
