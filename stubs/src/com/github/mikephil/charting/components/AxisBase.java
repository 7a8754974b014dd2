// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting), which no registry serves: the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Returns null until a limit is set, where the library's float getter gives 0 or a limit computed
 * from the data.
 */
public abstract class AxisBase extends ComponentBase {
    protected float mGranularity = 1f;
    protected int mLabelCount = 6;
    protected boolean mForceLabels;
    protected Float mAxisMaximum;
    protected Float mAxisMinimum;
    protected int mGridColor = Color.GRAY;
    protected int mAxisLineColor = Color.GRAY;
    protected ValueFormatter mValueFormatter;

    public void setGranularity(float granularity) { mGranularity = granularity; }
    public void setLabelCount(int count, boolean force) { mLabelCount = count; mForceLabels = force; }
    public int getLabelCount() { return mLabelCount; }
    public void setAxisMaximum(float max) { mAxisMaximum = max; }
    public void setAxisMinimum(float min) { mAxisMinimum = min; }
    public Float getAxisMaximum() { return mAxisMaximum; }
    public Float getAxisMinimum() { return mAxisMinimum; }
    public void setGridColor(int color) { mGridColor = color; }
    public int getGridColor() { return mGridColor; }
    public void setAxisLineColor(int color) { mAxisLineColor = color; }
    public int getAxisLineColor() { return mAxisLineColor; }
    public void setValueFormatter(ValueFormatter f) { mValueFormatter = f; }

    /**
     * Takes a value and, with no formatter, gives String.valueOf(value); the library's takes an
     * entry index and formats through a default formatter.
     */
    public String getFormattedLabel(float value) {
        return mValueFormatter != null ? mValueFormatter.getFormattedValue(value) : String.valueOf(value);
    }
}
