// Stand-in for the wearable support library's watch face style: the host reads it to lay out its
// system UI around the face; here nothing reads it.
package android.support.wearable.watchface;

import android.app.Service;

public class WatchFaceStyle {

    public static final int AMBIENT_PEEK_MODE_HIDDEN = 1;
    public static final int PEEK_OPACITY_MODE_TRANSLUCENT = 1;

    public static class Builder {

        public Builder(Service service) {
        }

        public Builder a(int value) {
            return this;
        }

        public Builder setAmbientPeekMode(int value) {
            return this;
        }

        public Builder setPeekOpacityMode(int value) {
            return this;
        }

        public Builder d(int value) {
            return this;
        }

        public Builder e(int value) {
            return this;
        }

        public Builder setAcceptsTapEvents(boolean value) {
            return this;
        }

        public Builder setShowSystemUiTime(boolean value) {
            return this;
        }

        /**
         * Every setter here ignores its argument, and build returns an empty style that carries
         * none of them, unlike the library's.
         */
        public WatchFaceStyle build() {
            return new WatchFaceStyle();
        }
    }
}
