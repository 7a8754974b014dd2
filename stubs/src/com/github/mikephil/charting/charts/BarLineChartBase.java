// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting), which no registry serves: the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

public abstract class BarLineChartBase<T extends ChartData> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected boolean mScaleEnabled = true;
    protected float mVisibleXMin;
    protected float mVisibleXMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Stored only: the stand-in neither zooms nor scrolls. */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /** Stored only: the stand-in always shows the whole x range. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        mVisibleXMin = minXRange;
        mVisibleXMax = maxXRange;
    }
}
