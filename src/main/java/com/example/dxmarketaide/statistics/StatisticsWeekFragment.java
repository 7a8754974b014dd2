/*
 * Shows a call summary for the selected period: six two-line tiles with counts, rates and
 * rankings, plus a line chart with three series across the call_x labels. initView starts a POST
 * to /mine/statistics, and the success callback passes the parsed data to onDayLineChart. An
 * EventBus handler feeds the same method from AnyEventType events tagged "Week". onDayLineChart
 * rebuilds the tile text and chart data from the payload it is given. The ranking tiles depend on
 * the static user in ParamConstant having a company or team id.
 */
package com.example.dxmarketaide.statistics;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.StatisticsBean;
import com.example.dxmarketaide.custom.AnyEventType;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.ProgressBaseFragment;
import com.example.dxmarketaide.custom.UpAndMiddleDownTextView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 周统计
 */

public class StatisticsWeekFragment extends ProgressBaseFragment {


    @BindView(R.id.tv_people_make)
    UpAndMiddleDownTextView tvPeopleMake;
    @BindView(R.id.tv_connect_ratio)
    UpAndMiddleDownTextView tvConnectRatio;
    @BindView(R.id.tv_collect_ratio)
    UpAndMiddleDownTextView tvCollectRatio;
    @BindView(R.id.tv_call_duration)
    UpAndMiddleDownTextView tvCallDuration;
    @BindView(R.id.tv_company_ranking)
    UpAndMiddleDownTextView tvCompanyRanking;
    @BindView(R.id.tv_team_ranking)
    UpAndMiddleDownTextView tvTeamRanking;
    @BindView(R.id.view_company)
    View viewCompany;
    @BindView(R.id.line_chart_dial)
    LineChart lineChartDial;
    private Unbinder unbinder;
    /**
     * Last payload from the request; the event path passes its payload straight to onDayLineChart
     * without storing it here.
     */
    private StatisticsBean.DataBean dataBean;

    @Override
    public View initView() {
        // Binding follows at once because the request callback writes to the bound tiles and
        // chart.
        View view = View.inflate(mContext, R.layout.fragment_statistics_all, null);
        unbinder = ButterKnife.bind(this, view);

        EventBus.getDefault().register(this);

        onStatistics();

        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType anyEventType) {
        if (anyEventType != null) {
            // Only "Week" events redraw this screen; the month fragment handles "Month" from the
            // same event type.
            if (anyEventType.getDataA().equals("Week")) {
                onDayLineChart(anyEventType.getDataBean());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void onStatistics() {
        mapParam.put("type", StatisticsFragment.type);
        // Same request and shared static flag as the month fragment: the flag goes in as the third
        // argument and is cleared on the first success.
        requestPostToken("/mine/statistics", mapParam, ParamConstant.aBooleanStatistics, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                ParamConstant.aBooleanStatistics = false;
                StatisticsBean statisticsBean = JSON.parseObject(s, StatisticsBean.class);
                dataBean = statisticsBean.getData();
                // Drawing happens inside the callback, so the bound views must still exist when
                // the response arrives.
                onDayLineChart(dataBean);
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Requires getStatistic_time() to be non-null, call_y to have no more rows than call_x, and
     * each call_y row to hold at least three values; otherwise the calls below throw.
     */
    private void onDayLineChart(StatisticsBean.DataBean dataBean) {
        tvPeopleMake.getTvUp().setText(dataBean.getStatistic_time().getCall_num());
        // Each tile puts a count in its upper text and a labelled rate in the lower one, e.g.
        // complete_rate 85 reads "完成率：85%".
        tvPeopleMake.getTvDown().setText("完成率：" + dataBean.getStatistic_time().getComplete_rate() + "%");

        tvConnectRatio.getTvUp().setText(dataBean.getStatistic_time().getAnswer_num());
        tvConnectRatio.getTvDown().setText("接通率：" + dataBean.getStatistic_time().getAnswer_rate() + "%");

        tvCollectRatio.getTvUp().setText(dataBean.getStatistic_time().getCollect_num());
        tvCollectRatio.getTvDown().setText("收藏率：" + dataBean.getStatistic_time().getCollect_rate() + "%");

        tvCallDuration.getTvUp().setText(dataBean.getStatistic_time().getConverse_num());
        tvCallDuration.getTvDown().setText("平均：" + dataBean.getStatistic_time().getConverse_avg());

        // Company ranking shows only when the user's company id is non-empty; otherwise the tile
        // and viewCompany become INVISIBLE, which keeps their space in the layout.
        if (!TextUtils.isEmpty(ParamConstant.userBean.getUserInfo().getCompanyId())) {
            tvCompanyRanking.getTvUp().setText(dataBean.getStatistic_time().getCompanyOrder());
            tvCompanyRanking.getTvDown().setText("榜首：" + dataBean.getStatistic_time().getCompanyNo1());
        } else {
            tvCompanyRanking.setVisibility(View.INVISIBLE);
            viewCompany.setVisibility(View.INVISIBLE);
        }

        // Team ranking follows the same rule on the team id, hiding only its own tile.
        if (!TextUtils.isEmpty(ParamConstant.userBean.getUserInfo().getTeamId())) {
            tvTeamRanking.getTvUp().setText(dataBean.getStatistic_time().getTeamOrder());
            tvTeamRanking.getTvDown().setText("榜首：" + dataBean.getStatistic_time().getTeamNo1());
        } else {
            tvTeamRanking.setVisibility(View.INVISIBLE);
        }


        // call_x holds the labels; call_y has one row per label, and the first three values of
        // each row feed the three series.
        List<String> call_x = dataBean.getStatistic_time().getCall_x();
        List<List<Integer>> y = dataBean.getStatistic_time().getCall_y();
        List<Entry> entries = new ArrayList<>();

        // Each entry uses the row index as x and stores the label as its data, e.g. call_y
        // [[3,2,1],[5,4,0]] with labels [A,B] gives series one (0,3),(1,5), series two (0,2),(1,4)
        // and series three (0,1),(1,0).
        for (int i = 0; i < y.size(); i++) {
            entries.add(new Entry(i, y.get(i).get(0), call_x.get(i)));
        }

        List<Entry> entries2 = new ArrayList<>();

        for (int i = 0; i < y.size(); i++) {
            entries2.add(new Entry(i, y.get(i).get(1), call_x.get(i)));
        }

        List<Entry> entries3 = new ArrayList<>();

        for (int i = 0; i < y.size(); i++) {
            entries3.add(new Entry(i, y.get(i).get(2), call_x.get(i)));
        }

        XAxis xAxis = lineChartDial.getXAxis();
        Description description = lineChartDial.getDescription();
        description.setEnabled(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);
        // Granularity 1 keeps x labels on whole indexes, which the formatter below turns into
        // call_x entries.
        xAxis.setGranularity(1f);
        lineChartDial.setScaleEnabled(false);//关闭手势缩放
        // Integer division halves the count: 7 labels give 3 axis labels, an axis maximum of 6 and
        // a visible window of 3 x units, so only part of the range fits on screen at once.
        xAxis.setLabelCount(call_x.size() / 2, false);//设置轴上标签数量
        xAxis.setAxisMaximum(call_x.size() - 1);//最后一条数据位置
        lineChartDial.setVisibleXRange(0, call_x.size() / 2);//一屏几个
        xAxis.setAxisMinimum(0f);
        // Color 0 is fully transparent, so x grid lines are not visible.
        xAxis.setGridColor(0);

        // The three data sets share this styling and differ only in color and fill drawable; empty
        // labels leave their legend entries without text.
        LineDataSet lineDataSet = new LineDataSet(entries, "");
        lineDataSet.setCircleColor(Color.parseColor("#33CDDF"));
        lineDataSet.setColor(Color.parseColor("#33CDDF"));
        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawValues(false);

        // The area under the line is filled with a drawable instead of a flat color.
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.fade_blue));
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);//圆滑曲线

        LineDataSet lineDataSet2 = new LineDataSet(entries2, "");
        lineDataSet2.setCircleColor(Color.parseColor("#EC7F7F"));
        lineDataSet2.setColor(Color.parseColor("#EC7F7F"));
        lineDataSet2.setLineWidth(1.5f);
        lineDataSet2.setDrawCircleHole(false);
        lineDataSet2.setDrawValues(false);

        lineDataSet2.setDrawFilled(true);
        lineDataSet2.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.fade_blue_two));
        lineDataSet2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);//圆滑曲线

        LineDataSet lineDataSet3 = new LineDataSet(entries3, "");
        lineDataSet3.setCircleColor(Color.parseColor("#80B984"));
        lineDataSet3.setColor(Color.parseColor("#80B984"));
        lineDataSet3.setLineWidth(1.5f);
        lineDataSet3.setDrawCircleHole(false);
        lineDataSet3.setDrawValues(false);

        lineDataSet3.setDrawFilled(true);
        lineDataSet3.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.fade_blue_three));
        lineDataSet3.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);//圆滑曲线

        // Add order gives the data sets indexes 0, 1 and 2, matching call_y positions 0, 1 and 2.
        LineData lineData = new LineData();//把LineDataSet对象保存到一个LineData对象中
        lineData.addDataSet(lineDataSet);
        lineData.addDataSet(lineDataSet2);
        lineData.addDataSet(lineDataSet3);
        // 设置数据
        lineChartDial.setData(lineData);
        //刷新数据显示
        lineChartDial.invalidate();

        // Only the left axis is shown, and it is pinned to start at 0.
        YAxis rightYAxis = lineChartDial.getAxisRight();
        YAxis leftYAxis = lineChartDial.getAxisLeft();
        rightYAxis.setEnabled(false);//右侧Y轴不显示
        leftYAxis.setAxisMinimum(0f);//Y轴最小值
        leftYAxis.setTextColor(Color.parseColor("#333333"));
        leftYAxis.setAxisLineColor(Color.YELLOW);
        leftYAxis.setGridColor(Color.parseColor("#FFFFFF"));

        //设置x轴数据的格式化
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return call_x.get((int) value % call_x.size());
            }
        });
        //Y轴数值只显示整数部分
        leftYAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String val = value + "";
                if (value == 0.0) {
                    return "0";
                }
                val = val.substring(0, val.indexOf("."));
                return val;
            }
        });

        // The marker receives the same payload and chart; its formatter only defers to
        // ValueFormatter's default.
        DetailsMarkerView value = new DetailsMarkerView(mContext, dataBean, lineChartDial, new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return super.getFormattedValue(value);
            }
        });
        value.setChartView(lineChartDial);
        // setMarker makes the chart draw this view at a highlighted point.
        lineChartDial.setMarker(value);
    }
}
