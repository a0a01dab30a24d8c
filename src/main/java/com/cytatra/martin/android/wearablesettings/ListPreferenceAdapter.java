/*
 * Builds the list picker rows the same way: ArrayAdapter fills the label from toString, then
 * getView puts the item's icon into the circle.
 */
package com.cytatra.martin.android.wearablesettings;

import android.content.Context;
import android.support.wearable.view.CircledImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Rows of the list picker. Each is a list item row: its icon in the circle and its label.
 */
public class ListPreferenceAdapter extends ArrayAdapter<ChoiceItem> {

    public ListPreferenceAdapter(Context context, ArrayList<ChoiceItem> items) {
        super(context, R.layout.com_cytatra_wearsettings_list_item, R.id.com_cytatra_wear_settings_label, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ChoiceItem item = getItem(position);
        ((CircledImageView) view.findViewById(R.id.com_cytatra_wear_settings_circle)).setImageResource(item.icon);
        return view;
    }
}
