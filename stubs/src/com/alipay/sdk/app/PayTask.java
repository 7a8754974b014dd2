// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves: the members this app calls; it never pays, it answers "user cancelled".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Never starts a payment, unlike the Alipay SDK; payV2 always reports 6001 (cancelled).
 */
public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Always answers resultStatus "6001" (cancelled by the user), as the real call does when the user backs out. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消（支付宝 SDK 不可用）");
        return result;
    }
}
