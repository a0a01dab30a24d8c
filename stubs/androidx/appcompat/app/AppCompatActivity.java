// Stand-in for the compat library's activity: a plain framework Activity.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * No compat theming or support action bar here.
 */
public class AppCompatActivity extends Activity {
}
