/*
 * Shows city results by name and narrows them by a case-insensitive substring match on the name.
 * `rowItems` holds the rows now shown, and `mStringFilterList` keeps the full list given to the
 * constructor. Each filter pass searches the full list, puts the result into `rowItems` and asks
 * the list to redraw. Matching cities come back as new objects that carry only the id and the
 * name.
 */
package com.sylatec.abn.search.search_list;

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

public class CitiesAdapter extends BaseAdapter implements Filterable {

    Context context;
    List<DefaultCitiesResult> rowItems;
    /**
     * Full list searched by every filter pass. It starts as the same list object as `rowItems`,
     * and filtering only reads it, so clearing the search can always bring every city back.
     */
    private List<DefaultCitiesResult> mStringFilterList;
    /**
     * Built on the first `getFilter` call and reused after that, so text typed later runs through
     * the same filter instance.
     */
    private ValueFilter mValueFilter;

    public CitiesAdapter(Context context, List<DefaultCitiesResult> rowItems) {
        this.context = context;
        this.rowItems = rowItems;
        this.mStringFilterList = rowItems;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        convertView = mInflater.inflate(R.layout.services_profile_row, null);
        TextView mTxtServiceList = (TextView) convertView.findViewById(R.id.servicesTxtList);


        // The position counts into `rowItems`, which after a search is the filtered list, not the
        // full one.
        DefaultCitiesResult rowItem = (DefaultCitiesResult) getItem(position);

        // A row shows nothing but the city name; the id stays on the item for whoever reads it
        // through `getItem`.
        mTxtServiceList.setText(rowItem.getName());


        return convertView;
    }

    @Override
    public int getCount() {
        return rowItems.size();
    }

    @Override
    public Object getItem(int position) {
        return rowItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the index of the first element in `rowItems` equal to this one. It matches the
        // position unless an earlier element is equal to it.
        return rowItems.indexOf(getItem(position));
    }

    @Override
    public Filter getFilter() {
        // Created lazily, so an adapter that is never searched never builds a filter.
        if (mValueFilter == null) {
            mValueFilter = new ValueFilter();
        }
        return mValueFilter;
    }

    /**
     * Filter class to search items from list view.
     */
    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            System.out.println("Alex constraint::>" + constraint);

            FilterResults results = new FilterResults();
            // A null or empty constraint returns the full list. Clearing the search text therefore
            // shows every city again.
            if (constraint != null && constraint.length() > 0) {

                ArrayList<DefaultCitiesResult> filterList = new ArrayList<DefaultCitiesResult>();

                for (int i = 0; i < mStringFilterList.size(); i++) {
                    // Both sides are lowercased, so the constraint "LON" matches "London" and also
                    // "Barcelona", because the match can fall anywhere in the name.
                    if ((mStringFilterList.get(i).getName().toLowerCase())
                            .contains(constraint.toString().toLowerCase())) {

                        // A copy holding only the id and the name is added, so any other field of
                        // a match is absent from the filtered rows.
                        DefaultCitiesResult cityModel = new DefaultCitiesResult();
                        cityModel.setId(mStringFilterList.get(i).getId());
                        cityModel.setName(mStringFilterList.get(i)
                                .getName());
                        filterList.add(cityModel);

                    }

                }
                // The count comes from the matches and can be zero, which leaves the list empty
                // but valid.
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = mStringFilterList.size();
                // The full list object itself is handed back, not a copy.
                results.values = mStringFilterList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {

            // Runs on the UI thread. It replaces `rowItems`, so `getCount`, `getItem` and
            // `getView` read the new results on the redraw that follows.
            rowItems = (ArrayList<DefaultCitiesResult>) results.values;
            notifyDataSetChanged();
        }

    }
}
