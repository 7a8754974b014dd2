/*
 * Wires the activity's annotated view fields to the views in its layout and clears them again on
 * request. The one-argument constructor looks the views up in the activity's decor view, while the
 * two-argument one takes any root view. unbind may run once per binding.
 */
package com.example.dxmarketaide.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.custom.CustomEditView;

public class CollectCustomAddActivity_ViewBinding implements Unbinder {
  private CollectCustomAddActivity target;

  public CollectCustomAddActivity_ViewBinding(CollectCustomAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollectCustomAddActivity_ViewBinding(CollectCustomAddActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type. If the view is absent,
    // the call fails with an exception whose message names the field, so a layout missing any of
    // these ids stops the screen from starting.
    target.etCollectPhone = Utils.findRequiredViewAsType(source, R.id.et_collect_phone, "field 'etCollectPhone'", EditText.class);
    target.etCompileName = Utils.findRequiredViewAsType(source, R.id.et_compile_name, "field 'etCompileName'", CustomEditView.class);
    target.rbCollectA = Utils.findRequiredViewAsType(source, R.id.rb_collect_a, "field 'rbCollectA'", RadioButton.class);
    target.rbCollectB = Utils.findRequiredViewAsType(source, R.id.rb_collect_b, "field 'rbCollectB'", RadioButton.class);
    target.rbCollectC = Utils.findRequiredViewAsType(source, R.id.rb_collect_c, "field 'rbCollectC'", RadioButton.class);
    target.rgCollect = Utils.findRequiredViewAsType(source, R.id.rg_collect, "field 'rgCollect'", RadioGroup.class);
    target.etCompileRemark = Utils.findRequiredViewAsType(source, R.id.et_compile_remark, "field 'etCompileRemark'", CustomEditView.class);
    target.btnOptimizePayment = Utils.findRequiredViewAsType(source, R.id.btn_optimize_payment, "field 'btnOptimizePayment'", Button.class);
  }

  @Override
  public void unbind() {
    CollectCustomAddActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.etCollectPhone = null;
    target.etCompileName = null;
    target.rbCollectA = null;
    target.rbCollectB = null;
    target.rbCollectC = null;
    target.rgCollect = null;
    target.etCompileRemark = null;
    target.btnOptimizePayment = null;
  }
}
