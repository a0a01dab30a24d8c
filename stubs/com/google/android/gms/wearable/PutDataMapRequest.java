// Stand-in for the Wearable data layer's put-data-map request: a path and a data map to fill.
package com.google.android.gms.wearable;

import android.net.Uri;

public class PutDataMapRequest {

    private final String path;
    private final DataMap map = new DataMap();

    private PutDataMapRequest(String path) {
        this.path = path;
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(path);
    }

    public DataMap getDataMap() {
        return map;
    }

    /** The request: the data item to put, holding a copy of the map as it is now. */
    public DataItem asPutDataRequest() {
        // This returns the data item itself, unlike Play services, which returns a PutDataRequest.
        return new DataItem(new Uri.Builder().scheme("wear").authority("local").path(path).build(), new DataMap(map));
    }
}
