// Stand-in for the Wearable data layer, running in this process: a put data item reaches every
// running listener service as a "changed" event.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Collections;

public class DataApi {

    DataApi() {
    }

    /** Puts the data item and tells each running listener. */
    public void putDataItem(GoogleApiClient client, DataItem request) {
        for (WearableListenerService listener : WearableListenerService.running) {
            // Delivery happens synchronously and ignores the client, unlike Play services, which
            // delivers asynchronously and returns a PendingResult.
            listener.onDataChanged(new DataEventBuffer(Collections.singletonList(new DataEvent(DataEvent.TYPE_CHANGED, request))));
        }
    }
}
