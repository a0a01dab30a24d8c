/*
 * Mutable state of one row for SettingsListActivity. The constructor used fixes the row kind by
 * the fields it fills: an intent alone; a key with on and offIcon; or a key with value and
 * choices.
 */
package com.cytatra.martin.android.wearablesettings;

import android.content.Intent;

import java.util.ArrayList;

/**
 * One row of a settings list: a row that starts an intent, an on/off row, or a choice row.
 */
public class SettingsItem {

    /**
     * SettingsListActivity replaces this in place with the icon of the matching choice, both when
     * rows are handed over and when a picked choice comes back.
     */
    public int icon;
    public int offIcon;
    public String key;
    public final String title;
    public boolean on;
    public String value;
    public ArrayList<ChoiceItem> choices;
    public Intent intent;

    /** A row that starts an intent. */
    public SettingsItem(int icon, String title, Intent intent) {
        this.icon = icon;
        this.title = title;
        this.intent = intent;
    }

    /** An on/off row. */
    public SettingsItem(int onIcon, int offIcon, String key, String title, boolean on) {
        this.icon = onIcon;
        this.offIcon = offIcon;
        this.key = key;
        this.title = title;
        this.on = on;
    }

    /** A choice row. */
    public SettingsItem(int icon, String key, String title, String value, ArrayList<ChoiceItem> choices) {
        this.icon = icon;
        this.key = key;
        this.title = title;
        this.value = value;
        this.choices = choices;
    }

    /** The label a row shows. */
    @Override
    public String toString() {
        return title;
    }
}
