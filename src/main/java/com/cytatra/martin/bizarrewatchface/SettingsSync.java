/*
 * Converts settings between three forms: shared preferences under "pref_key_*" keys, static fields
 * in WatchFaceSettingsActivity and WatchFaceService, and a data-layer DataMap at "/CONFIG" with
 * short keys. loadPreferences fills both sets of statics from preferences. pushToWatch sends the
 * activity statics out, and saveFromWatch writes a received map back into preferences. The key
 * pairs in pushToWatch and saveFromWatch must stay matched; for example the map key "compInAmb"
 * corresponds to "pref_key_ambient_comp".
 */
package com.cytatra.martin.bizarrewatchface;

import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

public final class SettingsSync {

    public static void loadPreferences(SharedPreferences sharedPref)   {
        // Each chained assignment gives one preference value to both a WatchFaceService field and
        // an activity field; an absent key yields the default, so a missing theme becomes "silver"
        // in both.
        WatchFaceService.useAltLayout = WatchFaceSettingsActivity.bizarreLook = sharedPref.getBoolean("pref_key_bizarre_look", true);
        WatchFaceService.showBattery = WatchFaceSettingsActivity.showBattery = sharedPref.getBoolean("pref_key_show_battery", true);
        WatchFaceService.showDate = WatchFaceSettingsActivity.showDate = sharedPref.getBoolean("pref_key_show_date", true);
        WatchFaceService.showShortDay = WatchFaceSettingsActivity.dayOfWeek = sharedPref.getBoolean("pref_key_day_week", true);
        WatchFaceService.showSecondHand = WatchFaceSettingsActivity.showSeconds = sharedPref.getBoolean("pref_key_show_seconds", true);
        WatchFaceService.colorTheme = WatchFaceSettingsActivity.theme = sharedPref.getString("pref_key_theme", "silver");
        WatchFaceService.backgroundStyle = WatchFaceSettingsActivity.dial = sharedPref.getString("pref_key_dial", "pattern");
        WatchFaceService.complicationVisibility = WatchFaceSettingsActivity.apertures = sharedPref.getString("pref_key_apertures", "all");
        WatchFaceService.ambientComplications = WatchFaceSettingsActivity.ambientComp = sharedPref.getBoolean("pref_key_ambient_comp", true);
        WatchFaceService.complicationsOnTop = WatchFaceSettingsActivity.compOnTop = sharedPref.getBoolean("pref_key_comp_on_top", true);
    }

    public static void pushToWatch(GoogleApiClient apiClient)   {
        // With no client nothing is sent and no error is reported.
        if (apiClient == null)  {
            return;
        }

        // The same path is filtered on in CompanionAppListenerService.onDataChanged.
        PutDataMapRequest dataMapRequest = PutDataMapRequest.create("/CONFIG");
        DataMap dataMap = dataMapRequest.getDataMap();

        // we send all data every time, even if not changed. data map rewrites the old one for the same key
        dataMap.putBoolean("bizarreLook", WatchFaceSettingsActivity.bizarreLook);
        dataMap.putBoolean("showBattery", WatchFaceSettingsActivity.showBattery);
        dataMap.putBoolean("showDate", WatchFaceSettingsActivity.showDate);
        dataMap.putBoolean("dayOfWeek", WatchFaceSettingsActivity.dayOfWeek);
        dataMap.putBoolean("showSeconds", WatchFaceSettingsActivity.showSeconds);
        dataMap.putString("theme", WatchFaceSettingsActivity.theme);
        dataMap.putString("dial", WatchFaceSettingsActivity.dial);
        dataMap.putString("apertures", WatchFaceSettingsActivity.apertures);
        dataMap.putBoolean("compInAmb", WatchFaceSettingsActivity.ambientComp);
        dataMap.putBoolean("compOnTop", WatchFaceSettingsActivity.compOnTop);
        // This flag marks the item as sent from this side; the listener copies it into
        // WatchFaceSettingsActivity.fromWatch.
        dataMap.putBoolean("FROM_WATCH", false);
        // The returned pending result is not waited on, so the call returns before the item is
        // stored.
        Wearable.DataApi.putDataItem(apiClient, dataMapRequest.asPutDataRequest());
    }

    /**
     * A key missing from the map reads as false for booleans and null for strings; per the
     * SharedPreferences editor contract, a null string removes that preference, so loadPreferences
     * later falls back to its default.
     */
    public static void saveFromWatch(DataMap dataMap, SharedPreferences sharedPref)   {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("pref_key_bizarre_look", dataMap.getBoolean("bizarreLook"));
        editor.putBoolean("pref_key_show_battery", dataMap.getBoolean("showBattery"));
        editor.putBoolean("pref_key_show_date", dataMap.getBoolean("showDate"));
        editor.putBoolean("pref_key_day_week", dataMap.getBoolean("dayOfWeek"));
        editor.putBoolean("pref_key_show_seconds", dataMap.getBoolean("showSeconds"));
        editor.putString("pref_key_theme", dataMap.getString("theme"));
        editor.putString("pref_key_dial", dataMap.getString("dial"));
        editor.putString("pref_key_apertures", dataMap.getString("apertures"));
        editor.putBoolean("pref_key_ambient_comp", dataMap.getBoolean("compInAmb"));
        editor.putBoolean("pref_key_comp_on_top", dataMap.getBoolean("compOnTop"));
        // The preferences are updated in memory at once and written to disk in the background; the
        // static fields stay unchanged until loadPreferences runs.
        editor.apply();
    }
}
