// Stand-in for the support library's context helper: hands on to the framework's Context calls.
package b.d.b;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class a_2 {

    /** The drawable with this id. */
    public static Drawable b(Context context, int id) {
        return context.getDrawable(id);
    }

    /** The colour with this id. */
    public static int a(Context context, int id) {
        return context.getColor(id);
    }
}
