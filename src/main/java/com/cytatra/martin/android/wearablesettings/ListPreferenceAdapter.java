package com.cytatra.martin.android.wearablesettings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Rows of the list picker. TODO.
 */
public class ListPreferenceAdapter extends BaseAdapter {

    private final ArrayList<ChoiceItem> items;

    public ListPreferenceAdapter(Context context, ArrayList<ChoiceItem> items) {
        this.items = items;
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
        return convertView;
    }
}
