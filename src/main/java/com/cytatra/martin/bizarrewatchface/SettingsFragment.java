/*
 * Inflates the preferences XML into the screen. The change listener is registered only between
 * onResume and onPause. Each change it sees reloads SettingsSync from the whole store and then
 * asks the host activity to send to the watch.
 */
package com.cytatra.martin.bizarrewatchface;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.cytatra.martin.android.wearable.bizarrewatchface.R;

/**
 * The phone's settings: a change made here while it is shown loads the settings and sends them to
 * the watch.
 */
public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }

    /** Shows the values stored now by building the screen again from them; this writes nothing. */
    public void refresh() {
        // removeAll comes first, because inflating into the existing screen would otherwise leave
        // a second copy of every preference.
        getPreferenceScreen().removeAll();
        addPreferencesFromResource(R.xml.preferences);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPref, String key) {
        // The changed key is not used, because every change reloads all stored settings.
        // getActivity must return a WatchFaceSettingsActivity or the cast fails.
        SettingsSync.loadPreferences(sharedPref);
        ((WatchFaceSettingsActivity) getActivity()).sendSettingsToWatch();
    }
}
