// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting), which no registry serves: the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Keeps the data sets, the highlight and the marker; draws no lines. A tap highlights the first data set's
 * entry nearest to it across the width, and the marker is refreshed and drawn there, as the library does.
 */
public class LineChart extends BarLineChartBase<LineData> {
    private Highlight highlight;
    private Entry highlighted;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    public void setData(LineData data) {
        highlight = null;
        highlighted = null;
        super.setData(data);
    }

    /** Highlights the entry at x in the given data set (none when there is no such entry). */
    public void highlightValue(float x, int dataSetIndex) {
        highlight = null;
        highlighted = null;
        ILineDataSet set = mData == null ? null : mData.getDataSetByIndex(dataSetIndex);
        for (int i = 0; set != null && i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == x) {
                highlighted = set.getEntryForIndex(i);
                highlight = new Highlight(x, highlighted.getY(), dataSetIndex);
            }
        }
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return highlight == null ? null : new Highlight[]{highlight};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMarker != null && highlight != null) {
            mMarker.refreshContent(highlighted, highlight);
            mMarker.draw(canvas, xPosition(highlighted), getHeight() / 2f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ILineDataSet set = mData == null ? null : mData.getDataSetByIndex(0);
        if (event.getAction() == MotionEvent.ACTION_UP && set != null && set.getEntryCount() > 0 && getWidth() > 0) {
            Entry nearest = set.getEntryForIndex(0);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (Math.abs(xPosition(e) - event.getX()) < Math.abs(xPosition(nearest) - event.getX())) {
                    nearest = e;
                }
            }
            highlightValue(nearest.getX(), 0);
        }
        return true;
    }

    /** Entries spread evenly over the width by their x. */
    private float xPosition(Entry e) {
        ILineDataSet set = mData.getDataSetByIndex(0);
        float first = set.getEntryForIndex(0).getX();
        float last = set.getEntryForIndex(set.getEntryCount() - 1).getX();
        return last == first ? getWidth() / 2f : (e.getX() - first) / (last - first) * getWidth();
    }
}
