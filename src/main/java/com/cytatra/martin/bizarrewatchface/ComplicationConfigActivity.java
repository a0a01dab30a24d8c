/*
 * Lets the user choose data providers for the watch face's left and right complication slots and
 * shows each slot's current provider icon. onCreate sets both buttons to the add icon and hides
 * their backgrounds. It then starts a ProviderInfoRetriever, which reports the current providers
 * through updateComplicationView. A button tap opens the system provider chooser for that slot
 * under request code 1001, and onActivityResult updates the slot whose id was stored in
 * pendingSlotId. The retriever is released in onDestroy.
 */
package com.cytatra.martin.bizarrewatchface;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.complications.ComplicationProviderInfo;
import android.support.wearable.complications.ProviderInfoRetriever;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.cytatra.martin.android.wearable.bizarrewatchface.R;

import java.util.concurrent.Executors;

public class ComplicationConfigActivity extends Activity implements View.OnClickListener {

    private int leftSlotId;
    private int rightSlotId;
    /**
     * The slot id of the most recent chooser request, -1 until one is made, so that
     * onActivityResult knows which button to refresh.
     */
    private int pendingSlotId;
    private ProviderInfoRetriever providerRequester;
    private ComponentName watchFaceComponent;
    private Drawable addIcon;

    public enum ComplicationSide {LEFT, RIGHT}

    private ImageView leftBackground;
    private ImageView rightBackground;
    private ImageButton leftButton;
    private ImageButton rightButton;

    /**
     * A negative index from WatchFaceService means the side has no slot, so only a log line is
     * written and no chooser opens.
     */
    private void requestComplicationChoice(ComplicationSide complicationSide) {
        pendingSlotId = WatchFaceService.getComplicationIndex(complicationSide);


        if (pendingSlotId >= 0) {
            int[] supportedTypes = WatchFaceService.getComplicationTypes(complicationSide);

            // The supported types sent with the request limit the chooser to providers whose data
            // that slot can show.
            startActivityForResult(
                    ComplicationHelperActivity.createProviderChooserHelperIntent(
                            getApplicationContext(),
                            watchFaceComponent,
                            pendingSlotId,
                            supportedTypes),
                    1001);

        } else {
            Log.d("ConfigActivity", "Complication not supported by watch face.");
        }

    }

    /**
     * Asks for every complication id at once; each answer goes to updateComplicationView on the
     * callback.
     */
    public void requestProviderInfo() {
        int[] complicationIds = WatchFaceService.getComplicationIds();
        providerRequester.retrieveProviderInfo(new ProviderInfoRetriever.OnProviderInfoReceivedCallback() {
                    @Override
                    public void onProviderInfoReceived(int complicationId, ComplicationProviderInfo complicationProviderInfo) {
                        Log.d("ConfigActivity", "\n\nonProviderInfoReceived: " +
                                complicationProviderInfo);

                        updateComplicationView(complicationId, complicationProviderInfo);
                    }
                },
                watchFaceComponent,
                complicationIds);
    }

    /**
     * Ids that match neither slot are ignored. A null providerInfo means the slot is empty, so the
     * button shows the add icon and its background is hidden.
     */
    public void updateComplicationView(int complicationId, ComplicationProviderInfo providerInfo) {
        Log.d("ConfigActivity", "updateComplicationViews(): id: " + complicationId);
        Log.d("ConfigActivity", "\tinfo: " + providerInfo);


        if (complicationId == leftSlotId) {
            if (providerInfo != null) {
                leftButton.setImageIcon(providerInfo.providerIcon);
                leftBackground.setVisibility(View.VISIBLE);
            } else {
                leftButton.setImageDrawable(addIcon);
                leftBackground.setVisibility(View.INVISIBLE);
            }
        } else if (complicationId == rightSlotId) {
            if (providerInfo != null) {
                rightButton.setImageIcon(providerInfo.providerIcon);
                rightBackground.setVisibility(View.VISIBLE);
            } else {
                rightButton.setImageDrawable(addIcon);
                rightBackground.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request 1001 that succeeded are handled, so a cancelled chooser leaves
        // the buttons as they are.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            ComplicationProviderInfo complicationProviderInfo = (ComplicationProviderInfo) data.getParcelableExtra(
                    "android.support.wearable.complications.EXTRA_PROVIDER_INFO");

            Log.d("ConfigActivity", "Provider: " + complicationProviderInfo);

            // Guards against a result arriving while no slot request is recorded, when
            // pendingSlotId is still -1.
            if (pendingSlotId >= 0) {
                updateComplicationView(pendingSlotId, complicationProviderInfo);
            }
        }
    }


    @Override
    public void onClick(View view) {
        ComplicationSide side;

        // Any view other than the two buttons returns early without a request.
        if (view.equals(leftButton)) {
            Log.d("ConfigActivity", "Left Complication click()");
            side = ComplicationSide.LEFT;
        } else if (view.equals(rightButton)) {
            Log.d("ConfigActivity", "Right Complication click()");
            side = ComplicationSide.RIGHT;
        } else return;

        requestComplicationChoice(side);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);

        addIcon = getDrawable(R.drawable.add_complication);

        // Starts as -1 so that no slot counts as pending before the first tap.
        pendingSlotId = -1;
        leftSlotId = WatchFaceService.getComplicationIndex(ComplicationSide.LEFT);
        rightSlotId = WatchFaceService.getComplicationIndex(ComplicationSide.RIGHT);
        watchFaceComponent = new ComponentName(getApplicationContext(), WatchFaceService.class);

        leftBackground = findViewById(R.id.left_complication_background);
        leftButton = findViewById(R.id.left_complication);
        leftButton.setOnClickListener(this);
        leftButton.setImageDrawable(addIcon);
        leftBackground.setVisibility(View.INVISIBLE);

        rightBackground = findViewById(R.id.right_complication_background);
        rightButton = findViewById(R.id.right_complication);
        rightButton.setOnClickListener(this);
        rightButton.setImageDrawable(addIcon);
        rightBackground.setVisibility(View.INVISIBLE);

        // This must be created before requestProviderInfo runs, since that uses it. onDestroy
        // releases it.
        providerRequester = new ProviderInfoRetriever(
                getApplicationContext(), Executors.newCachedThreadPool());
        providerRequester.init();


        // Runs last so that the buttons and the slot ids it updates are already set.
        requestProviderInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        providerRequester.release();
    }
}
