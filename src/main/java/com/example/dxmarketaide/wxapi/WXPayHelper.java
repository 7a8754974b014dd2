/*
 * Sends one WeChat Pay request for a prepay order. pay rejects a null order with a toast and picks
 * the order's app id or APP_ID. It registers that id with the SDK, stops with a toast when WeChat
 * is not installed, and otherwise copies the order's fields into a PayReq and sends it.
 */
package com.example.dxmarketaide.wxapi;

import android.content.Context;
import android.text.TextUtils;

import com.example.dxmarketaide.custom.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Starts WeChat Pay for a prepay order from /charge/prepay. WeChat reports the result to
 * WXPayEntryActivity.
 */
public class WXPayHelper {
    /**
     * Used only when the order carries no app id of its own.
     */
    static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static void pay(Context context, WXParam.DataBean data) {
        if (data == null) {
            ToastUtil.showToast(context, "支付参数错误");
            return;
        }
        String appId = data.getAppId();
        // Both null and empty count as missing, so the same id is then registered and put into the
        // request.
        if (TextUtils.isEmpty(appId)) {
            appId = APP_ID;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        if (!WXHelper.isWxAppInstalled(context, api)) {
            ToastUtil.showToast(context, "您还没有安装微信客户端");
            return;
        }
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = data.getPartnerId();
        req.prepayId = data.getPrepayId();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNonceStr();
        req.timeStamp = data.getTimeStamp();
        req.sign = data.getSign();
        api.sendReq(req);
    }
}
