// Stand-in for the Wearable data layer's listener service. While it runs (created and not yet
// destroyed) the in-process data layer (DataApi) hands it each data change.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WearableListenerService extends Service {

    static final List<WearableListenerService> running = new CopyOnWriteArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        running.add(this);
    }

    @Override
    public void onDestroy() {
        running.remove(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // This returns null for every intent, unlike Play services, whose onBind gives the data
        // layer its binder.
        return null;
    }

    /** Data changed. */
    public void onDataChanged(DataEventBuffer dataEvents) {
    }
}
