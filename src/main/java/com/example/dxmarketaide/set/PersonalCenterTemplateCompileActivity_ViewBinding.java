/*
 * Looks up the two EditText fields of PersonalCenterTemplateCompileActivity by id and assigns
 * them, and nulls them again on unbind.
 */
package com.example.dxmarketaide.set;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;

public class PersonalCenterTemplateCompileActivity_ViewBinding implements Unbinder {
  private PersonalCenterTemplateCompileActivity target;

  public PersonalCenterTemplateCompileActivity_ViewBinding(
      PersonalCenterTemplateCompileActivity target) {
    // The search root defaults to the decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalCenterTemplateCompileActivity_ViewBinding(
      PersonalCenterTemplateCompileActivity target, View source) {
    this.target = target;

    // A missing id or a view that is not an EditText throws, and the message names the field.
    target.etTemplateCompileName = Utils.findRequiredViewAsType(source, R.id.et_template_compile_name, "field 'etTemplateCompileName'", EditText.class);
    target.etTemplateCompileContent = Utils.findRequiredViewAsType(source, R.id.et_template_compile_content, "field 'etTemplateCompileContent'", EditText.class);
  }

  @Override
  public void unbind() {
    PersonalCenterTemplateCompileActivity target = this.target;
    // Unbinding twice throws; target is cleared first, so this binding no longer refers to the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTemplateCompileName = null;
    target.etTemplateCompileContent = null;
  }
}
