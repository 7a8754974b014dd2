/*
 * Connects AmendPasswordActivity's three password inputs and its confirm button to views in its
 * layout. The lookups run from the activity window's decor view, or from a given root through the
 * two-argument constructor. unbind may run once; it nulls the stored target and every bound field,
 * and a repeat call throws IllegalStateException.
 */
package com.example.dxmarketaide.set.security;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;

/**
 * 修改密码
 **/
public class AmendPasswordActivity_ViewBinding implements Unbinder {
  private AmendPasswordActivity target;

  public AmendPasswordActivity_ViewBinding(AmendPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AmendPasswordActivity_ViewBinding(AmendPasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the required class.
    target.etPasswordOld = Utils.findRequiredViewAsType(source, R.id.et_password_old, "field 'etPasswordOld'", EditText.class);
    target.etPasswordNew = Utils.findRequiredViewAsType(source, R.id.et_password_new, "field 'etPasswordNew'", EditText.class);
    target.etPasswordNewConfirm = Utils.findRequiredViewAsType(source, R.id.et_password_new_confirm, "field 'etPasswordNewConfirm'", EditText.class);
    target.tvAmendPassword = Utils.findRequiredViewAsType(source, R.id.tv_amend_password, "field 'tvAmendPassword'", TextView.class);
  }

  @Override
  public void unbind() {
    AmendPasswordActivity target = this.target;
    // The target is cleared before the fields, so a second call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPasswordOld = null;
    target.etPasswordNew = null;
    target.etPasswordNewConfirm = null;
    target.tvAmendPassword = null;
  }
}
