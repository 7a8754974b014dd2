/*
 * Runs the paid flow for becoming an agent. On create it fetches the fee, keeps its id in chargeId
 * and shows the amount. The pay button posts chargeId and payType to /charge/prepay, stores the
 * reply's msg as order_id and passes the payment data to the WeChat or Alipay helper. A later
 * EventBus event whose first value is "err_ok" queries /charge/chargeResult with order_id. A zero
 * code there calls /mine/beAgent, which opens AgencyEarningsActivity and closes this screen.
 */
package com.example.dxmarketaide.set.recommend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.AgentChargeBean;
import com.example.dxmarketaide.bean.BaseBean;
import com.example.dxmarketaide.custom.AnyEventType;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.HookCheckBox;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.wxapi.AlipayHelper;
import com.example.dxmarketaide.wxapi.WXParam;
import com.example.dxmarketaide.wxapi.WXPayHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentOptionsActivity
        extends BaseRecedeActivity
        implements View.OnClickListener {
    /**
     * Id of the fee returned by /mine/AgentCharge; it stays null until that request succeeds.
     */
    private String chargeId;
    /**
     * Set from the msg field of the /charge/prepay reply and reused by both the result query and
     * the beAgent request, so it reflects the latest prepay call.
     */
    private String order_id;

    @BindView(R.id.tv_amend_cost)
    TextView tvAmendCost;
    @BindView(R.id.hcb_pay_wx)
    HookCheckBox hcbPayWx;
    @BindView(R.id.ll_pay_wx)
    LinearLayout llPayWx;
    @BindView(R.id.hcb_pay_zfb)
    HookCheckBox hcbPayZfb;
    @BindView(R.id.ll_pay_zfb)
    LinearLayout llPayZfb;
    @BindView(R.id.tv_payment_options)
    TextView tvPaymentOptions;

    /**
     * Label of the selected payment method, sent as the payType parameter; it starts as the Alipay
     * label.
     */
    private String payType = "支付宝";
    private AlipayHelper alipayHelper;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_payment_options;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        viewViewById(true);
        // Registered here and unregistered in onDestroy, so payment events arrive only while this
        // activity exists.
        EventBus.getDefault().register(this);

        alipayHelper = AlipayHelper.init(this);

        // Tapping either check box, or its row (see onClick), leaves one method checked and sets
        // payType to match.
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

        onAgentCharge();
    }

    /**
     * Runs on the main thread. Only an event whose getDataA() equals "err_ok" starts the result
     * query; a null event or any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEventMainThread(AnyEventType event) {
        if (event == null) {
            return;
        }
        if (event.getDataA().equals("err_ok")) {
            onQueryChargeResult();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        llPayWx.setOnClickListener(this);
        llPayZfb.setOnClickListener(this);

        tvPaymentOptions.setOnClickListener(this);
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
            case R.id.tv_payment_options:
                if (TextUtils.isEmpty(payType)) {
                    ToastUtil.showToast(mContext, "请选择支付方式");
                    return;
                }
                onCharge();
                break;
            default:
                break;
        }
    }

    //    成为代理商
    private void onBeAgent() {
        // Uses the order_id stored by onCharge; this request is reached only after the
        // charge-result query returned code 0.
        mapParam.put("orderId", order_id);
        requestPostToken("/mine/beAgent", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String success) {
                BaseBean bean = JSON.parseObject(success, BaseBean.class);
                ToastUtil.showToast(mContext, bean.getMsg());

                // The earnings screen opens and this one closes after the message, without
                // checking the response code.
                enterActivity(AgencyEarningsActivity.class);
                finish();
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    //    代理商收费
    private void onAgentCharge() {
        // A non-zero code shows the server message and leaves chargeId unset. Example: data with
        // id 7 and money 99 makes chargeId "7" and the cost label "¥99".
        requestPostToken("/mine/AgentCharge", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String success) {
                AgentChargeBean baseBean = JSON.parseObject(success, AgentChargeBean.class);
                if (baseBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, baseBean.getMsg());
                    return;
                }
                chargeId = "" + baseBean.getData().getId();
                tvAmendCost.setText("¥" + baseBean.getData().getMoney());
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    //    查询支付结果
    private void onQueryChargeResult() {
        // The key here is orderID, unlike orderId in onBeAgent.
        mapParam.put("orderID", order_id);
        requestPostToken("/charge/chargeResult", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String success) {
                BaseBean bean = JSON.parseObject(success, BaseBean.class);
                ToastUtil.showToast(mContext, bean.getMsg());
                // The message is shown first, so failures are reported too; only code 0 goes on to
                // onBeAgent.
                if (bean.getCode() != 0) {
                    return;
                }

                onBeAgent();
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    //  充值
    private void onCharge() {
        // chargeId comes from onAgentCharge, so it is set only if the fee request has already
        // succeeded.
        mapParam.put("chargeID", chargeId);
        mapParam.put("payType", payType);
        requestPostToken("/charge/prepay", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String success) {
                WXParam wxParam = JSON.parseObject(success, WXParam.class);
                // A non-zero code returns silently, with no toast and no payment started.
                if (wxParam.getCode() != 0) {
                    return;
                }
                WXParam.DataBean baseBean = wxParam.getData();
                // The prepay reply carries the order id in its msg field rather than in data.
                order_id = wxParam.getMsg();
                // Any label other than the WeChat one takes the Alipay path.
                if (payType.equals("微信")) {
                    createOrder(baseBean);
                } else {
                    createOrderAliPay(baseBean);
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    private void createOrder(WXParam.DataBean wxPrams) {
        WXPayHelper.pay(mContext, wxPrams);
    }

    private void createOrderAliPay(WXParam.DataBean wxPrams) {
        // Only getAliRsp from the prepay data goes to Alipay, while the WeChat path passes the
        // whole data object, with the context, to WXPayHelper.
        AlipayHelper.pay(wxPrams.getAliRsp());
    }

    @Override
    protected String getAppBarTitle() {
        return "确认支付";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }
}
