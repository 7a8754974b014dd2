/*
 * Connects the recharge screen's eleven annotated fields to views found by id under a root view,
 * and nulls them on unbind. The single-argument constructor uses the activity window's decor view
 * as that root.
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

public class PersonalCenterRechargeActivity_ViewBinding implements Unbinder {
    private PersonalCenterRechargeActivity target;


    public PersonalCenterRechargeActivity_ViewBinding(PersonalCenterRechargeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PersonalCenterRechargeActivity_ViewBinding(PersonalCenterRechargeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the named class. The quoted
        // field name appears in that error, so the failing binding can be traced.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recharge, "field 'recyclerView'", RecyclerView.class);
        target.hcbPayWx = Utils.findRequiredViewAsType(source, R.id.hcb_pay_wx, "field 'hcbPayWx'", HookCheckBox.class);
        target.llPayWx = Utils.findRequiredViewAsType(source, R.id.ll_pay_wx, "field 'llPayWx'", LinearLayout.class);
        // The two HookCheckBox lookups need the layout to declare that custom class at these ids,
        // or the type check fails.
        target.hcbPayZfb = Utils.findRequiredViewAsType(source, R.id.hcb_pay_zfb, "field 'hcbPayZfb'", HookCheckBox.class);
        target.llPayZfb = Utils.findRequiredViewAsType(source, R.id.ll_pay_zfb, "field 'llPayZfb'", LinearLayout.class);
        target.llRecharge = Utils.findRequiredViewAsType(source, R.id.ll_recharge, "field 'llRecharge'", LinearLayout.class);
        target.tvRechargeGoldSum = Utils.findRequiredViewAsType(source, R.id.tv_recharge_gold_sum, "field 'tvRechargeGoldSum'", TextView.class);
        target.btnInputByPlace = Utils.findRequiredViewAsType(source, R.id.btn_input_by_place, "field 'btnInputByPlace'", Button.class);
        target.tvPayPhone = Utils.findRequiredViewAsType(source, R.id.tv_pay_phone, "field 'tvPayPhone'", TextView.class);
        target.tvCenterConA = Utils.findRequiredViewAsType(source, R.id.tv_center_con_a, "field 'tvCenterConA'", TextView.class);
        target.tvCenterConB = Utils.findRequiredViewAsType(source, R.id.tv_center_con_b, "field 'tvCenterConB'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is copied into a local before the field is cleared, so the reset below still
        // reaches the activity, while a second unbind call sees null and throws.
        PersonalCenterRechargeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field drops the activity's references to its view tree. Activity code
        // that reads these fields after unbind would get null.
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
    }
}
