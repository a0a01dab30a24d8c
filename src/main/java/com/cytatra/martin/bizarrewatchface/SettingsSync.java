package com.cytatra.martin.bizarrewatchface;

import android.content.SharedPreferences;

import com.google.android.gms.common.api.f;
import com.google.android.gms.wearable.k;
import com.google.android.gms.wearable.q;
import com.google.android.gms.wearable.s;

/**
 * Three key sets must stay aligned: preference keys, static fields and data map keys. Some names
 * differ, for example pref_key_ambient_comp maps to compInAmb.
 */
public final class SettingsSync {

    /**
     * The defaults here mirror the field initialisers in WatchFaceSettingsActivity.
     */
    public static void loadPreferences(SharedPreferences sharedPref)   {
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

    public static void pushToWatch(f apiClient)   {
        // With no client, nothing is sent and nothing fails.
        if (apiClient == null)  {
            return;
        }

        // This path must equal the one CompanionAppListenerService checks.
        q dataMapRequest = q.a("/CONFIG");
        k dataMap = dataMapRequest.b();

        // we send all data every time, even if not changed. data map rewrites the old one for the same key
        dataMap.b("bizarreLook", WatchFaceSettingsActivity.bizarreLook);
        dataMap.b("showBattery", WatchFaceSettingsActivity.showBattery);
        dataMap.b("showDate", WatchFaceSettingsActivity.showDate);
        dataMap.b("dayOfWeek", WatchFaceSettingsActivity.dayOfWeek);
        dataMap.b("showSeconds", WatchFaceSettingsActivity.showSeconds);
        dataMap.a("theme", WatchFaceSettingsActivity.theme);
        dataMap.a("dial", WatchFaceSettingsActivity.dial);
        dataMap.a("apertures", WatchFaceSettingsActivity.apertures);
        dataMap.b("compInAmb", WatchFaceSettingsActivity.ambientComp);
        dataMap.b("compOnTop", WatchFaceSettingsActivity.compOnTop);
        // This side always sends false. The listener copies this value into
        // WatchFaceSettingsActivity.fromWatch.
        dataMap.b("FROM_WATCH", false);
        s.a.a(apiClient, dataMapRequest.a());
    }

    /**
     * Only preferences are written here. The static fields change only when loadPreferences runs.
     * apply() writes in the background.
     */
    public static void saveFromWatch(k dataMap, SharedPreferences sharedPref)   {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("pref_key_bizarre_look", dataMap.b("bizarreLook"));
        editor.putBoolean("pref_key_show_battery", dataMap.b("showBattery"));
        editor.putBoolean("pref_key_show_date", dataMap.b("showDate"));
        editor.putBoolean("pref_key_day_week", dataMap.b("dayOfWeek"));
        editor.putBoolean("pref_key_show_seconds", dataMap.b("showSeconds"));
        editor.putString("pref_key_theme", dataMap.c("theme"));
        editor.putString("pref_key_dial", dataMap.c("dial"));
        editor.putString("pref_key_apertures", dataMap.c("apertures"));
        editor.putBoolean("pref_key_ambient_comp", dataMap.b("compInAmb"));
        editor.putBoolean("pref_key_comp_on_top", dataMap.b("compOnTop"));
        // All values are committed together in one edit.
        editor.apply();
    }
}
