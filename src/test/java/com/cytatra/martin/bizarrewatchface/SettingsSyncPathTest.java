/*
 * Runs the whole settings path in one process: the phone settings screen, the two data layer
 * listener services, and the static state of SettingsSync, WatchFaceSettingsActivity and
 * WatchFaceService. Data items put through Wearable.DataApi are expected to reach whichever
 * listener services are running at that moment, so the order of start() and put() decides who sees
 * what. Because that state is static, it is reset before every test and the services are destroyed
 * after it.
 */
package com.cytatra.martin.bizarrewatchface;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.cytatra.martin.android.wearable.bizarrewatchface.R;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsSyncPathTest {

    private SharedPreferences prefs;
    private final List<ServiceController<?>> services = new ArrayList<>();

    @Before
    public void reset() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        SettingsSync.loadPreferences(prefs); // empty: all statics back to their defaults
        // These are set opposite to what a handled item leaves, so a test can see a listener act:
        // the reload flag turns true, or fromWatch turns false.
        WatchFaceService.needsResourceReload = false;
        WatchFaceSettingsActivity.fromWatch = true;
    }

    @After
    public void stopServices() {
        // Destroying the services ensures no listener started here is still running in the next
        // test.
        for (ServiceController<?> service : services) service.destroy();
    }

    private void start(Class<? extends WearableListenerService> service) {
        services.add(Robolectric.buildService(service).create());
    }

    private static SettingsFragment fragment(WatchFaceSettingsActivity activity) {
        return (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.preference_container);
    }

    private static void put(String path, String theme, String dial) {
        PutDataMapRequest request = PutDataMapRequest.create(path);
        request.getDataMap().putString("theme", theme);
        request.getDataMap().putString("dial", dial);
        // The client is null; the tests rely on the put reaching the started listeners regardless.
        Wearable.DataApi.putDataItem(null, request.asPutDataRequest());
    }

    @Test
    public void themeChosenOnPhoneReachesWatchFace() {
        start(WatchFaceConfigListenerService.class);
        start(CompanionAppListenerService.class);
        SettingsFragment fragment = fragment(Robolectric.setupActivity(WatchFaceSettingsActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        // With empty preferences, the theme summary shows its Silver default.
        assertEquals(10, fragment.getPreferenceScreen().getPreferenceCount());
        ListPreference theme = (ListPreference) fragment.findPreference("pref_key_theme");
        assertEquals("Silver", theme.getSummary());

        ListView list = fragment.getView().findViewById(android.R.id.list);
        // Position 1 of the preference list opens the theme dialog, and item 2 of that dialog
        // picks gold.
        list.performItemClick(null, 1, 0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 2, 2);
        dialog.dismiss(); // what the dialog posts to itself after a choice
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("gold", prefs.getString("pref_key_theme", null));
        assertEquals("gold", WatchFaceSettingsActivity.theme);
        assertEquals("gold", WatchFaceService.colorTheme);
        // No dial was stored, yet the watch ends up with the pattern style.
        assertEquals("pattern", WatchFaceService.backgroundStyle);
        assertTrue(WatchFaceService.needsResourceReload);
        assertFalse(WatchFaceSettingsActivity.fromWatch); // the phone's listener got it too
    }

    @Test
    public void watchIgnoresOtherPathsMapsWithoutDialOrThemeAndMissingClient() {
        start(WatchFaceConfigListenerService.class);
        // Only the watch listener runs. A foreign path, a map without a dial and a map without a
        // theme are all dropped, and pushToWatch without a client sends nothing. So nothing
        // reloads, no preference is written and the theme stays silver.
        put("/OTHER", "gold", "plain");
        put("/CONFIG", "gold", null);
        put("/CONFIG", null, "plain");
        SettingsSync.pushToWatch(null);
        assertFalse(WatchFaceService.needsResourceReload);
        assertTrue(prefs.getAll().isEmpty());
        assertEquals("silver", WatchFaceService.colorTheme);
    }

    @Test
    public void phoneListenerSavesOnlyConfigAndScreenShowsItOnResume() {
        start(CompanionAppListenerService.class);
        ActivityController<WatchFaceSettingsActivity> screen = Robolectric.buildActivity(WatchFaceSettingsActivity.class).setup();
        // Pausing removes the fragment's change listener, so the save made by the phone listener
        // below cannot trigger a send.
        screen.pause();
        put("/OTHER", "bizarre", "plain");
        assertTrue(WatchFaceSettingsActivity.fromWatch);
        put("/CONFIG", "gold", "plain");
        assertEquals("gold", prefs.getString("pref_key_theme", null));
        // The watch listener is started only after the puts, so it sees nothing but what resuming
        // might send.
        start(WatchFaceConfigListenerService.class);

        // After resume, the fragment's preferences show the stored gold and plain values.
        screen.resume();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment fragment = fragment(screen.get());
        assertEquals("gold", ((ListPreference) fragment.findPreference("pref_key_theme")).getValue());
        assertEquals("plain", ((ListPreference) fragment.findPreference("pref_key_dial")).getValue());
        assertFalse(WatchFaceService.needsResourceReload); // showing them sends nothing back
    }
}
