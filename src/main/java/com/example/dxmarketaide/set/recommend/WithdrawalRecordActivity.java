/*
 * Shows the user's withdrawal history as a pull-to-refresh list. onCreate binds the views, starts
 * the first fetch of /mine/withdrawList, and wires the refresh header so each pull runs the same
 * fetch. On success the JSON reply is parsed with fastjson into WithdrawRecordBean. A new
 * MyAdapter is then built over its data list and attached to the RecyclerView, replacing any
 * earlier one. MyAdapter fills one row per record and colours the status text by its value.
 */
package com.example.dxmarketaide.set.recommend;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.WithdrawRecordBean;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 提现记录
 **/
public class WithdrawalRecordActivity extends BaseRecedeActivity {

    /**
     * Replaced by a fresh instance on every successful fetch rather than updated in place.
     */
    private MyAdapter adapter;

    @BindView(R.id.rv_balance_statement)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_empty_data)
    TextView tvEmptyData;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_balance_statement;
    }

    @Override
    protected String getAppBarTitle() {
        return "提现记录";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any use of the bound fields below, since ButterKnife assigns
        // recyclerView, swipeRefreshLayout, tvEmptyData and llEmptyData here.
        ButterKnife.bind(this);

        // The request is asynchronous, so the empty-state text set next is in place before any
        // reply can arrive.
        onWithdrawList();

        tvEmptyData.setText("暂无提现记录~");
        tvEmptyData.setBackgroundResource(R.color.colorFF);

        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        //刷新
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onWithdrawList();
                // Closes the refresh header as soon as the request is issued; it does not wait for
                // onSuccess.
                refreshLayout.finishRefresh();
            }
        });

    }

    /**
     * app提现记录
     */
    private void onWithdrawList() {
        // mapParam is inherited from the base activity and sent as it stands; llEmptyData is
        // handed to the token request helper together with the path, and false is passed as the
        // third argument.
        requestPostTokenList("/mine/withdrawList", mapParam, false, llEmptyData, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String result) {

                WithdrawRecordBean recordBean = JSON.parseObject(result, WithdrawRecordBean.class);

                // The adapter is built over whatever list the parser produced for the data field.
                List<WithdrawRecordBean.DataBean> data = recordBean.getData();

                adapter = new MyAdapter(R.layout.item_withdrawal_record, data);
                // The layout manager is set again on every success, together with the new adapter.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 适配器
     */
    private class MyAdapter extends BaseQuickAdapter<WithdrawRecordBean.DataBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<WithdrawRecordBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, WithdrawRecordBean.DataBean recordBean) {
            TextView tvAccount = helper.getView(R.id.tv_withdraw_account);
            TextView tvCashTime = helper.getView(R.id.tv_withdraw_cashTime);
            TextView tvMoney = helper.getView(R.id.tv_withdraw_money);
            TextView tvStatus = helper.getView(R.id.tv_withdraw_status);

            tvAccount.setText(recordBean.getAccount());
            tvCashTime.setText(recordBean.getCashTime());
            // Appends the yuan sign to the amount, so a money value of 50 shows as "50元".
            tvMoney.setText(recordBean.getMoney() + "元");
            tvStatus.setText(recordBean.getStatus());

            // Only the exact status "处理中" gets the first colour, and every other status string
            // gets the second; getStatus must be non-null because equals is called on it.
            if (recordBean.getStatus().equals("处理中")) {
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.color8E5151));
            } else {
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.color518E5B));
            }
        }
    }

}
