/*
 * Shows the user's service contact and offers two actions. initData fills the name labels from the
 * static HomeActivity.customerInfoBeanData when it is already set. Otherwise onCustomerInfo
 * fetches the data and, on success, both caches it there and shows it. The WeChat action reads
 * appid and url from that same cached object, so it works only after a fetch has succeeded;
 * tapping it earlier shows a toast and starts another fetch. The phone action hands off to
 * onServiceTel in the base class.
 */
package com.example.dxmarketaide.set.csad;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.HomeActivity;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.CustomerInfoBean;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 服务管家
 * <p>
 * The user's service contact: name and sub-name from HomeActivity.customerInfoBeanData (loaded
 * from /mine/customerInfo here when HomeActivity has not loaded it yet), a WeChat customer-service
 * chat (WXOpenCustomerServiceChat with appid/url, as CustomerServiceActivity does) and the service
 * hotline (onServiceTel, ACTION_DIAL).
 */
public class ServiceStewardActivity extends BaseRecedeActivity implements View.OnClickListener {

    /**
     * Filled in initView, and initListener uses tvStewardWx and tvStewardTel, so initView must run
     * first.
     */
    private TextView tvStewardName;
    private TextView tvStewardSubName;
    private TextView tvStewardWx;
    private TextView tvStewardTel;

    @Override
    protected String getAppBarTitle() {
        return "服务管家";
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
    protected int getLayoutResId() {
        return R.layout.activity_service_steward;
    }

    @Override
    protected void initView() {
        super.initView();
        viewViewById(true);
        tvStewardName = findViewById(R.id.tv_steward_name);
        tvStewardSubName = findViewById(R.id.tv_steward_sub_name);
        tvStewardWx = findViewById(R.id.tv_steward_wx);
        tvStewardTel = findViewById(R.id.tv_steward_tel);
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvStewardWx.setOnClickListener(this);
        tvStewardTel.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The static is shared with HomeActivity, so a value already loaded there saves a request
        // here.
        if (HomeActivity.customerInfoBeanData != null) {
            showSteward(HomeActivity.customerInfoBeanData);
        } else {
            onCustomerInfo();
        }
    }

    /**
     * A null name or sub-name leaves that label with its layout text rather than clearing it.
     */
    private void showSteward(CustomerInfoBean.DataBean data) {
        if (data.getName() != null) {
            tvStewardName.setText(data.getName());
        }
        if (data.getSubName() != null) {
            tvStewardSubName.setText(data.getSubName());
        }
    }

    private void onCustomerInfo() {
        // Failures are silent: onError and onFinish do nothing, and onSuccess drops a response
        // that is unparsable, has a non-zero code or has no data, so the labels keep their layout
        // text.
        requestPostToken("/mine/customerInfo", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                CustomerInfoBean bean = JSON.parseObject(result, CustomerInfoBean.class);
                if (bean == null || bean.getCode() != 0 || bean.getData() == null) {
                    return;
                }
                // Cached before showing, so a later tap on the WeChat row finds appid and url
                // without another request.
                HomeActivity.customerInfoBeanData = bean.getData();
                showSteward(bean.getData());
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_steward_wx:
                // Read from the shared cache, not from the labels, because the chat needs appid
                // and url, which are never displayed.
                CustomerInfoBean.DataBean data = HomeActivity.customerInfoBeanData;
                if (data == null) {
                    ToastUtil.showToast(mContext, "获取客服微信失败，请稍后重试~");
                    // Only reloads the data; this tap does not go on to open the chat, so the user
                    // has to tap again once the data has arrived.
                    onCustomerInfo();
                    return;
                }
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                // 微信版本需支持打开企业客服会话
                if (api.getWXAppSupportAPI() >= 671090490) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    // The customer info's appid is passed as the corporate id of the chat request,
                    // and its url as the chat url.
                    req.corpId = data.getAppid();
                    req.url = data.getUrl();
                    api.sendReq(req);
                } else {
                    // Shown both when the app is missing and when its supported API level is below
                    // the required one.
                    ToastUtil.showToast(mContext, "请安装或升级微信后再试");
                }
                break;
            case R.id.tv_steward_tel:
                onServiceTel();
                break;
            default:
                break;
        }
    }
}
