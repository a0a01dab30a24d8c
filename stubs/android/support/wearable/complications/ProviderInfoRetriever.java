// Stand-in for the wearable support library's provider info retriever. The host holds which
// provider each slot has; this stand-in's host has none, so there is nothing to ask on the
// executor and every slot is answered with null straight on the main thread.
package android.support.wearable.complications;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class ProviderInfoRetriever {

    /** Told the provider of each slot asked for. */
    public interface OnProviderInfoReceivedCallback {
        void onProviderInfoReceived(int complicationId, ComplicationProviderInfo info);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean started;

    /**
     * The context and executor are ignored here, unlike the library, which uses them to reach the
     * host.
     */
    public ProviderInfoRetriever(Context context, Executor executor) {
    }

    /** Starts: answers come only between init() and release(). */
    public void init() {
        started = true;
    }

    /** Releases. */
    public void release() {
        started = false;
    }

    /** Answers each id, on the main thread, with the provider the host has for it. */
    public void retrieveProviderInfo(OnProviderInfoReceivedCallback callback, ComponentName watchFace, int... complicationIds) {
        for (int id : complicationIds) {
            mainHandler.post(() -> {
                if (started) {
                    callback.onProviderInfoReceived(id, null);
                }
            });
        }
    }
}
