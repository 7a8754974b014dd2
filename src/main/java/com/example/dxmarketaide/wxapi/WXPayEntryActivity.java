/*
 * WeChat starts this activity by its package and class name. onCreate and onNewIntent both pass
 * the intent to the SDK, which calls onResp with the outcome. An intent the SDK does not handle
 * closes the activity straight away. The api is created in onCreate and reused for any later
 * intent.
 */
package com.example.dxmarketaide.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.dxmarketaide.custom.AnyEventType;
import com.example.dxmarketaide.custom.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat Pay's callback: WeChat starts this activity with the payment's result once the user has paid or
 * backed out. errCode 0 posts AnyEventType("err_ok"), and the paying screen then asks the server for the
 * order's result; the activity closes in every case.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same app id as WXPayHelper, so the SDK is set up for that app's responses.
        api = WXAPIFactory.createWXAPI(this, WXPayHelper.APP_ID);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this result, not the one the reused activity
        // was first started with.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses other than pay skip every branch and only close the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The second argument names the channel, matching "支付宝" in AlipayHelper.
                EventBus.getDefault().post(new AnyEventType("err_ok", "微信"));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtil.showToast(this, "支付已取消");
            } else {
                ToastUtil.showToast(this, "支付失败");
            }
        }
        finish();
    }
}
