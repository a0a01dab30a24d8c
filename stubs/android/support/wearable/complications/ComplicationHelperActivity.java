// Stand-in for the wearable support library's complication helper activity: the intents that
// open the host's provider chooser and its permission request.
package android.support.wearable.complications;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The activity body is empty here, so starting it neither shows a chooser nor returns a result,
 * unlike the library's helper.
 */
public class ComplicationHelperActivity extends Activity {

    public static final String ACTION_CHOOSE_PROVIDER = "android.support.wearable.complications.ACTION_CHOOSE_PROVIDER";
    public static final String ACTION_REQUEST_PERMISSION = "android.support.wearable.complications.ACTION_REQUEST_PERMISSION";
    public static final String EXTRA_WATCH_FACE = "android.support.wearable.complications.EXTRA_WATCH_FACE";
    public static final String EXTRA_COMPLICATION_ID = "android.support.wearable.complications.EXTRA_COMPLICATION_ID";
    public static final String EXTRA_SUPPORTED_TYPES = "android.support.wearable.complications.EXTRA_SUPPORTED_TYPES";

    /** Opens the provider chooser for one slot of the watch face, offering the given types. */
    public static Intent createProviderChooserHelperIntent(Context context, ComponentName watchFace, int complicationId, int... supportedTypes) {
        return new Intent(ACTION_CHOOSE_PROVIDER)
                .setClass(context, ComplicationHelperActivity.class)
                .putExtra(EXTRA_WATCH_FACE, watchFace)
                .putExtra(EXTRA_COMPLICATION_ID, complicationId)
                .putExtra(EXTRA_SUPPORTED_TYPES, supportedTypes);
    }

    /** Asks the user to let the watch face receive complication data; a service starts it, so a new task. */
    public static Intent createPermissionRequestHelperIntent(Context context, ComponentName watchFace) {
        return new Intent(ACTION_REQUEST_PERMISSION)
                .setClass(context, ComplicationHelperActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_WATCH_FACE, watchFace);
    }
}
