/*
 * One option of a list setting, holding its icon, label and value. It is Serializable so a list of
 * them can travel in an intent extra to the picker, and toString gives ArrayAdapter the row text.
 */
package com.cytatra.martin.android.wearablesettings;

import java.io.Serializable;

/**
 * One choice of a list setting: its icon, the label shown and the value stored.
 */
public class ChoiceItem implements Serializable {

    public final int icon;
    public final String label;
    public final String value;

    public ChoiceItem(int icon, String label, String value) {
        this.icon = icon;
        this.label = label;
        this.value = value;
    }

    /** The label a row shows. */
    @Override
    public String toString() {
        return label;
    }
}
