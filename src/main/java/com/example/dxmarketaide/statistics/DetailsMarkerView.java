/*
 * Draws a line-chart tooltip for a chart with three data sets. refreshContent finds the
 * highlighted entry's index within its data set and shows the three numbers in the call_y row at
 * that index. draw places a dark rounded bubble below the point when there is not enough room
 * above it, and above otherwise. Near the chart's left or right edge it shifts the bubble sideways
 * so it stays inside, and it draws a dot bitmap at the point and a triangular arrow toward it.
 * Finally the inflated layout is drawn inside the bubble.
 */
package com.example.dxmarketaide.statistics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.StatisticsBean;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 折现图点击的时候弹出的提示框
 */
public class DetailsMarkerView extends MarkerView {
    private TextView tvDate;
    private TextView tvValueA;
    private TextView tvValueB;
    private LineChart lineChart;
    private StatisticsBean.DataBean dataBean;
    private ValueFormatter valueFormatter;
    private Bitmap bitmapForDot;
    /**
     * Cached size of the dot bitmap, used to centre it on the point and to leave half its height
     * clear above or below.
     */
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Opaque dark grey, used for both the arrow and the bubble so the two merge into one shape.
     */
    private final int DEFAULT_INDICATOR_COLOR = 0xFF515151;//气泡边框背景色
    /**
     * Field initializers run after the super constructor, so getResources() is available here;
     * values are pixels for the current screen density.
     */
    private final int ARROW_HEIGHT = dp2px(10);//箭头高度
    private final int ARROW_WIDTH = dp2px(15);//箭头宽度
    private final float ARROW_OFFSET = dp2px(2);//箭头偏移值
    private final float BG_CORNER = dp2px(10);//圆角
    DecimalFormat df = new DecimalFormat("0.00");

    public DetailsMarkerView(Context context, StatisticsBean.DataBean data, LineChart lineChart, ValueFormatter valueFormatter) {
        super(context, R.layout.layout_markview);
        this.valueFormatter = valueFormatter;
        tvDate = findViewById(R.id.tv_date);
        tvValueA = findViewById(R.id.tv_value);
        tvValueB = findViewById(R.id.tv_value2);
        dataBean = data;
        this.lineChart = lineChart;
        // The dot bitmap is built once here and reused on every draw.
        bitmapForDot = getBitmap(context, R.drawable.ic_brightness_curve_point);
        bitmapWidth = bitmapForDot.getWidth();
        bitmapHeight = bitmapForDot.getHeight();

    }

    /**
     * Drawable对象转换成Bitmap
     *
     * @param resId    资源id
     */
    private static Bitmap getBitmap(Context context, int resId) {
        Bitmap bitmap;
        // Above API 21 the drawable is rasterized at its intrinsic size onto an ARGB_8888 bitmap,
        // which also works for vector drawables; that size must be positive or createBitmap
        // throws. Older versions decode the resource directly.
        if (Build.VERSION.SDK_INT > 21) {
            Drawable drawable = context.getDrawable(resId);
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds cover the whole canvas so the drawable fills the bitmap.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        return bitmap;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        LineData lineData = lineChart.getLineData();
        // A dataSetIndex of 2 or more is looked up in the third set.
        LineDataSet dataSetOne = (LineDataSet) lineData.getDataSetByIndex(0);
        LineDataSet dataSetTwo = (LineDataSet) lineData.getDataSetByIndex(1);
        LineDataSet dataSetThree = (LineDataSet) lineData.getDataSetByIndex(2);
        int entryIndex;
        int dataSetIndex = highlight.getDataSetIndex();
        if (dataSetIndex == 0) {
            // getEntryIndex gives the entry's position within that set, or -1 if e is not found
            // there, in which case get(entryIndex) below throws.
            entryIndex = dataSetOne.getEntryIndex(e);
        } else if (dataSetIndex == 1) {
            entryIndex = dataSetTwo.getEntryIndex(e);
        } else {
            entryIndex = dataSetThree.getEntryIndex(e);
        }
        Log.i("x,y轴", "/" + entryIndex + "/" + dataSetIndex);
        // Rows are shared across sets: the third point of any line gives entryIndex 2, reads
        // call_y.get(2), and shows its values [0], [1] and [2].
        List<Integer> dateX = dataBean.getStatistic_time().getCall_y().get(entryIndex);
        tvDate.setText("拨打量：" + dateX.get(0));
        tvValueA.setText("接通量：" + dateX.get(1));
        tvValueB.setText("收藏量：" + dateX.get(2));
        // Called after the texts are set, because the base method measures and lays out the view,
        // and draw relies on that width and height.
        super.refreshContent(e, highlight);


    }

    @Override
    public MPPointF getOffset() {
        // Centres the marker above the point. It is used only by the base draw path, which this
        // class reaches only when no chart view is attached.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        Chart chart = getChartView();
        // Without the chart its width is unknown, so the edge placement below cannot be computed.
        if (chart == null) {
            super.draw(canvas, posX, posY);
            return;

        }
        // Both paints are filled with the same colour and are created again on each draw.
        Paint backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);//防止抖动有锯齿
        backgroundPaint.setColor(DEFAULT_INDICATOR_COLOR);

        Paint indicatorPaint = new Paint();
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(DEFAULT_INDICATOR_COLOR);

        // 获取当前布局view的宽和高
        final float viewWidth = getWidth();
        // The width and height come from the layout done in refreshContent.
        final float viewHeight = getHeight();
        //保存画布状态
        int checkPoint = canvas.save();

        // 将画布坐标原点移到中心标记点
        canvas.translate(posX, posY);
        //画点
        canvas.drawBitmap(bitmapForDot, -bitmapWidth / 2F, -bitmapHeight / 2F, null);
        // If posY is less than arrow height plus bubble height plus half the dot height, there is
        // no room above, so the bubble goes below. At density 3, with a 150px bubble and a 24px
        // dot, the threshold is 30+150+12=192, so a point at posY 100 draws below and one at 300
        // draws above. In the below case the origin ends at the bubble's bottom centre.
        Path path = new Path();
        //如果标记点的y值 < 指示器的高度+气泡内容高度，则箭头向上，否则向下
        if (posY < ARROW_HEIGHT + viewHeight + bitmapHeight / 2F) {
            //将画布移到标记点的下方
            canvas.translate(0, ARROW_HEIGHT + viewHeight + bitmapHeight / 2F);
            //如果最低点 > 图表宽度 - 气泡宽度一半，则表示指示器在图表右侧
            if (posX > chart.getWidth() - viewWidth / 2F) {

                //指示器顶点为气泡宽度一半+指示器离图右侧距离
                canvas.translate(-(viewWidth / 2F - (chart.getWidth() - posX)), 0);

                // Near the right edge the canvas moves left so the bubble's right edge meets the
                // chart's: with chart 1000, bubble 300 and posX 900, the shift is -(150-100)=-50,
                // giving a bubble from 700 to 1000. The apex goes back near the point, and the
                // base sits BG_CORNER inside the bubble so the rectangle hides it.
                path.moveTo(viewWidth / 2F - (chart.getWidth() - posX) - ARROW_OFFSET, -(ARROW_HEIGHT + viewHeight + ARROW_OFFSET));
                //画篇尖
                path.lineTo(ARROW_WIDTH / 2F, -(viewHeight - BG_CORNER));
                path.lineTo(-ARROW_WIDTH / 2F, -(viewHeight - BG_CORNER));
                path.moveTo(viewWidth / 2F - (chart.getWidth() - posX) - ARROW_OFFSET, -(ARROW_HEIGHT + viewHeight + ARROW_OFFSET));
            } else if (posX > viewWidth / 2F) {
                // In the middle there is no shift, and the apex lies straight at the dot's lower
                // edge.
                path.moveTo(0, -(ARROW_HEIGHT + viewHeight));
                path.lineTo(ARROW_WIDTH / 2F, -(viewHeight - BG_CORNER));
                path.lineTo(-ARROW_WIDTH / 2F, -(viewHeight - BG_CORNER));
                path.lineTo(0, -(ARROW_HEIGHT + viewHeight));

            } else {
                //否则，指示器在图表左侧
                canvas.translate((viewWidth / 2F - posX), 0);

                // Near the left edge the canvas moves right by viewWidth/2 - posX so the bubble
                // starts at chart x 0: with bubble 300 and posX 60, the shift is 90 and the apex
                // sits at -90 minus the offset, back at the point.
                path.moveTo(-(viewWidth / 2F - posX) - ARROW_OFFSET, -(ARROW_HEIGHT + viewHeight + ARROW_OFFSET));
                path.lineTo(ARROW_WIDTH / 2F, -(viewHeight - BG_CORNER));
                path.lineTo(-ARROW_WIDTH / 2F, -(viewHeight - BG_CORNER));
                path.moveTo(-(viewWidth / 2F - posX) - ARROW_OFFSET, -(ARROW_HEIGHT + viewHeight + ARROW_OFFSET));
            }

            RectF rect = new RectF(-viewWidth / 2F, -viewHeight, viewWidth / 2F, 0);
            // The arrow is drawn first so the rounded rectangle covers its base.
            canvas.drawPath(path, indicatorPaint);
            //绘制矩形
            canvas.drawRoundRect(rect, BG_CORNER, BG_CORNER, backgroundPaint);
            //画气泡内容
            canvas.translate(-viewWidth / 2F, -viewHeight);
        } else {
            // Moves the origin to the bubble's top centre, above the dot and arrow; here the left
            // edge is checked before the right, the reverse of the below case.
            canvas.translate(0, -viewHeight - ARROW_HEIGHT - bitmapHeight / 2F);
            //如果标记点x值 < 气泡宽度一半，则表示在图表的左侧
            if (posX < viewWidth / 2F) {
                canvas.translate((viewWidth / 2F - posX), 0);
                // Left-edge shift as below, with the apex mirrored to point down at the dot's
                // upper edge.
                path.moveTo(-(viewWidth / 2F - posX) + ARROW_OFFSET, ARROW_HEIGHT + viewHeight + ARROW_OFFSET);
                path.lineTo(ARROW_WIDTH / 2F, viewHeight - BG_CORNER);
                path.lineTo(-ARROW_WIDTH / 2F, viewHeight - BG_CORNER);
                path.moveTo(-(viewWidth / 2F - posX) + ARROW_OFFSET, ARROW_HEIGHT + viewHeight + ARROW_OFFSET);
            } else if (posX > chart.getWidth() - viewWidth / 2F) {
                // Right-edge shift so the bubble's right edge meets the chart's right edge.
                canvas.translate(-(viewWidth / 2F - (chart.getWidth() - posX)), 0);
                path.moveTo(viewWidth / 2F - (chart.getWidth() - posX) + ARROW_OFFSET, ARROW_HEIGHT + viewHeight + ARROW_OFFSET);
                path.lineTo(ARROW_WIDTH / 2F, viewHeight - BG_CORNER);
                path.lineTo(-ARROW_WIDTH / 2F, viewHeight - BG_CORNER);
                path.moveTo(viewWidth / 2F - (chart.getWidth() - posX) + ARROW_OFFSET, ARROW_HEIGHT + viewHeight + ARROW_OFFSET);
            } else {
                //否则，正常绘制
                path.moveTo(0, ARROW_HEIGHT + viewHeight);
                // Centred case: the apex sits at the dot's top edge.
                path.lineTo(ARROW_WIDTH / 2F, viewHeight - BG_CORNER);
                path.lineTo(-ARROW_WIDTH / 2F, viewHeight - BG_CORNER);
                path.moveTo(0, ARROW_HEIGHT + viewHeight);
            }

            // The bubble spans from the origin down by viewHeight.
            RectF rect = new RectF(-viewWidth / 2F, 0, viewWidth / 2F, viewHeight);
            canvas.drawPath(path, indicatorPaint);
            //绘制矩形
            canvas.drawRoundRect(rect, BG_CORNER, BG_CORNER, backgroundPaint);
            //画气泡内容
            canvas.translate(-viewWidth / 2F, 0);
        }
        // Both branches first move the origin to the bubble's top-left, so the View's own drawing
        // of the inflated layout lands inside the rectangle.
        draw(canvas);

        // Undoes every translation made since the save.
        canvas.restoreToCount(checkPoint);

    }

    private int dp2px(int dp) {
        // Converts dp to pixels with the display density and truncates; at density 2.0, dp2px(10)
        // is 20 and dp2px(15) is 30.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
