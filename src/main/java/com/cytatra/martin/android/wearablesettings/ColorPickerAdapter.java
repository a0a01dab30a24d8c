/*
 * Builds the colour picker rows. ArrayAdapter inflates the shared list item layout and puts each
 * item's toString, its label, into the label view. getView then swaps the circle's image for an
 * oval filled with the item's colour.
 */
package com.cytatra.martin.android.wearablesettings;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.wearable.view.CircledImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Rows of the colour picker. Each is a list item row: its colour in the circle and its label.
 */
public class ColorPickerAdapter extends ArrayAdapter<ColorItem> {

    public ColorPickerAdapter(Context context, ArrayList<ColorItem> items) {
        super(context, R.layout.com_cytatra_wearsettings_list_item, R.id.com_cytatra_wear_settings_label, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ColorItem item = getItem(position);
        // The row's layout paints the circle grey, so the colour is shown as a disc over it.
        GradientDrawable disc = new GradientDrawable();
        disc.setShape(GradientDrawable.OVAL);
        disc.setColor(item.color);
        ((CircledImageView) view.findViewById(R.id.com_cytatra_wear_settings_circle)).setImageDrawable(disc);
        return view;
    }
}
