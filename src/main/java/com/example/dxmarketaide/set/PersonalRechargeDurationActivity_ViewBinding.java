/*
 * Connects each bound field of PersonalRechargeDurationActivity to its view. The constructor finds
 * each view by id, checks it against the field's type and assigns it. unbind sets every field back
 * to null and may run only once.
 */
package com.example.dxmarketaide.set;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.custom.HookCheckBox;

public class PersonalRechargeDurationActivity_ViewBinding implements Unbinder {
  private PersonalRechargeDurationActivity target;

  public PersonalRechargeDurationActivity_ViewBinding(PersonalRechargeDurationActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalRechargeDurationActivity_ViewBinding(PersonalRechargeDurationActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if an id is missing from the layout
    // or its view is of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recharge, "field 'recyclerView'", RecyclerView.class);
    target.hcbPayWx = Utils.findRequiredViewAsType(source, R.id.hcb_pay_wx, "field 'hcbPayWx'", HookCheckBox.class);
    target.llPayWx = Utils.findRequiredViewAsType(source, R.id.ll_pay_wx, "field 'llPayWx'", LinearLayout.class);
    target.hcbPayZfb = Utils.findRequiredViewAsType(source, R.id.hcb_pay_zfb, "field 'hcbPayZfb'", HookCheckBox.class);
    target.llPayZfb = Utils.findRequiredViewAsType(source, R.id.ll_pay_zfb, "field 'llPayZfb'", LinearLayout.class);
    target.llRecharge = Utils.findRequiredViewAsType(source, R.id.ll_recharge, "field 'llRecharge'", LinearLayout.class);
    target.tvRechargeGoldSum = Utils.findRequiredViewAsType(source, R.id.tv_recharge_gold_sum, "field 'tvRechargeGoldSum'", TextView.class);
    target.btnInputByPlace = Utils.findRequiredViewAsType(source, R.id.btn_input_by_place, "field 'btnInputByPlace'", Button.class);
    target.tvPayPhone = Utils.findRequiredViewAsType(source, R.id.tv_pay_phone, "field 'tvPayPhone'", TextView.class);
    target.tvCenterConA = Utils.findRequiredViewAsType(source, R.id.tv_center_con_a, "field 'tvCenterConA'", TextView.class);
    target.tvCenterConB = Utils.findRequiredViewAsType(source, R.id.tv_center_con_b, "field 'tvCenterConB'", TextView.class);
    target.tvRechargeTime = Utils.findRequiredViewAsType(source, R.id.tv_recharge_time, "field 'tvRechargeTime'", TextView.class);
    target.tvCenterConC = Utils.findRequiredViewAsType(source, R.id.tv_center_con_c, "field 'tvCenterConC'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalRechargeDurationActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.hcbPayWx = null;
    target.llPayWx = null;
    target.hcbPayZfb = null;
    target.llPayZfb = null;
    target.llRecharge = null;
    target.tvRechargeGoldSum = null;
    target.btnInputByPlace = null;
    target.tvPayPhone = null;
    target.tvCenterConA = null;
    target.tvCenterConB = null;
    target.tvRechargeTime = null;
    target.tvCenterConC = null;
  }
}
