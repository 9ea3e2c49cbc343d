/*
 * Shows a searchable checklist of services fetched from the server and, on Add, saves the checked
 * ids and names as strings in preferences before removing itself. onCreateView builds the views,
 * starts the request, and then resets the saved "SERVICE_ID" and "services" values and
 * ServiceAdapter's static selection lists. The adapter's checkbox listeners fill those lists, and
 * the Add handler set in initCreateViews reads them. Typing in the search field filters the
 * adapter once the list has loaded. The header texts and the back button belong to HomeActivity,
 * so mContext is cast to that activity throughout.
 */
package com.sylatec.abn.search.search_list;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylatec.abn.R;
import com.sylatec.abn.application.ApiClient;
import com.sylatec.abn.commonclasses.CommonFragment;
import com.sylatec.abn.commonclasses.Preferences;
import com.sylatec.abn.constants.AppConstants;
import com.sylatec.abn.home.HomeActivity;
import com.sylatec.abn.requesthandler.RequestHandler;
import com.sylatec.abn.search.services.Result;
import com.sylatec.abn.search.services.ServiceModel;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*ServiceListFragment Fragment with Common header*/
public class ServiceListFragment extends CommonFragment implements AdapterView.OnItemClickListener{

    /**
     * Set from the "SERVICES" argument only when the fragment was given arguments.
     */
    private String mServicesName = "";
    private ListView serviceListView;
    private EditText edtServiceSearch;
    private ServiceAdapter mServiceAdapter;
    List<Result> rowItems;
    private Button btnAdd;

    /**
     * Hold the ids and names built by an Add handler; an empty string means nothing was selected.
     */
    private String mSelectedValues = "";
    private String mSelectedValues_Name="";
    private String mSelectedServicesIdsTwo = "";
    private String mSelectedServicesNamesTwo = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        // The layout must contain edtServiceSearch, serviceListView and btnAdd, which
        // initCreateViews looks up.
        View mRoot = inflater.inflate(R.layout.fragment_service, null);

        // This also starts the service request, so the list usually arrives after onCreateView has
        // returned.
        initCreateViews(mRoot);

        if (getArguments() != null) {
            mServicesName = getArguments().getString("SERVICES");
        }

        mSelectedValues = "";
        mSelectedValues_Name="";

        // The saved selection and the adapter's static lists are reset each time the view is
        // created, so ids checked on an earlier visit without Add are not saved with the new rows.
        Preferences.getPrefs(mContext).edit().putString("SERVICE_ID", "").commit();
        Preferences.getPrefs(mContext).edit().putString("services", "").commit();
        ServiceAdapter.arrayList_ids.clear();
        ServiceAdapter.arrayList_names.clear();

        return mRoot;
    }

    /*Resume Fragment*/
    @Override
    public void onFragmentResume() {
        // Each header call casts mContext to HomeActivity, so a different host activity would
        // throw ClassCastException here.
        super.onFragmentResume();
        ((HomeActivity) mContext).mTxtScreenHeader.setText("Search");
        ((HomeActivity) mContext).mTxtScreenRightHeader.setText("");
        ((HomeActivity) mContext).mTxtScreenLeftHeader.setText("");
        ((HomeActivity) mContext).mTxtScreenRightHeader.setVisibility(View.VISIBLE);
        ((HomeActivity) mContext).txtScreenSelectHeader.setVisibility(View.GONE);
    }


    /*initCreate Views*/
    private void initCreateViews(View mRootView) {

        edtServiceSearch = (EditText) mRootView.findViewById(R.id.edtServiceSearch);
        edtServiceSearch.setHint("Search for Services or Products Offered");
        edtServiceSearch.setSingleLine(true);


        edtServiceSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the action key to its default handling; nothing here
                // reacts to it.
                return false;
            }
        });

        // for back Button
        ((HomeActivity) mContext).mTxtScreenLeftHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back removes the fragment without saving, so the preference values stay as
                // onCreateView reset them.
                removeFragment(ServiceListFragment.this, getFragmentManager());

            }
        });

        // The watcher is attached before the list is requested, which is why it checks for a null
        // adapter.
        filterList(edtServiceSearch);

        serviceListView = (ListView) mRootView.findViewById(R.id.serviceListView);

        serviceListView.setOnItemClickListener(this);

        // The request is asynchronous; the adapter is created and set only in its onResponse
        // callback.
        getServicesList();

        btnAdd = (Button)mRootView.findViewById(R.id.btnAdd);
        btnAdd.setVisibility(View.VISIBLE);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // strip the surrounding brackets of the list's string form
                StringBuilder stringBuilder = new StringBuilder();
                // ArrayList.toString gives "[12, 15]", and dropping the first and last characters
                // leaves "12, 15" with a comma and a space; an empty list gives "[]", which
                // becomes "" and leads to the toast.
                stringBuilder.append(ServiceAdapter.arrayList_ids);
                stringBuilder.deleteCharAt(0);
                stringBuilder.deleteCharAt(stringBuilder.length()-1);
                mSelectedValues =stringBuilder.toString();

                StringBuilder stringBuilder_name = new StringBuilder();
                stringBuilder_name.append(ServiceAdapter.arrayList_names);
                stringBuilder_name.deleteCharAt(0);
                stringBuilder_name.deleteCharAt(stringBuilder_name.length() - 1);
                mSelectedValues_Name =stringBuilder_name.toString();

                // Both strings must be non-empty; each checked row adds an entry to both lists, so
                // they are empty or filled together.
                if (!mSelectedValues.equals("") && !mSelectedValues_Name.equals("")) {

                    Preferences.getPrefs(mContext).edit().putString("SERVICE_ID", mSelectedValues).commit();
                    Preferences.getPrefs(mContext).edit().putString("services", mSelectedValues_Name).commit();

                    removeFragment(ServiceListFragment.this, getFragmentManager());
                    // Clearing after removal starts the next visit with no selection; onCreateView
                    // clears the lists again anyway.
                    ServiceAdapter.arrayList_ids.clear();
                    ServiceAdapter.arrayList_names.clear();

                } else {

                    Toast.makeText(getActivity(), "Please select a valid service", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /*on ItemClick Event*/
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // A tap anywhere in the row toggles its checkbox; setChecked fires the adapter's
        // OnCheckedChangeListener, which updates the Result flag and the static lists.
        CheckBox chkBox = (CheckBox) view.findViewById(R.id.txtServiceHeader);

        if (!chkBox.isChecked()) {
            chkBox.setChecked(true);

        }else{
            chkBox.setChecked(false);

        }
    }

    private void getServicesList() {
        ((HomeActivity) mContext).setCustomProgress("Loading...", false);

        RequestHandler apiService = ApiClient.getClient().create(RequestHandler.class);
        final Call<ServiceModel> call = apiService.getServicesList();

        call.enqueue(new Callback<ServiceModel>() {
            @Override
            public void onResponse(Call<ServiceModel> call, Response<ServiceModel> response) {
                // A missing body is handed to onFailure with the message "HTTP <code>", so the
                // progress indicator is removed and the code is shown in a dialog.
                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                ((HomeActivity) mContext).removeCustomProgress();

                // The status is turned into a string and compared case-insensitively with "TRUE"
                // and "FALSE"; any other value leaves the progress removed and shows nothing.
                String status = String.valueOf(response.body().getStatus());

                if ("TRUE".equalsIgnoreCase(status)) {
                    rowItems = response.body().getResult();

                    // A new adapter replaces any earlier one; its full list is the result list,
                    // and the filter keeps the same Result objects, so checked flags survive
                    // filtering.
                    mServiceAdapter = new ServiceAdapter(mContext, response.body().getResult());
                    serviceListView.setAdapter(mServiceAdapter);
                    mServiceAdapter.notifyDataSetChanged();
                } else if ("FALSE".equalsIgnoreCase(status)) {
                    // With status FALSE the server's message is shown and no adapter is set, so
                    // typing in the search field does nothing.
                    new AlertDialog.Builder(mContext)
                            .setTitle(AppConstants.DIALOG_APP_NAME)
                            .setMessage(response.body().getMessage())
                            .setPositiveButton("OK", null)
                            .show();
                }
            }
            @Override
            public void onFailure(Call<ServiceModel> call, Throwable t) {
                ((HomeActivity) mContext).removeCustomProgress();
                // The throwable's message is shown as is; for a missing body it reads "HTTP
                // <code>".
                new AlertDialog.Builder(mContext)
                        .setTitle(AppConstants.DIALOG_APP_NAME)
                        .setMessage(t.getMessage())
                        .setPositiveButton("OK", null)
                        .show();
            }
        });
    }

    /*filterList values from the adapter*/
    private void filterList(EditText inputSearch) {

        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // the adapter exists only after the service list has loaded
                if (mServiceAdapter != null) {
                    // Filter.filter runs performFiltering on a worker thread and publishes on the
                    // UI thread; for example "pl" keeps services whose lowercased name contains
                    // "pl", and an empty string restores the full list.
                    mServiceAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    /*Checked Button click */
    public void doPressAddButton(Response<ServiceModel> response) {

        // This replaces the Add listener set in initCreateViews, reading the ListView's checked
        // positions instead of the static lists; the response parameter is not read.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int count = serviceListView.getCount();

                /*SparseBooleanArray is which in turn contains information about which item is checked (or selected when in CHOICE_MODE_SINGLE) */
                SparseBooleanArray checked = serviceListView.getCheckedItemPositions();
                String checkedItems = "";
                String uncheckedItems = "";
                for (int i = 0; i < count; i++) {
                    if (checked.get(i)) {
                        // getItemIdAtPosition goes to the adapter's getItemId, the item's index in
                        // its current list; these strings are only logged.
                        checkedItems += serviceListView.getItemIdAtPosition(i) + "\n";
                    } else if (!checked.get(i)) {
                        uncheckedItems += serviceListView.getItemAtPosition(i).toString() + "\n";
                    }
                }

                Log.e("checked_pos", checkedItems.toString());
                Log.e("unchecked_pos", uncheckedItems.toString());

                StringBuilder names = new StringBuilder();
                StringBuilder ids = new StringBuilder();

                SparseBooleanArray checkedValues = serviceListView.getCheckedItemPositions();

                Log.e("checked items", checkedValues.toString());
                for (int i = 0; i < checkedValues.size(); i++) {

                    // Each key is a list position and is mapped to a Result through the adapter's
                    // current, possibly filtered, list.
                    int key = serviceListView.getCheckedItemPositions().keyAt(i);

                    Result serviceResult = (Result) mServiceAdapter.getItem(key);

                    String serviceName = serviceResult.getServicename().toString();
                    // A comma is added only between entries, so ids 12 and 15 give "12,15" with no
                    // space, unlike the "12, 15" of the bracket-stripping handler.
                    if (names.length() > 0) names.append(',');
                    names.append(serviceName);

                    String serviceId = serviceResult.getId().toString();
                    if (ids.length() > 0) ids.append(',');
                    ids.append(serviceId);

                }

                mSelectedValues = ids.toString();
                mSelectedValues_Name = names.toString();

                // On success the strings are saved and the fragment removed; unlike the other
                // handler, the static lists are not cleared here.
                if (!mSelectedValues.equals("") && !mSelectedValues_Name.equals("")) {
                    Preferences.getPrefs(mContext).edit().putString("SERVICE_ID", mSelectedValues).commit();
                    Preferences.getPrefs(mContext).edit().putString("services", mSelectedValues_Name).commit();
                    removeFragment(ServiceListFragment.this, getFragmentManager());
                } else {

                    Toast.makeText(getActivity(), "Please select a valid service", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
