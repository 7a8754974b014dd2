/*
 * Binds PersonageBalanceActivity's five view fields, including the RecyclerView, from its layout,
 * and nulls them on unbind. ButterKnife.bind(this) in onCreate reaches the one-argument
 * constructor.
 */
package com.example.dxmarketaide.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;

public class PersonageBalanceActivity_ViewBinding implements Unbinder {
  private PersonageBalanceActivity target;

  @UiThread
  public PersonageBalanceActivity_ViewBinding(PersonageBalanceActivity target) {
    // The decor view is the search root, so views are only found once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonageBalanceActivity_ViewBinding(PersonageBalanceActivity target, View source) {
    this.target = target;

    target.ivRechargeReturn = Utils.findRequiredViewAsType(source, R.id.iv_recharge_return, "field 'ivRechargeReturn'", ImageView.class);
    target.tvPersonalMoney = Utils.findRequiredViewAsType(source, R.id.tv_personal_money, "field 'tvPersonalMoney'", TextView.class);
    target.tvGoPay = Utils.findRequiredViewAsType(source, R.id.tv_go_pay, "field 'tvGoPay'", TextView.class);
    target.iconBalanceStatement = Utils.findRequiredViewAsType(source, R.id.icon_balance_statement, "field 'iconBalanceStatement'", ImageView.class);
    // Throws, with the quoted field name in its message, if rv_personage_balance is missing or is
    // not a RecyclerView, so onCreate never sees a null list view.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_personage_balance, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonageBalanceActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind fail fast at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRechargeReturn = null;
    target.tvPersonalMoney = null;
    target.tvGoPay = null;
    target.iconBalanceStatement = null;
    target.recyclerView = null;
  }
}
