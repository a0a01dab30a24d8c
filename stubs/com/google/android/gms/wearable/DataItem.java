// Stand-in for the Wearable data layer's data item: a Uri and the data map stored under it.
package com.google.android.gms.wearable;

import android.net.Uri;

public class DataItem {

    final DataMap map;
    private final Uri uri;

    DataItem(Uri uri, DataMap map) {
        this.uri = uri;
        this.map = map;
    }

    public Uri getUri() {
        return uri;
    }
}
