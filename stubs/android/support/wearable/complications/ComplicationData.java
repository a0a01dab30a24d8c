// Stand-in for the wearable support library's complication data, which the host makes from a
// provider's answer: its type, its tap action and the time span in which it is active.
package android.support.wearable.complications;

import android.app.PendingIntent;

public class ComplicationData {

    public static final int TYPE_NOT_CONFIGURED = 1;
    public static final int TYPE_EMPTY = 2;
    public static final int TYPE_SHORT_TEXT = 3;
    public static final int TYPE_RANGED_VALUE = 5;
    public static final int TYPE_ICON = 6;
    public static final int TYPE_SMALL_IMAGE = 7;
    public static final int TYPE_NO_PERMISSION = 9;

    private final int type;
    private final PendingIntent tapAction;
    private final long startTime;
    private final long endTime;

    /**
     * This stub has a public four-argument constructor, whereas the library builds its data
     * through ComplicationData.Builder.
     */
    public ComplicationData(int type, PendingIntent tapAction, long startTime, long endTime) {
        this.type = type;
        this.tapAction = tapAction;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getType() {
        return type;
    }

    public boolean isActive(long time) {
        return time >= startTime && time <= endTime;
    }

    public PendingIntent getTapAction() {
        return tapAction;
    }
}
