// Stand-in for the Wearable data layer, running in this process: a put data item reaches every
// running listener service as a "changed" event.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.f;

import java.util.Collections;

public class s {

    /** The data API. */
    public static final s a = new s();

    /** The API handle a client is built with. */
    public static final com.google.android.gms.common.api.a d = new com.google.android.gms.common.api.a();

    private s() {
    }

    /** Puts the data item and tells each running listener. */
    public void a(f client, i request) {
        for (t listener : t.running) {
            listener.a(new h(Collections.singletonList(new g(g.TYPE_CHANGED, request))));
        }
    }
}
