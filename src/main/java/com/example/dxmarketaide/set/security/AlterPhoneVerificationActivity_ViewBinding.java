/*
 * Connects AlterPhoneVerificationActivity's four annotated fields to views in its layout: the
 * phone and code inputs, and the send-code and confirm buttons. The one-argument constructor
 * searches the activity window's decor view, and the other accepts any root view. unbind clears
 * the target reference and each field, and throws IllegalStateException if it is called again.
 */
package com.example.dxmarketaide.set.security;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;

/**
 * 手机换绑
 **/
public class AlterPhoneVerificationActivity_ViewBinding implements Unbinder {
  private AlterPhoneVerificationActivity target;

  public AlterPhoneVerificationActivity_ViewBinding(AlterPhoneVerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlterPhoneVerificationActivity_ViewBinding(AlterPhoneVerificationActivity target,
      View source) {
    this.target = target;

    target.etChangeBindingPhone = Utils.findRequiredViewAsType(source, R.id.et_change_binding_phone, "field 'etChangeBindingPhone'", EditText.class);
    target.etChangeBindingVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_change_binding_verification_code, "field 'etChangeBindingVerificationCode'", EditText.class);
    // The send-code and confirm buttons are looked up as TextView, matching the field types in the
    // activity.
    target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.btn_change_binding_send_code, "field 'btnSendCode'", TextView.class);
    target.tvChangeBindingDetermine = Utils.findRequiredViewAsType(source, R.id.tv_change_binding_determine, "field 'tvChangeBindingDetermine'", TextView.class);
  }

  @Override
  public void unbind() {
    AlterPhoneVerificationActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etChangeBindingPhone = null;
    target.etChangeBindingVerificationCode = null;
    target.btnSendCode = null;
    target.tvChangeBindingDetermine = null;
  }
}
