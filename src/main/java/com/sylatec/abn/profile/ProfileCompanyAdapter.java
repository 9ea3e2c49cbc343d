/*
 * Backs a company list that narrows as the user types: getFilter hands out one ValueFilter, which
 * matches names against the full list and swaps in the shown list in publishResults. getCount,
 * getItem and getView then read the new rows. Before any filtering, both lists are the one passed
 * to the constructor.
 */
package com.sylatec.abn.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.sylatec.abn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Company names, narrowed by a case-insensitive substring of the name. getItem returns a row of
 * the current, possibly filtered, list.
 */
public class ProfileCompanyAdapter extends BaseAdapter implements Filterable {

    private Context mContext;
    /**
     * The rows on screen now; each filter result replaces it, so a position passed to getItem
     * refers to the latest filtered list.
     */
    private List<CompanyResult> mRowItems;
    /**
     * Every filter pass starts from this list, so typing "ab" after "a" searches all companies
     * again rather than the previous result.
     */
    private List<CompanyResult> mAllItems;
    private ValueFilter mValueFilter;

    public ProfileCompanyAdapter(Context context, List<CompanyResult> rowItems) {
        mContext = context;
        mRowItems = rowItems;
        mAllItems = rowItems;
    }

    @Override
    public int getCount() {
        return mRowItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mRowItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so the same company gets a different id once the list is
        // filtered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.services_profile_row, parent, false);
        }
        TextView txtName = (TextView) convertView.findViewById(R.id.servicesTxtList);
        txtName.setText(mRowItems.get(position).getName());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Created on first use and then reused, so repeated typing runs through one Filter
        // instance.
        if (mValueFilter == null) {
            mValueFilter = new ValueFilter();
        }
        return mValueFilter;
    }

    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // An empty constraint gives back the whole list.
            if (constraint != null && constraint.length() > 0) {
                // Both sides are lowercased before contains, so "ind" matches a company named
                // "Indigo Works".
                String text = constraint.toString().toLowerCase();
                List<CompanyResult> filterList = new ArrayList<CompanyResult>();
                for (CompanyResult company : mAllItems) {
                    if (company.getName().toLowerCase().contains(text)) {
                        filterList.add(company);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = mAllItems.size();
                results.values = mAllItems;
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter delivers results on the main thread, where the list can be swapped and
            // notifyDataSetChanged redraws the rows from it.
            mRowItems = (List<CompanyResult>) results.values;
            notifyDataSetChanged();
        }
    }
}
