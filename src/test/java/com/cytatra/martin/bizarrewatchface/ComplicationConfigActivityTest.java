/*
 * Checks the complication setup screen. Both buttons start on the add drawable with hidden
 * backgrounds. Tapping the left one asks ComplicationHelperActivity to choose a provider, and only
 * an OK result puts that provider's icon and a visible background on the left side.
 */
package com.cytatra.martin.bizarrewatchface;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.complications.ComplicationProviderInfo;
import android.view.View;
import android.widget.ImageButton;

import com.cytatra.martin.android.wearable.bizarrewatchface.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ComplicationConfigActivityTest {
    @Test
    public void chosenProviderShowsOnItsSide() {
        ComplicationConfigActivity a = Robolectric.setupActivity(ComplicationConfigActivity.class);
        ShadowActivity s = shadowOf(a);
        ImageButton left = a.findViewById(R.id.left_complication), right = a.findViewById(R.id.right_complication);
        View leftBack = a.findViewById(R.id.left_complication_background), rightBack = a.findViewById(R.id.right_complication_background);
        // getCreatedFromResId gives the resource a drawable was loaded from, so images are
        // compared without reading pixels.
        int add = shadowOf(left.getDrawable()).getCreatedFromResId();
        assertEquals(R.drawable.add_complication, add);
        assertEquals(add, shadowOf(right.getDrawable()).getCreatedFromResId());
        assertTrue(leftBack.getVisibility() == View.INVISIBLE && rightBack.getVisibility() == View.INVISIBLE);

        left.performClick();
        ShadowActivity.IntentForResult chooser = s.getNextStartedActivityForResult();
        assertEquals(ComplicationHelperActivity.ACTION_CHOOSE_PROVIDER, chooser.intent.getAction());
        // The left button uses complication id 0 and offers exactly these types, in this order.
        assertEquals(0, chooser.intent.getIntExtra(ComplicationHelperActivity.EXTRA_COMPLICATION_ID, -1));
        assertArrayEquals(new int[]{5, 6, 3, 7}, chooser.intent.getIntArrayExtra(ComplicationHelperActivity.EXTRA_SUPPORTED_TYPES));

        // The provider info travels under this extra key, and the same intent is reused for both
        // the cancelled and the accepted result.
        Intent data = new Intent().putExtra("android.support.wearable.complications.EXTRA_PROVIDER_INFO",
                new ComplicationProviderInfo(Icon.createWithResource(a, R.drawable.ic_theme_gold)));
        s.receiveResult(chooser.intent, Activity.RESULT_CANCELED, data);
        // After a cancelled result, a click sent to the left background starts nothing, and the
        // left side keeps its add image and hidden background.
        a.onClick(leftBack);
        assertNull(s.getNextStartedActivityForResult());
        assertEquals(add, shadowOf(left.getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, leftBack.getVisibility());

        s.receiveResult(chooser.intent, Activity.RESULT_OK, data);
        assertEquals(R.drawable.ic_theme_gold, shadowOf(left.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, leftBack.getVisibility());
        // The left side's result leaves the right side untouched.
        assertEquals(add, shadowOf(right.getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, rightBack.getVisibility());
    }
}
