/*
 * Line-chart tooltip for a chart with two data sets. On each highlight it finds the entry's index
 * within its set and shows three values from the call_y row at that index. It has no custom draw,
 * so the base MarkerView places it using getOffset.
 */
package com.example.dxmarketaide.statistics;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.StatisticsBean;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

/**
 * 折现图点击的时候弹出的提示框
 */
public class MarkerViews extends MarkerView {
    /**
     * These initializers run after the super constructor has inflated layoutResource, so that
     * layout must contain these three ids.
     */
    private TextView tvDate = (TextView) findViewById(R.id.tv_date);
    private TextView tvValueA = (TextView) findViewById(R.id.tv_value);
    private TextView tvValueB = (TextView) findViewById(R.id.tv_value2);
    LineChart lineChart;
    StatisticsBean.DataBean dataBean;

    public MarkerViews(Context context, int layoutResource, LineChart chart, StatisticsBean.DataBean data) {
        super(context, layoutResource);
        lineChart = chart;
        dataBean = data;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        LineData lineData = lineChart.getLineData();
        LineDataSet dataSetOne = (LineDataSet) lineData.getDataSetByIndex(0);
        LineDataSet dataSetTwo = (LineDataSet) lineData.getDataSetByIndex(1);
        int dataSetIndex = highlight.getDataSetIndex();
        int entryIndex;
        // Any data set index other than 0 is looked up in the second set.
        if (dataSetIndex == 0) {
            entryIndex = dataSetOne.getEntryIndex(e);
        } else {
            entryIndex = dataSetTwo.getEntryIndex(e);
        }
        Log.i("x,y轴", "/" + entryIndex + "/" + dataSetIndex);
        // One row per entry, in entry order. Each row must hold at least three values.
        List<List<Integer>> list=dataBean.getStatistic_time().getCall_y();

        // If the highlighted entry is the fifth in its set, entryIndex is 4 and all three texts
        // read list.get(4).
        tvDate.setText("拨打量：" + list.get(entryIndex).get(0));
        tvValueA.setText("接通量：" + list.get(entryIndex).get(1));
        tvValueB.setText("接通率：" + list.get(entryIndex).get(2));
        // The base call measures and lays out the view with the new texts, so the width and height
        // in getOffset match them.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // For a 200x80 marker this returns (-100, -80), which centres the marker horizontally and
        // places its bottom edge on the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
