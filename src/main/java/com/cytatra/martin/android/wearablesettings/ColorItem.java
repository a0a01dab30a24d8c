/*
 * One option of a colour setting, holding an ARGB int and a label. It is Serializable so a list of
 * them can travel in an intent extra, and toString gives ArrayAdapter the row text.
 */
package com.cytatra.martin.android.wearablesettings;

import java.io.Serializable;

/**
 * One choice of a colour setting: the colour and the label shown.
 */
public class ColorItem implements Serializable {

    public final int color;
    public final String label;

    public ColorItem(int color, String label) {
        this.color = color;
        this.label = label;
    }

    /** The label a row shows. */
    @Override
    public String toString() {
        return label;
    }
}
