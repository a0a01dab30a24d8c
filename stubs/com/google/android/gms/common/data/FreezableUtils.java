// Stand-in for Play services' buffer helper.
package com.google.android.gms.common.data;

import java.util.ArrayList;

public final class FreezableUtils {

    /** Copies a buffer's entries to a list. */
    public static <T> ArrayList<T> freezeIterable(Iterable<T> buffer) {
        ArrayList<T> list = new ArrayList<>();
        for (T entry : buffer) {
            // Entries are added unfrozen, unlike Play services, whose freezeIterable calls freeze
            // on each entry.
            list.add(entry);
        }
        return list;
    }
}
