/*
 * Builds the watch face's settings list on the watch and sends every change to the paired device.
 * onCreate connects a GoogleApiClient with the Wearable API, reads the current values from default
 * shared preferences and hands SettingsListActivity an ordered list of entries. The list holds
 * toggles, choice lists for theme, dial and apertures, and on newer Android a link to the
 * complication screen. When SettingsListActivity reports a change, onSettingsChanged reloads the
 * preferences into SettingsSync and pushes them through the same client.
 */
package com.cytatra.martin.bizarrewatchface;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.cytatra.martin.android.wearable.bizarrewatchface.R;
import com.cytatra.martin.android.wearablesettings.ChoiceItem;
import com.cytatra.martin.android.wearablesettings.SettingsListActivity;
import com.cytatra.martin.android.wearablesettings.SettingsItem;

import java.util.ArrayList;

public class WatchFaceWearableSettingsActivity extends SettingsListActivity {

    private SharedPreferences prefs;

    /**
     * Built and connected in onCreate; onSettingsChanged hands it to SettingsSync.pushToWatch.
     */
    private GoogleApiClient apiClient;

    private void buildApiClient() {
        GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(this);

        // The connection callbacks and failure listener do nothing, so connection state is not
        // tracked here.
        apiClientBuilder.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnectionSuspended(int cause) {
            }

            @Override
            public void onConnected(Bundle bundle) {
            }
        });

        apiClientBuilder.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult result) {
            }
        });

        apiClientBuilder.addApi(Wearable.API);

        apiClient = apiClientBuilder.build();

        // Connecting starts here and completes asynchronously.
        apiClient.connect();
    }

    @Override
    public void onSettingsChanged() {
        // Reloading before the push lets pushToWatch work from the values just changed.
        SettingsSync.loadPreferences(prefs);

        SettingsSync.pushToWatch(apiClient);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        buildApiClient();

        int icon1 = R.drawable.ic_theme_bizarre;
        int icon2 = R.drawable.ic_theme_silver;
        int icon3 = R.drawable.ic_theme_gold;

        // Each ChoiceItem takes an icon, a shown label and a stored value; the preference defaults
        // below ("silver", "pattern", "all") each match one of these stored values.
        ArrayList<ChoiceItem> themeItems = new ArrayList<>();
        themeItems.add(new ChoiceItem(icon1, "Bizarre", "bizarre"));
        themeItems.add(new ChoiceItem(icon2, "Silver", "silver"));
        themeItems.add(new ChoiceItem(icon3, "Gold", "gold"));

        ArrayList<ChoiceItem> dialItems = new ArrayList<>();
        int dialIcon1 = R.drawable.ic_dial_plain;
        int dialIcon2 = R.drawable.ic_dial_pattern;
        dialItems.add(new ChoiceItem(dialIcon1, "Plain", "plain"));
        dialItems.add(new ChoiceItem(dialIcon2, "Pattern", "pattern"));

        ArrayList<ChoiceItem> aperturesItems = new ArrayList<>();
        aperturesItems.add(new ChoiceItem(R.drawable.ic_apertures_all, "Both", "all"));
        aperturesItems.add(new ChoiceItem(R.drawable.ic_apertures_enabled, "Enabled", "enabled"));
        aperturesItems.add(new ChoiceItem(R.drawable.ic_apertures_none, "None", "none"));


        // get preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());


        ArrayList<SettingsItem> settingsItems = new ArrayList<>();

        // The complication entry is added only on API level 25 (N_MR1) and above, so on older
        // versions the list starts with the Bizarre toggle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            Intent complicationIntent = new Intent(this, ComplicationConfigActivity.class);
            settingsItems.add(new SettingsItem(R.drawable.ic_complications,
                    "Data",
                    complicationIntent));
        }

        // Toggle entries take an on icon, an off icon, the preference key, a label and the current
        // value, with true as the default for every toggle here.
        settingsItems.add(new SettingsItem(
                R.drawable.ic_bizarre_on, R.drawable.ic_bizarre_off,
                "pref_key_bizarre_look", "Bizarre", prefs.getBoolean("pref_key_bizarre_look", true)));

        // Choice entries take a single icon, the preference key, a label, the stored string and
        // the list of allowed choices.
        settingsItems.add(new SettingsItem(
                        R.drawable.ic_theme_bizarre,
                        "pref_key_theme", "Theme",
                        prefs.getString("pref_key_theme", "silver"), themeItems));

        settingsItems.add(new SettingsItem(
                        R.drawable.ic_dial_pattern,
                        "pref_key_dial", "Dial",
                        prefs.getString("pref_key_dial", "pattern"), dialItems));

        settingsItems.add(new SettingsItem(
                R.drawable.ic_date_on, R.drawable.ic_date_off,
                "pref_key_show_date", "Date", prefs.getBoolean("pref_key_show_date", true)));

        settingsItems.add(new SettingsItem(
                R.drawable.ic_week_on, R.drawable.ic_week_off,
                "pref_key_day_week", "Weekday", prefs.getBoolean("pref_key_day_week", true)));

        settingsItems.add(new SettingsItem(
                R.drawable.ic_battery_on, R.drawable.ic_battery_off,
                "pref_key_show_battery", "Battery", prefs.getBoolean("pref_key_show_battery", true)));

        settingsItems.add(new SettingsItem(
                R.drawable.ic_apertures_all,
                "pref_key_apertures", "Apertures",
                prefs.getString("pref_key_apertures", "all"),
                aperturesItems));

        settingsItems.add(new SettingsItem(
                R.drawable.ic_comp_top_on, R.drawable.ic_comp_top_off,
                "pref_key_comp_on_top", "Comp. top", prefs.getBoolean("pref_key_comp_on_top", true)));

        settingsItems.add(new SettingsItem(
                R.drawable.ic_seconds, R.drawable.ic_seconds_off,
                "pref_key_show_seconds", "Seconds", prefs.getBoolean("pref_key_show_seconds", true)));

        settingsItems.add(new SettingsItem(
                R.drawable.ic_ambient_on, R.drawable.ic_ambient_off,
                "pref_key_ambient_comp", "Comp. amb.", prefs.getBoolean("pref_key_ambient_comp", true)));

        // The order of this list is the order of the entries passed to SettingsListActivity.
        setSettingsItems(settingsItems);
    }
}
