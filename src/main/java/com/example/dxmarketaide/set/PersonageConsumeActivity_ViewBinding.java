/*
 * Binds PersonageConsumeActivity's four view fields from its layout and nulls them on unbind.
 * onCreate reaches the one-argument constructor through ButterKnife.bind(this).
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

public class PersonageConsumeActivity_ViewBinding implements Unbinder {
  private PersonageConsumeActivity target;

  @UiThread
  public PersonageConsumeActivity_ViewBinding(PersonageConsumeActivity target) {
    // Searching the decor view only works after setContentView, which onCreate calls before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonageConsumeActivity_ViewBinding(PersonageConsumeActivity target, View source) {
    this.target = target;

    target.ivRechargeReturn = Utils.findRequiredViewAsType(source, R.id.iv_recharge_return, "field 'ivRechargeReturn'", ImageView.class);
    target.tvPersonalMoney = Utils.findRequiredViewAsType(source, R.id.tv_personal_money, "field 'tvPersonalMoney'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_personage_balance, "field 'recyclerView'", RecyclerView.class);
    // tv_consume_time is required like the others, so a layout without it fails at bind time
    // rather than when the trade reply arrives.
    target.tvConsumeTime = Utils.findRequiredViewAsType(source, R.id.tv_consume_time, "field 'tvConsumeTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonageConsumeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is nulled first, a second unbind throws at the check above instead of
    // clearing again.
    this.target = null;

    target.ivRechargeReturn = null;
    target.tvPersonalMoney = null;
    target.recyclerView = null;
    target.tvConsumeTime = null;
  }
}
