package com.cytatra.martin.bizarrewatchface;

import android.preference.PreferenceManager;

import com.google.android.gms.wearable.g;
import com.google.android.gms.wearable.h;
import com.google.android.gms.wearable.k;
import com.google.android.gms.wearable.l;
import com.google.android.gms.wearable.t;

import java.util.Iterator;

public class CompanionAppListenerService extends t {

    @Override
    public void a(h dataEvents) {
        super.a(dataEvents);

        // The iterator is raw, so each element is cast.
        for (Iterator iterator = dataEvents.iterator(); iterator.hasNext();) {
            g event = (g) iterator.next();
            // only changed data items on the config path are of interest
            if (event.g() == 1)   {
                if (event.h().e().getPath().equals("/CONFIG"))   {
                    k dataMap = l.a(event.h()).a();
                    // The flag is set before preferences are written. The path and key names must
                    // match those written by SettingsSync.pushToWatch.
                    WatchFaceSettingsActivity.fromWatch = dataMap.b("FROM_WATCH");
                    SettingsSync.saveFromWatch(dataMap, PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
                }
            }
        }
    }
}
