/*
 * Binds the activity's view fields. The one-argument constructor uses the window's decor view as
 * root, the two-argument one looks up and casts each id, and unbind nulls every field so the
 * activity no longer holds its views.
 */
package com.example.dxmarketaide.collect;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.custom.CustomEditView;

public class CollectAmendCompileActivity_ViewBinding implements Unbinder {
  private CollectAmendCompileActivity target;

  public CollectAmendCompileActivity_ViewBinding(CollectAmendCompileActivity target) {
    // The content view must already be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public CollectAmendCompileActivity_ViewBinding(CollectAmendCompileActivity target, View source) {
    this.target = target;

    // Ids and types must match layout activity_collect_amend_compile.
    target.etCompileName = Utils.findRequiredViewAsType(source, R.id.et_compile_name, "field 'etCompileName'", CustomEditView.class);
    target.etCompilePhone = Utils.findRequiredViewAsType(source, R.id.et_compile_phone, "field 'etCompilePhone'", CustomEditView.class);
    target.rbCollectA = Utils.findRequiredViewAsType(source, R.id.rb_collect_a, "field 'rbCollectA'", RadioButton.class);
    target.rbCollectB = Utils.findRequiredViewAsType(source, R.id.rb_collect_b, "field 'rbCollectB'", RadioButton.class);
    target.rbCollectC = Utils.findRequiredViewAsType(source, R.id.rb_collect_c, "field 'rbCollectC'", RadioButton.class);
    target.rgCollect = Utils.findRequiredViewAsType(source, R.id.rg_collect, "field 'rgCollect'", RadioGroup.class);
    target.etCompileRemark = Utils.findRequiredViewAsType(source, R.id.et_compile_remark, "field 'etCompileRemark'", CustomEditView.class);
    // A missing id or a wrong view class throws at bind time, with the quoted field name in the
    // message.
    target.btnCollectAmendSave = Utils.findRequiredViewAsType(source, R.id.btn_collect_amend_save, "field 'btnCollectAmendSave'", Button.class);
  }

  @Override
  public void unbind() {
    CollectAmendCompileActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first, so this binding no longer keeps the activity reachable.
    this.target = null;

    // Code that touches these fields after unbind gets null and throws when it uses them.
    target.etCompileName = null;
    target.etCompilePhone = null;
    target.rbCollectA = null;
    target.rbCollectB = null;
    target.rbCollectC = null;
    target.rgCollect = null;
    target.etCompileRemark = null;
    target.btnCollectAmendSave = null;
  }
}
