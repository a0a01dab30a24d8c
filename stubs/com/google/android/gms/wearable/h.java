// Stand-in for the Wearable data layer's data event buffer.
package com.google.android.gms.wearable;

import java.util.Iterator;
import java.util.List;

public class h implements Iterable<g> {

    private final List<g> events;

    h(List<g> events) {
        this.events = events;
    }

    @Override
    public Iterator<g> iterator() {
        return events.iterator();
    }
}
