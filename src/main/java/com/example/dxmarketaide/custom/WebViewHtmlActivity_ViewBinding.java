/*
 * Connects WebViewHtmlActivity's @BindView fields to views found by id. It also attaches a click
 * listener to the back-bar layout that calls onViewClicked. The one-argument constructor searches
 * the activity window's decor view, which only holds these views after setContentView. unbind
 * nulls every field, detaches the listener and can succeed only once.
 */
package com.example.dxmarketaide.custom;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;

public class WebViewHtmlActivity_ViewBinding implements Unbinder {
  private WebViewHtmlActivity target;

  private View viewRlAppBarBack;

  public WebViewHtmlActivity_ViewBinding(WebViewHtmlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewHtmlActivity_ViewBinding(final WebViewHtmlActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if its id is absent or of another
    // type, so every listed id must exist in the bound layout.
    target.ivAppBarBack = Utils.findRequiredViewAsType(source, R.id.iv_app_bar_back, "field 'ivAppBarBack'", ImageView.class);
    // The back-bar view is fetched as a plain View so the same reference can be cast into the
    // field and kept for detaching its listener in unbind.
    view = Utils.findRequiredView(source, R.id.rl_app_bar_back, "field 'rlAppBarBack' and method 'onViewClicked'");
    target.rlAppBarBack = Utils.castView(view, R.id.rl_app_bar_back, "field 'rlAppBarBack'", RelativeLayout.class);
    viewRlAppBarBack = view;
    // DebouncingOnClickListener ignores a rapid repeat click, so a double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitleWebview = Utils.findRequiredViewAsType(source, R.id.tv_app_bar_title, "field 'tvTitleWebview'", TextView.class);
    target.tvAppBarRight = Utils.findRequiredViewAsType(source, R.id.tv_app_bar_right, "field 'tvAppBarRight'", TextView.class);
    target.viewAppUnderline = Utils.findRequiredView(source, R.id.view_app_underline, "field 'viewAppUnderline'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.tvServiceTel = Utils.findRequiredViewAsType(source, R.id.tv_service_tel, "field 'tvServiceTel'", TextView.class);
    target.tvWebButtonA = Utils.findRequiredViewAsType(source, R.id.tv_web_button_a, "field 'tvWebButtonA'", TextView.class);
  }

  @Override
  public void unbind() {
    WebViewHtmlActivity target = this.target;
    // target is cleared on the first call, so calling unbind again throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAppBarBack = null;
    target.rlAppBarBack = null;
    target.tvTitleWebview = null;
    target.tvAppBarRight = null;
    target.viewAppUnderline = null;
    target.webView = null;
    target.tvServiceTel = null;
    target.tvWebButtonA = null;

    // The kept reference lets the listener be removed even though the activity's field was already
    // nulled above.
    viewRlAppBarBack.setOnClickListener(null);
    viewRlAppBarBack = null;
  }
}
