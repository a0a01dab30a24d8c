// Stand-in for the Play services API client. The data layer it reaches runs in this process
// (com.google.android.gms.wearable.s), so connecting always succeeds.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class f {

    /** Connection callbacks: a(Bundle) on connect, a(int) when the connection is suspended. */
    public interface b_2 {
        void a(Bundle connectionHint);

        void a(int cause);
    }

    /** Told when a connection fails. */
    public interface c {
        void a(b.a.a.a.b.a_2 result);
    }

    public static class a_2 {
        private final List<b_2> callbacks = new ArrayList<>();

        public a_2(Context context) {
        }

        public a_2 a(b_2 callback) {
            callbacks.add(callback);
            return this;
        }

        public a_2 a(c listener) {
            return this;
        }

        public a_2 a(com.google.android.gms.common.api.a api) {
            return this;
        }

        public f a() {
            return new f(callbacks);
        }
    }

    private final List<b_2> callbacks;

    private f(List<b_2> callbacks) {
        this.callbacks = callbacks;
    }

    /** Connects, telling each callback. */
    public void a() {
        for (b_2 callback : callbacks) {
            callback.a((Bundle) null);
        }
    }
}
