package com.cytatra.martin.android.wearablesettings;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.wearable.view.CircledImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the colour picker. Each is a list item row: its colour in the circle and its label.
 */
public class ColorPickerAdapter extends BaseAdapter {

    private final ArrayList<ColorItem> items;
    private final LayoutInflater inflater;

    public ColorPickerAdapter(Context context, ArrayList<ColorItem> items) {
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
        ColorItem item = items.get(position);
        CircledImageView circle = view.findViewById(R.id.com_cytatra_wear_settings_circle);
        // The row's layout paints the circle grey, so the colour is shown as a disc over it.
        GradientDrawable disc = new GradientDrawable();
        disc.setShape(GradientDrawable.OVAL);
        disc.setColor(item.color);
        circle.setImageDrawable(disc);
        ((TextView) view.findViewById(R.id.com_cytatra_wear_settings_label)).setText(item.label);
        return view;
    }
}
