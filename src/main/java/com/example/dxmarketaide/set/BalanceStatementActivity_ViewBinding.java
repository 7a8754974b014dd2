/*
 * Binds BalanceStatementActivity's six @BindView fields to their views and clears them again. The
 * one-argument constructor searches the activity's decor view, and the two-argument one searches
 * any given root. unbind() nulls every field and refuses to run twice.
 */
package com.example.dxmarketaide.set;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BalanceStatementActivity_ViewBinding implements Unbinder {
  private BalanceStatementActivity target;

  public BalanceStatementActivity_ViewBinding(BalanceStatementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BalanceStatementActivity_ViewBinding(BalanceStatementActivity target, View source) {
    this.target = target;

    // Required lookups: the field name string is used in the error report if a view is missing or
    // has the wrong type.
    target.tvEmptyData = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'tvEmptyData'", TextView.class);
    target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'llEmptyData'", LinearLayout.class);
    target.tvTradeType = Utils.findRequiredViewAsType(source, R.id.tv_trade_type, "field 'tvTradeType'", TextView.class);
    target.rlTradeType = Utils.findRequiredViewAsType(source, R.id.rl_trade_type, "field 'rlTradeType'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BalanceStatementActivity target = this.target;
    // target is cleared after the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmptyData = null;
    target.llEmptyData = null;
    target.tvTradeType = null;
    target.rlTradeType = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
