/*
 * The only state is a static weak reference to the activity, so init must be called before pay or
 * pay returns without doing anything. A later init replaces the activity used by every following
 * pay. The SDK call blocks, so it runs on its own thread, and its outcome is passed back to the
 * main looper before any UI or event-bus work.
 */
package com.example.dxmarketaide.wxapi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.example.dxmarketaide.custom.AnyEventType;
import com.example.dxmarketaide.custom.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Alipay for a server-signed order string. init keeps the paying activity; pay runs the Alipay
 * SDK off the main thread and, on resultStatus "9000", posts AnyEventType("err_ok") on the main
 * thread like a successful WeChat payment.
 */
public class AlipayHelper {
    private static final String SUCCESS = "9000";
    private static final String CANCELLED = "6001";
    /**
     * It is weak so the helper does not keep a closed activity alive; once that activity is
     * collected, pay does nothing.
     */
    private static WeakReference<Activity> activityRef;

    public static AlipayHelper init(Activity activity) {
        activityRef = new WeakReference<>(activity);
        return new AlipayHelper();
    }

    public static void pay(final String aliRsp) {
        final Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(aliRsp)) {
            ToastUtil.showToast(activity, "支付参数错误");
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        // payV2 waits until the Alipay flow ends, so it runs on a new thread instead of the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(aliRsp, true);
                // A null result or a missing key leaves status null, which ends in the 支付失败 toast.
                final String status = result == null ? null : result.get("resultStatus");
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (SUCCESS.equals(status)) {
                            // The second argument names the channel, like "微信" in
                            // WXPayEntryActivity.
                            EventBus.getDefault().post(new AnyEventType("err_ok", "支付宝"));
                        } else if (CANCELLED.equals(status)) {
                            ToastUtil.showToast(activity, "支付已取消");
                        } else {
                            ToastUtil.showToast(activity, "支付失败");
                        }
                    }
                });
            }
        }).start();
    }
}
