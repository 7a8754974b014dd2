/*
 * Shows the current user's balance with links to the balance statement and to recharge, plus a
 * list below them. onCreate binds the views, fills the balance from ParamConstant.userBean and
 * builds the list from a fixed four-entry string list with MyAdapter. The return icon just
 * finishes, unlike the expired-account screen that shares this layout.
 */
package com.example.dxmarketaide.set;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.custom.BaseMapActivity;
import com.example.dxmarketaide.custom.ParamConstant;

import java.util.ArrayList;
import java.util.List;

public class PersonageBalanceActivity extends BaseMapActivity implements View.OnClickListener {

    @BindView(R.id.iv_recharge_return)
    ImageView ivRechargeReturn;

    @BindView(R.id.tv_personal_money)
    TextView tvPersonalMoney;

    @BindView(R.id.tv_go_pay)
    TextView tvGoPay;

    @BindView(R.id.icon_balance_statement)
    ImageView iconBalanceStatement;

    @BindView(R.id.rv_personage_balance)
    RecyclerView recyclerView;

    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personage_balance);
        ButterKnife.bind(this);
        onTheFirstLayout("activity");
        // ParamConstant.userBean and its user info must be set before the screen opens, or this
        // line throws a NullPointerException.
        tvPersonalMoney.setText(ParamConstant.userBean.getUserInfo().getRemainder());
        iconBalanceStatement.setOnClickListener(this);
        ivRechargeReturn.setOnClickListener(this);
        tvGoPay.setOnClickListener(this);

        List<String> list = new ArrayList<>();
        list.add("1");
        list.add("2");
        list.add("3");
        list.add("4");
        // Each of the four strings becomes one row inflated from adapter_personage_balance_view.
        adapter = new MyAdapter(R.layout.adapter_personage_balance_view,list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap only redraws every row; the data list itself is not changed.
                adapter.notifyDataSetChanged();
            }
        });
        // RecyclerView shows no rows without a layout manager, so one is set alongside the
        // adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }


    /**
     * convert leaves each row's views as inflated and does not write the string item into them.
     */
    private class MyAdapter extends BaseQuickAdapter<String, BaseViewHolder>{
        public MyAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, String item) {

        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_recharge_return:
                finish();
                break;
            case R.id.icon_balance_statement:
                enterActivity(BalanceStatementActivity.class);
                break;
            case R.id.tv_go_pay:
                // Finishing here means that pressing back from the recharge screen skips this one.
                enterActivity(PersonalCenterRechargeActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

}
