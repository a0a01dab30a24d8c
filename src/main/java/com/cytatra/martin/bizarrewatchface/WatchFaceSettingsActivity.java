/*
 * Settings screen: it hosts SettingsFragment in a preference container and keeps a Wearable
 * GoogleApiClient for pushing settings through SettingsSync. Its public static fields hold the
 * current setting values, which SettingsSync and CompanionAppListenerService read and write. The
 * options menu opens the store listing or shows the bundled credits page in WebViewActivity.
 */
package com.cytatra.martin.bizarrewatchface;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.cytatra.martin.android.wearable.bizarrewatchface.R;

public class WatchFaceSettingsActivity extends AppCompatActivity {

    /**
     * Built and told to connect in onCreate; a push made before the connection completes is handed
     * to the client as is.
     */
    private GoogleApiClient apiClient;
    private SettingsFragment settingsFragment;
    /**
     * These statics are shared across the whole process; their initial values match the defaults
     * used in loadPreferences.
     */
    public static boolean fromWatch = false, bizarreLook = true, showDate = true, dayOfWeek = true, showBattery = true, showSeconds = true, ambientComp = true, compOnTop = true;
    public static String theme = "silver", dial = "pattern", apertures = "all";

    /**
     * The "title" and "url" extras are the keys WebViewActivity reads; FLAG_ACTIVITY_CLEAR_TOP
     * closes activities above an existing WebViewActivity in the task instead of stacking a new
     * one.
     */
    private void openWebPage(String pageTitle, String pageLocation) {
        Intent webViewIntent = new Intent(WatchFaceSettingsActivity.this, WebViewActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("title", pageTitle);
        bundle.putString("url", pageLocation);
        webViewIntent.putExtras(bundle);

        webViewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(webViewIntent);
    }

    public void sendSettingsToWatch()    {
        SettingsSync.pushToWatch(apiClient);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_watch_face_preference_container);

        GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(this);

        apiClientBuilder.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {

            }

            @Override
            public void onConnectionSuspended(int cause) {

            }
        });
        apiClientBuilder.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult result) {

            }
        });

        apiClientBuilder.addApi(Wearable.API);

        apiClient = apiClientBuilder.build();

        // Connecting is asynchronous, so this returns before the client is usable.
        apiClient.connect();

        settingsFragment = new SettingsFragment();

        getFragmentManager().beginTransaction()
                .replace(R.id.preference_container, settingsFragment)
                .commit();

        // Passing false writes the XML defaults only if they have not been applied before, so
        // values the user changed are kept.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_watch_face_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_play_store)    {
            Intent uriIntent = new Intent(android.content.Intent.ACTION_VIEW);
            uriIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.wearable.bizarrewatchface"));
            // Restricting the intent to this package makes it open in the store app rather than a
            // browser.
            uriIntent.setPackage("com.android.vending");
            startActivity(uriIntent);
        }

        if (id == R.id.action_credits) {
            openWebPage(getResources().getString(R.string.action_credits), "file:///android_asset/www/credits.html");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fragment is created in onCreate, so it exists here and is refreshed on every return
        // to the screen.
        settingsFragment.refresh();
    }
}
