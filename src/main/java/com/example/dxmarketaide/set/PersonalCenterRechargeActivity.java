/*
 * Sells gold-bean recharge plans. onChargeGradientList fetches the plans, appends one extra entry
 * and shows them in a three-column grid; the grid's adapter writes the chosen plan into chargeId
 * and its price into tvRechargeGoldSum. The pay-method rows and checkboxes keep payType and the
 * two HookCheckBox marks in step. The pay button posts chargeId and payType to /charge/prepay,
 * keeps the response msg as order_id, and hands the data to the WeChat or Alipay helper. When an
 * EventBus event with dataA "err_ok" arrives, onQueryChargeResult asks /charge/chargeResult about
 * order_id. The subscription lasts from onCreate to onDestroy.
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

/**
 * 充值页面
 */
public class PersonalCenterRechargeActivity extends BaseRecedeActivity implements View.OnClickListener {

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

    private RechargeAdapter adapter;


    /**
     * 支付方式
     */
    private String payType = "支付宝";

    /**
     * 充值方案 ID
     */
    private String chargeId;

    /**
     * Set from the msg field of the prepay response and read by onQueryChargeResult. It stays null
     * until a prepay call succeeds.
     */
    private String order_id;

    /**
     * Holds the result of AlipayHelper.init, while createOrderAliPay calls the static
     * AlipayHelper.pay.
     */
    private AlipayHelper alipayHelper;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_center_recharge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // This registration pairs with unregister in onDestroy. Without the pair, the bus would
        // keep delivering events to a destroyed screen.
        EventBus.getDefault().register(this);
        // Assumes ParamConstant.userBean and its user info are already loaded; if either is null,
        // onCreate throws here.
        tvPayPhone.setText(ParamConstant.userBean.getUserInfo().getMobile());

        llPayWx.setOnClickListener(this);
        llPayZfb.setOnClickListener(this);
        // Tapping a checkbox does the same as tapping its row in onClick. Both paths leave exactly
        // one mark set, with payType matching it.
        hcbPayWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hcbPayWx.setCheck(true);
                hcbPayZfb.setCheck(false);
                payType = "微信";
            }
        });
        hcbPayZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hcbPayWx.setCheck(false);
                hcbPayZfb.setCheck(true);
                payType = "支付宝";

            }
        });

        btnInputByPlace.setOnClickListener(this);

        // Html.fromHtml renders the leading asterisk in red; the rest of the notice is plain text.
        tvCenterConA.setText(Html.fromHtml("<font color='#FF2E29'>* </font>APP内以金豆付费，坐席费2000金豆/月，其他付费项目单独计算（空号检测1豆/条）（敏感号码检测1豆/条）"));
        tvCenterConB.setText(Html.fromHtml("<font color='#FF2E29'>* </font>充值金豆仅用于支付电销精灵相关产品和服务，不能兑换现金。"));
        // The plan request is asynchronous, so the adapter stays unset until onSuccess runs. A pay
        // tap before then finds chargeId empty.
        onChargeGradientList();

        alipayHelper = AlipayHelper.init(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  //在ui线程执行
    public void onEventMainThread(AnyEventType anyEventType) {
        // The event carries no order id, so the result query uses order_id from the latest prepay
        // response. Any other dataA value is ignored.
        if (anyEventType != null && anyEventType.getDataA().equals("err_ok")) {
            onQueryChargeResult();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 充值梯度List ---web
     */
    private void onChargeGradientList() {
        requestPostToken("/charge/chargeList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String result) {
                ChargeGradientListBean baseBean = JSON.parseObject(result, ChargeGradientListBean.class);
                // On a non-zero code the grid is never built and no message is shown.
                if (baseBean.getCode() != 0) {
                    return;
                }
                List<ChargeGradientListBean.DataBean> listBeanData = baseBean.getData();
                // An extra entry with id "9527" and zero amounts is appended after the server's
                // plans. The adapter recognises that id and draws it with the alternate layout
                // that opens the duration screen. Its isDefault of "0" never equals the default
                // marker "是", so it is never preselected. Example: five server plans give six
                // cells, in two rows of three.
                ChargeGradientListBean.DataBean dataBean = new ChargeGradientListBean.DataBean();
                dataBean.setId("9527");
                dataBean.setGoldenBean("0");
                dataBean.setMoney("0");
                dataBean.setGoldenGive("0");
                dataBean.setRanking("0");
                dataBean.setIsDefault("0");
                listBeanData.add(dataBean);
                adapter = new RechargeAdapter(mContext, listBeanData);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                recyclerView.setAdapter(adapter);
                recyclerView.addItemDecoration(new SpaceItemDecoration(10, 10));//分割线等间隔
            }

            @Override
            public void onError() {
            }
        });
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
    protected String getAppBarTitle() {
        return "充值";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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
                if (TextUtils.isEmpty(payType)) {
                    ToastUtil.showToast(mContext, "请选择支付方式");
                    return;
                }
                // chargeId is filled only when a plan cell is tapped or a default plan is bound,
                // so it stays empty until the list has loaded.
                if (TextUtils.isEmpty(chargeId)) {
                    ToastUtil.showToast(mContext, "请选择支付额度");
                    return;
                }
                onCharge();
                break;
        }
    }

    /**
     * 支付
     */
    private void onCharge() {
        mapParam.put("chargeID", chargeId);
        mapParam.put("payType", payType);
        requestPostToken("/charge/prepay", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String result) {
                WXParam baseBean = JSON.parseObject(result, WXParam.class);
                if (baseBean.getCode() != 0) {
                    return;
                }
                WXParam.DataBean dataBean = baseBean.getData();
                // The order id comes from msg, not from data. It must be kept here because the
                // later payment event does not carry it.
                order_id = baseBean.getMsg();
                // Any payType other than WeChat, including the initial Alipay value, takes the
                // Alipay branch.
                if (payType.equals("微信")) {
                    createOrder(dataBean);
                } else {
                    createOrderAliPay(dataBean);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    private void onQueryChargeResult() {
        mapParam.put("orderID", order_id);
        requestPostToken("/charge/chargeResult", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                // The server message is shown before the code check, so failures are reported too.
                // Only a zero code leads on to PersonalSetActivity, the analytics event and
                // closing this screen.
                ToastUtil.showToast(mContext, baseBean.getMsg());
                if (baseBean.getCode() != 0) {
                    return;
                }
                enterActivity(PersonalSetActivity.class);
                MobclickAgent.onEvent(mContext, "071309");
                finish();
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
        // Alipay receives only the getAliRsp string from the prepay data, whereas WeChat receives
        // the whole DataBean.
        AlipayHelper.pay(dataBean.getAliRsp());
    }

    /**
     * 充值定制
     */
    public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.MyViewHolder> {

        private Context mContext;
        /**
         * mPosition is the tapped cell and stays -1 until the first tap. Until then aBoolean stays
         * true, which lets the server's default plan show as selected.
         */
        private int mPosition = -1;
        private int option = 0;
        private Boolean aBoolean = true;

        /**
         * This is the list built in onChargeGradientList, read by position on every bind and
         * click.
         */
        private List<ChargeGradientListBean.DataBean> listBeanData;

        public RechargeAdapter(Context mContext, List<ChargeGradientListBean.DataBean> listBeanData) {
            this.mContext = mContext;
            this.listBeanData = listBeanData;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_recharge, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Only the appended "9527" entry shows rlRechargeA; every other cell shows the normal
            // plan layout rlRecharge.
            if (listBeanData.get(position).getId().equals("9527")) {
                holder.rlRechargeA.setVisibility(View.VISIBLE);
                holder.rlRecharge.setVisibility(View.GONE);
            } else {
                holder.rlRechargeA.setVisibility(View.GONE);
                holder.rlRecharge.setVisibility(View.VISIBLE);
            }

            // INVISIBLE rather than GONE keeps the bonus line's space, so cells with and without a
            // bonus keep the same layout. The text is still set below.
            if (listBeanData.get(position).getGoldenGive().equals("0")) {
                holder.tvRechargeGiving.setVisibility(View.INVISIBLE);
            } else {
                holder.tvRechargeGiving.setVisibility(View.VISIBLE);
            }
            holder.tvRechargeGiving.setText("送" + listBeanData.get(position).getGoldenGive() + "金豆");
            holder.tvRechargeMoney.setText(listBeanData.get(position).getMoney() + "元");
            holder.tvRechargeVirtualCurrency.setText(listBeanData.get(position).getGoldenBean() + "金豆");

            // Selection is redrawn from mPosition on every bind because views are recycled;
            // otherwise a reused cell could keep a stale highlight.
            if (position == mPosition) {
                holder.tlvRecharge.setVisibility(View.VISIBLE);
                holder.rlRecharge.setBackgroundResource(R.drawable.button_recharge_select);
            } else {
                holder.tlvRecharge.setVisibility(View.GONE);
                holder.rlRecharge.setBackgroundResource(R.drawable.button_recharge_select_not);
            }

            // Before any tap, a plan flagged "是" marks itself selected while being bound and
            // writes its id and money into the activity. This repeats on each bind until the first
            // tap clears aBoolean.
            if (aBoolean && listBeanData.get(position).getIsDefault().equals("是")) {
                chargeId = listBeanData.get(position).getId();
                holder.tlvRecharge.setVisibility(View.VISIBLE);
                tvRechargeGoldSum.setText(listBeanData.get(position).getMoney());
                holder.rlRecharge.setBackgroundResource(R.drawable.button_recharge_select);
            }


            // A tap stores the plan, records its position and rebinds every cell.
            // notifyDataSetChanged only schedules the rebind, so aBoolean is already false when
            // the cells bind again. Example: with the default plan at 1 and a tap on 4, mPosition
            // becomes 4, and the rebind draws cell 4 selected and cell 1 unselected.
            holder.rlRecharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chargeId = listBeanData.get(position).getId();
                    tvRechargeGoldSum.setText(listBeanData.get(position).getMoney());
                    mPosition = position;
                    notifyDataSetChanged();
                    option = position;
                    aBoolean = false;
                }
            });
            // The extra cell has no plan to select; tapping it leaves this screen for
            // PersonalRechargeDurationActivity.
            holder.rlRechargeA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes this screen, as the expired twin does, so that only the duration screen
                    // answers the payment event of its order.
                    finish();
                    enterActivity(PersonalRechargeDurationActivity.class);
                }
            });

        }

        @Override
        public int getItemCount() {
            // The count includes the appended entry, so it is the server's plan count plus one.
            return listBeanData.size();
        }

        /**
         * Looks up the cell's six views once when the holder is created, so binding only sets
         * values and listeners.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            private RelativeLayout rlRecharge;
            private RelativeLayout rlRechargeA;
            private TriangleLabelView tlvRecharge;
            private TextView tvRechargeGiving;
            private TextView tvRechargeMoney;
            private TextView tvRechargeVirtualCurrency;

            public MyViewHolder(View itemView) {
                super(itemView);
                rlRecharge = (RelativeLayout) itemView.findViewById(R.id.rl_recharge);
                rlRechargeA = (RelativeLayout) itemView.findViewById(R.id.rl_recharge_a);
                tlvRecharge = (TriangleLabelView) itemView.findViewById(R.id.tlv_recharge);
                tvRechargeGiving = (TextView) itemView.findViewById(R.id.tv_recharge_giving);
                tvRechargeMoney = (TextView) itemView.findViewById(R.id.tv_recharge_money);
                tvRechargeVirtualCurrency = (TextView) itemView.findViewById(R.id.tv_recharge_virtual_currency);


            }
        }

    }

}
