/*
 * Shows the agent terms page with a button that leads on to payment. initView prepares the
 * WebView, and initData asks /setCenter/agreementList for the page address. onSuccess swaps the
 * empty-state text for the WebView only when an address arrives, and the WebView is destroyed with
 * the activity.
 */
package com.example.dxmarketaide.set.recommend;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.AgreementListBean;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;

/**
 * 成为代理
 * <p>
 * Shows the agent terms (the agentRule page from /setCenter/agreementList) in a WebView, with a
 * button to PaymentOptionsActivity, which charges the agent fee and then calls /mine/beAgent.
 */
public class AgencyBecomeActivity extends BaseRecedeActivity {

    private WebView wvAgencyRule;
    private TextView tvAgencyRuleEmpty;
    private TextView tvAgencyBecome;

    @Override
    protected String getAppBarTitle() {
        return "成为代理";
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
        return R.layout.activity_agency_become;
    }

    @Override
    protected void initView() {
        super.initView();
        viewViewById(true);
        wvAgencyRule = findViewById(R.id.wv_agency_rule);
        tvAgencyRuleEmpty = findViewById(R.id.tv_agency_rule_empty);
        tvAgencyBecome = findViewById(R.id.tv_agency_become);

        // A wide viewport with overview mode shrinks a page laid out for a desktop width to fit
        // the screen, and JavaScript is enabled for pages that need it.
        WebSettings settings = wvAgencyRule.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        wvAgencyRule.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvAgencyBecome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterActivity(PaymentOptionsActivity.class);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // mapParam, the inherited request map, is posted as it stands; no parameter is added here.
        requestPost("/setCenter/agreementList", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                AgreementListBean bean = JSON.parseObject(result, AgreementListBean.class);
                // A null reply, null data or an empty agentRule returns early, leaving the
                // empty-state text showing.
                String agentRule = (bean == null || bean.getData() == null) ? null : bean.getData().getAgentRule();
                if (TextUtils.isEmpty(agentRule)) {
                    return;
                }
                tvAgencyRuleEmpty.setVisibility(View.GONE);
                wvAgencyRule.setVisibility(View.VISIBLE);
                // agentRule is loaded as a URL, not as HTML text.
                wvAgencyRule.loadUrl(agentRule);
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
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the activity still exists; the
        // null check skips this if the view was never found.
        if (wvAgencyRule != null) {
            wvAgencyRule.destroy();
        }
        super.onDestroy();
    }
}
