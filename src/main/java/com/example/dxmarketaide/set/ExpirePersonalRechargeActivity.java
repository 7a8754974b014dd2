/*
 * Shows the recharge screen: it loads the charge tiers, lets the user pick a tier and either
 * WeChat Pay or Alipay, and then starts the payment. On create it posts /charge/chargeList to fill
 * a three-column grid and /mine/customerInfo to fill customerInfoBeanData. The inner
 * RechargeAdapter writes the chosen tier into the activity's chargeId and total text. The Pay
 * button posts /charge/prepay, keeps the order id and hands the returned data to the matching
 * payment helper. The order result is queried only when an EventBus event with "err_ok" arrives.
 * Leaving through the back arrow or the back key asks for confirmation and then logs the user out.
 */
package com.example.dxmarketaide.set;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.example.dxmarketaide.bean.CustomerInfoBean;
import com.example.dxmarketaide.custom.AnyEventType;
import com.example.dxmarketaide.custom.BaseActivity;
import com.example.dxmarketaide.custom.FormatUtil;
import com.example.dxmarketaide.custom.HookCheckBox;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.custom.SpaceItemDecoration;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.login.LoginPhoneActivity;
import com.example.dxmarketaide.wxapi.AlipayHelper;
import com.example.dxmarketaide.wxapi.WXParam;
import com.example.dxmarketaide.wxapi.WXPayHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import jp.shts.android.library.TriangleLabelView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExpirePersonalRechargeActivity extends MyProgressBaseActivity implements View.OnClickListener {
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
    @BindView(R.id.iv_app_bar_back)
    ImageView ivAppBarBack;
    @BindView(R.id.rl_app_bar_back)
    LinearLayout rlAppBarBack;
    @BindView(R.id.tv_center_con_a)
    TextView tvCenterConA;
    @BindView(R.id.tv_center_con_b)
    TextView tvCenterConB;
    /**
     * Filled asynchronously by onServiceWx, and left null until that request returns code 0.
     */
    public CustomerInfoBean.DataBean customerInfoBeanData;
    private RechargeAdapter adapter;
    /**
     * Id of the selected tier, set by the adapter when the default tier is bound or when a tier is
     * tapped; while it is empty the Pay button only shows a toast.
     */
    private String chargeId;
    /**
     * Taken from the msg of the /charge/prepay response and sent as orderID to
     * /charge/chargeResult.
     */
    private String order_id;
    /**
     * Holds one of the two literal labels: it is sent to the server as payType, and onCharge
     * compares it with the WeChat label to choose the payment helper.
     */
    private String payType = "支付宝"; // 微信，支付宝
    private AlipayHelper alipayHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binding looks the views up
        // in the window's content.
        setContentView(R.layout.activity_personal_center_recharge);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so payment events reach onEventMainThread
        // only while this screen exists.
        EventBus.getDefault().register(this);
        rlAppBarBack.setVisibility(View.VISIBLE);
        llPayWx.setOnClickListener(this);
        llPayZfb.setOnClickListener(this);
        btnInputByPlace.setOnClickListener(this);
        ivAppBarBack.setOnClickListener(this);
        // Asynchronous; the grid stays empty until the tier list comes back.
        onChargeGradientList();
        alipayHelper = AlipayHelper.init(this);

        // 选择微信支付
        hcbPayWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hcbPayWx.setCheck(true);
                hcbPayZfb.setCheck(false);
                payType = "微信";
            }
        });
        // 选择支付宝支付
        hcbPayZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hcbPayWx.setCheck(false);
                hcbPayZfb.setCheck(true);
                payType = "支付宝";
            }
        });

        // Html.fromHtml lets the leading asterisk be drawn in red while the rest keeps the normal
        // text colour.
        tvCenterConA.setText(Html.fromHtml("<font color='#FF2E29'>* </font>APP内以金豆付费，坐席费2000金豆/月，其他付费项目单独计算（空号检测1豆/条）（敏感号码检测1豆/条）"));
        tvCenterConB.setText(Html.fromHtml("<font color='#FF2E29'>* </font>充值金豆仅用于支付电销精灵相关产品和服务，不能兑换现金。"));
        onServiceWx();
    }

    /**
     * Runs on the main thread, so the result query and its UI updates can follow directly. Any
     * dataA other than "err_ok" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType anyEventType) {
        if (anyEventType != null) {
            if (anyEventType.getDataA().equals("err_ok"))
                onQueryChargeResult();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void onChargeGradientList() {
        final String method_case = "/charge/chargeList";
        requestPostToken(method_case, mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String responseStr) {
                ChargeGradientListBean chargeGradientListBean = JSON.parseObject(responseStr, ChargeGradientListBean.class);
                // On a non-zero code no adapter is ever set, so no tier can be chosen and Pay
                // keeps asking for an amount.
                if (chargeGradientListBean.getCode() != 0)
                    return;
                List<ChargeGradientListBean.DataBean> list = chargeGradientListBean.getData();
                // Appends one extra entry whose id is "9527" and whose fields are all "0".
                // onBindViewHolder recognises that id and draws it as the alternate cell that
                // leads to ExpirePersonalDurationActivity. Its isDefault of "0" never matches "是",
                // so it can never become the default tier.
                ChargeGradientListBean.DataBean dataBean = new ChargeGradientListBean.DataBean();
                dataBean.setId("9527");
                dataBean.setGoldenBean("0");
                dataBean.setMoney("0");
                dataBean.setGoldenGive("0");
                dataBean.setRanking("0");
                dataBean.setIsDefault("0");
                list.add(dataBean);
                // Needs ParamConstant.userBean to be populated already, since the mobile number is
                // read from it without a null check.
                tvPayPhone.setText(ParamConstant.userBean.getUserInfo().getMobile());
                adapter = new RechargeAdapter(mContext, list);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                recyclerView.setAdapter(adapter);
                // Adds a new decoration on every call; that is harmless here because onCreate is
                // the only caller.
                recyclerView.addItemDecoration(new SpaceItemDecoration(10, 10));
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.MyViewHolder> {

        private Context mContext;
        private List<ChargeGradientListBean.DataBean> listBeanData;
        /**
         * -1 means no tier has been tapped yet, so no cell gets the selected style from this
         * check.
         */
        private int mPosition = -1;
        private int selectedOption = 0;
        /**
         * Stays true until the first tap, so until then the server's default tier is shown as
         * selected.
         */
        private Boolean useDefaultCharge = true;

        public RechargeAdapter(Context context, List<ChargeGradientListBean.DataBean> list) {
            mContext = context;
            listBeanData = list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_recharge, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // The placeholder shows only its alternate layout; every real tier shows only the
            // normal one.
            if (listBeanData.get(position).getId().equals("9527")) {
                holder.rlRechargeA.setVisibility(View.VISIBLE);
                holder.rlRecharge.setVisibility(View.GONE);
            } else {
                holder.rlRechargeA.setVisibility(View.GONE);
                holder.rlRecharge.setVisibility(View.VISIBLE);
            }
            // INVISIBLE rather than GONE keeps the label's space, so cells with and without a gift
            // stay the same height.
            if (listBeanData.get(position).getGoldenGive().equals("0"))
                holder.tvRechargeGiving.setVisibility(View.INVISIBLE);
            else
                holder.tvRechargeGiving.setVisibility(View.VISIBLE);
            holder.tvRechargeGiving.setText("送" + listBeanData.get(position).getGoldenGive() + "金豆");
            holder.tvRechargeMoney.setText(listBeanData.get(position).getMoney() + "元");
            holder.tvRechargeVirtualCurrency.setText(listBeanData.get(position).getGoldenBean() + "金豆");
            if (position == mPosition) {
                holder.tlvRecharge.setVisibility(View.VISIBLE);
                holder.rlRecharge.setBackgroundResource(R.drawable.button_recharge_select);
            } else {
                holder.tlvRecharge.setVisibility(View.GONE);
                holder.rlRecharge.setBackgroundResource(R.drawable.button_recharge_select_not);
            }
            // Selection happens during binding, so chargeId is set only once the default cell has
            // been bound. For tiers A, B (isDefault "是") and C, binding B sets chargeId to B's id
            // and shows B's money as the total before any tap.
            if (useDefaultCharge && listBeanData.get(position).getIsDefault().equals("是")) {
                chargeId = listBeanData.get(position).getId();
                holder.tlvRecharge.setVisibility(View.VISIBLE);
                tvRechargeGoldSum.setText(listBeanData.get(position).getMoney());
                holder.rlRecharge.setBackgroundResource(R.drawable.button_recharge_select);
            }
            holder.rlRecharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap records the tier and redraws every cell. It also clears
                    // useDefaultCharge, so from then on the default tier looks unselected unless
                    // it is the one tapped.
                    chargeId = listBeanData.get(position).getId();
                    tvRechargeGoldSum.setText(listBeanData.get(position).getMoney());
                    mPosition = position;
                    notifyDataSetChanged();
                    selectedOption = position;
                    useDefaultCharge = false;
                }
            });
            holder.rlRechargeA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes this screen first, so going back from the duration screen does not
                    // return here.
                    finish();
                    enterActivity(ExpirePersonalDurationActivity.class);
                }
            });
        }

        @Override
        public int getItemCount() {
            return listBeanData.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TriangleLabelView tlvRecharge;
            private RelativeLayout rlRecharge, rlRechargeA;
            private TextView tvRechargeGiving, tvRechargeMoney, tvRechargeVirtualCurrency;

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
                // Validation runs in this order: a missing payment type is reported before a
                // missing amount, and onCharge runs only when both are set.
                if (TextUtils.isEmpty(payType)) {
                    ToastUtil.showToast(mContext, "请选择支付方式");
                    return;
                }
                if (TextUtils.isEmpty(chargeId)) {
                    ToastUtil.showToast(mContext, "请选择支付额度");
                    return;
                }
                onCharge();
                break;
            case R.id.iv_app_bar_back:
                // Confirming empties the saved token, userId and loginBean, opens the login screen
                // and calls BaseActivity.exit before this activity finishes.
                bottomDialogCenter.isFastDoubleClick("退出充值", "是否退出充值，点击确定将退出登录", "取消", "确定")
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomDialogCenter.bottomDialog.dismiss();
                                SPUtil.saveData(mContext, "token", "");
                                SPUtil.saveData(mContext, "userId", "");
                                SPUtil.saveData(mContext, "loginBean", "");
                                enterActivity(LoginPhoneActivity.class);
                                BaseActivity.exit();
                                finish();
                            }
                        });
                break;
        }
    }

    private void onCharge() {
        // Adds chargeID and payType to the shared mapParam that requestPostToken sends.
        mapParam.put("chargeID", chargeId);
        mapParam.put("payType", payType);
        final String method_case = "/charge/prepay";
        requestPostToken(method_case, mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String responseStr) {
                WXParam wxParam = JSON.parseObject(responseStr, WXParam.class);
                // A non-zero code stops the flow silently: no order id is stored and no payment
                // starts.
                if (wxParam.getCode() != 0)
                    return;
                WXParam.DataBean dataBean = wxParam.getData();
                // The order id comes back in msg, not in data, and must be stored here before the
                // result query can use it.
                order_id = wxParam.getMsg();
                // Any value other than the WeChat label, including the default, goes to Alipay.
                if (payType.equals("微信"))
                    createOrder(dataBean);
                else
                    createOrderAliPay(dataBean);
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void onQueryChargeResult() {
        mapParam.put("orderID", order_id);
        final String method_case = "/charge/chargeResult";
        requestPostToken(method_case, mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String responseStr) {
                BaseBean baseBean = JSON.parseObject(responseStr, BaseBean.class);
                // The server's message is shown whatever the code is.
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // Only a successful charge saves today's date, opens PersonalSetActivity and
                // records the analytics event. The screen finishes in both cases, as long as the
                // request itself succeeded.
                if (baseBean.getCode() == 0) {
                    SPUtil.saveData(mContext, "current_date", FormatUtil.currentDate());
                    enterActivity(PersonalSetActivity.class);
                    MobclickAgent.onEvent(mContext, "071309");
                }
                finish();
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void createOrder(WXParam.DataBean data) {
        WXPayHelper.pay(mContext, data);
    }

    //订单创建
    private void createOrderAliPay(WXParam.DataBean data) {
        // Uses the static pay method with the aliRsp string from the prepay data, not the
        // alipayHelper instance.
        AlipayHelper.pay(data.getAliRsp());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it never closes the screen directly; leaving
        // needs the logout confirmation. All other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            bottomDialogCenter.isFastDoubleClick("退出充值", "是否退出充值，点击确定将退出登录", "取消", "确定")
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            SPUtil.saveData(mContext, "token", "");
                            SPUtil.saveData(mContext, "userId", "");
                            SPUtil.saveData(mContext, "loginBean", "");
                            enterActivity(LoginPhoneActivity.class);
                            BaseActivity.exit();
                            finish();
                        }
                    });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts with the same mapParam as the other requests and keeps only data from a code-0
     * response.
     */
    private void onServiceWx() {
        final String method = "/mine/customerInfo";
        requestPostToken(method, mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String responseStr) {
                CustomerInfoBean customerInfoBean = JSON.parseObject(responseStr, CustomerInfoBean.class);
                if (customerInfoBean.getCode() != 0)
                    return;
                customerInfoBeanData = customerInfoBean.getData();

            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
