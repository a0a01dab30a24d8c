/*
 * Lists SettingsItem rows in a WearableListView and stores each change in the default shared
 * preferences under the row's key. A tap is routed by what the item holds: an intent is started, a
 * choice list is sent to ListPreferenceActivity, and anything else is an on/off flip. The picker's
 * answer returns through onActivityResult. Both storing paths redraw the adapter before calling
 * the hook. The adapter is created in onCreate, so setSettingsItems must be called after it.
 */
package com.cytatra.martin.android.wearablesettings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.wearable.view.CircledImageView;
import android.support.wearable.view.WearableListView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Settings list screen: one row per item. A tap flips an on/off row, opens the list picker for a
 * choice row or starts an intent row; each stored change then calls onSettingsChanged().
 */
public class SettingsListActivity extends Activity {

    private SharedPreferences prefs;
    private TextView header;

    private ArrayAdapter<SettingsItem> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_cytatra_wearsettings_activity);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        header = findViewById(R.id.header);
        header.setText(getTitle());
        WearableListView listView = findViewById(R.id.wearable_List);
        adapter = new ArrayAdapter<SettingsItem>(this, R.layout.com_cytatra_wearsettings_list_item,
                R.id.com_cytatra_wear_settings_label) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                SettingsItem item = getItem(position);
                // Only an on/off row can show its off icon. Intent rows have no key and choice
                // rows have choices, so both always show icon. For example, key "x" with choices
                // null and on false selects offIcon.
                boolean off = item.key != null && item.choices == null && !item.on;
                View view = super.getView(position, convertView, parent);
                ((CircledImageView) view.findViewById(R.id.com_cytatra_wear_settings_circle))
                        .setImageResource(off ? item.offIcon : item.icon);
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setClickListener(new WearableListView.ClickListener() {
            @Override
            public void onClick(WearableListView.ViewHolder viewHolder) {
                onItemTapped(viewHolder.getAdapterPosition());
            }

            @Override
            public void onTopEmptyRegionClick() {
            }
        });
        listView.addOnScrollListener(new WearableListView.OnScrollListener() {
            @Override
            public void onScroll(int scroll) {
            }

            @Override
            public void onAbsoluteScrollChange(int offset) {
                // Moves the header up with the list but never below its resting place. An offset
                // of 30 gives -30, while an offset of -10 gives min(10, 0) = 0.
                header.setTranslationY(Math.min(-offset, 0));
            }

            @Override
            public void onScrollStateChanged(int scrollState) {
            }

            @Override
            public void onCentralPositionChanged(int centralPosition) {
            }
        });
    }

    /** Shows the rows; a choice row shows the icon of its current value where one matches. */
    protected void setSettingsItems(ArrayList<SettingsItem> items) {
        // Runs before the rows are handed to the adapter, so each choice row's circle already
        // shows its stored value's icon. If several choices share the value, the last one wins;
        // with no match, the given icon stays.
        for (SettingsItem item : items) {
            for (int i = 0; item.choices != null && i < item.choices.size(); i++) {
                if (item.choices.get(i).value.equals(item.value)) item.icon = item.choices.get(i).icon;
            }
        }
        adapter.clear();
        adapter.addAll(items);
    }

    private void onItemTapped(int position) {
        SettingsItem item = adapter.getItem(position);
        // An intent takes priority over choices, so an item holding both only starts its intent.
        if (item.intent != null) {
            startActivity(item.intent);
        } else if (item.choices != null) {
            Intent intent = new Intent(this, ListPreferenceActivity.class);
            intent.putExtra("LIST", item.choices);
            intent.putExtra("SELECTED", item.value);
            // The row position comes back as ITEM, and onActivityResult uses it to find the row.
            // The list must therefore not be replaced while the picker is open.
            intent.putExtra("ITEM", position);
            intent.putExtra("TITLE", item.title);
            startActivityForResult(intent, 0);
        } else {
            // The flag is flipped in memory first so the redraw picks the right icon; apply() then
            // writes the boolean in the background.
            item.on = !item.on;
            prefs.edit().putBoolean(item.key, item.on).apply();
            adapter.notifyDataSetChanged();
            onSettingsChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // requestCode is not checked. A missing ITEM falls back to row 0, and a missing ICON
            // keeps the row's current icon.
            SettingsItem item = adapter.getItem(data.getIntExtra("ITEM", 0));
            item.value = data.getStringExtra("VALUE");
            item.icon = data.getIntExtra("ICON", item.icon);
            prefs.edit().putString(item.key, item.value).apply();
            adapter.notifyDataSetChanged();
            onSettingsChanged();
        }
    }

    /** Called after each stored change; subclasses override it. */
    public void onSettingsChanged() {
    }
}
