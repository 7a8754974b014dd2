/*
 * Runs the launch screen: it requests a background image from the server, then, once the user has
 * accepted a statement dialog (remembered in preferences), loads a full-screen splash ad. Every ad
 * outcome (load error, timeout, null ad, unusable view, skip or countdown end) ends in
 * onLoginCheckout. That method either auto-logs in with the stored token or clears the stored
 * session and opens phone login. A successful auto-login stores the returned user data and routes
 * to home, to a recharge reminder or to a balance notice, depending on account state and type. The
 * preference keys token, userId and loginBean and the inherited mapParam are shared across these
 * steps.
 */
package com.example.dxmarketaide.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.example.dxmarketaide.HomeActivity;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.AgentRuleBean;
import com.example.dxmarketaide.bean.LoginBean;
import com.example.dxmarketaide.custom.AppUtil;
import com.example.dxmarketaide.custom.BaseActivity;
import com.example.dxmarketaide.custom.BaseMapActivity;
import com.example.dxmarketaide.custom.DeviceIdUtil;
import com.example.dxmarketaide.custom.FormatUtil;
import com.example.dxmarketaide.custom.GsonUtils;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.custom.ScreenUtils;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.set.ExpireRechargeActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class SplashActivity extends BaseMapActivity {

    @BindView(R.id.fl_splash)
    FrameLayout mSplashContainer;
    @BindView(R.id.iv_splash)
    ImageView ivSplash;

    /**
     * Sent as the "type" parameter of the auto-login request.
     */
    private String type = "t";
    /**
     * value holds the stored token and is re-read from preferences before each use; IMEI and
     * version are filled just before the login request.
     */
    private String value, IMEI, version;
    private Handler handler;
    private Handler.Callback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // Started before the statement check, so the background image request runs whether or not
        // the dialog is shown.
        onStartAd();

        // Any stored value other than exactly "YES", including the empty default on first launch,
        // shows the statement dialog.
        String data = (String) SPUtil.getData(mContext, "Statement", "");
        if (!data.equals("YES")) {
            // The ad, analytics and crash SDK setup and the ad load all wait for this click, so
            // before acceptance only the image request has run.
            bottomDialogCenter.onStatement().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomDialogCenter.bottomDialog.dismiss();
                    version = AppUtil.getVersionName(mContext);
                    value = (String) SPUtil.getData(mContext, "token", "");
                    TTAdConfig config = new TTAdConfig.Builder()
                            .appId("YOUR_TT_APP_ID")
                            .appName("")
                            .build();

                    // Both init callbacks are empty, so onTTSplashAd below does not wait for init
                    // to succeed or fail.
                    TTAdSdk.init(mContext, config, new TTAdSdk.InitCallback() {
                        @Override
                        public void success() {

                        }

                        @Override
                        public void fail(int i, String s) {

                        }
                    });

                    UMConfigure.init(getApplicationContext(), "YOUR_UMENG_APP_KEY",
                            "yingyongbao", UMConfigure.DEVICE_TYPE_PHONE, "");
                    UMConfigure.setLogEnabled(true);
                    UMConfigure.setProcessEvent(true);

                    CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

                    onTTSplashAd();

                    // Written after the ad load is started, so later launches take the else branch
                    // and skip the dialog.
                    SPUtil.saveData(mContext, "Statement", "YES");
                }
            });
        } else {
            onTTSplashAd();

            SPUtil.saveData(mContext, "Statement", "YES");
        }

    }

    private void onTTSplashAd() {
        // The image size is given in pixels and the express view size in dp, both taken from the
        // full screen.
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        float px2dpWidth = ScreenUtils.px2dp(mContext, screenWidth);
        float px2dpHeight = ScreenUtils.px2dp(mContext, screenHeight);
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID")
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setExpressViewAcceptedSize(px2dpWidth, px2dpHeight)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        // Each failure path goes to onLoginCheckout, so the user moves on from the splash even
        // when no ad can be shown.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                onLoginCheckout();
            }

            @Override
            public void onTimeout() {
                onLoginCheckout();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad is handled the same way as a load error.
                if (ad == null) {
                    onLoginCheckout();
                    return;
                }
                //初始化广告布局，展示广告图片、下载广告dialog等
                initAdLoader(ad);
            }
        });
    }

    /**
     * Chooses between auto-login and the login screen from the stored token alone; it is reached
     * from every end of the ad flow.
     */
    private void onLoginCheckout() {
        //判断是否有用户
        MobclickAgent.onEvent(mContext, "071308");
        value = (String) SPUtil.getData(mContext, "token", "");
        // Any non-empty token is tried against the server; whether it is still valid is only known
        // from the login response.
        if (!TextUtils.isEmpty(value)) {
            //自动登录
            onLoginPhone();
        } else {
            // Writing the already-empty token again also resets userId and loginBean, so no
            // leftover user data survives into the login screen.
            SPUtil.saveData(mContext, "token", "");
            SPUtil.saveData(mContext, "userId", "");
            SPUtil.saveData(mContext, "loginBean", "");
            enterActivity(LoginPhoneActivity.class);
            finish();
        }
    }

    /**
     * Puts the ad's splash view into the container and leaves navigation to the skip or
     * countdown-end callbacks. If there is no view, the container is not bound or the activity is
     * finishing, it goes straight to the login check. Clicks and shows do not navigate.
     */
    public void initAdLoader(TTSplashAd ad) {
        View view = ad.getSplashView();
        if (view != null && mSplashContainer != null && !SplashActivity.this.isFinishing()) {
            //把SplashView 添加到ViewGroup中
            mSplashContainer.removeAllViews();
            mSplashContainer.addView(view);

            //设置SplashView的交互监听器
            ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                /**
                 * 广告点击时回调
                 */
                @Override
                public void onAdClicked(View view, int i) {
                }

                /**
                 * 广告展示时回调
                 */
                @Override
                public void onAdShow(View view, int i) {
                }

                /**
                 * 广告跳过时回调
                 */
                @Override
                public void onAdSkip() {
                    MobclickAgent.onEvent(mContext, "071317");
                    onLoginCheckout();
                }

                /**
                 * 广告倒计时结束时回调
                 */
                @Override
                public void onAdTimeOver() {
                    onLoginCheckout();
                }
            });
        } else {
            onLoginCheckout();
        }

    }

    /**
     * Posts to the start-ad endpoint and, on code 0, loads the returned data as an image into
     * ivSplash. Errors are ignored, so the view keeps whatever the layout gives it.
     */
    private void onStartAd() {
        String urlPost = "/login/startAd";
        requestPost(urlPost, mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                AgentRuleBean bean = JSON.parseObject(result, AgentRuleBean.class);
                if (bean.getCode() == 0) {
                    // Skips the image load once the activity is finishing, since navigation may
                    // already have happened.
                    if (SplashActivity.this.isFinishing()) {
                        return;
                    }
                    Glide.with((Context) mContext)
                            .load(bean.getData())
                            .into(ivSplash);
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

    //自动登录
    private void onLoginPhone() {
        // Fills the shared mapParam with login type, token, device ID and version name; the same
        // map object was also passed to the earlier start-ad request.
        value = (String) SPUtil.getData(mContext, "token", "");
        IMEI = DeviceIdUtil.getDeviceId(mContext);
        version = AppUtil.getVersionName(mContext);
        mapParam.put("type", type);
        mapParam.put("token", value);
        mapParam.put("IMEI", IMEI);
        mapParam.put("version", version);

        String urlPost = "/login/Login";
        requestPostToken(urlPost, mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                LoginBean bean = JSON.parseObject(result, LoginBean.class);
                // A non-zero code means the stored token was rejected: the server message is
                // shown, the session keys are cleared and the login screen opens.
                if (bean.getCode() != 0) {
                    ToastUtil.showToast(mContext, bean.getMsg());
                    SPUtil.saveData(mContext, "token", "");
                    SPUtil.saveData(mContext, "userId", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    enterActivity(LoginPhoneActivity.class);
                    finish();
                } else {
                    LoginBean.DataBean bean1 = bean.getData();
                    // The whole data object is kept as a JSON string, and the server's token and
                    // id replace the stored ones before the state is checked.
                    SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(bean1));
                    SPUtil.saveData(mContext, "token", bean1.getUserInfo().getToken());
                    SPUtil.saveData(mContext, "userId", bean1.getUserInfo().getId() + "");
                    MobclickAgent.onProfileSignIn(bean1.getUserInfo().getId() + "");
                    // Only this exact state string counts as active; it records today's date, sets
                    // the global user bean after the preferences above are written, and opens
                    // home.
                    if (bean1.getUserInfo().getState().equals("正常")) {
                        SPUtil.saveData(mContext, "current_date", FormatUtil.currentDate());
                        ParamConstant.userBean = getUser_2();
                        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                        finish();
                    } else {
                        // Clearing the date marks that no active session was confirmed on this
                        // launch.
                        SPUtil.saveData(mContext, "current_date", "");
                        String cause = bean1.getUserInfo().getType();
                        // For these two account types the stored session is kept and the dialog
                        // leads to the recharge screen. Any other type gets a balance notice whose
                        // button clears the session and returns to login.
                        if (cause.equals("个人") || cause.equals("代理")) {
                            bottomDialogCenter.sePrepaidPhoneRemind("到期提醒", "会员已到期!您的账户余额为" + bean1.getUserInfo().getRemainder() + "，不足以支付本月软件坐席费，软件坐席费2000金豆/月（20元）！", "资费说明", "立即充值").setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    enterActivity(ExpireRechargeActivity.class);
                                    finish();
                                }
                            });
                        } else {
                            // The type value is replaced with the dialog title text before it is
                            // passed on.
                            cause = "余额不足";
                            Spanned text = Html.fromHtml("你所在企业账户余额不足" + "\n" + "请联系管理员");
                            bottomDialogCenter.onCollectDevolved(cause, text, "我知道了").setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    SPUtil.saveData(mContext, "token", "");
                                    SPUtil.saveData(mContext, "userId", "");
                                    SPUtil.saveData(mContext, "loginBean", "");
                                    enterActivity(LoginPhoneActivity.class);
                                    finish();
                                }
                            });
                        }
                    }
                }
            }

            // A failed request opens the login screen without clearing the stored token, so the
            // next launch tries auto-login again.
            @Override
            public void onError() {
                enterActivity(LoginPhoneActivity.class);
                BaseActivity.exit();
                finish();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
