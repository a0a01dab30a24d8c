package com.cytatra.martin.bizarrewatchface;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.complications.rendering.ComplicationDrawable;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import androidx.core.content.ContextCompat;

import com.cytatra.martin.android.wearable.bizarrewatchface.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Analog watch face service based on {@link CanvasWatchFaceService}
 * with two complication slots on the left and right side of the dial.
 */

public class WatchFaceService extends CanvasWatchFaceService {
    private static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);

    private static final String TAG = "WatchFaceService";

    private static final int batteryGoodColor = Color.parseColor("#447744");
    private static final int batteryWarnColor = Color.parseColor("#f7931e");
    private static final int batteryLowColor = Color.parseColor("#c1272d");
    private static final int goldColor = Color.parseColor("#ffd700");

    /**
     * These settings are static and shared by every engine. The drawing code reads them on each
     * frame, so changes appear on the next redraw.
     */
    public static boolean useAltLayout = true;
    public static boolean showDate = true;
    public static boolean showShortDay = true;
    public static boolean showBattery = true;
    public static boolean showSecondHand = true;

    public static String colorTheme = "silver";
    public static String backgroundStyle = "pattern";
    public static String complicationVisibility = "all";

    public static boolean ambientComplications = true;
    public static boolean complicationsOnTop = true;
    public static boolean needsResourceReload = false;

    /* Unique ID for each complication in the watch face. These IDs identify
       the complications in the interactions with the complication APIs. */
    private static final int COMPLICATION_IDS[] = {0, 1};

    /* Complication types supported on each watch face side (0 - left, 1 - right). */
    private static final int[][] COMPLICATIONS_TYPES = {
            {ComplicationData.TYPE_RANGED_VALUE, ComplicationData.TYPE_ICON, ComplicationData.TYPE_SHORT_TEXT, ComplicationData.TYPE_SMALL_IMAGE},
            {ComplicationData.TYPE_RANGED_VALUE, ComplicationData.TYPE_ICON, ComplicationData.TYPE_SHORT_TEXT, ComplicationData.TYPE_SMALL_IMAGE}
    };

    /**
     * The index into the per-side arrays. Any other side returns -1.
     */
    static int getComplicationIndex(ComplicationConfigActivity.ComplicationSide complicationSide) {
        switch (complicationSide) {
            case LEFT:
                return 0;
            case RIGHT:
                return 1;
            default:
                return -1;
        }
    }

    /**
     * Returns the shared static arrays, so writing into them changes the result for every later
     * caller. Unknown sides get an empty array.
     */
    static int[] getComplicationTypes(ComplicationConfigActivity.ComplicationSide complicationSide) {
        switch (complicationSide) {
            case LEFT:
                return COMPLICATIONS_TYPES[0];
            case RIGHT:
                return COMPLICATIONS_TYPES[1];
            default:
                return new int[0];
        }
    }

    private float getBatteryPercent() {
        // A null receiver only returns the current sticky battery intent. Nothing stays
        // registered, so there is nothing to unregister.
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        if (level != -1 && scale != -1) {
            // The cast applies to level before the division, so this divides in floating point.
            // Level 3 of scale 4 gives 75 %, not 0. Level 45 of scale 100 gives 45.
            return (float) level / scale * 100.0f;
        }

        // Fallback when the battery level is unknown.
        return 50.0f;
    }

    static int[] getComplicationIds() {
        return COMPLICATION_IDS;
    }

    @Override
    public WatchFaceEngine onCreateEngine() {
        return new WatchFaceEngine();
    }

    private enum WatchElement {
        DATE,
        BATTERY,
        EMPTY
    }

    private class WatchFaceEngine extends CanvasWatchFaceService.Engine {
        /**
         * Every tick message uses what = 0. rescheduleTick and onDestroy cancel the chain with
         * removeMessages(0), so a tick posted under any other code would escape them.
         */
        private final Handler tickHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                // This runs on every tick, including the last one before the chain stops, because
                // it comes before the shouldTimerBeRunning check.
                invalidate();
                if (!shouldTimerBeRunning()) {
                    return;
                }

                long timeMs = System.currentTimeMillis();
                // Aligns each tick to the next whole second. At 12:00:00.250 the delay is 1000 -
                // 250 = 750 ms, so the hands move on second boundaries instead of drifting by the
                // handler's own latency.
                long delayMs = ONE_SECOND_MILLIS - (timeMs % ONE_SECOND_MILLIS);
                tickHandler.sendEmptyMessageDelayed(0, delayMs);
            }
        };

        final BroadcastReceiver timeZoneReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                calendar.setTimeZone(TimeZone.getDefault());
                invalidate();
            }
        };

        boolean lowBitAmbient;
        boolean burnInProtection;
        boolean receiverRegistered;

        private SparseArray<ComplicationData> complicationData;

        Calendar calendar;

        /**
         * Used for scaling up low-resolution bitmaps on hi-res devices
         */
        private float scale = 1.0f;

        private Bitmap hourHandBitmap;
        private Bitmap minuteHandBitmap;
        private Bitmap ambientHourBitmap;
        private Bitmap ambientMinuteBitmap;
        private Bitmap secondHandBitmap;
        private Bitmap centerCircleBitmap;
        private Bitmap ambientCircleBitmap;
        private Bitmap backgroundBitmap;

        private Bitmap scaledHourHand;
        private Bitmap scaledMinuteHand;
        private Bitmap scaledHours;
        private Bitmap scaledSecondHand;
        private Bitmap scaledCenterCircle;
        private Bitmap ambientHourHand;
        private Bitmap ambientMinuteHand;
        private Bitmap ambientCenterCircle;
        private Bitmap scaledBackground;

        private Bitmap hoursBitmap;

        private Bitmap calendarIcon;
        private Bitmap batteryIcon;

        private Paint tickPaint;
        private Paint handPaint;
        private Paint textPaint;
        private Paint backgroundPaint;

        private Rect peekBounds;
        private int peekTop;

        private DashPathEffect dashEffect;

        private int surfaceWidth;

        private SparseArray<ComplicationDrawable> complicationDrawables;

        private int dialColor;

        private boolean inAmbientMode;

        private void registerTimeZoneReceiver() {
            // The flag keeps the receiver from being registered twice. unregisterReceiver throws
            // for a receiver that is not registered, which is why unregistering checks the same
            // flag.
            if (receiverRegistered) {
                return;
            }
            receiverRegistered = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
            WatchFaceService.this.registerReceiver(timeZoneReceiver, filter);
        }

        private Bitmap loadDrawableBitmap(int id) {
            // The resource must be a BitmapDrawable, or this cast throws. It returns null when no
            // drawable is found.
            Drawable d = ContextCompat.getDrawable(getApplicationContext(), id);
            if (d != null) {
                return ((BitmapDrawable) d).getBitmap();
            }
            return null;
        }

        private Bitmap getDrawableBitmap(String layer, String color) {
            Resources r = getResources();
            // The name is layer plus theme, for example "hand_hour_" + "silver" gives
            // "hand_hour_silver". A theme with no such resource gets id 0 from getIdentifier.
            int id = r.getIdentifier(layer + color, "drawable", getApplicationContext().getPackageName());

            Drawable d = ContextCompat.getDrawable(getApplicationContext(), id);
            if (d != null) {
                return ((BitmapDrawable) d).getBitmap();
            }
            return null;
        }

        /**
         * Colour names follow the same pattern, for example "dial_" + "gold".
         */
        private int getColorByName(String layer, String color) {
            Resources r = getResources();
            int id = r.getIdentifier(layer + color, "color", getApplicationContext().getPackageName());

            return ContextCompat.getColor(getApplicationContext(), id);
        }

        /**
         * Sizes are truncated. A width of 100 at scale 1.333 becomes 133. Filtering smooths the
         * result.
         */
        private Bitmap scaleBitmap(Bitmap b, float scale) {
            return Bitmap.createScaledBitmap(
                    b, (int) (b.getWidth() * scale), (int) (b.getHeight() * scale), true);
        }

        /**
         * Builds a new bitmap on every call, sized to the theme's "ic_comp_" background and scaled
         * by the engine's scale at the end.
         */
        private Bitmap renderElement(WatchElement element) {
            Bitmap assembled;

            Bitmap background = getDrawableBitmap("ic_comp_", colorTheme);

            // ARGB_8888 starts fully transparent, so when the background is skipped only the
            // content shows.
            assembled = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas elementCanvas = new Canvas(assembled);
            // With no canvas density, bitmaps are drawn pixel for pixel without density scaling.
            elementCanvas.setDensity(Bitmap.DENSITY_NONE);

            if (!inAmbientMode)
            {
                // "all" always draws the background, and "enabled" draws it only for non-empty
                // elements. Any other value, or ambient mode, draws no background.
                switch (complicationVisibility)
                {
                    case "all":
                        elementCanvas.drawBitmap(background, 0, 0, null);
                        break;
                    case "enabled":
                        if (element != WatchElement.EMPTY)
                        {
                            elementCanvas.drawBitmap(background, 0, 0, null);
                        }
                        break;
                }
            }

            switch (element) {
                case DATE:
                    int today = calendar.get(Calendar.DATE);
                    // The Sunday tint applies only when the weekday is shown. In month mode the
                    // text stays gray.
                    boolean isSunday = (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);

                    SimpleDateFormat dayFormatter = new SimpleDateFormat(showShortDay ? "EEE" : "MMM");

                    String day = dayFormatter.format(new Date());

                    if (!inAmbientMode) {
                        calendarIcon = loadDrawableBitmap(R.drawable.ic_calendar);
                        textPaint.setColor(showShortDay && isSunday ? 0xFF9B3629 : Color.GRAY);
                    } else {
                        calendarIcon = loadDrawableBitmap(R.drawable.ic_calendar_ambient);
                        textPaint.setColor(Color.WHITE);
                    }
                    drawCentered(calendarIcon, elementCanvas);

                    textPaint.setTextSize(background.getHeight() / 5f);
                    // The x position is centred because textPaint uses CENTER alignment. For a
                    // height of 60, the label is 12 px high at baseline 27, and the number is 20
                    // px high at baseline 45.
                    elementCanvas.drawText(day.toUpperCase(), (background.getWidth() / 2) - 2, background.getHeight() * 0.45f, textPaint);
                    textPaint.setTextSize(background.getHeight() / 3f);
                    elementCanvas.drawText(String.valueOf(today), (background.getWidth() / 2) - 2, background.getHeight() * 0.75f, textPaint);
                    break;
                case BATTERY:
                    // The value is truncated, so 15.9 % counts as 15 and is shown as low. Below 16
                    // is low, 16 to 25 is a warning, and 26 or more is good. Ambient mode then
                    // replaces both the icon and the colour.
                    int batteryLevel = (int) getBatteryPercent();

                    if (batteryLevel < 16) {
                        textPaint.setColor(batteryLowColor);
                        batteryIcon = loadDrawableBitmap(R.drawable.ic_battery_low);
                    } else if (batteryLevel < 26) {
                        textPaint.setColor(batteryWarnColor);
                        batteryIcon = loadDrawableBitmap(R.drawable.ic_battery_min);
                    } else {
                        textPaint.setColor(batteryGoodColor);
                        batteryIcon = loadDrawableBitmap(R.drawable.ic_battery);
                    }

                    if (inAmbientMode) {
                        batteryIcon = loadDrawableBitmap(R.drawable.ic_battery_ambient);
                        textPaint.setColor(Color.WHITE);
                    }

                    drawCentered(batteryIcon, elementCanvas);

                    textPaint.setTextSize(background.getHeight() / 3.75f);
                    elementCanvas.drawText(batteryLevel + "%", background.getWidth() / 2, background.getHeight() * 0.7f, textPaint);
                    break;
                case EMPTY:
                    break;
            }

            return scaleBitmap(assembled, scale);
        }

        /**
         * Always scales from the unscaled originals, so repeated calls never compound the scale or
         * the resampling loss.
         */
        private void rescaleBitmaps(float newScale) {
            scaledBackground = scaleBitmap(backgroundBitmap, newScale);
            scaledHourHand = scaleBitmap(hourHandBitmap, newScale);
            scaledMinuteHand = scaleBitmap(minuteHandBitmap, newScale);
            scaledSecondHand = scaleBitmap(secondHandBitmap, newScale);
            scaledCenterCircle = scaleBitmap(centerCircleBitmap, newScale);
            ambientHourHand = scaleBitmap(ambientHourBitmap, newScale);
            ambientMinuteHand = scaleBitmap(ambientMinuteBitmap, newScale);
            ambientCenterCircle = scaleBitmap(ambientCircleBitmap, newScale);
        }

        /**
         * Order matters. The originals must load before rescaling, and dialColor must be set
         * before updateHandColors reads it. The complication drawables must already exist on N_MR1
         * and above.
         */
        private void loadBitmaps() {
            hourHandBitmap = getDrawableBitmap("hand_hour_", colorTheme);
            minuteHandBitmap = getDrawableBitmap("hand_minute_", colorTheme);
            secondHandBitmap = getDrawableBitmap("hand_second_", colorTheme);
            centerCircleBitmap = getDrawableBitmap("circle_", colorTheme);
            backgroundBitmap = getDrawableBitmap("background_", colorTheme);

            dialColor = getColorByName("dial_", colorTheme);

            rescaleBitmaps(scale);

            updateHandColors();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                int complicationHoleColor = getColorByName("accent_", colorTheme);
                int rangeActiveColor = getColorByName("range_", colorTheme);
                Bitmap complicationHoleBitmap = getDrawableBitmap("comp_circle_", colorTheme);

                for (int complicationId : COMPLICATION_IDS) {
                    ComplicationDrawable complicationDrawable = complicationDrawables.get(complicationId);

                    complicationDrawable.setIconColorActive(complicationHoleColor);
                    complicationDrawable.setRangedValuePrimaryColorActive(rangeActiveColor);

                    complicationDrawable.setBackgroundDrawableActive(new BitmapDrawable(getResources(),
                            complicationHoleBitmap));
                }
            }
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);

            setWatchFaceStyle(new WatchFaceStyle.Builder(WatchFaceService.this)
                    .setAmbientPeekMode(WatchFaceStyle.AMBIENT_PEEK_MODE_HIDDEN)
                    .setPeekOpacityMode(WatchFaceStyle.PEEK_OPACITY_MODE_TRANSLUCENT)
                    .a(0)
                    .e(3)
                    .d(49)
                    .setShowSystemUiTime(false)
                    .setAcceptsTapEvents(true)
                    .build());

            calendar = Calendar.getInstance();

            tickPaint = new Paint();
            tickPaint.setColor(Color.BLACK);
            tickPaint.setStrokeWidth(2.f);
            tickPaint.setStyle(Paint.Style.STROKE);
            tickPaint.setAntiAlias(true);

            handPaint = new Paint();
            handPaint.setColor(Color.BLACK);
            handPaint.setFilterBitmap(true);
            handPaint.setAntiAlias(true);

            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setColor(Color.DKGRAY);
            textPaint.setTextSize(18f);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);

            backgroundPaint = new Paint();
            backgroundPaint.setColor(Color.BLACK);

            peekBounds = new Rect();
            dashEffect = new DashPathEffect(new float[]{2, 2}, 0);

            // Preferences must load before any themed bitmap, because getDrawableBitmap reads
            // colorTheme.
            SettingsSync.loadPreferences(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));

            // Ambient bitmaps do not depend on the theme, so they load once here. They must be
            // present before loadBitmaps, which rescales them.
            ambientHourBitmap = getDrawableBitmap("hand_hour_", "ambient");
            ambientMinuteBitmap = getDrawableBitmap("hand_minute_", "ambient");
            ambientCircleBitmap = getDrawableBitmap("circle_", "ambient");

            calendarIcon = loadDrawableBitmap(R.drawable.ic_calendar);
            batteryIcon = loadDrawableBitmap(R.drawable.ic_battery);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                // Must run before loadBitmaps, which styles the drawables created here.
                initializeComplications();
            }

            loadBitmaps();
        }

        @Override
        public void onDestroy() {
            // Stops the tick chain so no message runs after the engine is gone.
            tickHandler.removeMessages(0);
            super.onDestroy();
        }

        private void initializeComplications() {
            Log.d(TAG, "initializeComplications()");

            complicationData = new SparseArray<>(COMPLICATION_IDS.length);

            // Fetched twice, so each slot keeps its own drawable with separate bounds and data.
            ComplicationDrawable leftComplicationDrawable =
                    (ComplicationDrawable) getDrawable(R.drawable.custom_complication_styles);

            leftComplicationDrawable.setContext(getApplicationContext());

            ComplicationDrawable rightComplicationDrawable =
                    (ComplicationDrawable) getDrawable(R.drawable.custom_complication_styles);

            rightComplicationDrawable.setContext(getApplicationContext());

            complicationDrawables = new SparseArray<>(COMPLICATION_IDS.length);

            // Adds your complications to a SparseArray to simplify watch face redraws.
            complicationDrawables.put(COMPLICATION_IDS[0], leftComplicationDrawable);
            complicationDrawables.put(COMPLICATION_IDS[1], rightComplicationDrawable);

            // The same ids are the keys of both SparseArrays. Data updates and taps look drawables
            // up by these ids.
            setActiveComplications(COMPLICATION_IDS);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);

            // The time zone is refreshed on becoming visible, because changes while hidden are
            // missed. The tick is rescheduled after this because it depends on visibility.
            if (visible) {
                registerTimeZoneReceiver();
                // Update time zone in case it changed while we weren't visible.
                calendar.setTimeZone(TimeZone.getDefault());
            } else {
                unregisterTimeZoneReceiver();
            }
            rescheduleTick();
        }

        @Override
        public void onApplyWindowInsets(WindowInsets insets) {
            super.onApplyWindowInsets(insets);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);

            surfaceWidth = width;

            // For example, 360 / 320 gives 1.125. Only the width is used, so the background is
            // treated as square. If it failed to load, the scale stays 1.
            scale = backgroundBitmap != null ? (float) surfaceWidth / backgroundBitmap.getWidth() : 1.0f;

            rescaleBitmaps(scale);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                // Worked layout for width 400: the diameter is 100 and y is 150. complicationLeft
                // is 50 and the padding is 25. That gives left bounds (75,150,175,250) and right
                // bounds (225,150,325,250). Both slots are vertically centred, and each is shifted
                // toward the middle by the padding.
                int complicationBulletDiameter = width / 4;
                int y = ((width / 2) - complicationBulletDiameter / 2);

                int complicationLeft = ((width / 2) - complicationBulletDiameter) / 2;
                int complicationPadding = width / 16;

                Rect leftBounds = new Rect(
                        complicationLeft + complicationPadding,
                        y,
                        complicationLeft + complicationBulletDiameter + complicationPadding,
                        y + complicationBulletDiameter);

                ComplicationDrawable leftComplicationDrawable =
                        complicationDrawables.get(COMPLICATION_IDS[0]);
                leftComplicationDrawable.setBounds(leftBounds);

                Rect rightBounds = new Rect(
                        (width / 2) + complicationLeft - complicationPadding,
                        y,
                        (width / 2) + complicationLeft + complicationBulletDiameter - complicationPadding,
                        y + complicationBulletDiameter);

                ComplicationDrawable rightComplicationDrawable =
                        complicationDrawables.get(COMPLICATION_IDS[1]);
                rightComplicationDrawable.setBounds(rightBounds);
            }
        }

        @Override
        public void onPropertiesChanged(Bundle properties) {
            super.onPropertiesChanged(properties);
            lowBitAmbient = properties.getBoolean(
                    PROPERTY_LOW_BIT_AMBIENT, false);

            burnInProtection = properties.getBoolean(
                    PROPERTY_BURN_IN_PROTECTION, false);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                for (int complicationId : COMPLICATION_IDS) {
                    ComplicationDrawable complicationDrawable = complicationDrawables.get(complicationId);

                    complicationDrawable.setLowBitAmbient(lowBitAmbient);
                    complicationDrawable.setBurnInProtection(burnInProtection);
                }
            }
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);

            this.inAmbientMode = inAmbientMode;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                for (int complicationId : COMPLICATION_IDS) {
                    complicationDrawables.get(complicationId).setInAmbientMode(this.inAmbientMode);
                }
            }

            boolean antiAlias = !inAmbientMode;

            // Anti-aliasing is switched only on low-bit ambient screens. Other screens keep it on.
            if (lowBitAmbient) {
                handPaint.setAntiAlias(antiAlias);
                textPaint.setAntiAlias(antiAlias);
                tickPaint.setAntiAlias(antiAlias);
            }

            // In interactive mode updateHandColors runs last, so the theme's tick colour replaces
            // the black set just before it.
            if (this.inAmbientMode) {
                handPaint.clearShadowLayer();
                tickPaint.setColor(Color.LTGRAY);
                backgroundPaint.setColor(Color.BLACK);
            } else {
                handPaint.setShadowLayer(6.0f, 0f, 0f, Color.BLACK);
                tickPaint.setColor(Color.BLACK);
                updateHandColors();
            }

            // The timer runs only outside ambient mode, so it must be re-evaluated here.
            rescheduleTick();
        }

        private void updateHandColors() {
            // Black in ambient mode, otherwise the theme's dial colour. Tick colours: "gold" uses
            // gold, "silver" uses light gray, and every other theme uses black.
            backgroundPaint.setColor(inAmbientMode ? Color.BLACK : dialColor);
            switch (colorTheme) {
                case "gold":
                    tickPaint.setColor(goldColor);
                    break;
                case "silver":
                    tickPaint.setColor(Color.LTGRAY);
                    break;
                default:
                    tickPaint.setColor(Color.BLACK);
                    break;
            }
        }

        /**
         * Calendar.HOUR is 0–11, so 0 maps to 12. 13 would map to 1.
         */
        private int to12Hour(int hour) {
            int h = hour % 12;
            if (h == 0) h = 12;
            return h;
        }

        private void drawDateAndBattery(float centerX, float centerY, int hour, Canvas canvas) {
            // Both elements are rendered on every frame. EMPTY still yields a background-sized
            // bitmap, so the positioning below always has a real width and height.
            Bitmap date = renderElement(showDate ? WatchElement.DATE : WatchElement.EMPTY);
            Bitmap battery = renderElement(showBattery ? WatchElement.BATTERY : WatchElement.EMPTY);

            // With centerY 200 the margin is 75, so the date top sits at 75 and the battery bottom
            // at 325. In the alternate layout, hour 0 moves the date to 100, and hour 6 moves the
            // battery bottom up to 300.
            int dateMargin = (int) (centerY * 3 / 8);
            int dateY = dateMargin;
            int batteryY = (int) (centerY * 2 - dateMargin - battery.getHeight());

            if (WatchFaceService.useAltLayout) {
                if (hour < 1) dateY = (int) (centerY / 2);

                if (hour == 6) batteryY = (int) ((centerY * 2 * 3) / 4 - battery.getHeight());
            }

            canvas.drawBitmap(date,
                    centerX - date.getWidth() / 2,
                    dateY,
                    handPaint);

            canvas.drawBitmap(battery,
                    centerX - battery.getWidth() / 2,
                    batteryY,
                    handPaint);
        }

        private void drawCentered(Bitmap b, Canvas c) {
            // Integer centring, so an odd size difference rounds down.
            c.drawBitmap(b,
                    (c.getWidth() - b.getWidth()) / 2,
                    (c.getHeight() - b.getHeight()) / 2,
                    null);
        }

        private void drawComplications(Canvas canvas, long currentTimeMillis) {
            for (int complicationId : COMPLICATION_IDS) {
                ComplicationDrawable complicationDrawable = complicationDrawables.get(complicationId);
                complicationDrawable.draw(canvas, currentTimeMillis);
            }
        }

        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            // Refreshed every frame. HOUR is 0–11.
            calendar.setTimeInMillis(System.currentTimeMillis());
            int hourCounter = calendar.get(Calendar.HOUR);
            int minuteCounter = calendar.get(Calendar.MINUTE);
            int secondCounter = calendar.get(Calendar.SECOND);

            Resources resources = WatchFaceService.this.getResources();

            // The flag is static and set from outside the engine. Reloading happens here on the
            // draw path, and the flag is cleared only after it.
            if (needsResourceReload) {
                loadBitmaps();
                needsResourceReload = false;
            }

            int width = bounds.width();
            int height = bounds.height();

            // A solid fill is used in ambient mode or when the style is not "pattern".
            if (inAmbientMode || !backgroundStyle.equals("pattern")) {
                canvas.drawRect(0, 0, width, height, backgroundPaint);
            } else {
                canvas.drawBitmap(scaledBackground, 0, 0, null);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                // complicationsOnTop sets the draw order. False draws complications and
                // date/battery under the hours image, and true draws them over it. In ambient mode
                // they appear only when ambientComplications is set.
                if (!complicationsOnTop && (!inAmbientMode || ambientComplications)) {
                    drawComplications(canvas, System.currentTimeMillis());
                }
            }

            // Find the center.
            float centerX = width / 2f;
            float centerY = height / 2f;
            // Ticks run from 8 px inside the edge to the edge. centerX serves as the radius for
            // both axes.
            float innerTickRadius = centerX - 8f;
            float outerTickRadius = centerX;

            tickPaint.setStrokeWidth(3f);
            for (int tickIndex = 0; tickIndex < 12; tickIndex++) {
                float tickRot = (float) (tickIndex * Math.PI * 2 / 12);
                float innerX = (float) Math.sin(tickRot) * innerTickRadius;
                float innerY = (float) -Math.cos(tickRot) * innerTickRadius;
                float outerX = (float) Math.sin(tickRot) * outerTickRadius;
                float outerY = (float) -Math.cos(tickRot) * outerTickRadius;
                canvas.drawLine(centerX + innerX, centerY + innerY,
                        centerX + outerX, centerY + outerY, tickPaint);
            }

            if (showSecondHand) {
                tickPaint.setStrokeWidth(1.5f);
                // Draws one mark for every second from 0 up to and including the current one. At
                // 15 s there are 16 marks, and at 0 s there are none. They are never drawn in
                // ambient mode.
                if (secondCounter > 0 && !inAmbientMode) {
                    for (int tickIndex = 0; tickIndex <= secondCounter; tickIndex++) {
                        float tickRot = (float) (tickIndex * Math.PI * 2 / 60);
                        float innerX = (float) Math.sin(tickRot) * innerTickRadius;
                        float innerY = (float) -Math.cos(tickRot) * innerTickRadius;
                        float outerX = (float) Math.sin(tickRot) * outerTickRadius;
                        float outerY = (float) -Math.cos(tickRot) * outerTickRadius;
                        canvas.drawLine(centerX + innerX, centerY + innerY,
                                centerX + outerX, centerY + outerY, tickPaint);
                    }
                }
            }

            if (!complicationsOnTop && (!inAmbientMode || ambientComplications))
                drawDateAndBattery(centerX, centerY, hourCounter, canvas);

            String colorMode = inAmbientMode ? "ambient" : colorTheme;

            if (useAltLayout) {
                // The resource name combines mode and hour, for example "hours_silver3" or
                // "hours_ambient12". The drawable must be a BitmapDrawable for this cast.
                int hoursImageId = resources.getIdentifier("hours_" + colorMode + to12Hour(hourCounter), "drawable", getApplicationContext().getPackageName());

                hoursBitmap = ((BitmapDrawable) ContextCompat.getDrawable(getApplicationContext(), hoursImageId)).getBitmap();
            } else {
                hoursBitmap = getDrawableBitmap("hours_", colorMode);
            }

            // The hours image is stretched to the full bounds on every frame, independent of
            // scale.
            scaledHours = Bitmap.createScaledBitmap(hoursBitmap, width, height, true);
            canvas.drawBitmap(scaledHours, 0, 0, null);

            if (complicationsOnTop && (!inAmbientMode || ambientComplications))
                drawDateAndBattery(centerX, centerY, hourCounter, canvas);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                if (complicationsOnTop && (!inAmbientMode || ambientComplications)) {
                    drawComplications(canvas, System.currentTimeMillis());
                }
            }

            // Angles are in radians. 15 s gives π/2, and 3:30 gives 3.5 / 6 · π, which is 105°.
            // The hour hand creeps with the minutes. Each angle is converted back to degrees for
            // canvas.rotate.
            final float secondsRotation = secondCounter / 30f * (float) Math.PI;
            final float minutesRotation = minuteCounter / 30f * (float) Math.PI;
            final float hoursRotation = (hourCounter + (minuteCounter / 60f)) / 6f * (float) Math.PI;

            // hour hand
            canvas.save();
            canvas.translate(centerX, centerY);
            canvas.rotate(hoursRotation / (float) Math.PI * 180.0f);
            // Places the point at 50 % of the width and 66.5 % of the height of the hand bitmap on
            // the centre. These fractions depend on the hand art. The ambient hand is offset with
            // the interactive hand's size, so both bitmaps must have the same dimensions.
            canvas.translate(-0.5f * scaledHourHand.getWidth(), -0.665f * scaledHourHand.getHeight());

            canvas.drawBitmap(inAmbientMode ? ambientHourHand : scaledHourHand, 0, 0, handPaint);
            canvas.restore();

            // minute hand
            canvas.save();
            canvas.translate(centerX, centerY);
            canvas.rotate(minutesRotation / (float) Math.PI * 180.0f);
            // Pivot at 79 % of the height for the minute hand. Again, the ambient bitmap must
            // match the interactive one in size.
            canvas.translate(-0.5f * scaledMinuteHand.getWidth(), -0.79f * scaledMinuteHand.getHeight());

            canvas.drawBitmap(inAmbientMode ? ambientMinuteHand : scaledMinuteHand, 0, 0, handPaint);
            canvas.restore();

            // second hand
            if (!inAmbientMode && showSecondHand) {
                canvas.save();
                canvas.translate(centerX, centerY);
                canvas.rotate(secondsRotation / (float) Math.PI * 180.0f);
                // Pivot at 75 % of the height for the second hand.
                canvas.translate(-0.5f * scaledSecondHand.getWidth(), -0.75f * scaledSecondHand.getHeight());

                canvas.drawBitmap(scaledSecondHand, 0, 0, handPaint);
                canvas.restore();
            }

            // The ambient circle is positioned with the interactive circle's size, so both must
            // match.
            float cx = centerX - scaledCenterCircle.getWidth() / 2;
            float cy = centerY - scaledCenterCircle.getHeight() / 2;

            canvas.drawBitmap(inAmbientMode ? ambientCenterCircle : scaledCenterCircle, cx, cy, handPaint);

            // Only when a peek card is shown in ambient mode: its area is blanked and a dashed
            // line is drawn at its top. The path effect is cleared afterwards so later ticks stay
            // solid.
            if (inAmbientMode && peekTop > 0) {
                canvas.drawRect(peekBounds, backgroundPaint);
                tickPaint.setPathEffect(dashEffect);
                canvas.drawLine(0, peekTop, surfaceWidth, peekTop, tickPaint);
                tickPaint.setPathEffect(null);
            }
        }

        @Override
        public void onPeekCardPositionUpdate(Rect peekCardBounds) {
            super.onPeekCardPositionUpdate(peekCardBounds);

            peekBounds.set(peekCardBounds);
            // peekTop 0 means no card to cover when drawing.
            peekTop = peekBounds.top;
        }

        @Override
        public void onTimeTick() {
            super.onTimeTick();
            invalidate();
        }

        @Override
        public void onComplicationDataUpdate(int complicationId, ComplicationData complicationData) {
            Log.d(TAG, "onComplicationDataUpdate() id: " + complicationId);

            // Stores the latest data for this complication.
            this.complicationData.put(complicationId, complicationData);

            // Updates correct ComplicationDrawable with new data.
            ComplicationDrawable complicationDrawable = complicationDrawables.get(complicationId);
            complicationDrawable.setComplicationData(complicationData);

            invalidate();
        }

        @Override
        public void onTapCommand(int tapType, int xPos, int yPos, long eventTime) {
            Log.d(TAG, "OnTapCommand()");

            // Only single taps are handled, and only on N_MR1 and above, where the complications
            // exist.
            if (tapType == TAP_TYPE_TAP &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                int tappedComplicationId = findComplicationAt(xPos, yPos);
                if (tappedComplicationId != -1) {
                    onComplicationTap(tappedComplicationId);
                }
            }
        }

        private int findComplicationAt(int xPos, int yPos) {
            long currentTime = System.currentTimeMillis();

            /*
             * Determines if tap inside a complication area or returns -1.
             */
            for (int index = 0; index < COMPLICATION_IDS.length; index++) {
                int complicationId = COMPLICATION_IDS[index];
                ComplicationData complicationData = this.complicationData.get(complicationId);

                // Taps on inactive, unconfigured or empty slots fall through and are ignored. A
                // zero bounds width means onSurfaceChanged has not placed the drawable yet.
                if (complicationData != null && complicationData.isActive(currentTime)
                        && complicationData.getType() != ComplicationData.TYPE_NOT_CONFIGURED
                        && complicationData.getType() != ComplicationData.TYPE_EMPTY) {
                    ComplicationDrawable complicationDrawable = complicationDrawables.get(complicationId);
                    Rect complicationBounds = complicationDrawable.getBounds();

                    if (complicationBounds.width() > 0) {
                        if (complicationBounds.contains(xPos, yPos)) {
                            return complicationId;
                        }
                    } else {
                        Log.e(TAG, "Not a recognized complication id.");
                    }
                }
            }
            return -1;
        }

        private void onComplicationTap(int complicationId) {
            Log.d(TAG, "onComplicationTap()");

            ComplicationData complicationData =
                    this.complicationData.get(complicationId);

            if (complicationData != null) {

                // The provider's tap action takes precedence. Without one, only NO_PERMISSION data
                // opens the permission request. Any other data does nothing.
                if (complicationData.getTapAction() != null) {
                    try {
                        complicationData.getTapAction().send();
                    } catch (PendingIntent.CanceledException e) {
                        Log.e(TAG, "onComplicationTap() tap action error: " + e);
                    }

                } else if (complicationData.getType() == ComplicationData.TYPE_NO_PERMISSION) {

                    ComponentName componentName = new ComponentName(
                            getApplicationContext(),
                            WatchFaceService.class);

                    Intent permissionRequestIntent =
                            ComplicationHelperActivity.createPermissionRequestHelperIntent(getApplicationContext(),
                                    componentName);

                    startActivity(permissionRequestIntent);
                }

            } else {
                Log.d(TAG, "No PendingIntent for complication " + complicationId + ".");
            }
        }

        private void rescheduleTick() {
            // Pending ticks are removed before one is posted, so at most one self-reposting chain
            // is ever alive.
            tickHandler.removeMessages(0);
            if (shouldTimerBeRunning()) {
                tickHandler.sendEmptyMessage(0);
            }
        }

        private boolean shouldTimerBeRunning() {
            // Ticks run only while visible and interactive.
            return isVisible() && !inAmbientMode;
        }

        private void unregisterTimeZoneReceiver() {
            if (!receiverRegistered) {
                return;
            }
            receiverRegistered = false;
            WatchFaceService.this.unregisterReceiver(timeZoneReceiver);
        }
    }
}
