// Stand-in for the Wearable data layer's data map item: the data map read from a data item.
package com.google.android.gms.wearable;

public class l {

    private final k map;

    private l(k map) {
        this.map = map;
    }

    public static l a(i item) {
        return new l(new k(item.map));
    }

    public k a() {
        return map;
    }
}
