/*
 * Fetches the full country list and lets the user choose one country for the search. Creating the
 * view blanks the stored country choice and fires an asynchronous Retrofit call while the host
 * shows a progress overlay. When the reply's status is true, the result backs a CountriesAdapter.
 * A tap stores the chosen id and name in preferences, sets SearchFragmentNew.clearTextVariable to
 * "country" and removes this fragment. The host must be a HomeActivity, because each header and
 * progress call casts mContext to it.
 */
package com.sylatec.abn.search.searchmodule.countries;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.sylatec.abn.R;
import com.sylatec.abn.application.ApiClient;
import com.sylatec.abn.commonclasses.CommonFragment;
import com.sylatec.abn.commonclasses.Preferences;
import com.sylatec.abn.home.HomeActivity;
import com.sylatec.abn.requesthandler.RequestHandler;
import com.sylatec.abn.search.search_list.ServiceAdapter;
import com.sylatec.abn.search.searchmodule.SearchFragmentNew;
import com.sylatec.abn.search.services.Result;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCountriesListFragment extends CommonFragment implements AdapterView.OnItemClickListener
{

    /**
     * After a successful load this holds the last country name in the result, and it stays null if
     * the result is empty.
     */
    private String mFullLocationNames;

    private EditText edtServiceSearch;

    private ListView serviceListView;
    private CountriesAdapter mCountriesAdapter;
    private ServiceAdapter mServiceAdapter;
    List<Result> rowItems;

    private String mCityName;
    private String mServicesName = "";
    private String mSelectedValues = "";
    private String mSelectedValues_Name = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // initCreateViews is called before the view is returned, so the country request is already
        // under way at that point.
        View view = inflater.inflate(R.layout.fragment_service, null);
        initCreateViews(view);
        ((HomeActivity) mContext).mTxtScreenLeftHeader.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                GetCountriesListFragment.this.removeFragment(GetCountriesListFragment.this, getFragmentManager());
            }
        });
        // Blanking both keys on each view creation means that backing out without a tap leaves no
        // earlier country selected.
        Preferences.getPrefs(mContext).edit().putString("search_country_id", "").commit();
        Preferences.getPrefs(mContext).edit().putString("search_country_name", "").commit();
        return view;
    }

    @Override
    public void onFragmentResume()
    {
        super.onFragmentResume();

        // On each resume the shared header is reset for this screen: the title is "Search", the
        // left and right labels are blank, the right label is visible and the select label is
        // hidden.
        edtServiceSearch.setVisibility(View.GONE);
        ((HomeActivity) mContext).mTxtScreenHeader.setText("Search");
        ((HomeActivity) mContext).mTxtScreenRightHeader.setText("");
        ((HomeActivity) mContext).mTxtScreenLeftHeader.setText("");
        ((HomeActivity) mContext).mTxtScreenRightHeader.setVisibility(View.VISIBLE);
        ((HomeActivity) mContext).txtScreenSelectHeader.setVisibility(View.GONE);
    }

    private void initCreateViews(View view)
    {
        edtServiceSearch = (EditText) view.findViewById(R.id.edtServiceSearch);
        edtServiceSearch.setVisibility(View.GONE);
        Button mBtnAddSer = (Button) view.findViewById(R.id.btnAdd);
        mBtnAddSer.setVisibility(View.GONE);
        ((HomeActivity) mContext).mTxtScreenLeftHeader.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                GetCountriesListFragment.this.removeFragment(GetCountriesListFragment.this, getFragmentManager());
            }
        });

        serviceListView = (ListView) view.findViewById(R.id.serviceListView);
        // The call must come after serviceListView is assigned, because the callback installs the
        // adapter on it.
        getCountries();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        CheckBox cb = (CheckBox) view.findViewById(R.id.txtServiceHeader);
        if(!cb.isChecked())
        {
            cb.setChecked(true);
        }else{
            cb.setChecked(false);
        }
    }
    private void getCountries()
    {
        ((HomeActivity) mContext).setCustomProgress("Loading...", false);
        RequestHandler apiService=ApiClient.getClient().create(RequestHandler.class);
        Call<CountriesModel> call;
        // Unlike the city request, this one takes no argument and does not depend on any stored
        // preference.
        call= apiService.getCountriesList();
        call.enqueue(new Callback<CountriesModel>()
        {
            @Override
            public void onResponse(Call<CountriesModel> call, Response<CountriesModel> response)
            {
                // A null body, for example from a non-2xx reply, is handed to onFailure so the
                // overlay is still dismissed.
                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                ((HomeActivity) mContext).removeCustomProgress();

                response.body().getResult();
                Boolean status = response.body().getStatus();
                // The Boolean is turned into text first: true gives "true", which matches "TRUE"
                // when case is ignored, and a null status gives "null", which matches neither
                // branch.
                if ("TRUE".equalsIgnoreCase(String.valueOf(status)))
                {
                    // Every pass creates a fresh adapter over the entire result and sets it, so
                    // the adapter from the final pass stays. An empty result leaves the list with
                    // no adapter.
                    for (int i = 0; i < response.body().getResult().size(); i++)
                    {
                        mFullLocationNames = response.body().getResult().get(i).getName();
                        mCountriesAdapter = new CountriesAdapter(mContext, response.body().getResult());
                        serviceListView.setAdapter(mCountriesAdapter);
                        mCountriesAdapter.notifyDataSetChanged();
                    }
                    serviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
                        {
                            // The position indexes the response's result list, the same list the
                            // adapter shows, fetched again when the tap happens. The id is saved
                            // under both search_country_id and COUNTRY_ID.
                            Preferences.getPrefs(mContext).edit().putString("search_country_id", response.body().getResult().get(position).getId()).commit();
                            Preferences.getPrefs(mContext).edit().putString("search_country_name", response.body().getResult().get(position).getName()).commit();
                            Preferences.getPrefs(mContext).edit().putString("COUNTRY_ID", response.body().getResult().get(position).getId()).commit();
                            SearchFragmentNew.clearTextVariable = "country";
                            GetCountriesListFragment.this.removeFragment(GetCountriesListFragment.this, getFragmentManager());

                        }
                    });

                }
                else if ("FALSE".equalsIgnoreCase(String.valueOf(status)))
                {

                }

            }

            // Only dismisses the progress overlay. The list gets no adapter, and no message is
            // shown.
            @Override
            public void onFailure(Call<CountriesModel> call, Throwable t) {
                ((HomeActivity) mContext).removeCustomProgress();

            }
        });
    }

}
