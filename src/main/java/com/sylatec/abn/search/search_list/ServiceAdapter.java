package com.sylatec.abn.search.search_list;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;

import com.sylatec.abn.R;
import com.sylatec.abn.search.services.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each service as a checkbox row. Selections go into the static lists, so they are shared by
 * every adapter instance and survive filtering; ServiceListFragment clears them when its view is
 * created.
 */
public class ServiceAdapter  extends BaseAdapter implements Filterable {

    Context context;

    List<Result> rowItems;

    /**
     * Each id and name is added at most once. The Add button clears both lists, and only after it
     * has saved a non-empty selection.
     */
    public static ArrayList<String> arrayList_ids=new ArrayList<String>();
    public static ArrayList<String> arrayList_names=new ArrayList<String>();

    private List<Result> mStringFilterList;
    private ValueFilter mValueFilter;


    public ServiceAdapter(Context context, List<Result> items) {
        this.context = context;
        this.rowItems = items;
        // Both fields start as the same list. rowItems is later replaced by filter results, while
        // mStringFilterList keeps the full list that every filter searches.
        this.mStringFilterList = items;

    }


    /*private view holder class*/
    private class ViewHolder {
        CheckBox txtServiceHeader;
    }

    ViewHolder holder = null;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView==null) {

            convertView = mInflater.inflate(R.layout.search_row, null);
            holder = new ViewHolder();

            holder.txtServiceHeader = (CheckBox) convertView
                    .findViewById(R.id.txtServiceHeader);

            convertView.setTag( holder );
            convertView.setTag(R.id.txtServiceHeader, holder.txtServiceHeader);
        } else
            holder=(ViewHolder)convertView.getTag();

        // The tag is set before setChecked, so any listener that fires on this view reads the row
        // being bound now.
        holder.txtServiceHeader.setTag(position);
        holder.txtServiceHeader.setChecked(rowItems.get(position).isChecked());

        Result rowItem = (Result) getItem(position);

        holder.txtServiceHeader.setText(rowItem.getServicename());

        /*Listener for checkbox */
        holder.txtServiceHeader.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // the tag holds the row currently bound to this (possibly recycled) view
                int getPosition = (Integer) buttonView.getTag();
                // Storing the state in the Result lets a recycled view restore it when the row is
                // bound again.
                rowItems.get(getPosition).setChecked(buttonView.isChecked());

                if (buttonView.isChecked() ){

                    if(!arrayList_ids.contains(rowItems.get(getPosition).getId())) {
                        arrayList_ids.add(rowItems.get(getPosition).getId());
                    }

                    // Two services with the same name share one entry here, while their ids are
                    // kept separately.
                    if(!arrayList_names.contains(rowItems.get(getPosition).getServicename())) {
                        arrayList_names.add(rowItems.get(getPosition).getServicename());
                    }

                    Log.e("test",rowItems.get(getPosition).getServicename());
                    Log.e("test",rowItems.get(getPosition).getId());
                    Log.e("test_array_ids",arrayList_ids.toString());
                    Log.e("test_array_names",arrayList_names.toString());

                }else{

                    // remove(Object) drops one matching entry. An entry that is not in the list is
                    // ignored.
                    arrayList_ids.remove(rowItems.get(getPosition).getId());
                    arrayList_names.remove(rowItems.get(getPosition).getServicename());
                }

            }
        });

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
        // Returns the first index holding an equal item. This matches the position unless an
        // earlier item compares equal.
        return rowItems.indexOf(getItem(position));
    }

    /**
     * Returns a Filter that narrows the displayed services by name.
     */
    @Override
    public Filter getFilter() {
        if (mValueFilter == null) {
            mValueFilter = new ValueFilter();
        }
        return mValueFilter;
    }


    private class ValueFilter extends Filter {
        /**
         * <p>Invoked in a worker thread to filter the data according to the
         * constraint.</p>
         *
         * @param constraint text to look for in the service names
         *
         * @return a {@link FilterResults} object that contains the filtered values
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint restores the full unfiltered list.
            if (constraint != null && constraint.length() > 0) {
                List<Result> filterList = new ArrayList<Result>();
                for (int i = 0; i < mStringFilterList.size(); i++) {
                    // The match is a case-insensitive substring test, so "plumb" matches "Plumbing
                    // Repair".
                    if ((mStringFilterList.get(i).getServicename().
                            toLowerCase()).contains(constraint.toString()
                            .toLowerCase())) {
                        // The match itself is kept, so a filtered row shows and keeps the checked
                        // flag of the full list.
                        filterList.add(mStringFilterList.get(i));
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

        /**
         * <p>Invoked in the UI thread to publish the filtering results in the
         * user interface.</p>
         *
         * @param constraint the constraint used to filter the data
         * @param results    the results of the filtering operation
         */
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Only the displayed rows change. mStringFilterList stays whole for the next filter.
            rowItems = (ArrayList<Result>) results.values;
            notifyDataSetChanged();
        }

    }

}
