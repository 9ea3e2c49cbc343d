/*
 * Binds a list of CitiesResult entries to a ListView and shows each entry's name in one text row.
 * The list is kept by reference, so a caller that changes it must call notifyDataSetChanged before
 * the rows reflect the change.
 */
package com.sylatec.abn.search.searchmodule.cities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylatec.abn.R;

import java.util.List;

public class CitiesAdapter extends BaseAdapter{

    Context context;
    List<CitiesResult> rowItems;

    /**
     * Both arguments must be non-null: the context inflates the rows, and the list backs every
     * count and lookup.
     */
    public CitiesAdapter(Context context, List<CitiesResult> rowItems) {
        this.context = context;
        this.rowItems = rowItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Each call inflates a new services_profile_row and fills only its servicesTxtList text
        // with the item's name.
        convertView = mInflater.inflate(R.layout.services_profile_row, null);
        TextView txt = (TextView) convertView.findViewById(R.id.servicesTxtList);
        CitiesResult rowItem = (CitiesResult) getItem(position);
        txt.setText(rowItem.getName());

        return convertView;
    }

    @Override
    public int getCount() {
        return rowItems.size();
    }          //to get the count/length of elements

    @Override
    public Object getItem(int position) {              //to get the items based on the particular position
        return rowItems.get(position);
    }

    @Override
    public long getItemId(int position) {                    //get Item Id's based on the particular position
        // The id is the first index that holds an equal item, so if equal items sit at 0 and 3,
        // position 3 yields id 0.
        return rowItems.indexOf(getItem(position));
    }
}
