/*
 * Renders each Education as one text line in the services_profile_row layout, and reuses a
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
 * The schools of a profile, one line each, e.g. "Economics, City College (2010 - 2014)".
 */
public class GetEducationAdapter extends BaseAdapter {

    private Context mContext;
    private List<Education> mEducations;

    public GetEducationAdapter(Context context, List<Education> educations) {
        mContext = context;
        mEducations = educations;
    }

    @Override
    public int getCount() {
        // Needs a non-null list; the count and the positions follow that list directly.
        return mEducations.size();
    }

    @Override
    public Object getItem(int position) {
        return mEducations.get(position);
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
        TextView txtEducation = (TextView) convertView.findViewById(R.id.servicesTxtList);
        Education education = mEducations.get(position);
        // String concatenation prints null for any missing part, e.g. a missing end year gives
        // "Economics, City College (2010 - null)".
        txtEducation.setText(education.getCourse() + ", " + education.getSchool()
                + " (" + education.getStartYear() + " - " + education.getEndYear() + ")");
        return convertView;
    }
}
