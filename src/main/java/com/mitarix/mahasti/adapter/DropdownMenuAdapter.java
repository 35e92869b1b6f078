/*
 * Spinner adapter for a row's action menu. The closed spinner shows no text, and the first entry
 * is hidden in the open list, so it acts as the resting choice that triggers nothing.
 */
package com.mitarix.mahasti.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class DropdownMenuAdapter extends ArrayAdapter<String> {

    private Context context;

    public DropdownMenuAdapter(Context context, int textViewResourceId, String[] menus) {
        super(context, textViewResourceId, menus);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = super.getView(position, convertView, parent);
        TextView textView = view.findViewById(android.R.id.text1);
            // Blanking the label keeps the selected entry's text off the closed spinner.
            textView.setText("");

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        View view;
        // Position 0 gets a zero-height view with visibility GONE, so it takes no space in the
        // dropdown.
        if (position == 0) {
            TextView tv = new TextView(getContext());
            tv.setHeight(0);
            tv.setVisibility(View.GONE);
            view = tv;
        } else {
            // Passing null instead of convertView means the hidden TextView from position 0 is
            // never reused as a normal item.
            view = super.getDropDownView(position, null, parent);
        }
        parent.setVerticalScrollBarEnabled(false);
        return view;
    }
}
