/*
 * Shows what the user has spent: a total, a time text and one progress row per charged service.
 * onCreate binds the views and calls onTaskTradeList, which sends a GET to /task/tradeList. On
 * code 0, the success callback parses the JSON with fastjson into TradeListBean and turns the data
 * into four TradeArrayBean rows. MyAdapter draws each row as a title, a progress bar and two HTML
 * texts. The adapter and layout manager are attached only when a successful reply arrives, so
 * before that, or after an error, the list stays empty.
 */
package com.example.dxmarketaide.set;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.TradeArrayBean;
import com.example.dxmarketaide.bean.TradeListBean;
import com.example.dxmarketaide.custom.BaseMapActivity;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ToastUtil;

import java.util.ArrayList;

public class PersonageConsumeActivity extends BaseMapActivity implements View.OnClickListener {

    @BindView(R.id.iv_recharge_return)
    ImageView ivRechargeReturn;

    @BindView(R.id.tv_personal_money)
    TextView tvPersonalMoney;

    @BindView(R.id.rv_personage_balance)
    RecyclerView recyclerView;

    @BindView(R.id.tv_consume_time)
    TextView tvConsumeTime;

    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personage_consume);
        ButterKnife.bind(this);
        onTheFirstLayout("activity");
        ivRechargeReturn.setOnClickListener(this);
        // Runs once per creation; nothing in this class refreshes the list later.
        onTaskTradeList();
    }



    private void onTaskTradeList() {
        requestGet("/task/tradeList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String jsonStr) {
                TradeListBean bean = JSON.parseObject(jsonStr,TradeListBean.class);
                // Any code other than 0 shows the server's msg as a toast and leaves the views
                // unchanged.
                if (bean.getCode() == 0){
                    TradeListBean.DataBean dataBean = bean.getData();
                    ArrayList<TradeArrayBean> list = new ArrayList<TradeArrayBean>();
                    // Days used plus days left give the month's total: monthU "10" and monthL "20"
                    // give 30. parseInt throws NumberFormatException if either value is not a
                    // whole number.
                    int I = Integer.parseInt(dataBean.getMonthU()) + Integer.parseInt(dataBean.getMonthL());
                    String str5 = "已用<font color='#33CDDF'>"+dataBean.getMonthU()+"</font>天";
                    // Only the month row has right-hand text, for example "剩余20天/30天" with the 20
                    // shown in #33CDDF. The other rows pass "" here.
                    String str6 = "剩余<font color='#33CDDF'>"+dataBean.getMonthL()+"</font>天/"+I+"天";
                    list.add(new TradeArrayBean("月功能费："+dataBean.getMonth()+"豆",
                            dataBean.getMonthU(),I+"",str5,str6));
                    String str1 = "已用<font color='#33CDDF'>"+dataBean.getCheckNum()+"</font>条";
                    // The count rows pass a fixed "5000" where the month row passes its total.
                    list.add(new TradeArrayBean("空号检测："+dataBean.getCheck()+"豆",
                            dataBean.getCheckNum(),"5000",str1,""));

                    String str2 = "已用<font color='#33CDDF'>"+dataBean.getBackNum()+"</font>分钟";
                    list.add(new TradeArrayBean(" 路线："+dataBean.getBack()+"豆",
                            dataBean.getBackNum(),"5000",str2,""));

                    String str = "已用<font color='#33CDDF'>"+dataBean.getSensitiveNum()+"</font>条";
                    list.add(new TradeArrayBean(" 敏感黑名单检测："+dataBean.getSensitive()+"豆",
                            dataBean.getSensitiveNum(),"5000",str,""));

                    tvConsumeTime.setText(dataBean.getTime());
                    tvPersonalMoney.setText(dataBean.getTrade());
                    // A new adapter is built on each successful reply rather than updating an
                    // existing one.
                    adapter = new MyAdapter(R.layout.adapter_personage_balance_view,list);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setAdapter(adapter);
                }else {
                    ToastUtil.showToast(mContext,bean.getMsg());
                }
            }
        });
    }


    /**
     * Each row's TradeArrayBean supplies a title, a progress, a maximum and two HTML strings. The
     * progress and maximum must hold whole numbers, because convert parses them with
     * Integer.parseInt.
     */
    private class MyAdapter extends BaseQuickAdapter<TradeArrayBean, BaseViewHolder>{
        public MyAdapter(int layoutResId, @Nullable ArrayList<TradeArrayBean> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, TradeArrayBean item) {
            TextView tvTitle = helper.getView(R.id.tv_trade_title);
            tvTitle.setText(item.getTitle());
            ProgressBar progressBar = helper.getView(R.id.pb_trade);
            // max first, so the progress is not clamped to the previous max
            progressBar.setMax(Integer.parseInt(item.getProgressMax()));
            progressBar.setProgress(Integer.parseInt(item.getProgress()));

            TextView tvContent = helper.getView(R.id.tv_trade_content);
            // Html.fromHtml turns the font tags into colored spans, and an empty residue string
            // gives an empty right-hand text.
            tvContent.setText(Html.fromHtml(item.getContent()));

            TextView tvContentRight = helper.getView(R.id.tv_trade_content_right);
            tvContentRight.setText(Html.fromHtml(item.getResidue()));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_recharge_return:
                finish();
                break;
            default:
                break;
        }
    }


}
