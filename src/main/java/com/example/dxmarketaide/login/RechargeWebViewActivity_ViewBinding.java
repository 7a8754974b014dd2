/*
 * Binds RechargeWebViewActivity's annotated view fields and its app-bar click handler to views
 * found by id in a root view, the decor view for the one-argument constructor. unbind clears all
 * fields and detaches the click listener, and may run only once.
 */
package com.example.dxmarketaide.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;

public class RechargeWebViewActivity_ViewBinding implements Unbinder {
    private RechargeWebViewActivity target;

    /**
     * Kept so unbind can remove the click listener it installs.
     */
    private View rlAppBarBackView;

    public RechargeWebViewActivity_ViewBinding(RechargeWebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RechargeWebViewActivity_ViewBinding(RechargeWebViewActivity target, View source) {
        this.target = target;

        target.ivAppBarBack = Utils.findRequiredViewAsType(source, R.id.iv_app_bar_back, "field 'ivAppBarBack'", ImageView.class);
        View view;
        // The app-bar view is looked up once, cast for the field and also given the click that
        // calls onViewClicked.
        view = Utils.findRequiredView(source, R.id.rl_app_bar_back, "field 'rlAppBarBack' and method 'onViewClicked'");
        target.rlAppBarBack = Utils.castView(view, R.id.rl_app_bar_back, "field 'rlAppBarBack'", RelativeLayout.class);
        rlAppBarBackView = view;
        // DebouncingOnClickListener ignores repeat clicks arriving in quick succession, so a fast
        // double tap runs the logout once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.tvTitleWebview = Utils.findRequiredViewAsType(source, R.id.tv_app_bar_title, "field 'tvTitleWebview'", TextView.class);
        target.tvAppBarRight = Utils.findRequiredViewAsType(source, R.id.tv_app_bar_right, "field 'tvAppBarRight'", TextView.class);
        // Needs no cast because the field is declared as a plain View.
        target.viewAppUnderline = Utils.findRequiredView(source, R.id.view_app_underline, "field 'viewAppUnderline'");
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.tvGoPay = Utils.findRequiredViewAsType(source, R.id.tv_go_pay, "field 'tvGoPay'", TextView.class);
    }

    @Override
    public void unbind() {
        RechargeWebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAppBarBack = null;
        target.rlAppBarBack = null;
        target.tvTitleWebview = null;
        target.tvAppBarRight = null;
        target.viewAppUnderline = null;
        target.webView = null;
        target.tvGoPay = null;

        // Removing the listener stops the view from holding the callback, and through it the
        // activity the callback captured.
        rlAppBarBackView.setOnClickListener(null);
        rlAppBarBackView = null;
    }
}
