package com.cytatra.martin.android.wearablesettings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Rows of the colour picker. TODO.
 */
public class ColorPickerAdapter extends BaseAdapter {

    private final ArrayList<ColorItem> items;

    public ColorPickerAdapter(Context context, ArrayList<ColorItem> items) {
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
