/*
 * Connects the @BindView fields of ExpirePersonalRechargeActivity to their views: it looks up each
 * id under a root view, casts the view to the field's type and assigns it. unbind clears every one
 * of those fields and the stored target, and it can run only once.
 */
package com.example.dxmarketaide.set;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.custom.HookCheckBox;

public class ExpirePersonalRechargeActivity_ViewBinding implements Unbinder {
    private ExpirePersonalRechargeActivity target;

    /**
     * Uses the window's decor view as the root, so it must run after setContentView, or the
     * required lookups will not find their views.
     */
    public ExpirePersonalRechargeActivity_ViewBinding(ExpirePersonalRechargeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType fails with the quoted field name when an id is missing or has the
     * wrong type, so a layout mismatch shows up at bind time.
     */
    public ExpirePersonalRechargeActivity_ViewBinding(ExpirePersonalRechargeActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recharge, "field 'recyclerView'", RecyclerView.class);
        target.hcbPayWx = Utils.findRequiredViewAsType(source, R.id.hcb_pay_wx, "field 'hcbPayWx'", HookCheckBox.class);
        target.llPayWx = Utils.findRequiredViewAsType(source, R.id.ll_pay_wx, "field 'llPayWx'", LinearLayout.class);
        target.hcbPayZfb = Utils.findRequiredViewAsType(source, R.id.hcb_pay_zfb, "field 'hcbPayZfb'", HookCheckBox.class);
        target.llPayZfb = Utils.findRequiredViewAsType(source, R.id.ll_pay_zfb, "field 'llPayZfb'", LinearLayout.class);
        target.llRecharge = Utils.findRequiredViewAsType(source, R.id.ll_recharge, "field 'llRecharge'", LinearLayout.class);
        target.tvRechargeGoldSum = Utils.findRequiredViewAsType(source, R.id.tv_recharge_gold_sum, "field 'tvRechargeGoldSum'", TextView.class);
        target.btnInputByPlace = Utils.findRequiredViewAsType(source, R.id.btn_input_by_place, "field 'btnInputByPlace'", Button.class);
        target.tvPayPhone = Utils.findRequiredViewAsType(source, R.id.tv_pay_phone, "field 'tvPayPhone'", TextView.class);
        target.ivAppBarBack = Utils.findRequiredViewAsType(source, R.id.iv_app_bar_back, "field 'ivAppBarBack'", ImageView.class);
        target.rlAppBarBack = Utils.findRequiredViewAsType(source, R.id.rl_app_bar_back, "field 'rlAppBarBack'", LinearLayout.class);
        target.tvCenterConA = Utils.findRequiredViewAsType(source, R.id.tv_center_con_a, "field 'tvCenterConA'", TextView.class);
        target.tvCenterConB = Utils.findRequiredViewAsType(source, R.id.tv_center_con_b, "field 'tvCenterConB'", TextView.class);
    }

    @Override
    public void unbind() {
        ExpirePersonalRechargeActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of quietly nulling the fields
        // again.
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
        target.ivAppBarBack = null;
        target.rlAppBarBack = null;
        target.tvCenterConA = null;
        target.tvCenterConB = null;
    }
}
