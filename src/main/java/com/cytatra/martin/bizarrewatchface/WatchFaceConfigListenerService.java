/*
 * Receives data changes from the Wearable Data Layer and applies the watch face settings sent
 * under the "/CONFIG" path. It works on frozen copies of the events and ignores any other path. A
 * config map counts only when it holds both a "dial" and a "theme" string. Such a map is saved
 * into default shared preferences and reloaded from there, and WatchFaceService is flagged to
 * reload its resources.
 */
package com.cytatra.martin.bizarrewatchface;

import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.google.android.gms.common.data.FreezableUtils;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.WearableListenerService;

public class WatchFaceConfigListenerService extends WearableListenerService {


    @Override
    public void onDataChanged(DataEventBuffer dataEventBuffer) {
        super.onDataChanged(dataEventBuffer);

        for (DataEvent dataEvent : FreezableUtils.freezeIterable(dataEventBuffer)) {

            Uri uri = dataEvent.getDataItem().getUri();

            // A missing URI gives a null path, which the constant-first equals below rejects
            // without throwing.
            String path = uri != null ? uri.getPath() : null;
            if ("/CONFIG".equals(path)) {

                DataMap dataMap = DataMapItem.fromDataItem(dataEvent.getDataItem()).getDataMap();


                // get preferences
                SharedPreferences sharedPref =
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                // A map without either string is skipped entirely, so the stored preferences and
                // the reload flag stay unchanged.
                if (dataMap.getString("dial") != null && dataMap.getString("theme") != null) {
                    SettingsSync.saveFromWatch(dataMap, sharedPref);
                    // Saving first means the reload reads the values that were just written.
                    SettingsSync.loadPreferences(sharedPref);

                    WatchFaceService.needsResourceReload = true;
                }
            }
        }
    }
}
