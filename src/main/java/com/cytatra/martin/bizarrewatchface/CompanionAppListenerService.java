/*
 * Listens for Wearable data-layer changes and mirrors settings items on the "/CONFIG" path into
 * this app. For each such change it copies the item's FROM_WATCH flag into
 * WatchFaceSettingsActivity.fromWatch and hands the whole DataMap to SettingsSync.saveFromWatch,
 * which writes it into the default shared preferences.
 */
package com.cytatra.martin.bizarrewatchface;

import android.preference.PreferenceManager;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.Iterator;

public class CompanionAppListenerService extends WearableListenerService {

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        super.onDataChanged(dataEvents);

        for (Iterator<DataEvent> iterator = dataEvents.iterator(); iterator.hasNext();) {
            DataEvent event = iterator.next();
            // only changed data items on the config path are of interest
            if (event.getType() == DataEvent.TYPE_CHANGED)   {
                // The path must match exactly the one SettingsSync.pushToWatch writes to, or the
                // item is ignored.
                if (event.getDataItem().getUri().getPath().equals("/CONFIG"))   {
                    DataMap dataMap = DataMapItem.fromDataItem(event.getDataItem()).getDataMap();
                    // pushToWatch always puts FROM_WATCH false, so an item written by this app
                    // reads false here; a missing key also reads false.
                    WatchFaceSettingsActivity.fromWatch = dataMap.getBoolean("FROM_WATCH");
                    SettingsSync.saveFromWatch(dataMap, PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
                }
            }
        }
    }
}
