// Stand-in for the wearable support library's canvas watch face service. Wear OS is the host: it
// creates the engine, hands it a SurfaceHolder and drives it; this stand-in only keeps the state
// the engine reads and draws a frame on the holder's canvas when asked.
package android.support.wearable.watchface;

import android.app.Service;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.support.wearable.complications.ComplicationData;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

/**
 * This stub extends a plain Service whose onBind returns null, whereas the library's service is a
 * WallpaperService that the system binds to.
 */
public abstract class CanvasWatchFaceService extends Service {

    public static final String PROPERTY_LOW_BIT_AMBIENT = "low_bit_ambient";
    public static final String PROPERTY_BURN_IN_PROTECTION = "burn_in_protection";
    public static final int TAP_TYPE_TAP = 2;

    public abstract Engine onCreateEngine();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public class Engine {

        private SurfaceHolder holder;
        private boolean visible;

        public void onCreate(SurfaceHolder holder) {
            this.holder = holder;
        }

        public void onDestroy() {
        }

        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
        }

        public boolean isVisible() {
            return visible;
        }

        public void onApplyWindowInsets(WindowInsets insets) {
        }

        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            this.holder = holder;
        }

        public void onPropertiesChanged(Bundle properties) {
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }

        public void onPeekCardPositionUpdate(Rect peekCardBounds) {
        }

        /** The time tick, once a minute in ambient mode. */
        public void onTimeTick() {
        }

        /** Draws a frame through onDraw on the holder's canvas. */
        public void invalidate() {
            // The frame is drawn at once on the caller's thread, whereas the library's engine only
            // schedules a redraw.
            Canvas canvas = holder == null ? null : holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                onDraw(canvas, holder.getSurfaceFrame());
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        }

        public void onComplicationDataUpdate(int complicationId, ComplicationData data) {
        }

        public void onTapCommand(int tapType, int x, int y, long eventTime) {
        }

        /**
         * The style is ignored here; the library hands it to the host.
         */
        public void setWatchFaceStyle(WatchFaceStyle style) {
        }

        public void setActiveComplications(int... complicationIds) {
        }
    }
}
