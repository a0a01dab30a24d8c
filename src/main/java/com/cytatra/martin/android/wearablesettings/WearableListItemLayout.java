/*
 * Lays out one wearable list row and resizes its circle according to whether the row sits at the
 * centre of the list. The list calls onCenterPosition or onNonCenterPosition as rows move. The
 * centred row becomes fully opaque with the large radius, and the other rows fade to 0.8 alpha
 * with the small radius. The circle is looked up in onFinishInflate, so these callbacks rely on
 * inflation having finished.
 */
package com.cytatra.martin.android.wearablesettings;

import android.content.Context;
import android.graphics.Color;
import android.support.wearable.view.CircledImageView;
import android.support.wearable.view.WearableListView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class WearableListItemLayout extends LinearLayout implements WearableListView.OnCenterProximityListener {

    private CircledImageView circle;

    private final int offCenterColor = Color.parseColor("#434343");
    private final int centerColor = Color.parseColor("#434343");

    /**
     * Both radii are read as whole pixel sizes from dimension resources in the constructor and
     * stored as floats for setCircleRadius.
     */
    private float smallRadius;
    private float largeRadius;


    public WearableListItemLayout(Context context) {
        this(context, null);
    }

    public WearableListItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here, so every path loads both radii.
     */
    public WearableListItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        smallRadius = getResources()
                .getDimensionPixelSize(R.dimen.wear_settings_small_circle_radius);
        largeRadius = getResources()
                .getDimensionPixelSize(R.dimen.wear_settings_large_circle_radius);
    }

    @Override
    public void onNonCenterPosition(boolean animate) {
        // Only the fade is animated; the colour and radius below change at once whether or not
        // animate is set.
        if (animate) {
            this.animate().alpha(0.8f).translationX(0).start();
        }
        circle.setCircleColor(offCenterColor);
        circle.setCircleRadius(smallRadius);
    }

    @Override
    public void onCenterPosition(boolean animate) {
        if (animate) {
            this.animate().alpha(1f).translationX(0).start();
        }
        circle.setCircleColor(centerColor);
        circle.setCircleRadius(largeRadius);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Assigned once the child views exist; the centre callbacks dereference it.
        circle = findViewById(R.id.com_cytatra_wear_settings_circle);
    }
}
