/*
 * Renders each Occupation as one text line in the services_profile_row layout, and reuses a
 * recycled row when one is passed. The list is held by reference, so changes made by its owner
 * appear after notifyDataSetChanged.
 */
package com.sylatec.abn.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylatec.abn.R;

import java.util.List;

/**
 * The jobs of a profile, one line each, e.g. "Designer at Acme (2014 - 2018)".
 */
public class GetOccuaptionAdapter extends BaseAdapter {

    private Context mContext;
    private List<Occupation> mOccupations;

    public GetOccuaptionAdapter(Context context, List<Occupation> occupations) {
        mContext = context;
        mOccupations = occupations;
    }

    @Override
    public int getCount() {
        // Needs a non-null list; the count and the positions follow that list directly.
        return mOccupations.size();
    }

    @Override
    public Object getItem(int position) {
        return mOccupations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.services_profile_row, parent, false);
        }
        TextView txtOccupation = (TextView) convertView.findViewById(R.id.servicesTxtList);
        Occupation occupation = mOccupations.get(position);
        // String concatenation prints null for any missing part, e.g. a missing end year gives
        // "Designer at Acme (2014 - null)".
        txtOccupation.setText(occupation.getDesignation() + " at " + occupation.getCompany()
                + " (" + occupation.getFromYear() + " - " + occupation.getToYear() + ")");
        return convertView;
    }
}
