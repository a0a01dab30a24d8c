package com.cytatra.martin.android.wearablesettings;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Settings list screen. TODO: rows, taps, results.
 */
public class SettingsListActivity extends Activity {

    protected void setSettingsItems(ArrayList<SettingsItem> items) {
    }

    public void onSettingsChanged() {
    }
}
