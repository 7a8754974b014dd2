/*
 * Wires ExpireRechargeActivity's four annotated view fields to views from its layout and clears
 * them again on unbind. ButterKnife.bind(this) in onCreate creates it through the one-argument
 * constructor.
 */
package com.example.dxmarketaide.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;

public class ExpireRechargeActivity_ViewBinding implements Unbinder {
  private ExpireRechargeActivity target;

  @UiThread
  public ExpireRechargeActivity_ViewBinding(ExpireRechargeActivity target) {
    // With no source given, views are searched in the activity's decor view, so setContentView
    // must run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpireRechargeActivity_ViewBinding(ExpireRechargeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is of another type, naming
    // the field from the quoted text in its message.
    target.ivRechargeReturn = Utils.findRequiredViewAsType(source, R.id.iv_recharge_return, "field 'ivRechargeReturn'", ImageView.class);
    target.tvPersonalMoney = Utils.findRequiredViewAsType(source, R.id.tv_personal_money, "field 'tvPersonalMoney'", TextView.class);
    target.tvGoPay = Utils.findRequiredViewAsType(source, R.id.tv_go_pay, "field 'tvGoPay'", TextView.class);
    target.iconBalanceStatement = Utils.findRequiredViewAsType(source, R.id.icon_balance_statement, "field 'iconBalanceStatement'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpireRechargeActivity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRechargeReturn = null;
    target.tvPersonalMoney = null;
    target.tvGoPay = null;
    target.iconBalanceStatement = null;
  }
}
