// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting), which no registry serves: the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Draws each data set as a line (a smooth one for HORIZONTAL_BEZIER) with its circles and fill,
 * the axis labels through their formatters, and, after a tap, the marker at the nearest entry.
 */
public class LineChart extends BarLineChartBase<LineData> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private float xMin, xMax, yMin, yMax;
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

    private boolean hasEntries() {
        if (mData == null) return false;
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() > 0) return true;
        }
        return false;
    }

    private float px(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float py(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            canvas.drawText("No chart data available.", dp(8), getHeight() / 2f, paint);
            return;
        }
        xMin = Float.MAX_VALUE; xMax = -Float.MAX_VALUE; yMin = Float.MAX_VALUE; yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX()); xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY()); yMax = Math.max(yMax, e.getY());
            }
        }
        if (mXAxis.getAxisMinimum() != null) xMin = mXAxis.getAxisMinimum();
        if (mXAxis.getAxisMaximum() != null) xMax = mXAxis.getAxisMaximum();
        if (mAxisLeft.getAxisMinimum() != null) yMin = mAxisLeft.getAxisMinimum();
        if (mAxisLeft.getAxisMaximum() != null) yMax = mAxisLeft.getAxisMaximum();
        if (xMax <= xMin) xMax = xMin + 1;
        if (yMax <= yMin) yMax = yMin + 1;
        content.set(getPaddingLeft() + (mAxisLeft.isEnabled() ? dp(32) : dp(8)), getPaddingTop() + dp(12),
                getWidth() - getPaddingRight() - dp(12), getHeight() - getPaddingBottom() - dp(20));

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(dp(1));
        if (mAxisLeft.isEnabled()) {
            paint.setTextSize(dp(mAxisLeft.getTextSize()));
            int count = Math.max(2, mAxisLeft.getLabelCount());
            for (int i = 0; i < count; i++) {
                float v = yMin + (yMax - yMin) * i / (count - 1);
                paint.setColor(mAxisLeft.getGridColor());
                canvas.drawLine(content.left, py(v), content.right, py(v), paint);
                paint.setColor(mAxisLeft.getTextColor());
                canvas.drawText(mAxisLeft.getFormattedLabel(v), getPaddingLeft() + dp(2), py(v) + dp(4), paint);
            }
            paint.setColor(mAxisLeft.getAxisLineColor());
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (mXAxis.isEnabled()) {
            paint.setTextSize(dp(mXAxis.getTextSize()));
            paint.setColor(mXAxis.getTextColor());
            int count = Math.max(1, mXAxis.getLabelCount());
            float step = Math.max(1f, (float) Math.ceil((xMax - xMin) / count));
            for (float v = (float) Math.ceil(xMin); v <= xMax; v += step) {
                String label = mXAxis.getFormattedLabel(v);
                float y = mXAxis.getPosition() == com.github.mikephil.charting.components.XAxis.XAxisPosition.TOP
                        ? content.top - dp(2) : content.bottom + dp(14);
                canvas.drawText(label, px(v) - paint.measureText(label) / 2f, y, paint);
            }
        }

        int saveId = canvas.save();
        canvas.clipRect(content);
        for (ILineDataSet iSet : mData.getDataSets()) {
            if (!(iSet instanceof LineDataSet) || iSet.getEntryCount() == 0) continue;
            LineDataSet set = (LineDataSet) iSet;
            Path line = new Path();
            float firstX = 0, lastX = 0, prevX = 0, prevY = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX()), y = py(e.getY());
                if (i == 0) {
                    line.moveTo(x, y);
                    firstX = x;
                } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    float mid = (prevX + x) / 2f;
                    line.cubicTo(mid, prevY, mid, y, x, y);
                } else {
                    line.lineTo(x, y);
                }
                prevX = x; prevY = y; lastX = x;
            }
            Drawable fill = set.getFillDrawable();
            if (set.isDrawFilledEnabled() && fill != null) {
                Path area = new Path(line);
                area.lineTo(lastX, content.bottom);
                area.lineTo(firstX, content.bottom);
                area.close();
                int fillSave = canvas.save();
                canvas.clipPath(area);
                fill.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                fill.draw(canvas);
                canvas.restoreToCount(fillSave);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                canvas.drawCircle(px(e.getX()), py(e.getY()), dp(3), paint);
            }
        }
        canvas.restoreToCount(saveId);

        if (mMarker != null && highlight != null && highlighted != null) {
            mMarker.refreshContent(highlighted, highlight);
            mMarker.draw(canvas, px(highlighted.getX()), py(highlighted.getY()));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || !hasEntries() || content.isEmpty()) {
            return true;
        }
        Entry best = null;
        int bestSet = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float dx = px(e.getX()) - event.getX(), dy = py(e.getY()) - event.getY();
                float d = dx * dx + dy * dy;
                if (d < bestDistance) {
                    bestDistance = d;
                    best = e;
                    bestSet = s;
                }
            }
        }
        if (best == null || best == highlighted) {
            highlight = null;
            highlighted = null;
        } else {
            highlighted = best;
            highlight = new Highlight(best.getX(), best.getY(), bestSet);
        }
        invalidate();
        return true;
    }
}
