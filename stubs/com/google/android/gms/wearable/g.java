// Stand-in for the Wearable data layer's data event.
package com.google.android.gms.wearable;

public class g {

    /** The event type of a changed data item. */
    public static final int TYPE_CHANGED = 1;

    private final int type;
    private final i item;

    g(int type, i item) {
        this.type = type;
        this.item = item;
    }

    public int g() {
        return type;
    }

    public i h() {
        return item;
    }
}
