/*
 * Shows a list of name strings, each as a row with header and child text, a check box and an add
 * button, and runs a three-step selection mode from the HomeActivity's right-header text. The
 * first tap on that header reveals the check boxes and add buttons of the rows on screen and sets
 * mSelecting, so later binds show check boxes too. The second tap marks every position checked in
 * mChecked and rebinds; the third only shows a toast. Check state is kept in mChecked by position
 * rather than in the views, and getView reapplies it to each recycled row after replacing that
 * row's checkbox listener.
 */
package com.sylatec.abn.search;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.sylatec.abn.R;
import com.sylatec.abn.home.HomeActivity;

import java.util.List;

public class MyContactsAdapter extends BaseAdapter {
    /**
     * Must be a HomeActivity, since getView casts it to reach the screen's right-header text; it
     * is also used to inflate rows and show toasts.
     */
    Context context;
    List<String> rowItems;
    /**
     * Whether the header button has shown the check boxes, and which rows are checked, by
     * position; a recycled row takes the state of the row it shows.
     */
    private boolean mSelecting;
    private final SparseBooleanArray mChecked = new SparseBooleanArray();

    public MyContactsAdapter(Context context, List<String> rowItems) {
        this.context = context;
        this.rowItems = rowItems;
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
        // Returns the index of the first equal item, so with duplicates, such as the five equal
        // names the fragment passes in, every row reports id 0.
        return rowItems.indexOf(getItem(position));
    }

    /**
     * Caches a row's child views on the row through setTag so a recycled row skips findViewById;
     * the header button's first click also reads it from each visible child.
     */
    private class ViewHolder {
        TextView mTxtMyBuddiesHeader, mTxtMyBuddiesChild;
        Button mBtnAddContact;
        CheckBox mCheckBoxMyContacts;
    }

    /**
     * Binds one row and rewires the screen's right-header button, until it is first tapped, and
     * the row's checkbox listener on every call.
     */
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder holder;

        final LayoutInflater mInflater = (LayoutInflater) context

                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.my_contact_list_row, null);
            holder = new ViewHolder();
            holder.mTxtMyBuddiesHeader = (TextView) convertView.findViewById(R.id.txtMyBuddiesHeader);
            holder.mTxtMyBuddiesChild = (TextView) convertView.findViewById(R.id.txtMyBuddiesChild);
            holder.mCheckBoxMyContacts = (CheckBox) convertView.findViewById(R.id.checkboxMyContacts);
            holder.mBtnAddContact = (Button) convertView.findViewById(R.id.btnAddContact);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        final String rowItem = (String) getItem(position);

        final ViewHolder finalHolder = holder;

        // Until it is tapped, each bind wires the header button; its steps then act on every row.
        if (!mSelecting) {
            ((HomeActivity) context).mTxtScreenRightHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HomeActivity) context).mTxtScreenRightHeader.setText("select all");
                    mSelecting = true;
                    // Only rows currently laid out are children of the list; rows bound later get
                    // their check box visibility from mSelecting, while their add button follows
                    // the checkbox listener.
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        ((ViewHolder) parent.getChildAt(i).getTag()).mCheckBoxMyContacts.setVisibility(View.VISIBLE);
                        ((ViewHolder) parent.getChildAt(i).getTag()).mBtnAddContact.setVisibility(View.VISIBLE);
                    }
                    ((HomeActivity) context).mTxtScreenRightHeader.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((HomeActivity) context).mTxtScreenRightHeader.setText("add");
                            // Checking a row's box fires its checkbox listener on the next bind,
                            // which shows the add button and sets its click handler.
                            for (int i = 0; i < getCount(); i++) {
                                // Keys run from 0 to getCount() - 1, so with five rows entries 0
                                // through 4 become true, including rows not yet on screen.
                                mChecked.put(i, true);
                            }
                            notifyDataSetChanged();
                            ((HomeActivity) context).mTxtScreenRightHeader.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Toast.makeText(context, "added all", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                }
            });
        }

        // Replaced on every bind so that the listener writes to this bind's position, and set
        // before setChecked below so that a change of state during the rebind updates mChecked and
        // the add button for the right row.
        finalHolder.mCheckBoxMyContacts.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mChecked.put(position, isChecked);
                if (isChecked) {
                    finalHolder.mBtnAddContact.setVisibility(View.VISIBLE);
                    finalHolder.mBtnAddContact.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(context, "added successfully", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else
                    finalHolder.mBtnAddContact.setVisibility(View.INVISIBLE);
            }
        });
        // A recycled row then shows the state kept for the row it now binds.
        finalHolder.mCheckBoxMyContacts.setVisibility(mSelecting ? View.VISIBLE : View.INVISIBLE);
        // SparseBooleanArray.get returns false for a position never stored, so untouched rows
        // start unchecked; setChecked calls the listener only when the state actually changes.
        finalHolder.mCheckBoxMyContacts.setChecked(mChecked.get(position));

        // Header and child both show the same string.
        holder.mTxtMyBuddiesHeader.setText(rowItem);
        holder.mTxtMyBuddiesChild.setText(rowItem);

        return convertView;

    }

}
