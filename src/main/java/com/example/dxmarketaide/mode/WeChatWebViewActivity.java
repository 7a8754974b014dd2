package com.example.dxmarketaide.mode;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.ToastUtil;

/**
 * 微信导入 help page.
 * <p>
 * Started by TaskCreationActivity / TaskTeamCreationActivity with the String extras "title"
 * ("微信导入") and "urlAddress" (the help image or page), which is shown in a WebView. "打开微信"
 * starts WeChat, where the user opens the txt/xls/xlsx file "with" this app; the file then comes
 * back to the creation screen as an ACTION_VIEW intent (so this screen just finishes).
 */
public class WeChatWebViewActivity extends BaseRecedeActivity {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private WebView wvWeChat;
    private TextView tvOpenWeChat;

    @Override
    protected String getAppBarTitle() {
        String title = getIntent().getStringExtra("title");
        return TextUtils.isEmpty(title) ? "微信导入" : title;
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
        return R.layout.activity_wechat_webview;
    }

    @Override
    protected void initView() {
        super.initView();
        viewViewById(true);
        wvWeChat = findViewById(R.id.wv_wechat);
        tvOpenWeChat = findViewById(R.id.tv_open_wechat);

        WebSettings settings = wvWeChat.getSettings();
        settings.setJavaScriptEnabled(true);
        // The help is usually one tall image: fit it to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        wvWeChat.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvOpenWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOpenWeChat();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle extras = getIntent().getExtras();
        String urlAddress = extras == null ? null : extras.getString("urlAddress");
        if (!TextUtils.isEmpty(urlAddress)) {
            wvWeChat.loadUrl(urlAddress);
        }
    }

    private void onOpenWeChat() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        if (intent == null) {
            ToastUtil.showToast(mContext, "请先安装微信");
            return;
        }
        try {
            startActivity(intent);
            finish();
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(mContext, "请先安装微信");
        }
    }

    @Override
    protected void onDestroy() {
        if (wvWeChat != null) {
            wvWeChat.destroy();
        }
        super.onDestroy();
    }
}
