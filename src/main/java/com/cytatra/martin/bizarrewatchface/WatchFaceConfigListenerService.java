package com.cytatra.martin.bizarrewatchface;

import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.google.android.gms.common.data.g;
import com.google.android.gms.wearable.h;
import com.google.android.gms.wearable.k;
import com.google.android.gms.wearable.l;
import com.google.android.gms.wearable.t;

/**
 * Acts only on data events whose path is "/CONFIG"; all others are ignored.
 */
public class WatchFaceConfigListenerService extends t {


    @Override
    public void a(h dataEventBuffer) {
        super.a(dataEventBuffer);

        for (com.google.android.gms.wearable.g dataEvent : g.a(dataEventBuffer)) {

            Uri uri = dataEvent.h().e();

            // Events without a URI get a null path and are skipped.
            String path = uri != null ? uri.getPath() : null;
            if ("/CONFIG".equals(path)) {

                k dataMap = l.a(dataEvent.h()).a();


                // get preferences
                SharedPreferences sharedPref =
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                // Both "dial" and "theme" must be present; otherwise the map is ignored and the
                // preferences are left untouched.
                if (dataMap.c("dial") != null && dataMap.c("theme") != null) {
                    SettingsSync.saveFromWatch(dataMap, sharedPref);
                    SettingsSync.loadPreferences(sharedPref);

                    // Set only after the preferences are saved and reloaded.
                    WatchFaceService.needsResourceReload = true;
                }
            }
        }
    }
}
