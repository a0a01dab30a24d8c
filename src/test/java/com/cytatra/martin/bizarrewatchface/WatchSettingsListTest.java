/*
 * Exercises the watch face settings screen under Robolectric. Preferences are seeded, the config
 * listener service is created, and then the settings activity is set up and its rows are read
 * through their circle icons. Taps go through the list's item click path, and the main looper is
 * drained after each so that posted work settles before the preferences, the WatchFaceService
 * statics and the icons are checked. The choice row is round-tripped by capturing the started
 * picker intent and feeding a result back into the activity.
 */
package com.cytatra.martin.bizarrewatchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.wearable.view.WearableListView;
import android.widget.ImageView;

import com.cytatra.martin.android.wearable.bizarrewatchface.R;
import com.cytatra.martin.android.wearablesettings.ChoiceItem;
import com.cytatra.martin.android.wearablesettings.ListPreferenceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WatchSettingsListTest {

    private WatchFaceWearableSettingsActivity activity;
    private WearableListView list;
    /**
     * Built here but only created inside the test, after the preferences are seeded; stopListener
     * destroys it after each test.
     */
    private final ServiceController<?> listener = Robolectric.buildService(WatchFaceConfigListenerService.class);

    @After
    public void stopListener() {
        listener.destroy();
    }

    /**
     * The list has children only for visible rows, so the adapter position is shifted by the first
     * visible position: with row 1 first visible, position 3 is child 2. The shadow reports which
     * drawable resource the icon was made from.
     */
    private int icon(int position) {
        ImageView circle = list.getChildAt(position - list.getFirstVisiblePosition())
                .findViewById(R.id.com_cytatra_wear_settings_circle);
        return shadowOf(circle.getDrawable()).getCreatedFromResId();
    }

    /**
     * performItemClick drives the list's item click listener as a tap would. Idling runs what the
     * click posted, and the result is the next started activity, or null if none was started.
     */
    private Intent tap(int position) {
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsShowValuesAndTapsStoreReloadAndPush() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the activity sees gold and an off toggle when it starts.
        prefs.edit().putString("pref_key_theme", "gold").putBoolean("pref_key_bizarre_look", false).commit();
        // Cleared so that the later true can only come from the toggle tap.
        WatchFaceService.needsResourceReload = false;
        listener.create();
        activity = Robolectric.setupActivity(WatchFaceWearableSettingsActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.wearable_List);
        // Row order here is 0 complications, 1 the bizarre toggle, 2 the theme and 3 the dial
        // choice.
        assertEquals(R.drawable.ic_complications, icon(0));
        assertEquals(R.drawable.ic_bizarre_off, icon(1));
        assertEquals(R.drawable.ic_theme_gold, icon(2));

        // Toggle: stored, reloaded, and the /CONFIG item reaches the running watch listener.
        tap(1);
        assertTrue(prefs.getBoolean("pref_key_bizarre_look", false));
        assertTrue(WatchFaceService.useAltLayout);
        assertTrue(WatchFaceService.needsResourceReload);
        assertEquals(R.drawable.ic_bizarre_on, icon(1));

        // Choice row: the picker is started with the row's extras; its result is stored and shown.
        Intent picker = tap(3);
        assertEquals(ListPreferenceActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("Dial", picker.getStringExtra("TITLE"));
        assertEquals("pattern", picker.getStringExtra("SELECTED"));
        // ITEM is the row position; the result below hands back the same 3.
        assertEquals(3, picker.getIntExtra("ITEM", -1));
        assertEquals(2, ((ArrayList<ChoiceItem>) picker.getSerializableExtra("LIST")).size());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("VALUE", "plain").putExtra("ICON", R.drawable.ic_dial_plain).putExtra("ITEM", 3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("plain", prefs.getString("pref_key_dial", null));
        assertEquals("plain", WatchFaceService.backgroundStyle);
        assertEquals(R.drawable.ic_dial_plain, icon(3));

        // A cancelled picker changes nothing; the Data row opens the complication screen.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        // A cancelled result with no data intent leaves the stored dial at plain.
        assertEquals("plain", prefs.getString("pref_key_dial", null));
        assertEquals(ComplicationConfigActivity.class.getName(), tap(0).getComponent().getClassName());
    }
}
