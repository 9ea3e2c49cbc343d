/*
 * Lets the user pick a location from a list loaded over the network and saves the chosen id
 * through Preferences under LOCATION_ID. Setting up the views wires the header's cancel text to
 * close the fragment, attaches a text watcher that filters the adapter, and starts the request.
 * The adapter is created only when the response reports success, and the watcher skips filtering
 * until then. Selecting a row closes the fragment and saves that row's id.
 */
package com.sylatec.abn.search.location;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.sylatec.abn.R;
import com.sylatec.abn.application.ApiClient;
import com.sylatec.abn.commonclasses.CommonFragment;
import com.sylatec.abn.commonclasses.Preferences;
import com.sylatec.abn.constants.AppConstants;
import com.sylatec.abn.home.HomeActivity;
import com.sylatec.abn.requesthandler.RequestHandler;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationFragmentOld extends CommonFragment implements AdapterView.OnItemClickListener {


    private ListView serviceListView;
    private EditText edtServiceSearch;
    private LocationAdapter mLocationAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service, null);
        initCreateViews(view);

        return view;
    }

    @Override
    public void onFragmentResume() {
        // mContext must be a HomeActivity for these casts; the header texts are set again on each
        // resume, while the cancel click handler is set only once, when the views are created.
        super.onFragmentResume();
        ((HomeActivity) mContext).mTxtScreenHeader.setText("Search Location");
        ((HomeActivity) mContext).mTxtScreenRightHeader.setText("");
        ((HomeActivity) mContext).mTxtScreenLeftHeader.setText("cancel");
    }

    private void initCreateViews(View view) {

        edtServiceSearch = (EditText) view.findViewById(R.id.edtServiceSearch);
        edtServiceSearch.setHint("Search for Location");
        ((HomeActivity) mContext).mTxtScreenLeftHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment(LocationFragmentOld.this,getFragmentManager());
            }
        });

        filterList(edtServiceSearch);
        serviceListView = (ListView) view.findViewById(R.id.serviceListView);
        serviceListView.setOnItemClickListener(this);

        // Runs last, after serviceListView is assigned, because the response handler sets the
        // adapter on it.
        getCountryList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        removeFragment(this,getFragmentManager());
        // Reads from the adapter's current rows, so after filtering the position maps into the
        // filtered list, not the full one.
        Result sFiltered = (Result) parent.getAdapter().getItem(position);
        // commit writes synchronously and returns whether it succeeded; that result is not checked
        // here.
        Preferences.getPrefs(mContext).edit().putString("LOCATION_ID", sFiltered.getId()).commit();
    }

    private void getCountryList() {
        ((HomeActivity) mContext).setCustomProgress("Loading...",false);
        RequestHandler requestHandler = ApiClient.getClient().create(RequestHandler.class);
        Call<CountryModel> call = requestHandler.getCountry_List();
        // enqueue runs the request in the background; on Android, Retrofit delivers both callbacks
        // on the main thread, where the views are touched.
        call.enqueue(new Callback<CountryModel>() {
            @Override
            public void onResponse(Call<CountryModel> call, Response<CountryModel> response) {
                // A response without a body, such as an error status, goes to onFailure, which
                // removes the progress and shows "HTTP " plus the code, for example "HTTP 500".
                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                ((HomeActivity) mContext).removeCustomProgress();
                // String.valueOf makes the status comparable whatever its type, and
                // equalsIgnoreCase accepts "true" as well as "TRUE"; any other value only removes
                // the progress.
                String status = String.valueOf(response.body().getStatus());
                if ("TRUE".equalsIgnoreCase(status)) {
                    mLocationAdapter = new LocationAdapter(mContext, response.body().getResult());
                    serviceListView.setAdapter(mLocationAdapter);
                    mLocationAdapter.notifyDataSetChanged();
                } else if ("FALSE".equalsIgnoreCase(status)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(AppConstants.DIALOG_APP_NAME)
                            .setMessage(response.body().getMessage())
                            .setPositiveButton("OK", null).show();

                }

            }

            @Override
            public void onFailure(Call<CountryModel> call, Throwable t) {
                ((HomeActivity) mContext).removeCustomProgress();
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(AppConstants.DIALOG_APP_NAME)
                        .setMessage(t.getMessage())
                        .setPositiveButton("OK", null).show();
            }
        });
    }

    private void filterList(EditText filterText) {
        filterText.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The adapter only exists once the location list has loaded
                if (mLocationAdapter != null) {
                    // Each change filters the full loaded list again, not the previous result.
                    mLocationAdapter.getFilter().filter(s.toString());
                }
            }


            // Only onTextChanged acts; the other two callbacks are required by TextWatcher.
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            public void afterTextChanged(Editable s) {
            }
        });

    }
}
