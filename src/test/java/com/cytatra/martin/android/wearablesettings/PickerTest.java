/*
 * Robolectric tests that start ListPreferenceActivity or ColorPickerActivity with the extras
 * SettingsListActivity sends. They check which row is drawn large by sampling pixels, where the
 * header sits, and what a tap returns. Rows exist as child views only while visible, so row() maps
 * an adapter position to a child through the first visible position.
 */
package com.cytatra.martin.android.wearablesettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerTest {

    private static <T extends Activity> T start(Class<T> type, String listKey, Object list, Intent extras) {
        // ITEM 7 and TITLE "Pick" go with every start, so tests can check the header text and that
        // the tapped result echoes 7 back.
        extras.putExtra(listKey, (java.io.Serializable) list).putExtra("ITEM", 7).putExtra("TITLE", "Pick");
        T activity = Robolectric.buildActivity(type, extras).setup().get();
        // Idling the main looper runs the posted work before the test reads row positions.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View row(Activity activity, int position) {
        WearableListView list = activity.findViewById(R.id.wearable_List);
        // getChildAt counts from the first visible row: if the first visible row is 2, position 4
        // is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static Intent tap(Activity activity, int position) {
        WearableListView list = activity.findViewById(R.id.wearable_List);
        // A tap must finish the picker with RESULT_OK; the returned intent is what
        // SettingsListActivity would receive.
        list.performItemClick(row(activity, position), position, position);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    /** Whether the row's circle reaches past the small radius (drawn grey) at the circle's height. */
    private static boolean large(View row) {
        View circle = row.findViewById(R.id.com_cytatra_wear_settings_circle);
        Bitmap bitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(bitmap));
        // The integer midpoint of the two radii. For example, radii 10 and 18 give a point 14
        // pixels right of the circle's centre, which lies inside a large circle but outside a
        // small one.
        int between = (row.getResources().getDimensionPixelSize(R.dimen.wear_settings_small_circle_radius)
                + row.getResources().getDimensionPixelSize(R.dimen.wear_settings_large_circle_radius)) / 2;
        return bitmap.getPixel(circle.getLeft() + circle.getWidth() / 2 + between,
                circle.getTop() + circle.getHeight() / 2) == 0xFF434343;
    }

    private static ArrayList<ChoiceItem> choices() {
        ArrayList<ChoiceItem> items = new ArrayList<>();
        int[] icons = {R.drawable.ic_theme_gold, R.drawable.ic_theme_silver, R.drawable.ic_theme_bizarre};
        // Eight choices, v0 to v7, whose icons cycle gold, silver, bizarre by i % 3. Choice 4
        // therefore gets icons[1], the silver icon the first test expects back.
        for (int i = 0; i < 8; i++) items.add(new ChoiceItem(icons[i % 3], "Label " + i, "v" + i));
        return items;
    }

    @Test
    public void listPickerCentresSelectedAndReturnsTappedChoice() {
        Activity activity = start(ListPreferenceActivity.class, "LIST", choices(), new Intent().putExtra("SELECTED", "v4"));
        View header = activity.findViewById(R.id.header);
        assertEquals("Pick", ((TextView) header).getText().toString());
        assertTrue(large(row(activity, 4)));
        assertTrue(!large(row(activity, 3)) && !large(row(activity, 5)));
        // The selected row sits at the centre and the header moved up by the rows above it.
        WearableListView list = activity.findViewById(R.id.wearable_List);
        View central = row(activity, 4);
        assertEquals(list.getHeight() / 2, central.getTop() + central.getHeight() / 2, 1);
        assertEquals(-4 * central.getHeight(), header.getTranslationY(), 0.5f);

        Intent result = tap(activity, 4);
        assertEquals("v4", result.getStringExtra("VALUE"));
        assertEquals(R.drawable.ic_theme_silver, result.getIntExtra("ICON", 0));
        assertEquals(7, result.getIntExtra("ITEM", 0));
    }

    @Test
    public void headerRestsAtTopAndFollowsScrolling() {
        // SELECTED matches no value, so row 0 is the large one and the header stays unmoved. A 30
        // pixel scroll then moves the header by exactly -30.
        Activity activity = start(ListPreferenceActivity.class, "LIST", choices(), new Intent().putExtra("SELECTED", "none"));
        View header = activity.findViewById(R.id.header);
        assertEquals(0f, header.getTranslationY(), 0f);
        assertTrue(large(row(activity, 0)) && !large(row(activity, 1)));
        WearableListView list = activity.findViewById(R.id.wearable_List);
        list.scrollListBy(30);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-30f, header.getTranslationY(), 0f);
    }

    @Test
    public void colourPickerShowsColoursAndReturnsTappedColour() {
        ArrayList<ColorItem> colors = new ArrayList<>();
        for (int color : new int[] {0xFFFF0000, 0xFF00FF00, 0xFF0000FF}) colors.add(new ColorItem(color, "C" + color));
        // Here SELECTED is an int colour matching the third item, so row 2 is large. Row 1's
        // circle holds a GradientDrawable with the second item's colour.
        Activity activity = start(ColorPickerActivity.class, "COLORS", colors, new Intent().putExtra("SELECTED", 0xFF0000FF));
        assertTrue(large(row(activity, 2)) && !large(row(activity, 1)));
        ImageView circle = row(activity, 1).findViewById(R.id.com_cytatra_wear_settings_circle);
        assertEquals(0xFF00FF00, ((GradientDrawable) circle.getDrawable()).getColor().getDefaultColor());

        Intent result = tap(activity, 1);
        // The result carries the tapped colour under COLOR and echoes ITEM 7.
        assertEquals(0xFF00FF00, result.getIntExtra("COLOR", 0));
        assertEquals(7, result.getIntExtra("ITEM", 0));
    }
}
