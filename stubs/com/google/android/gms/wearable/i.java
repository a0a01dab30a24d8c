// Stand-in for the Wearable data layer's data item: a Uri and the data map stored under it.
package com.google.android.gms.wearable;

import android.net.Uri;

public class i {

    final k map;
    private final Uri uri;

    i(Uri uri, k map) {
        this.uri = uri;
        this.map = map;
    }

    public Uri e() {
        return uri;
    }
}
