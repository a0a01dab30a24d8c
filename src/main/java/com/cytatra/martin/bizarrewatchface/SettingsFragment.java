package com.cytatra.martin.bizarrewatchface;

import android.preference.PreferenceFragment;

/**
 * The phone's settings. TODO.
 */
public class SettingsFragment extends PreferenceFragment {

    public void refresh() {
    }
}
