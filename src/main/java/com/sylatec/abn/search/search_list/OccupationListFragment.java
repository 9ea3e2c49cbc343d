/*
 * Shows a searchable list of companies loaded from the server, stores the company the user taps in
 * shared preferences and then closes itself. `onCreateView` builds the views, starts the request
 * and clears any stored occupation choice. A TRUE response fills the list, creates the adapter and
 * installs the tap handler. Search text is passed to that adapter's filter. A null body or a
 * failed call hides the progress indicator and shows the error in an alert.
 */
package com.sylatec.abn.search.search_list;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sylatec.abn.R;
import com.sylatec.abn.application.ApiClient;
import com.sylatec.abn.commonclasses.CommonFragment;
import com.sylatec.abn.commonclasses.Preferences;
import com.sylatec.abn.constants.AppConstants;
import com.sylatec.abn.home.HomeActivity;
import com.sylatec.abn.profile.ComapnyMainModel;
import com.sylatec.abn.profile.CompanyResult;
import com.sylatec.abn.profile.ProfileCompanyAdapter;
import com.sylatec.abn.requesthandler.RequestHandler;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Search for Companies.
 */
public class OccupationListFragment extends CommonFragment {
    private EditText mEdtOccupationSearch;
    private ListView mListViewOccupation;
    /**
     * The list the adapter is given. Each response clears it first, so it holds only the latest
     * companies.
     */
    final ArrayList<CompanyResult> mCompanyString = new ArrayList<CompanyResult>();
    /**
     * Stays null until a TRUE response arrives, which is why the text watcher checks it before
     * filtering.
     */
    private ProfileCompanyAdapter mCompanyAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_service, null);

        // The views must exist before the request is sent, because the callback writes into
        // `mListViewOccupation`.
        initCreateViews(view);

        // Only queues the call; the list fills later in the callback, after `onCreateView` has
        // returned.
        callCompanyList();

        // Both keys are cleared on each open. If the user leaves without tapping a company, they
        // hold empty strings instead of an earlier pick.
        Preferences.getPrefs(mContext).edit().putString("OccupationIds", "").commit();
        Preferences.getPrefs(mContext).edit().putString("OccupationNames", "").commit();

        return view;
    }

    /**
     * initailize controls.
     * @param view - view.
     */
    private void initCreateViews(View view) {
        mEdtOccupationSearch = (EditText) view.findViewById(R.id.edtServiceSearch);

        mEdtOccupationSearch.setHint("Search for Company Name");
        mEdtOccupationSearch.setSingleLine(true);

        // Returning false lets the field's default editor-action handling go ahead unchanged.
        mEdtOccupationSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {


                return false;
            }
        });

        Button mBtnAdd = (Button) view.findViewById(R.id.btnAdd);
        // The add button from the shared layout has no use when picking a company, so it is
        // hidden.
        mBtnAdd.setVisibility(View.GONE);

        ((HomeActivity) mContext).mTxtScreenLeftHeader
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tapping the host's left header closes the screen without a pick, so both
                        // preference values stay empty.
                        removeFragment(OccupationListFragment.this, getFragmentManager());
                    }
                });

        mListViewOccupation = (ListView) view.findViewById(R.id.serviceListView);

        // The watcher is attached before any adapter exists; text typed before the response
        // arrives filters nothing.
        filterList(mEdtOccupationSearch);
    }

    /**
     * Method to filter the list items by the search text.
     *
     * @param mEdtSearch - search field.
     */
    private void filterList(EditText mEdtSearch) {
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1,
                                      int i2) {

                // Each change refilters with the whole current text against the adapter's full
                // list. The adapter exists only after a TRUE response.
                if (mCompanyAdapter != null) {
                    mCompanyAdapter.getFilter().filter(charSequence.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i,
                                          int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }
    /**
     * Method to fetch company List.
     */
    private void callCompanyList() {
        ((HomeActivity) mContext).setCustomProgress("Loading...", false);

        // Sent through Retrofit's asynchronous queue; `onResponse` or `onFailure` runs later with
        // the outcome.
        ApiClient.getClient().create(RequestHandler.class)
                .getCompaniesList().enqueue(new Callback<ComapnyMainModel>() {
            @Override
            public void onResponse(Call<ComapnyMainModel> call, Response<ComapnyMainModel> response) {
                // With no body, for example on HTTP 404, control passes to `onFailure` with the
                // message "HTTP 404", and the progress indicator is removed there.
                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }

                ((HomeActivity) mContext).removeCustomProgress();

                ComapnyMainModel responseDta = response.body();
                // `valueOf` turns a null status into "null", which matches neither branch below.
                String status = String.valueOf(responseDta.getStatus());

                // The list is cleared before the status is checked, so any status other than TRUE
                // leaves it empty.
                mCompanyString.clear();

                // Matching ignores case, so "True" is accepted as well.
                if ("TRUE".equalsIgnoreCase(status)) {
                    mCompanyString.addAll(response.body().getResult());

                    // Every TRUE response creates a new adapter around the shared list, and later
                    // filtering goes through that adapter.
                    mCompanyAdapter = new ProfileCompanyAdapter(mContext, mCompanyString);
                    mListViewOccupation.setAdapter(mCompanyAdapter);
                    mCompanyAdapter.notifyDataSetChanged();

                    // The tap handler is installed only in the TRUE branch, so rows can be picked
                    // only after a good load.
                    mListViewOccupation
                            .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(
                                        AdapterView<?> parent, View view,
                                        int position, long id) {
                                    // The tapped position is looked up through the adapter, the
                                    // same source the list view draws its rows from.
                                    CompanyResult listModel = (CompanyResult) mCompanyAdapter
                                            .getItem(position);
                                    // The id and the name are written as two separate commits, id
                                    // first, each under the key cleared in `onCreateView`.
                                    Preferences
                                            .getPrefs(mContext)
                                            .edit()
                                            .putString(
                                                    "OccupationIds", listModel.getId()).commit();
                                    Preferences
                                            .getPrefs(mContext)
                                            .edit()
                                            .putString(
                                                    "OccupationNames",
                                                    listModel.getName()).commit();

                                    // The screen closes right after the pick is stored, leaving
                                    // the values for the caller to read.
                                    removeFragment(OccupationListFragment.this, getFragmentManager());
                                }


                            });
                } else if ("FALSE".equalsIgnoreCase(status)) {

                }
            }

            @Override
            public void onFailure(Call<ComapnyMainModel> call, Throwable t) {
                ((HomeActivity) mContext).removeCustomProgress();
                ((HomeActivity) mContext).removeCustomProgress();

                // The alert shows the throwable's message, so a null-body response shows "HTTP"
                // followed by the status code.
                new AlertDialog.Builder(mContext).setTitle(AppConstants.DIALOG_APP_NAME)
                        .setMessage(t.getMessage())
                        .setPositiveButton("OK", null).show();
            }
        });
    }

}
