/*
 * Drives a real WatchFaceService engine onto a 320 pixel square BitmapSurfaceHolder and checks
 * each frame by counting pixels of exact colours, over the whole face or a rectangle. start()
 * stores the theme and dial, sets a battery reading, and runs the engine through the calls a watch
 * would make. Later calls such as invalidate, ambient changes, zone moves and taps redraw into the
 * same bitmap. Some tests also flip static switches of WatchFaceService directly and then
 * invalidate to see the effect.
 */
package com.cytatra.martin.bizarrewatchface;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.watchface.CanvasWatchFaceService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceServiceTest {
    static final int W = 320, CALENDAR = 0xFFF5F5F5, HOURS = 0xFFC0C6CC, GOLD_HOLE = 0xFF6B5512,
            ELEMENT = 0xFFE6E9EC;
    final Application app = RuntimeEnvironment.getApplication();
    final BitmapSurfaceHolder holder = new BitmapSurfaceHolder(W, W);
    final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    /**
     * The JVM-wide default zone is saved because zone() changes it, and it is restored after every
     * test.
     */
    final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    CanvasWatchFaceService.Engine start(String theme, String dial) {
        // commit() writes synchronously, so the service created next finds these values stored.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("pref_key_theme", theme).putString("pref_key_dial", dial).commit();
        battery(80, 100);
        CanvasWatchFaceService.Engine e =
                ((CanvasWatchFaceService) Robolectric.setupService(WatchFaceService.class)).onCreateEngine();
        e.onCreate(holder);
        e.onSurfaceChanged(holder, 0, W, W);
        e.onPropertiesChanged(new Bundle());
        e.onVisibilityChanged(true);
        e.invalidate();
        return e;
    }

    void battery(int level, int scale) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale));
    }

    /**
     * The ranges are half-open: x runs from l to r-1 and y from t to b-1. Only exact ARGB matches
     * count, so blended edge pixels are not counted.
     */
    int count(int color, int l, int t, int r, int b) {
        int n = 0;
        for (int x = l; x < r; x++) for (int y = t; y < b; y++) if (holder.getBitmap().getPixel(x, y) == color) n++;
        return n;
    }

    int count(int color) {
        return count(color, 0, 0, W, W);
    }

    /** Clears the surface, lets a second pass and tells whether a frame was drawn. */
    boolean ticked() {
        // Erasing to 0, which is fully transparent, means pixel (1,1) turns non-zero only if a
        // frame is drawn during that second of looper time.
        holder.getBitmap().eraseColor(0);
        looper.idleFor(Duration.ofSeconds(1));
        return holder.getBitmap().getPixel(1, 1) != 0;
    }

    /** Moves the default zone so that the local hour is this one, and tells the face. */
    void zone(int hour) {
        // This is the number of hours to add to the UTC hour, kept in 0..23 by the +24. For hour 6
        // at UTC 20, (6 - 20 + 24) % 24 = 10, giving GMT+10. Above 12 the negative side is used:
        // hour 5 at UTC 14 gives d = 15 and GMT-9.
        long d = (hour - System.currentTimeMillis() / 3600000 % 24 + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(d > 12 ? "GMT-" + (24 - d) : "GMT+" + d));
        // The broadcast followed by the idle lets the face's receiver see the new zone before the
        // next check.
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        looper.idle();
    }

    @Test
    public void drawsFrameFromStoredSettings() {
        start("gold", "pattern");
        assertEquals(0xFF4A3A10, holder.getBitmap().getPixel(1, 1));
        assertTrue(count(GOLD_HOLE, 60, 120, 140, 200) > 2000 && count(GOLD_HOLE, 180, 120, 260, 200) > 2000);
        assertTrue(count(CALENDAR) > 250 && count(0xFFE0F0E0) > 250 && count(0xFF447744) > 10);
        assertTrue(count(0xFFFFD700) > 1500 && count(0xFFFF8C00) > 300);
        // A second start with silver and plain replaces the stored settings and draws a fresh
        // frame over the same bitmap, so gold-only colours must be gone.
        start("silver", "plain");
        assertEquals(0xFF23272C, holder.getBitmap().getPixel(1, 1));
        assertEquals(0, count(GOLD_HOLE) + count(0xFFFF8C00));
    }

    @Test
    public void batteryColourBands() {
        CanvasWatchFaceService.Engine e = start("silver", "pattern");
        // Each case holds level, scale and two colours, expected on over 250 and over 10 pixels.
        // 159 of 1000 is 15.9%, just under 16 of 100, so it falls in a different band from 16% and
        // 25%. 26% and a -1 reading share the third band.
        int[][] cases = {{159, 1000, 0xFFF6D0D0, 0xFFC1272D}, {16, 100, 0xFFFBE5C8, 0xFFF7931E},
                {25, 100, 0xFFFBE5C8, 0xFFF7931E}, {26, 100, 0xFFE0F0E0, 0xFF447744}, {-1, -1, 0xFFE0F0E0, 0xFF447744}};
        for (int[] c : cases) {
            battery(c[0], c[1]);
            e.invalidate();
            assertTrue(count(c[2]) > 250 && count(c[3]) > 10);
        }
    }

    @Test
    public void alternateLayoutFollowsTheHourInTheCurrentZone() {
        CanvasWatchFaceService.Engine e = start("silver", "pattern");
        // At hour 0 the hours sit in the top box. At hour 6 they move to the bottom and the
        // element band comes to the top. With useAltLayout off, the normal places return even at
        // hour 6.
        zone(0);
        assertTrue(count(HOURS, 146, 26, 174, 54) > 100);
        assertEquals(0, count(ELEMENT, 140, 64, 180, 78));
        zone(6);
        assertTrue(count(HOURS, 146, 266, 174, 294) > 100 && count(ELEMENT, 140, 64, 180, 78) > 100);
        assertEquals(0, count(HOURS, 146, 26, 174, 54) + count(ELEMENT, 140, 248, 180, 258));
        WatchFaceService.useAltLayout = false;
        e.invalidate();
        assertTrue(count(HOURS, 146, 26, 174, 54) > 50 && count(ELEMENT, 140, 248, 180, 258) > 100);
    }

    @Test
    public void ambientFrame() {
        CanvasWatchFaceService.Engine e = start("gold", "pattern");
        e.onAmbientModeChanged(true);
        e.invalidate();
        assertEquals(0xFF000000, holder.getBitmap().getPixel(1, 1));
        assertEquals(0, count(0xFFFF8C00) + count(0xFFFFD700));
        assertTrue(count(0xFFE0E0E0) > 2000 && count(GOLD_HOLE) > 5000 && count(0xFF303030) > 500);
        WatchFaceService.ambientComplications = false;
        // With ambient complications off and a peek card from y 240, every row from 243 down is
        // black: 77 rows of 320 pixels, since 320 - 243 = 77. Rows 236 to 242 are not all black.
        e.onPeekCardPositionUpdate(new Rect(0, 240, W, W));
        e.invalidate();
        assertTrue(count(GOLD_HOLE) + count(0xFF303030) < 50);
        assertEquals(W * 77, count(0xFF000000, 0, 243, W, W));
        assertTrue(count(0xFF000000, 0, 236, W, 243) < W * 7 - 100);
    }

    @Test
    public void ticksOnlyWhileVisibleAndInteractive() {
        CanvasWatchFaceService.Engine e = start("silver", "pattern");
        assertTrue(ticked());
        assertTrue(ticked());
        e.onAmbientModeChanged(true);
        assertFalse(ticked());
        // In ambient mode only onTimeTick draws, and that frame is the black ambient one.
        e.onTimeTick();
        assertEquals(0xFF000000, holder.getBitmap().getPixel(1, 1));
        e.onAmbientModeChanged(false);
        assertTrue(ticked());
        e.onVisibilityChanged(false);
        assertFalse(ticked());
        e.onVisibilityChanged(true);
        // onDestroy stops ticking even though the face is still visible.
        e.onDestroy();
        assertFalse(ticked());
    }

    @Test
    public void tapOnComplication() {
        CanvasWatchFaceService.Engine e = start("silver", "pattern");
        PendingIntent action = PendingIntent.getActivity(app, 0, new Intent("tapped"), PendingIntent.FLAG_IMMUTABLE);
        e.onComplicationDataUpdate(0, new ComplicationData(6, action, 0, Long.MAX_VALUE));
        e.onComplicationDataUpdate(1, new ComplicationData(ComplicationData.TYPE_NO_PERMISSION, null, 0, Long.MAX_VALUE));
        // (61,121) lies inside the left region counted in drawsFrameFromStoredSettings, 60 to 140
        // by 120 to 200, so its action starts. A tap on the right complication asks for permission
        // instead.
        e.onTapCommand(CanvasWatchFaceService.TAP_TYPE_TAP, 61, 121, 0);
        assertEquals("tapped", shadowOf(app).getNextStartedActivity().getAction());
        e.onTapCommand(CanvasWatchFaceService.TAP_TYPE_TAP, 259, 199, 0);
        assertEquals(ComplicationHelperActivity.ACTION_REQUEST_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        // None of the following starts anything: x 59, just left of that region; the centre; a tap
        // type other than TAP_TYPE_TAP; data whose last argument is 1 instead of Long.MAX_VALUE;
        // and empty data.
        e.onTapCommand(CanvasWatchFaceService.TAP_TYPE_TAP, 59, 160, 0);
        e.onTapCommand(CanvasWatchFaceService.TAP_TYPE_TAP, 160, 160, 0);
        e.onTapCommand(0, 100, 160, 0);
        e.onComplicationDataUpdate(0, new ComplicationData(6, action, 0, 1));
        e.onTapCommand(CanvasWatchFaceService.TAP_TYPE_TAP, 100, 160, 0);
        e.onComplicationDataUpdate(0, new ComplicationData(ComplicationData.TYPE_EMPTY, action, 0, Long.MAX_VALUE));
        e.onTapCommand(CanvasWatchFaceService.TAP_TYPE_TAP, 100, 160, 0);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
