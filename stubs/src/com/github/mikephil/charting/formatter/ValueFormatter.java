// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting), which no registry serves: the members this app calls.
package com.github.mikephil.charting.formatter;

/** Turns an axis value into its label text. */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
