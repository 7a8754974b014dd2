// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting), which no registry serves: the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Draws each data set as a straight polyline in its colour and width, from 0 at the bottom to the largest y at the
 * top, with the x axis's labels under it; no fills, curves, circles, grid or y labels. A tap highlights the first
 * data set's entry nearest to it across the width, and the marker is refreshed and drawn at its point.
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
            // Only an entry whose x equals x exactly is highlighted, the last one if several do,
            // whereas MPAndroidChart takes the entry nearest to x.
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
        ILineDataSet first = mData == null ? null : mData.getDataSetByIndex(0);
        if (first == null || first.getEntryCount() == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float max = maxY();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        for (ILineDataSet set : mData.getDataSets()) {
            Path line = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) {
                    line.moveTo(xPosition(e), yPosition(e, max));
                } else {
                    line.lineTo(xPosition(e), yPosition(e, max));
                }
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(line, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mXAxis.getTextColor());
        paint.setTextSize(mXAxis.getTextSize() * density);
        int labels = mXAxis.getLabelCount();
        float end = -Float.MAX_VALUE;
        for (int i = 0; i < labels; i++) {
            Entry e = first.getEntryForIndex(Math.round(i * (first.getEntryCount() - 1f) / Math.max(labels - 1, 1)));
            String label = mXAxis.getFormattedLabel(e.getX());
            float half = paint.measureText(label) / 2;
            float x = Math.min(Math.max(xPosition(e), half), getWidth() - half);
            if (x - half > end) { // a label that would overlap the one before it is left out
                canvas.drawText(label, x - half, getHeight() - paint.descent(), paint);
                end = x + half + paint.measureText(" ");
            }
        }
        if (mMarker != null && highlight != null) {
            mMarker.refreshContent(highlighted, highlight);
            mMarker.draw(canvas, xPosition(highlighted), yPosition(highlighted, max));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ILineDataSet set = mData == null ? null : mData.getDataSetByIndex(0);
        // A tap on the entry that is already highlighted highlights it again, whereas
        // MPAndroidChart clears the highlight on such a tap; dragging moves no highlight here.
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

    /** The largest y of all data sets. */
    private float maxY() {
        float max = 0;
        for (ILineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                max = Math.max(max, set.getEntryForIndex(i).getY());
            }
        }
        return max;
    }

    /** 0 at the bottom, above the x axis's labels, and max at the top. */
    private float yPosition(Entry e, float max) {
        float bottom = getHeight() - 2 * mXAxis.getTextSize() * getResources().getDisplayMetrics().density;
        return max == 0 ? bottom : bottom - e.getY() / max * bottom;
    }
}
