package com.cytatra.martin.android.wearablesettings;

import android.content.Context;
import android.support.wearable.view.CircledImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the list picker. Each is a list item row: its icon in the circle and its label.
 */
public class ListPreferenceAdapter extends ArrayAdapter<ChoiceItem> {

    public ListPreferenceAdapter(Context context, ArrayList<ChoiceItem> items) {
        super(context, R.layout.com_cytatra_wearsettings_list_item, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext())
                .inflate(R.layout.com_cytatra_wearsettings_list_item, parent, false);
        ChoiceItem item = getItem(position);
        ((CircledImageView) view.findViewById(R.id.com_cytatra_wear_settings_circle)).setImageResource(item.icon);
        ((TextView) view.findViewById(R.id.com_cytatra_wear_settings_label)).setText(item.label);
        return view;
    }
}
