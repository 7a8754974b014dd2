/*
 * Shows the team breakdown of call statistics: a header with group totals and per-person averages,
 * then one list row per team member. Data arrives two ways: initView fires a POST to
 * /mine/statistics whose success callback fills the views, and an EventBus handler refills them
 * from AnyEventType events tagged "Month". Both paths write the same TextViews and share the
 * dataBean and adapter fields; the handler reuses an existing adapter, while the request path
 * always builds a new one. Views must be bound in initView before either path runs, since both
 * read the bound fields.
 */
package com.example.dxmarketaide.statistics;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.StatisticsBean;
import com.example.dxmarketaide.custom.AnyEventType;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.ProgressBaseFragment;
import com.example.dxmarketaide.custom.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 月统计
 */

public class StatisticsMonthFragment extends ProgressBaseFragment {


    @BindView(R.id.tv_statistics_task_task_title)
    TextView tvStatisticsTaskTaskTitle;
    @BindView(R.id.tv_called_amount_dial)
    TextView tvCalledAmountDial;
    @BindView(R.id.tv_called_ratio_dial)
    TextView tvCalledRatioDial;
    @BindView(R.id.tv_called_amount)
    TextView tvCalledAmount;
    @BindView(R.id.tv_called_ratio)
    TextView tvCalledRatio;
    @BindView(R.id.tv_collect_amount)
    TextView tvCollectAmount;
    @BindView(R.id.tv_collect_ratio)
    TextView tvCollectRatio;
    @BindView(R.id.tv_call_long_amount)
    TextView tvCallLongAmount;
    @BindView(R.id.tv_call_long_average)
    TextView tvCallLongAverage;

    @BindView(R.id.rv_statistics_team)
    RecyclerView recyclerView;

    @BindView(R.id.tv_empty_data)
    TextView tvEmptyData;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;

    @BindView(R.id.tv_phone_dial)
    TextView tvPhoneDial;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.ll_team)
    LinearLayout llTeam;
    private Unbinder unbinder;
    /**
     * Last statistics payload, replaced by each successful request and each "Month" event.
     */
    private StatisticsBean.DataBean dataBean;
    /**
     * Null until the first payload with a team arrives; the event handler checks it to choose
     * between creating and refreshing.
     */
    private MyAdapter adapter;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_statistics_team, null);
        // Binding must come before the lines below, since the empty-state text and the request
        // callback use the bound views.
        unbinder = ButterKnife.bind(this, view);

        // Events reach onEventMainThread from here on, until onDestroyView unregisters.
        EventBus.getDefault().register(this);

        // Set once here; the empty panel holding this text is only made visible when a response
        // has no team.
        tvEmptyData.setText("暂无分配小组~");
        tvEmptyData.setTextColor(mContext.getResources().getColor(R.color.color666666));
        tvEmptyData.setBackgroundResource(R.color.colorFF);

        // Asynchronous: the views keep their layout defaults until onSuccess runs.
        onStatistics();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView, so events stop arriving once the views are
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void onStatistics() {
        // Reads the static StatisticsFragment.type at call time, so the value sent is whatever
        // that class last stored.
        mapParam.put("type", StatisticsFragment.type);
        // ParamConstant.aBooleanStatistics is static and shared with the week fragment; it goes in
        // as the third argument and is cleared by the first success.
        requestPostToken("/mine/statistics", mapParam, ParamConstant.aBooleanStatistics, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                // Cleared on success only; an error leaves the flag as it was for the next
                // request.
                ParamConstant.aBooleanStatistics = false;
                // fastjson maps the response body onto StatisticsBean; everything below reads team
                // fields off getData().
                StatisticsBean statisticsBean = JSON.parseObject(s, StatisticsBean.class);
                dataBean = statisticsBean.getData();

                StatisticsBean.DataBean.StatisticTeamBean statistic_team = dataBean.getStatistic_team();
                // A null team swaps the whole team section for the empty panel with its preset
                // text.
                if (statistic_team == null) {
                    llEmptyData.setVisibility(View.VISIBLE);
                    llTeam.setVisibility(View.GONE);
                } else {
                    llEmptyData.setVisibility(View.GONE);
                    llTeam.setVisibility(View.VISIBLE);
                    List<StatisticsBean.DataBean.StatisticTeamBean.TeamOrderBean> team_order = statistic_team.getTeam_order();
                    // Title is name, full-width colon, head count and 人: a team named A with 5
                    // staff reads "A：5人".
                    tvStatisticsTaskTaskTitle.setText(statistic_team.getTeam_name() + "：" + statistic_team.getTeam_staff() + "人");
                    tvCalledAmountDial.setText(statistic_team.getCall_sub());
                    // Each amount line is followed by its 人均 (per-person) line, built from the
                    // matching _avg getter.
                    tvCalledRatioDial.setText("人均：" + statistic_team.getCall_sub_avg());
                    tvCalledAmount.setText(statistic_team.getAnswer_sub());
                    tvCalledRatio.setText("人均：" + statistic_team.getAnswer_sub_avg());
                    tvCollectAmount.setText(statistic_team.getCollect_sub());
                    tvCollectRatio.setText("人均：" + statistic_team.getCollect_sub_avg());
                    tvCallLongAmount.setText(statistic_team.getCallLong_sub());
                    tvCallLongAverage.setText("人均：" + statistic_team.getCallLong_sub_avg());

                    // The adapter is created here, or by the event handler when none exists yet.
                    // Otherwise the event handler reuses this instance and swaps its list.
                    adapter = new MyAdapter(R.layout.item_statistice_team, team_order);
                    // A fresh LinearLayoutManager and adapter replace the previous ones on every
                    // successful request.
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType anyEventType) {
        if (anyEventType != null) {
            // Only "Month" events are handled; other tags are ignored, so the week fragment can
            // share the same event type.
            if (anyEventType.getDataA().equals("Month")) {
                // Stored even when the payload turns out to have no team, so dataBean may hold
                // data the screen does not show.
                dataBean = anyEventType.getDataBean();

                StatisticsBean.DataBean.StatisticTeamBean statistic_team = dataBean.getStatistic_team();
                // Unlike the request path, a missing team only shows a toast and leaves the screen
                // as it was, whether that is an earlier team or the empty panel.
                if (statistic_team == null) {
                    ToastUtil.showToast(mContext, "暂无信息~");
                    return;
                }
                // Switches away from the empty panel in case the request path showed it earlier.
                llEmptyData.setVisibility(View.GONE);
                llTeam.setVisibility(View.VISIBLE);

                List<StatisticsBean.DataBean.StatisticTeamBean.TeamOrderBean> team_order = statistic_team.getTeam_order();
                tvStatisticsTaskTaskTitle.setText(statistic_team.getTeam_name() + "：" + statistic_team.getTeam_staff() + "人");
                tvCalledAmountDial.setText(statistic_team.getCall_sub());
                tvCalledRatioDial.setText("人均：" + statistic_team.getCall_sub_avg());
                tvCalledAmount.setText(statistic_team.getAnswer_sub());
                tvCalledRatio.setText("人均：" + statistic_team.getAnswer_sub_avg());
                tvCollectAmount.setText(statistic_team.getCollect_sub());
                tvCollectRatio.setText("人均：" + statistic_team.getCollect_sub_avg());
                tvCallLongAmount.setText(statistic_team.getCallLong_sub());
                tvCallLongAverage.setText("人均：" + statistic_team.getCallLong_sub_avg());

                // Creates the list only if the request path never reached its team branch;
                // otherwise the existing adapter keeps its layout manager.
                if (adapter == null) {
                    adapter = new MyAdapter(R.layout.item_statistice_team, team_order);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setAdapter(adapter);
                } else {
                    // setNewData swaps the list the adapter reads from; the notify call makes the
                    // RecyclerView rebind its rows.
                    adapter.setNewData(team_order);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Row adapter for team members; BaseQuickAdapter inflates the given layout for each row and
     * calls convert to fill it.
     */
    private class MyAdapter extends BaseQuickAdapter<StatisticsBean.DataBean.StatisticTeamBean.TeamOrderBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<StatisticsBean.DataBean.StatisticTeamBean.TeamOrderBean> data) {
            super(layoutResId, data);
        }

        /**
         * Fills one row from a TeamOrderBean: each count is paired with a rate line ending in %,
         * e.g. answer_rate 80 gives "接通率：80%", while call length gets a "平均：" prefix and no sign.
         * The collect count goes through + "" so setText always receives a String.
         */
        @Override
        protected void convert(BaseViewHolder helper, StatisticsBean.DataBean.StatisticTeamBean.TeamOrderBean item) {
            ((TextView) helper.getView(R.id.tv_statistics_task_task_title)).setText(item.getName());//标题
            ((TextView) helper.getView(R.id.tv_called_amount_dial)).setText(item.getCallNum());//拨打量
            ((TextView) helper.getView(R.id.tv_called_ratio_dial)).setText("完成率：" + item.getCall_complete_rate() + "%");//拨打量完成率
            ((TextView) helper.getView(R.id.tv_called_amount)).setText(item.getAnswerNum());//接听量
            ((TextView) helper.getView(R.id.tv_called_ratio)).setText("接通率：" + item.getAnswer_rate() + "%");//接听
            ((TextView) helper.getView(R.id.tv_collect_amount)).setText(item.getCollectNum() + "");//收藏数
            ((TextView) helper.getView(R.id.tv_collect_ratio)).setText("收藏率：" + item.getCollect_rate() + "%");//收藏率
            ((TextView) helper.getView(R.id.tv_call_long_amount)).setText(item.getCallLong());//通话时长
            ((TextView) helper.getView(R.id.tv_call_long_average)).setText("平均：" + item.getCallLong_avg());//通话时长平均
        }

    }

}
