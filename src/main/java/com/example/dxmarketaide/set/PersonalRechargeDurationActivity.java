/*
 * Lets the user buy a recharge tier and pay for it, then confirms the result with the server.
 * onCreate binds the views, registers for events and posts /charge/chargeFavourList;
 * RechargeAdapter shows the tiers in a three-column grid and writes the chosen tier's id into
 * chargeId. The confirm button posts /charge/prepay with chargeId and payType, keeps the returned
 * order id and hands the payment data to WXPayHelper or AlipayHelper. When an AnyEventType
 * carrying "err_ok" arrives, /charge/chargeResult is queried with that order id, and on success
 * the screen opens PersonalSetActivity and closes.
 */
package com.example.dxmarketaide.set;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.BaseBean;
import com.example.dxmarketaide.bean.ChargeGradientListBean;
import com.example.dxmarketaide.custom.AnyEventType;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.HookCheckBox;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.SpaceItemDecoration;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.wxapi.AlipayHelper;
import com.example.dxmarketaide.wxapi.WXParam;
import com.example.dxmarketaide.wxapi.WXPayHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import jp.shts.android.library.TriangleLabelView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//充值时长
public class PersonalRechargeDurationActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.rv_recharge)
    RecyclerView recyclerView;
    @BindView(R.id.hcb_pay_wx)
    HookCheckBox hcbPayWx;
    @BindView(R.id.ll_pay_wx)
    LinearLayout llPayWx;
    @BindView(R.id.hcb_pay_zfb)
    HookCheckBox hcbPayZfb;
    @BindView(R.id.ll_pay_zfb)
    LinearLayout llPayZfb;
    @BindView(R.id.ll_recharge)
    LinearLayout llRecharge;

    @BindView(R.id.tv_recharge_gold_sum)
    TextView tvRechargeGoldSum;
    @BindView(R.id.btn_input_by_place)
    Button btnInputByPlace;

    @BindView(R.id.tv_pay_phone)
    TextView tvPayPhone;
    @BindView(R.id.tv_center_con_a)
    TextView tvCenterConA;
    @BindView(R.id.tv_center_con_b)
    TextView tvCenterConB;
    @BindView(R.id.tv_recharge_time)
    TextView tvRechargeTime;

    @BindView(R.id.tv_center_con_c)
    TextView tvCenterConC;
    /**
     * Starts as the Alipay value, so the empty check on the confirm button passes before any tap,
     * and onCharge takes the AlipayHelper branch unless a WX control is tapped.
     */
    private String payType = "支付宝";
    /**
     * Null until RechargeAdapter binds a default row or the user taps a row, so the confirm button
     * refuses to charge before the list has loaded.
     */
    private String chargeId;
    private RechargeAdapter adapter;
    /**
     * Filled only from the prepay response's msg and read by onQueryChargeResult, so a result
     * query is meaningful only after a successful prepay.
     */
    private String order_id;
    private AlipayHelper alipayHelper;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_center_recharge;
    }
    @Override
    protected String getAppBarTitle() {
        return "更多优惠";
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
        // Must run before any bound view is touched below, since the @BindView fields are null
        // until binding.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; without it onEventMainThread never receives the
        // payment-finished event.
        EventBus.getDefault().register(this);
        // Relies on ParamConstant.userBean already holding the logged-in user's info.
        tvPayPhone.setText(ParamConstant.userBean.getUserInfo().getMobile());
        llPayWx.setOnClickListener(this);
        llPayZfb.setOnClickListener(this);
        tvRechargeTime.setText("充值时长");
        // The checkbox listeners repeat what the row listeners in onClick do, so tapping either
        // the box or its row gives the same state and keeps the two boxes mutually exclusive.
        hcbPayWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hcbPayWx.setCheck(true);
                hcbPayZfb.setCheck(false);
                payType = "微信";
            }
        });
        hcbPayZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hcbPayWx.setCheck(false);
                hcbPayZfb.setCheck(true);
                payType = "支付宝";
            }
        });
        btnInputByPlace.setOnClickListener(this);
        tvCenterConA.setVisibility(View.GONE);
        tvCenterConB.setVisibility(View.GONE);
        tvCenterConC.setVisibility(View.VISIBLE);
        // Html.fromHtml lets the leading asterisk take its own colour while the rest of the note
        // keeps the default text style.
        tvCenterConC.setText(Html.fromHtml("<font color='#BC3434'>* </font>"+"该时长内不会收取坐席费，其他付费项目需另行支付。"));
        onChargeGradientList();
        // 支付宝初始化
        alipayHelper = AlipayHelper.init(this);
    }

    /**
     * 支付完成后查询充值结果
     *
     * @param dataA
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType dataA) {
        if (dataA != null) {
            // Any other getDataA value is ignored, so only the "err_ok" event starts the result
            // query.
            if (dataA.getDataA().equals("err_ok")) {
                onQueryChargeResult();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void onChargeGradientList() {

        requestPostToken("/charge/chargeFavourList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String data) {
                ChargeGradientListBean bean = JSON.parseObject(data, ChargeGradientListBean.class);
                // Only code 0 builds the grid; any other code or onError leaves the list empty and
                // chargeId null.
                if (bean.getCode() == 0) {

                    List<ChargeGradientListBean.DataBean> dataBeanList= bean.getData();
                    // The adapter is created only here, so it stays null until the list request
                    // succeeds.
                    adapter = new RechargeAdapter(mContext,dataBeanList);
                    // Three columns: for example, seven tiers fill rows of 3, 3 and 1.
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
                    recyclerView.setAdapter(adapter);
                    recyclerView.addItemDecoration(new SpaceItemDecoration(10,10));
                }
            }

            @Override
            public void onError() {
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pay_wx:
                hcbPayWx.setCheck(true);
                hcbPayZfb.setCheck(false);
                payType = "微信";
                break;
            case R.id.ll_pay_zfb:
                hcbPayWx.setCheck(false);
                hcbPayZfb.setCheck(true);
                payType = "支付宝";
                break;
            case R.id.btn_input_by_place:
                // Checks run in order, pay type first, then tier, and only when both are set does
                // onCharge send a request.
                if (TextUtils.isEmpty(payType)) {
                    ToastUtil.showToast(mContext, "请选择支付方式");
                } else if (TextUtils.isEmpty(chargeId)) {
                    ToastUtil.showToast(mContext, "请选择支付额度");
                } else {
                    onCharge();
                }
                break;
        }
    }


    private void onCharge() {
        mapParam.put("chargeID", chargeId);//	充值档位ID
        mapParam.put("payType", payType);//	微信、支付宝
        requestPostToken("/charge/prepay", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String data) {
                WXParam bean = JSON.parseObject(data, WXParam.class);
                if (bean.getCode() == 0) {
                    WXParam.DataBean dataBean = bean.getData();
                    // The order id travels in the response's msg field, not inside data.
                    order_id = bean.getMsg();
                    // Chooses the payment path from the same payType string that was sent as the
                    // request parameter.
                    if (payType.equals("微信")) {
                        createOrder(dataBean);
                    } else {
                        createOrderAliPay(dataBean);
                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    private void onQueryChargeResult() {
        mapParam.put("orderID", order_id);//   充值订单ID
        requestPostToken("/charge/chargeResult", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String data) {
                BaseBean bean = JSON.parseObject(data, BaseBean.class);
                // The server message is shown whatever the code, so a failed result is still
                // reported to the user.
                ToastUtil.showToast(mContext, bean.getMsg());
                if (bean.getCode() == 0) {
                    // Success opens the settings screen, records an analytics event through
                    // MobclickAgent and finishes this activity so Back does not return to the paid
                    // order.
                    enterActivity(PersonalSetActivity.class);
                    MobclickAgent.onEvent(mContext, "071309");
                    finish();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    private void createOrder(WXParam.DataBean dataBean) {
        WXPayHelper.pay(mContext, dataBean);
    }

    private void createOrderAliPay(WXParam.DataBean dataBean) {
        // Passes only the aliRsp string from the prepay data; the WX path passes the whole
        // DataBean.
        AlipayHelper.pay(dataBean.getAliRsp());
    }

    /**
     * Inner class so that binding and taps can write the activity's chargeId and tvRechargeGoldSum
     * directly.
     */
    public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.MyViewHolder>{
        private Context mContext;
        //列表数据源
        private List<ChargeGradientListBean.DataBean> listBeanData;
        /**
         * -1 means no row has been tapped yet, so no row gets the tapped highlight.
         */
        private int mPosition = -1;
        private int option = 0;
        /**
         * True until the first tap; while true, every bind of a row whose isDefault equals "是"
         * reselects that row.
         */
        private Boolean useDefault = true;
        public   RechargeAdapter(Context context ,List<ChargeGradientListBean.DataBean> datas){
            this.mContext=context;
            this.listBeanData = datas;
        }

        @Override
        public RechargeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //绑定layout布局文件
            return new RechargeAdapter.MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_recharge, parent, false));
        }

        @Override
        public void onBindViewHolder(RechargeAdapter.MyViewHolder holder, final int position) {
            // Only rlRecharge is shown, and the bonus text is set but kept INVISIBLE, so it still
            // takes up its space in the layout.
            holder.rlRechargeA.setVisibility(View.GONE);
            holder.rlRecharge.setVisibility(View.VISIBLE);
            holder.tvRechargeGiving.setVisibility(View.INVISIBLE);
            holder.tvRechargeGiving.setText("送"+listBeanData.get(position).getGoldenGive()+"金豆");
            holder.tvRechargeMoney.setText(listBeanData.get(position).getMoney()+"元");
            holder.tvRechargeVirtualCurrency.setText(listBeanData.get(position).getName());

            // Views are recycled, so both branches are needed to clear the highlight left by a
            // previous row.
            if (position == mPosition) {
                holder.tlvRecharge.setVisibility(View.VISIBLE);
                holder.rlRecharge.setBackgroundResource(R.drawable.button_recharge_select);
            } else {
                holder.tlvRecharge.setVisibility(View.GONE);
                holder.rlRecharge.setBackgroundResource(R.drawable.button_recharge_select_not);
            }
            // Selecting the default here also sets chargeId and the amount text when that row
            // binds, so the user can pay without tapping. If several rows were marked default, the
            // last one bound would win.
            if (useDefault) {
                if(listBeanData.get(position).getIsDefault().equals("是")){
                    chargeId = listBeanData.get(position).getId();
                    holder.tlvRecharge.setVisibility(View.VISIBLE);
                    tvRechargeGoldSum.setText(listBeanData.get(position).getMoney());
                    holder.rlRecharge.setBackgroundResource(R.drawable.button_recharge_select);
                }
            }

            holder.rlRecharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with the default at index 1, tapping index 2 sets chargeId and the
                    // amount from item 2 and mPosition to 2, and notifyDataSetChanged rebinds
                    // every row. Because useDefault is then false, only index 2 is highlighted.
                    chargeId = listBeanData.get(position).getId();
                    tvRechargeGoldSum.setText(listBeanData.get(position).getMoney());
                    mPosition  = position;
                    notifyDataSetChanged();
                    option = position;
                    useDefault = false;
                }
            });
        }

        @Override
        public int getItemCount() {
            return listBeanData.size();
        }

        /**
         * 创建ViewHolder
         */
        public class MyViewHolder extends RecyclerView.ViewHolder{
            private RelativeLayout rlRechargeA,rlRecharge;
            private TextView tvRechargeGiving,tvRechargeMoney,tvRechargeVirtualCurrency;
            private TriangleLabelView tlvRecharge;

            public MyViewHolder(View itemView) {
                super(itemView);
               rlRecharge = itemView.findViewById(R.id.rl_recharge);
               rlRechargeA = itemView.findViewById(R.id.rl_recharge_a);
               tlvRecharge = itemView.findViewById(R.id.tlv_recharge);
                tvRechargeGiving = itemView.findViewById(R.id.tv_recharge_giving);
                tvRechargeMoney = itemView.findViewById(R.id.tv_recharge_money);
                tvRechargeVirtualCurrency = itemView.findViewById(R.id.tv_recharge_virtual_currency);
            }
        }
    }
}
