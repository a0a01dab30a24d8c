// Stand-in for the wearable support library's complication renderer, inflated from
// res/drawable/custom_complication_styles.xml. It keeps the style the engine sets and draws the
// active background drawable in its bounds.
package android.support.wearable.complications.rendering;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.wearable.complications.ComplicationData;

public class ComplicationDrawable extends Drawable {

    private Drawable backgroundActive;

    public void setContext(Context context) {
    }

    public void setIconColorActive(int color) {
    }

    public void setRangedValuePrimaryColorActive(int color) {
    }

    public void setBackgroundDrawableActive(Drawable drawable) {
        backgroundActive = drawable;
    }

    public void setLowBitAmbient(boolean lowBitAmbient) {
    }

    public void setBurnInProtection(boolean burnInProtection) {
    }

    public void setInAmbientMode(boolean inAmbientMode) {
    }

    /**
     * The data is dropped and draw paints only the active background, whereas the library's
     * renderer draws the data's text, icon or ranged value.
     */
    public void setComplicationData(ComplicationData data) {
    }

    public void draw(Canvas canvas, long currentTimeMillis) {
        draw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        if (backgroundActive != null) {
            backgroundActive.setBounds(getBounds());
            backgroundActive.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
