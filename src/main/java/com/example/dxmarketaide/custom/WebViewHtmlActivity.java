/*
 * Shows a web page whose title and address arrive as the Intent extras "title" and "urlAddress",
 * with an app-bar back button. onCreate binds the views and shows the title. For certain titles it
 * reveals a customer-service link or a button that opens DialSetCompatibilityActivity. initData
 * then configures the WebView and loads the address. While a page loads, the base activity's
 * progress dialog is shown, and it is dismissed at 100 percent. Link clicks only navigate when the
 * URL carries from=app. The lifecycle callbacks forward pause and resume to the WebView and take
 * it apart on destroy.
 */
package com.example.dxmarketaide.custom;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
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

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.set.dial.DialSetCompatibilityActivity;

public class WebViewHtmlActivity extends MyProgressBaseActivity {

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
    @BindView(R.id.tv_service_tel)
    TextView tvServiceTel;
    private String title = null;
    private String urlAddress = null;
    @BindView(R.id.tv_web_button_a)
    TextView tvWebButtonA;

    private static final String TAG = "WebViewHtmlActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        //1.获取数据
        Bundle bundle = getIntent().getExtras();
        // The launching Intent must carry extras with both keys, because title is compared below
        // without a null check.
        title = bundle.getString("title");
        urlAddress = bundle.getString("urlAddress");

        //2.显示数据
        tvTitleWebview.setText(title);
        //等于 '资费说明 / 奖励政策 / 代理政策'
        if (title.equals("资费说明") || title.equals("奖励政策") || title.equals("代理政策")) {
            //显示
            tvServiceTel.setVisibility(View.VISIBLE);
        }
        //拍照导入失败
        if (title.equals("拍照导入失败")) {
            // Only the one exact title matching this comparison shows this button.
            tvWebButtonA.setVisibility(View.VISIBLE);
        }
        //去绑定码号
        tvWebButtonA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterActivity(DialSetCompatibilityActivity.class);
                // Finishing after the launch takes this page off the back stack, so going back
                // from the binding screen skips it.
                finish();
            }
        });
        //联系客服
        tvServiceTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onServiceTel();
            }
        });

        //3.启用js
        webView.getSettings().setJavaScriptEnabled(true);
        // This plain client is replaced by the filtering one in initWebView, so only that later
        // assignment is in effect when loading starts.
        webView.setWebViewClient(new WebViewClient());
        initData();
    }

    protected void initData() {
        //设置配置和加载Url
        initWebView();
        // loadUrl comes after initWebView so the first load already uses these settings and
        // clients.
        webView.loadUrl(urlAddress);
    }

    private void initWebView() {
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        //设置WebView属性
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);    //支持页面放大
        webSettings.setLoadWithOverviewMode(true);  //缩放内容以适合WebView大小
        webSettings.setBuiltInZoomControls(false); // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setUseWideViewPort(true); //支持viewport宽度

        //按屏幕密度设置默认缩放
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int x = dm.densityDpi;
        // Only the exact densities 120, 160 and 240 dpi set a default zoom; any other value, such
        // as 480, leaves the WebView default.
        if (x == 120) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (x == 160) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (x == 240) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }

        webSettings.setJavaScriptEnabled(true);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // On KitKat and newer, the view uses a hardware layer and loads images automatically.
        // Older versions fall back to a software layer with automatic image loading turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webSettings.setLoadsImagesAutomatically(false);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            //获取加载进度
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // showDialog is called on every update below 100, so it fires repeatedly during
                // one load, and dismissDialog only at completion.
                if (newProgress == 100) {
                    dismissDialog();
                } else {
                    showDialog();
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            //只加载带有 from=app 的链接
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true always blocks the WebView's own navigation, and only from=app
                // links are loaded explicitly. For example, page?from=app opens, while page,
                // without the flag, is ignored.
                if (url.contains("from=app")) {
                    webView.loadUrl(url);
                }
                return true;
            }

            //证书错误时取消加载
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling stops the load on any certificate error instead of proceeding.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // The WebView is detached from its parent first, then emptied, stopped and stripped of
        // both clients before destroy(). The field is nulled so later calls see it as gone.
        if (webView != null) {
            ViewGroup vg = (ViewGroup) webView.getParent();
            if (vg != null) {
                vg.removeView(webView);
            }
        }
        if (null != webView) {
            webView.removeAllViews();
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Wired through the binding class's debounced listener on the back-bar layout.
     */
    @OnClick(R.id.rl_app_bar_back)
    public void onViewClicked() {
        finish();
    }
}
