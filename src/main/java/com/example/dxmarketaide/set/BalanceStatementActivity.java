/*
 * Loads the user's charge and consume records, groups them into day-style sections and shows them
 * in a nested list with a trade-type filter. onChargeConsumeList posts the request, and on success
 * rebuilds arrayList, where each ChargeConsumeDataBean carries one formatted time key, running
 * income, expenditure and recharge totals, and the records sharing that key. MyAdapter renders one
 * section per row and builds a MyDetailAdapter for that section's records. The bottom-sheet dialog
 * from onSelectType sets the shared type field, and onPresentData rebuilds the shown list from
 * arrayList. Pull-to-refresh repeats the whole request, and a successful load re-applies any
 * filter that is not the all-types label.
 */
package com.example.dxmarketaide.set;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.ChargeConsumeBean;
import com.example.dxmarketaide.bean.ChargeConsumeDataBean;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.FormatUtil;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener so that the trade-type row can open the filter dialog through
 * onClick.
 */
public class BalanceStatementActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.tv_empty_data)
    TextView tvEmptyData;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;
    @BindView(R.id.tv_trade_type)
    TextView tvTradeType;
    @BindView(R.id.rl_trade_type)
    RelativeLayout rlTradeType;
    @BindView(R.id.rv_goods_list)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;

    /**
     * Rebuilt on every successful load, so its sections belong to whichever arrayList that load
     * produced.
     */
    private MyAdapter adapter;
    /**
     * Reassigned on every MyAdapter bind, so it only holds the detail adapter of the section bound
     * most recently.
     */
    private MyDetailAdapter detailAdapter;
    /**
     * Unfiltered sections from the latest load, and the source for every filter pass; null until
     * the first success.
     */
    private ArrayList<ChargeConsumeDataBean> arrayList;
    /**
     * Current filter label. The all-types string is compared literally in three places to mean "no
     * filter", so changing it here alone would break those checks.
     */
    private String type = "全部交易类型";
    /**
     * Filter options in dialog order; a tapped position is used directly as an index into this
     * list.
     */
    private ArrayList<String> arrayListType = new ArrayList<>();
    /**
     * Reused buffer for filtered sections, cleared at the start of each onPresentData call.
     */
    private ArrayList<ChargeConsumeDataBean> arrayListScreen = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_balance_detail;
    }

    @Override
    protected String getAppBarTitle() {
        return "充值";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any @BindView field is touched, or tvEmptyData and the other views are
        // still null when the lines below use them.
        ButterKnife.bind(this);

        // The request is sent before the rest of the screen is configured; its callback depends
        // only on recyclerView, adapter and type.
        onChargeConsumeList();
        tvEmptyData.setText("暂无明细~");
        tvEmptyData.setBackgroundResource(R.color.colorFF);
        rlTradeType.setOnClickListener(this);
        // 下拉刷新
        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // Notifies the old adapter and ends the spinner at once, then reloads. The fresh data
        // arrives as a new adapter from onSuccess, not through this one.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                refreshLayout.finishRefresh();
                onChargeConsumeList();
            }
        });
        // The whole list comes from a single request, so load-more only dismisses the footer.
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }
        });
        MobclickAgent.onEvent(mContext, "071311");
        // Dialog rows 0, 1 and 2 map to these three labels in this order.
        arrayListType.add("收入");
        arrayListType.add("支出");
        arrayListType.add("充值");
    }

    /**
     * 获取账单数据
     */
    private void onChargeConsumeList() {
        // Posts to the charge-consume endpoint with the inherited mapParam and passes llEmptyData
        // to the helper; only onSuccess does work here.
        requestPostTokenList("/charge/ChargeConsumeList", mapParam, false, llEmptyData, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String result) {
                // Assumes getData() is non-null; an empty list yields an empty arrayList and an
                // empty adapter.
                ChargeConsumeBean chargeConsumeBean = JSON.parseObject(result, ChargeConsumeBean.class);
                List<ChargeConsumeBean.DataBean> dataAll = chargeConsumeBean.getData();
                arrayList = new ArrayList<>();
                // Groups records by their formatTime8 key in arrival order. Example: A (出, 5
                // beans) and B (入, 3) share a key and C (入, 2, 充值 money 10) has another, giving
                // two sections: the first with expenditure 5 and income 3, the second with income
                // 2 and recharge 10.
                for (int i = 0; i < dataAll.size(); i++) {
                    String time = FormatUtil.formatTime8(dataAll.get(i).getTradeTime());
                    // The first record always opens a new section, because there is nothing to
                    // match against yet.
                    if (arrayList.size() == 0) {
                        ChargeConsumeDataBean dataBean = new ChargeConsumeDataBean();
                        dataBean.setTime(time);
                        dataBean.setIncome(0);
                        dataBean.setExpenditure(0);
                        dataBean.setRecharge(0);
                        List<ChargeConsumeDataBean.DataBean> arrayList2 = new ArrayList<>();
                        ChargeConsumeDataBean.DataBean dataBean1 = new ChargeConsumeDataBean.DataBean();
                        dataBean1.setId(dataAll.get(i).getId());
                        dataBean1.setUserId(dataAll.get(i).getUserId());
                        dataBean1.setName(dataAll.get(i).getName());
                        dataBean1.setDirect(dataAll.get(i).getDirect());
                        dataBean1.setTradeType(dataAll.get(i).getTradeType());
                        dataBean1.setTradeTime(dataAll.get(i).getTradeTime());
                        dataBean1.setGoldenBean(dataAll.get(i).getGoldenBean());
                        dataBean1.setRemainder(dataAll.get(i).getRemainder());
                        dataBean1.setMoney(dataAll.get(i).getMoney());
                        arrayList2.add(dataBean1);
                        // Only 出 counts as expenditure; any other direct value, including
                        // null-free unknown strings, goes to income.
                        if (dataAll.get(i).getDirect().equals("出")) {
                            dataBean.setExpenditure(dataAll.get(i).getGoldenBean());
                        } else {
                            dataBean.setIncome(dataAll.get(i).getGoldenBean());
                        }
                        // Recharge sums money, not golden beans, so it is in a different unit from
                        // the other two totals.
                        if (dataAll.get(i).getTradeType().equals("充值")) {
                            dataBean.setRecharge(dataAll.get(i).getMoney());
                        }
                        dataBean.setData(arrayList2);
                        arrayList.add(dataBean);
                    } else {
                        ChargeConsumeDataBean dataBeanA = null;
                        boolean isNull = false;
                        // Scans every section without breaking early; if several matched, the last
                        // would win, although keys are only ever added when no match exists.
                        for (int j = 0; j < arrayList.size(); j++) {
                            if (arrayList.get(j).getTime().equals(FormatUtil.formatTime8(dataAll.get(i).getTradeTime()))) {
                                isNull = true;
                                dataBeanA = arrayList.get(j);
                            }
                        }
                        // Appends to the existing section's list and adds to its running totals in
                        // place; dataBeanA is non-null whenever isNull is true.
                        if (isNull) {
                            List<ChargeConsumeDataBean.DataBean> dataBeans = dataBeanA.getData();
                            ChargeConsumeDataBean.DataBean dataBean1 = new ChargeConsumeDataBean.DataBean();
                            dataBean1.setId(dataAll.get(i).getId());
                            dataBean1.setUserId(dataAll.get(i).getUserId());
                            dataBean1.setName(dataAll.get(i).getName());
                            dataBean1.setDirect(dataAll.get(i).getDirect());
                            dataBean1.setTradeType(dataAll.get(i).getTradeType());
                            dataBean1.setTradeTime(dataAll.get(i).getTradeTime());
                            dataBean1.setGoldenBean(dataAll.get(i).getGoldenBean());
                            dataBean1.setRemainder(dataAll.get(i).getRemainder());
                            dataBeans.add(dataBean1);
                            if (dataAll.get(i).getDirect().equals("出")) {
                                dataBeanA.setExpenditure(dataBeanA.getExpenditure() + dataAll.get(i).getGoldenBean());
                            } else {
                                dataBeanA.setIncome(dataBeanA.getIncome() + dataAll.get(i).getGoldenBean());
                            }
                            if (dataAll.get(i).getTradeType().equals("充值")) {
                                dataBeanA.setRecharge(dataBeanA.getRecharge() + dataAll.get(i).getMoney());
                            }
                        } else {
                            // No section had this key, so a new one is started with zeroed totals
                            // plus this record's amounts.
                            ChargeConsumeDataBean consumeDataBean = new ChargeConsumeDataBean();
                            consumeDataBean.setTime(time);
                            consumeDataBean.setIncome(0);
                            consumeDataBean.setExpenditure(0);
                            consumeDataBean.setRecharge(0);
                            List<ChargeConsumeDataBean.DataBean> arrayList1a = new ArrayList<>();
                            ChargeConsumeDataBean.DataBean dataBean1 = new ChargeConsumeDataBean.DataBean();
                            dataBean1.setId(dataAll.get(i).getId());
                            dataBean1.setUserId(dataAll.get(i).getUserId());
                            dataBean1.setName(dataAll.get(i).getName());
                            dataBean1.setDirect(dataAll.get(i).getDirect());
                            dataBean1.setTradeType(dataAll.get(i).getTradeType());
                            dataBean1.setTradeTime(dataAll.get(i).getTradeTime());
                            dataBean1.setGoldenBean(dataAll.get(i).getGoldenBean());
                            dataBean1.setRemainder(dataAll.get(i).getRemainder());
                            arrayList1a.add(dataBean1);
                            if (dataAll.get(i).getDirect().equals("出")) {
                                consumeDataBean.setExpenditure(consumeDataBean.getExpenditure() + dataAll.get(i).getGoldenBean());
                            } else {
                                consumeDataBean.setIncome(consumeDataBean.getIncome() + dataAll.get(i).getGoldenBean());
                            }
                            if (dataAll.get(i).getTradeType().equals("充值")) {
                                consumeDataBean.setRecharge(consumeDataBean.getRecharge() + dataAll.get(i).getMoney());
                            }
                            consumeDataBean.setData(arrayList1a);
                            arrayList.add(consumeDataBean);
                        }
                    }
                }
                // A new adapter is built over the new arrayList on every load, which replaces
                // whatever filtered data was shown before.
                adapter = new MyAdapter(R.layout.item_customer_balance_view, arrayList);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(adapter);
                // Re-applies the selected trade type filter to the freshly loaded rows.
                if (!type.equals("全部交易类型")) {
                    onPresentData();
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

    @Override
    public void onClick(View view) {
        // Only the trade-type row is registered with this listener, so other ids are ignored.
        if (view.getId() == R.id.rl_trade_type) {// 筛选交易类型
            onSelectType();
        }
    }

    /**
     * 筛选交易类型
     */
    public void onSelectType() {
        // Inflated with a null parent, so layout params come from the dialog window set further
        // down.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_type, null);
        final Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(view);

        view.findViewById(R.id.tv_select_type_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing "all" resets the filter; onPresentData then shows arrayList unchanged.
                type = "全部交易类型";
                bottomDialog.dismiss();
                onPresentData();
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_select_type);
        // Local adapter and recyclerView shadow the fields; they only serve the dialog's option
        // list.
        MySelectAdapter adapter = new MySelectAdapter(R.layout.item_select_type_text, arrayListType);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position i indexes arrayListType directly, e.g. i = 2 selects 充值.
                type = arrayListType.get(i);
                bottomDialog.dismiss();
                onPresentData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.tv_select_picture_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        // Strips decor padding and sets full width with wrap-content height, then pins the dialog
        // to the bottom with its own animation.
        Window window = bottomDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // Avoids showing a dialog window for an activity that is already closing.
        if (!isFinishing()) {
            bottomDialog.show();
        }
    }

    // 展示筛选数据
    private void onPresentData() {
        // Cleared first so that repeated filter passes do not pile sections onto each other.
        arrayListScreen.clear();
        // The label updates even when no data has loaded yet.
        tvTradeType.setText(type);
        // Before the first load there is no adapter; the type set here is applied later by the
        // check at the end of onSuccess.
        if (adapter == null) {
            return;
        }
        if (type.equals("全部交易类型")) {
            adapter.setNewData(arrayList);
            adapter.notifyDataSetChanged();
        } else {
            // Builds one new section per original section and keeps only the records whose
            // tradeType equals type. Example: with type 充值, a section holding one 充值 and two 消费
            // records becomes a section holding just the 充值 record.
            for (int i = 0; i < arrayList.size(); i++) {
                ChargeConsumeDataBean resultBean = new ChargeConsumeDataBean();
                ChargeConsumeDataBean dataBean = arrayList.get(i);
                // A fresh list is used so that filtering never removes records from arrayList.
                List<ChargeConsumeDataBean.DataBean> dataBeans = new ArrayList<>();
                for (int j = 0; j < dataBean.getData().size(); j++) {
                    ChargeConsumeDataBean.DataBean dataBeanA = dataBean.getData().get(j);
                    if (dataBeanA.getTradeType().equals(type)) {
                        dataBeans.add(dataBeanA);
                    }
                }
                // Totals are copied from the unfiltered section rather than recomputed from the
                // kept records.
                resultBean.setIncome(dataBean.getIncome());
                resultBean.setExpenditure(dataBean.getExpenditure());
                resultBean.setTime(dataBean.getTime());
                resultBean.setRecharge(dataBean.getRecharge());
                resultBean.setData(dataBeans);
                // Sections whose records were all filtered out are still added, with an empty
                // record list.
                arrayListScreen.add(resultBean);
            }
            adapter.setNewData(arrayListScreen);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 数据适配器
     */
    private class MyAdapter extends BaseQuickAdapter<ChargeConsumeDataBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, ArrayList<ChargeConsumeDataBean> data) {
            super(layoutResId, data);
        }

        /**
         * Shows the time key and the three totals, then fills this row's inner RecyclerView with
         * its own records.
         */
        @Override
        protected void convert(BaseViewHolder baseViewHolder, ChargeConsumeDataBean dataBean) {
            TextView tvBalanceTime = baseViewHolder.getView(R.id.tv_balance_time);
            TextView tvBalanceData = baseViewHolder.getView(R.id.tv_balance_data);
            RecyclerView recyclerView = baseViewHolder.getView(R.id.rv_customer_balance);

            tvBalanceTime.setText(dataBean.getTime());
            tvBalanceData.setText("收入：" + dataBean.getIncome() + "豆        支出：" + dataBean.getExpenditure() +
                    "豆        充值：" + dataBean.getRecharge() + "元");
            // A new detail adapter and layout manager are created on every bind, recycled rows
            // included.
            detailAdapter = new MyDetailAdapter(R.layout.item_withdrawal_record, dataBean.getData());
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(detailAdapter);
        }
    }

    /**
     * 数据适配器
     */
    private class MyDetailAdapter extends BaseItemDraggableAdapter<ChargeConsumeDataBean.DataBean, BaseViewHolder> {

        public MyDetailAdapter(int layoutResId, List<ChargeConsumeDataBean.DataBean> data) {
            super(layoutResId, data);
        }

        /**
         * Shows name, trade time and remaining beans, then picks the icon and sign from the
         * direction.
         */
        @Override
        protected void convert(BaseViewHolder baseViewHolder, ChargeConsumeDataBean.DataBean dataBean) {
            ImageView imageView = baseViewHolder.getView(R.id.iv_withdraw);
            TextView tvWithdrawAccount = baseViewHolder.getView(R.id.tv_withdraw_account);
            TextView tvWithdrawCashTime = baseViewHolder.getView(R.id.tv_withdraw_cashTime);
            TextView tvWithdrawMoney = baseViewHolder.getView(R.id.tv_withdraw_money);
            TextView tvWithdrawStatus = baseViewHolder.getView(R.id.tv_withdraw_status);

            tvWithdrawAccount.setText(dataBean.getName());
            tvWithdrawCashTime.setText(dataBean.getTradeTime());
            tvWithdrawStatus.setText(dataBean.getRemainder() + "豆");
            // Only 入 gets the plus sign and income icon; every other direct value is shown as a
            // minus expense.
            if (dataBean.getDirect().equals("入")) {
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_withdrawal));
                tvWithdrawMoney.setText("+" + dataBean.getGoldenBean() + "豆");
            } else {
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_withdrawal_expense));
                tvWithdrawMoney.setText("-" + dataBean.getGoldenBean() + "豆");
            }
        }
    }

    /**
     * 数据适配器
     */
    private class MySelectAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {
        public MySelectAdapter(int layoutResId, ArrayList<String> data) {
            super(layoutResId, data);
        }

        /**
         * Each row only shows the option string it is given; clicks are handled by the listener
         * set in onSelectType.
         */
        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {
            TextView tvSelectType = baseViewHolder.getView(R.id.tv_select_type);
            tvSelectType.setText(s);
        }
    }
}
