/*
 * Looks up PaymentOptionsActivity's cost label, both payment check boxes with their rows, and the
 * pay button by resource id. It fails fast if any view is missing or of another type, and it nulls
 * them all on unbind.
 */
package com.example.dxmarketaide.set.recommend;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.custom.HookCheckBox;

public class PaymentOptionsActivity_ViewBinding implements Unbinder {

    private PaymentOptionsActivity target;

    public PaymentOptionsActivity_ViewBinding(PaymentOptionsActivity target) {
        // The window's decor view is the lookup root, so setContentView must have run before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    public PaymentOptionsActivity_ViewBinding(PaymentOptionsActivity target, View source) {
        this.target = target;

        target.tvAmendCost = Utils.findRequiredViewAsType(source, R.id.tv_amend_cost,
                "field 'tvAmendCost'", TextView.class);
        // HookCheckBox is type-checked like any platform view, so the layout must declare that
        // custom class for these ids.
        target.hcbPayWx = Utils.findRequiredViewAsType(source, R.id.hcb_pay_wx, "field 'hcbPayWx'",
                HookCheckBox.class);
        target.llPayWx = Utils.findRequiredViewAsType(source, R.id.ll_pay_wx, "field 'llPayWx'",
                LinearLayout.class);
        target.hcbPayZfb = Utils.findRequiredViewAsType(source, R.id.hcb_pay_zfb, "field 'hcbPayZfb'",
                HookCheckBox.class);
        target.llPayZfb = Utils.findRequiredViewAsType(source, R.id.ll_pay_zfb, "field 'llPayZfb'",
                LinearLayout.class);
        target.tvPaymentOptions = Utils.findRequiredViewAsType(source, R.id.tv_payment_options,
                "field 'tvPaymentOptions'", TextView.class);
    }

    @Override
    public void unbind() {
        PaymentOptionsActivity target = this.target;
        // Unbind can succeed only once; later calls throw because target has already been nulled.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvAmendCost = null;
        target.hcbPayWx = null;
        target.llPayWx = null;
        target.hcbPayZfb = null;
        target.llPayZfb = null;
        target.tvPaymentOptions = null;
    }
}
