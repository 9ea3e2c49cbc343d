/*
 * Lists Result entries by name and filters them with a case-insensitive substring match on the
 * name. mStringFilterList keeps the list given to the constructor and is what every filter pass
 * searches. rowItems is what getCount, getItem and getView read, and it is swapped for each filter
 * result. Filtering runs through the Android Filter framework: performFiltering builds the
 * matching list off the UI thread, and publishResults installs it and redraws.
 */
package com.sylatec.abn.search.location;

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

public class LocationAdapter extends BaseAdapter implements Filterable {
    Context context;
    List<Result> rowItems;
    private ValueFilter mValueFilter;
    /**
     * Holds the unfiltered list, so narrowing and then widening the query brings back matches that
     * an earlier pass dropped.
     */
    private List<Result> mStringFilterList;


    public LocationAdapter(Context context, List<Result> rowItems) {
        this.context = context;
        this.rowItems = rowItems;
        this.mStringFilterList = rowItems;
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
        // Index of the first item equal to it, found by a linear search on each call.
        return rowItems.indexOf(getItem(position));
    }

    private class ViewHolder {
        TextView txtServiceHeader;

    }

    public android.view.View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;


        final LayoutInflater mInflater = (LayoutInflater) context

                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.search_row, null);
            holder = new ViewHolder();
            holder.txtServiceHeader = (TextView) convertView.findViewById(R.id.txtServiceHeader);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        Result listResult = (Result) getItem(position);

        holder.txtServiceHeader.setText(listResult.getName());

        return convertView;

    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so every call returns the same filter.
        if (mValueFilter == null) {
            mValueFilter = new ValueFilter();
        }

        return mValueFilter;
    }
    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // For example, "In" becomes "in", which matches the names "India" and "Spain" but not
            // "Peru"; a null or empty query returns the full list object itself rather than a
            // copy.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<Result> filterList = new ArrayList<Result>();
                for (int i = 0; i < mStringFilterList.size(); i++) {
                    if ((mStringFilterList.get(i).getName().toLowerCase())
                            .contains(constraint.toString().toLowerCase())) {
                        // Each match is a new Result that carries only the id, name and phone code
                        // copied from the source entry.
                        Result countryModel = new Result();
                        countryModel.setId(mStringFilterList.get(i).getId());
                        countryModel.setName(mStringFilterList.get(i).getName());
                        countryModel.setPhonecode(mStringFilterList.get(i).getPhonecode());
                        filterList.add(countryModel);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = mStringFilterList.size();
                results.values = mStringFilterList;
            }
            return results;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread, so replacing rowItems here and then notifying keeps the list
            // view and getCount in step.
            rowItems = (ArrayList<Result>) results.values;
            notifyDataSetChanged();
        }

    }


}
