/*
 * Shows a searchable list of schools loaded from the server, stores the school the user taps in
 * shared preferences and then closes itself. `onCreateView` builds the views, starts the request
 * and clears any stored education choice. A TRUE response fills the list, creates the adapter and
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
import com.sylatec.abn.profile.ProfileSchoolAdapter;
import com.sylatec.abn.profile.SchoolResult;
import com.sylatec.abn.profile.SshoolMainModel;
import com.sylatec.abn.requesthandler.RequestHandler;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Search for Education List.
 */
public class EducationListFragment extends CommonFragment {
    private EditText mEdtEducationSearch;
    private ListView mListViewEducation;
    /**
     * The list the adapter is given. Each response clears it first, so it holds only the latest
     * results.
     */
    final ArrayList<SchoolResult> mSchholString = new ArrayList<SchoolResult>();
    /**
     * Stays null until a TRUE response arrives, which is why the text watcher checks it before
     * filtering.
     */
    private ProfileSchoolAdapter mSchoolAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_service, null);

        // The views must exist before the request is sent, because the callback writes into
        // `mListViewEducation`.
        initCreateViews(view);

        // Only queues the call; the list fills later in the callback, after `onCreateView` has
        // returned.
        callEducationList();

        // Both keys are cleared on each open. If the user leaves without tapping a school, they
        // hold empty strings instead of an earlier pick.
        Preferences.getPrefs(mContext).edit().putString("EducationIds", "").commit();
        Preferences.getPrefs(mContext).edit().putString("EducationNames", "").commit();

        return view;
    }


    /**
     * initailize controls.
     * @param view - view.
     */
    private void initCreateViews(View view) {
        mEdtEducationSearch = (EditText) view.findViewById(R.id.edtServiceSearch);

        mEdtEducationSearch.setHint("Search for Institute");
        mEdtEducationSearch.setSingleLine(true);

        // Returning false lets the field's default editor-action handling go ahead unchanged.
        mEdtEducationSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {


                return false;
            }
        });

        Button mBtnAdd = (Button) view.findViewById(R.id.btnAdd);
        // The add button from the shared layout has no use when picking a school, so it is hidden.
        mBtnAdd.setVisibility(View.GONE);

        ((HomeActivity) mContext).mTxtScreenLeftHeader
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tapping the host's left header closes the screen without a pick, so both
                        // preference values stay empty.
                        removeFragment(EducationListFragment.this, getFragmentManager());
                    }
                });

        mListViewEducation = (ListView) view.findViewById(R.id.serviceListView);

        // The watcher is attached before any adapter exists; text typed before the response
        // arrives filters nothing.
        filterList(mEdtEducationSearch);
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
                if (mSchoolAdapter != null) {
                    mSchoolAdapter.getFilter().filter(charSequence.toString());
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
     * Method to fetch school List.
     */
    private void callEducationList() {
        ((HomeActivity) mContext).setCustomProgress("Loading...", false);

        // Sent through Retrofit's asynchronous queue; `onResponse` or `onFailure` runs later with
        // the outcome.
        ApiClient.getClient().create(RequestHandler.class)
                .getSchoolsList().enqueue(new Callback<SshoolMainModel>() {
            @Override
            public void onResponse(Call<SshoolMainModel> call, Response<SshoolMainModel> response) {
                // With no body, for example on HTTP 500, control passes to `onFailure` with the
                // message "HTTP 500", and the progress indicator is removed there.
                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }

                ((HomeActivity) mContext).removeCustomProgress();

                SshoolMainModel responseDta = response.body();
                // `valueOf` turns a null status into "null", which matches neither branch below.
                String status = String.valueOf(responseDta.getStatus());

                // The list is cleared before the status is checked, so any status other than TRUE
                // leaves it empty.
                mSchholString.clear();

                // Matching ignores case, so "true" is accepted as well.
                if ("TRUE".equalsIgnoreCase(status)) {
                    mSchholString.addAll(response.body().getResult());

                    // Every TRUE response creates a new adapter around the shared list, and later
                    // filtering goes through that adapter.
                    mSchoolAdapter = new ProfileSchoolAdapter(mContext, mSchholString);
                    mListViewEducation.setAdapter(mSchoolAdapter);
                    mSchoolAdapter.notifyDataSetChanged();

                    // The tap handler is installed only in the TRUE branch, so rows can be picked
                    // only after a good load.
                    mListViewEducation
                            .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(
                                        AdapterView<?> parent, View view,
                                        int position, long id) {
                                    // The tapped position is looked up through the adapter, the
                                    // same source the list view draws its rows from.
                                    SchoolResult listModel = (SchoolResult) mSchoolAdapter
                                            .getItem(position);
                                    // The id and the name are written as two separate commits, id
                                    // first, each under the key cleared in `onCreateView`.
                                    Preferences
                                            .getPrefs(mContext)
                                            .edit()
                                            .putString(
                                                    "EducationIds", listModel
                                                            .getId()).commit();
                                    Preferences
                                            .getPrefs(mContext)
                                            .edit()
                                            .putString(
                                                    "EducationNames",
                                                    listModel.getName()).commit();

                                    // The screen closes right after the pick is stored, leaving
                                    // the values for the caller to read.
                                    removeFragment(EducationListFragment.this, getFragmentManager());
                                }


                            });
                } else if ("FALSE".equalsIgnoreCase(status)) {

                }
            }

            @Override
            public void onFailure(Call<SshoolMainModel> call, Throwable t) {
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
