// Stand-in for the Wearable data layer's put-data-map request: a path and a data map to fill.
package com.google.android.gms.wearable;

import android.net.Uri;

public class q {

    private final String path;
    private final k map = new k();

    private q(String path) {
        this.path = path;
    }

    public static q a(String path) {
        return new q(path);
    }

    public k b() {
        return map;
    }

    /** The request: the data item to put, holding a copy of the map as it is now. */
    public i a() {
        return new i(new Uri.Builder().scheme("wear").authority("local").path(path).build(), new k(map));
    }
}
