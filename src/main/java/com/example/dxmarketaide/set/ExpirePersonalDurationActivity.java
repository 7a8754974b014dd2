/*
 * Shows the charge options returned by the server in a three-column grid, lets the user pick one
 * option and a payment channel, then asks the server for a prepay order and hands it to the WeChat
 * or Alipay helper. The order id from that prepay reply is kept, so that when an "err_ok" event
 * arrives on the main thread the charge result can be queried. A successful result stores today's
 * date and opens PersonalSetActivity. All three requests share the inherited mapParam and
 * requestPostToken. Back, from either the toolbar icon or the hardware key, opens a confirm dialog
 * that blanks the stored login values and opens LoginPhoneActivity.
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

/**
 * Registers with EventBus in onCreate and unregisters in onDestroy, so payment events reach it
 * only while the activity is alive.
 */
public class ExpirePersonalDurationActivity extends MyProgressBaseActivity implements View.OnClickListener {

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

    /**
     * Payment channel sent to the server as payType. It starts as the Alipay value, which matches
     * the else branch in onCharge, and is switched by the check boxes and their rows.
     */
    private String payType = "支付宝";
    /**
     * Set from the msg field of a successful prepay reply and sent as orderID by
     * onQueryChargeResult. It stays null if no prepay has succeeded.
     */
    private String order_id;
    private RechargeAdapter adapter;

    @BindView(R.id.iv_app_bar_back)
    ImageView ivAppBarBack;
    @BindView(R.id.rl_app_bar_back)
    LinearLayout rlAppBarBack;

    @BindView(R.id.tv_center_con_a)
    TextView tvCenterConA;
    @BindView(R.id.tv_center_con_b)
    TextView tvCenterConB;
    @BindView(R.id.tv_center_con_c)
    TextView tvCenterConC;

    /**
     * Id of the selected charge option. The adapter fills it when the default item is bound or an
     * item is tapped, and it is checked before a charge is placed.
     */
    private String chargeId;
    private AlipayHelper alipayHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_recharge);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        rlAppBarBack.setVisibility(View.VISIBLE);
        llPayWx.setOnClickListener(this);
        llPayZfb.setOnClickListener(this);
        btnInputByPlace.setOnClickListener(this);
        ivAppBarBack.setOnClickListener(this);

        // The grid is filled asynchronously. Until the list reply arrives, chargeId is null and
        // the place-order button only shows a toast.
        onChargeGradientList();

        alipayHelper = AlipayHelper.init(this);
        // Tapping the check box itself does the same as tapping its row in onClick: one box ends
        // checked, the other unchecked, and payType follows the checked one.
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
        tvCenterConA.setVisibility(View.GONE);
        tvCenterConB.setVisibility(View.GONE);
        tvCenterConC.setVisibility(View.VISIBLE);
        tvCenterConC.setText(Html.fromHtml("<font color='#BC3434'>* </font>该时长内不会收取坐席费，其他付费项目需另行支付。"));
    }

    /**
     * Runs on the main thread for every posted AnyEventType. Only an event whose data A equals
     * "err_ok" triggers the result query, and that query relies on order_id from the last prepay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType eventType) {
        if (eventType != null) {
            if (eventType.getDataA().equals("err_ok")) {
                onQueryChargeResult();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads the charge options. A non-zero code returns without building the adapter, which leaves
     * the grid empty and chargeId unset.
     */
    private void onChargeGradientList() {
        requestPostToken("/charge/chargeFavourList", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                ChargeGradientListBean chargeGradientListBean = JSON.parseObject(result, ChargeGradientListBean.class);

                if (chargeGradientListBean.getCode() != 0) {
                    return;
                }
                List<ChargeGradientListBean.DataBean> mData = chargeGradientListBean.getData();
                // The phone number comes from the logged-in user held in ParamConstant, not from
                // this reply.
                tvPayPhone.setText(ParamConstant.userBean.getUserInfo().getMobile());
                adapter = new RechargeAdapter(mContext, mData);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                recyclerView.setAdapter(adapter);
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

    /**
     * Shared click handler for both payment rows, the place-order button and the toolbar back
     * icon.
     */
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
                // chargeId is empty until the list has loaded and an option has been preselected
                // or tapped.
                if (TextUtils.isEmpty(chargeId)) {
                    ToastUtil.showToast(mContext, "请选择支付额度");
                    return;
                }

                onCharge();
                break;
            case R.id.iv_app_bar_back:
                // Confirming blanks the stored token, userId and loginBean, opens
                // LoginPhoneActivity, then calls exit() and finish().
                bottomDialogCenter.isFastDoubleClick("退出充值", "是否退出充值，点击确定将退出登录", "取消", "确定").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomDialogCenter.bottomDialog.dismiss();
                        SPUtil.saveData(mContext, "token", "");
                        SPUtil.saveData(mContext, "userId", "");
                        SPUtil.saveData(mContext, "loginBean", "");
                        enterActivity(LoginPhoneActivity.class);
                        exit();
                        finish();

                    }
                });
                break;
        }
    }

    /**
     * Requests a prepay order for the chosen option and channel. On code 0 the reply's data goes
     * to the matching pay helper; on any other code nothing happens.
     */
    private void onCharge() {
       mapParam.put("chargeID", chargeId);
       mapParam.put("payType", payType);
        requestPostToken("/charge/prepay", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                WXParam wxParam = JSON.parseObject(result, WXParam.class);

                if (wxParam.getCode() != 0) {
                    return;
                }
                WXParam.DataBean wxData = wxParam.getData();
                // The order id arrives in msg rather than in data, and is kept for the later
                // result query.
                order_id = wxParam.getMsg();
                // Only the exact WeChat value selects WXPayHelper. Any other payType, including
                // the initial Alipay value, goes to AlipayHelper.
                if (payType.equals("微信")) {
                    createOrder(wxData);
                } else {
                    createOrderAliPay(wxData);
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

    /**
     * Asks the server for the outcome of order_id and shows the server's message whatever the
     * code.
     */
    private void onQueryChargeResult() {
        mapParam.put("orderID", order_id);
        requestPostToken("/charge/chargeResult", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // On code 0 it stores today's date, as formatted by FormatUtil, under
                // "current_date", opens PersonalSetActivity and logs an analytics event.
                if (baseBean.getCode() == 0) {
                    SPUtil.saveData(mContext, "current_date", FormatUtil.currentDate());
                    enterActivity(PersonalSetActivity.class);
                    MobclickAgent.onEvent(mContext, "071309");
                }
                // Finishes on any parsed reply, so a failed charge also closes this screen after
                // the toast.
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

    /**
     * Only the aliRsp field of the prepay data is used here. This is the static pay call; onCreate
     * separately keeps the instance returned by AlipayHelper.init(this).
     */
    private void createOrderAliPay(WXParam.DataBean content) {
        AlipayHelper.pay(content.getAliRsp());
    }


    /**
     * Grid adapter over the charge options. It writes the selection straight into the activity's
     * chargeId and tvRechargeGoldSum.
     */
    public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.MyViewHolder> {

        private Context mContext;
        private List<ChargeGradientListBean.DataBean> listBeanData;
        /**
         * Index of the last tapped item. -1 means nothing has been tapped, so no position matches
         * it in onBindViewHolder.
         */
        private int mPosition = -1;
        private int option = 0;
        /**
         * True until the first tap. While it is true, any item marked as default is highlighted
         * and chosen during binding.
         */
        private Boolean aBoolean = true;

        public RechargeAdapter(Context mContext, List<ChargeGradientListBean.DataBean> listBeanData) {
            this.mContext = mContext;
            this.listBeanData = listBeanData;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View mView = LayoutInflater.from(mContext).inflate(R.layout.adapter_recharge,
                    viewGroup, false);
            return new MyViewHolder(mView);
        }

        /**
         * Resets each cell fully because views are recycled. The alternate layout is hidden and
         * the gift text is made invisible, then the highlight is decided from mPosition and the
         * default flag.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
            myViewHolder.rlRechargeA.setVisibility(View.GONE);
            myViewHolder.rlRecharge.setVisibility(View.VISIBLE);
            myViewHolder.tvRechargeGiving.setVisibility(View.INVISIBLE);
            myViewHolder.tvRechargeGiving.setText("送" + listBeanData.get(position).getGoldenGive() + "金豆");
            myViewHolder.tvRechargeMoney.setText(listBeanData.get(position).getMoney() + "元");
            myViewHolder.tvRechargeVirtualCurrency.setText(listBeanData.get(position).getName());

            // Example: with items 0..2 and item 1 tapped, mPosition is 1, so after
            // notifyDataSetChanged only cell 1 gets the label and the selected background.
            if (position == mPosition) {
                myViewHolder.tlvRecharge.setVisibility(View.VISIBLE);
                myViewHolder.rlRecharge.setBackgroundResource(R.drawable.button_recharge_select);
            } else {
                myViewHolder.tlvRecharge.setVisibility(View.GONE);
                myViewHolder.rlRecharge.setBackgroundResource(R.drawable.button_recharge_select_not);
            }

            // Preselect the server's default item until the user picks one
            if (aBoolean) {
                // Compares each item's value with "是", so every item needs a non-null isDefault.
                // If several items are marked, each bound one overwrites chargeId and the last one
                // bound wins.
                if (listBeanData.get(position).getIsDefault().equals("是")) {
                    chargeId = listBeanData.get(position).getId();

                    myViewHolder.tlvRecharge.setVisibility(View.VISIBLE);
                    tvRechargeGoldSum.setText(listBeanData.get(position).getMoney());
                    myViewHolder.rlRecharge.setBackgroundResource(R.drawable.button_recharge_select);
                }
            }

            // position is captured at bind time. The tap selects that item, updates the shown
            // amount and rebinds every cell so the old highlight is cleared.
            myViewHolder.rlRecharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chargeId = listBeanData.get(position).getId();
                    tvRechargeGoldSum.setText(listBeanData.get(position).getMoney());
                    mPosition = position;
                    notifyDataSetChanged();
                    option = position;
                    // From here on the default flag no longer affects binding, so the tapped item
                    // stays the only highlighted one.
                    aBoolean = false;

                }
            });
        }

        @Override
        public int getItemCount() {
            return listBeanData.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            private RelativeLayout rlRecharge, rlRechargeA;
            private TriangleLabelView tlvRecharge;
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

    /**
     * The hardware back key shows the same confirm dialog as the toolbar icon; other keys get the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            bottomDialogCenter.isFastDoubleClick("退出充值", "是否退出充值，点击确定将退出登录", "取消", "确定").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomDialogCenter.bottomDialog.dismiss();
                    SPUtil.saveData(mContext, "token", "");
                    SPUtil.saveData(mContext, "userId", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    enterActivity(LoginPhoneActivity.class);
                    exit();
                    finish();

                }
            });
            // Returning true consumes the back press, so the default back handling does not close
            // the activity.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
