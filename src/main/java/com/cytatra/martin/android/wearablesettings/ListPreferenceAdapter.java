package com.cytatra.martin.android.wearablesettings;

import android.content.Context;
import android.support.wearable.view.CircledImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the list picker. Each is a list item row: its icon in the circle and its label.
 */
public class ListPreferenceAdapter extends BaseAdapter {

    private final ArrayList<ChoiceItem> items;
    private final LayoutInflater inflater;

    public ListPreferenceAdapter(Context context, ArrayList<ChoiceItem> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.com_cytatra_wearsettings_list_item, parent, false);
        ChoiceItem item = items.get(position);
        CircledImageView circle = view.findViewById(R.id.com_cytatra_wear_settings_circle);
        circle.setImageResource(item.icon);
        ((TextView) view.findViewById(R.id.com_cytatra_wear_settings_label)).setText(item.label);
        return view;
    }
}
