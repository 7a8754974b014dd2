/*
 * Shows the recharge tariff description page and lets the user either go on to recharge or log
 * out. onCreate asks /setCenter/agreementList for a URL; its success callback stores it in
 * urlAddress and calls initData, which configures the WebView and loads that URL, so the page
 * appears only after the request succeeds. The app-bar back button and the hardware back key,
 * after a confirm dialog, both clear the saved token, userId and loginBean, call exit and open
 * LoginPhoneActivity. The pay button opens ExpireRechargeActivity instead.
 */
package com.example.dxmarketaide.login;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.AgreementListBean;
import com.example.dxmarketaide.custom.BaseActivity;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.set.ExpireRechargeActivity;

/**
 * 充值资费说明
 */
public class RechargeWebViewActivity extends MyProgressBaseActivity {

    @BindView(R.id.iv_app_bar_back)
    ImageView ivAppBarBack;
    @BindView(R.id.rl_app_bar_back)
    RelativeLayout rlAppBarBack;
    @BindView(R.id.tv_app_bar_title)
    TextView tvTitleWebview;
    @BindView(R.id.tv_app_bar_right)
    TextView tvAppBarRight;
    @BindView(R.id.view_app_underline)
    View viewAppUnderline;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.tv_go_pay)
    TextView tvGoPay;

    private String title;
    private String urlAddress;

    private static final String TAG = "WebViewHtmlActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_recharge);
        ButterKnife.bind(this);

        // 标题
        title = "资费说明";
        tvTitleWebview.setText("资费说明");
        onAgreementList();



        // Going to recharge replaces this screen, so back from there does not return here.
        tvGoPay.setOnClickListener((view) -> {
            enterActivity(ExpireRechargeActivity.class);
            finish();
        });

        // Defaults until the request returns; initWebView later replaces this client with one that
        // filters navigation.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    private void onAgreementList(){

        requestPost("/setCenter/agreementList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {

                AgreementListBean mAgreementListBean = JSON.parseObject(result, AgreementListBean.class);
                // The tariff description field of data is the URL that initData loads.
                AgreementListBean.DataBean mDataBean = mAgreementListBean.getData();

                urlAddress =  mDataBean.getTariffDescription();

                initData();

            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    protected void initData() {

        // Settings and clients are put in place before loadUrl so the first load already uses
        // them.
        initWebView();
        webView.loadUrl(urlAddress);
    }

    private void initWebView() {
        //设置滚动条样式
        webView.setScrollBarStyle(android.view.View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        //设置WebView可触摸放大缩小
        settings.setSupportZoom(true);
        //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        //按屏幕密度设置缩放
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        // Only 240, 160 and 120 dpi get a default zoom (FAR, MEDIUM, CLOSE respectively); any
        // other density keeps the WebView's own default.
        int mDensity = mDisplayMetrics.densityDpi;
        if (mDensity == 240) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 120) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存

        // API 19 and above use a hardware layer and load images automatically; older versions use
        // a software layer and do not load images automatically.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //硬件加速 API>=19
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            settings.setLoadsImagesAutomatically(true);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            settings.setLoadsImagesAutomatically(false);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The progress dialog stays up for every value below 100 and is dismissed once
                // loading reports 100.
                if (newProgress == 100) {
                    dismissDialog();
                } else {
                    showDialog();
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            //页面间跳转时在当前webview内处理，不进入系统浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String isFrom) {
                //只有当地址符合要求时才加载，否则不加载
                if (isFrom.contains("from=app")) {
                    // Returning true below means the WebView never handles the navigation itself:
                    // a URL containing from=app, e.g. one ending ?from=app, is loaded in place,
                    // and any other link is dropped.
                    webView.loadUrl(isFrom);
                }
                return true;
            }

            //证书错误时不继续加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle so the WebView pauses and resumes with the screen.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            //停止加载并销毁webview
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                // The WebView is detached from its parent, blanked, stopped and stripped of its
                // clients before destroy, and the field is nulled afterwards.
                parent.removeView(webView);
            }

            webView.removeAllViews();
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
    }


    @OnClick(R.id.rl_app_bar_back)
    public void onViewClicked() {
        // Empty strings overwrite the stored session values, logging the user out before the login
        // screen opens.
        SPUtil.saveData(mContext, "token", "");
        SPUtil.saveData(mContext, "userId", "");
        SPUtil.saveData(mContext, "loginBean", "");

        exit();

        enterActivity(LoginPhoneActivity.class);
        finish();
    }

    /**
     * 返回键弹出退出确认，确定后退出登录
     *
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so the screen stays until the user confirms; the listener
        // is attached to the view returned by bottomDialogCenter.isFastDoubleClick with title,
        // message and both button labels.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            bottomDialogCenter.isFastDoubleClick("退出充值", "是否退出充值，点击确定将退出登录",
                    "取消", "确定")
                    .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same logout as onViewClicked, after dismissing the dialog.
                    bottomDialogCenter.bottomDialog.dismiss();
                    SPUtil.saveData(mContext, "token", "");
                    SPUtil.saveData(mContext, "userId", "");
                    SPUtil.saveData(mContext, "loginBean", "");

                    BaseActivity.exit();

                    enterActivity(LoginPhoneActivity.class);
                    finish();
                }
            });
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
