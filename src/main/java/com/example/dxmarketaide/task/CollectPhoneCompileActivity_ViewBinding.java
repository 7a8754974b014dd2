/*
 * Binds the editing activity's nine view fields from a root view and releases them on unbind, with
 * the same field list in both methods. A new bound field needs a lookup in the two-argument
 * constructor and a matching null assignment in unbind.
 */
package com.example.dxmarketaide.task;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.custom.CustomEditView;
import com.example.dxmarketaide.custom.MenuStyleTextView;

public class CollectPhoneCompileActivity_ViewBinding implements Unbinder {
  private CollectPhoneCompileActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  public CollectPhoneCompileActivity_ViewBinding(CollectPhoneCompileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollectPhoneCompileActivity_ViewBinding(CollectPhoneCompileActivity target,
      View source) {
    this.target = target;

    target.etCompileName = Utils.findRequiredViewAsType(source, R.id.et_compile_name, "field 'etCompileName'", CustomEditView.class);
    target.etCompilePhone = Utils.findRequiredViewAsType(source, R.id.et_compile_phone, "field 'etCompilePhone'", CustomEditView.class);
    target.etCompileRemark = Utils.findRequiredViewAsType(source, R.id.et_compile_remark, "field 'etCompileRemark'", EditText.class);
    target.rbCollectA = Utils.findRequiredViewAsType(source, R.id.rb_collect_a, "field 'rbCollectA'", RadioButton.class);
    target.rbCollectB = Utils.findRequiredViewAsType(source, R.id.rb_collect_b, "field 'rbCollectB'", RadioButton.class);
    target.rbCollectC = Utils.findRequiredViewAsType(source, R.id.rb_collect_c, "field 'rbCollectC'", RadioButton.class);
    target.rgCollect = Utils.findRequiredViewAsType(source, R.id.rg_collect, "field 'rgCollect'", RadioGroup.class);
    // The field name recyclerView differs from its id rv_compile_history; the quoted name in the
    // error message follows the field name.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_compile_history, "field 'recyclerView'", RecyclerView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", MenuStyleTextView.class);
  }

  @Override
  public void unbind() {
    CollectPhoneCompileActivity target = this.target;
    // A repeat call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCompileName = null;
    target.etCompilePhone = null;
    target.etCompileRemark = null;
    target.rbCollectA = null;
    target.rbCollectB = null;
    target.rbCollectC = null;
    target.rgCollect = null;
    target.recyclerView = null;
    target.tvHistory = null;
  }
}
