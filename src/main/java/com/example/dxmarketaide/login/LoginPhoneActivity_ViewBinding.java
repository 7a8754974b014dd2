/*
 * Connects each view field of LoginPhoneActivity to its view in the layout, and clears them again.
 * A constructor looks up every view by id under a root view and assigns it to the matching
 * activity field, and unbind sets those same fields back to null. The activity's fields are usable
 * only after construction, and unbind can succeed just once.
 */
package com.example.dxmarketaide.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;

public class LoginPhoneActivity_ViewBinding implements Unbinder {
  private LoginPhoneActivity target;

  /**
   * With no root given, the search covers the whole window through its decor view.
   */
  public LoginPhoneActivity_ViewBinding(LoginPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginPhoneActivity_ViewBinding(LoginPhoneActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is not of the given class. The quoted
    // field name identifies the binding in that error.
    target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.btn_send_code, "field 'btnSendCode'", TextView.class);
    target.ivLoginPhoneReturn = Utils.findRequiredViewAsType(source, R.id.iv_login_phone_return, "field 'ivLoginPhoneReturn'", ImageView.class);
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    target.etLoginVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_login_verification_code, "field 'etLoginVerificationCode'", EditText.class);
    target.tvLoginPasswordView = Utils.findRequiredViewAsType(source, R.id.tv_login_password_view, "field 'tvLoginPasswordView'", TextView.class);
    target.tvLoginPhoneEnter = Utils.findRequiredViewAsType(source, R.id.tv_login_phone_enter, "field 'tvLoginPhoneEnter'", TextView.class);
    target.tvLoginEnterpriseRegister = Utils.findRequiredViewAsType(source, R.id.tv_login_enterprise_register, "field 'tvLoginEnterpriseRegister'", TextView.class);
    target.tvServiceTel = Utils.findRequiredViewAsType(source, R.id.tv_service_tel, "field 'tvServiceTel'", TextView.class);
    target.tvLoginPersonRegister = Utils.findRequiredViewAsType(source, R.id.tv_login_person_register, "field 'tvLoginPersonRegister'", TextView.class);
    target.etLoginPhonePassword = Utils.findRequiredViewAsType(source, R.id.et_login_phone_password, "field 'etLoginPhonePassword'", EditText.class);
    target.llNoteView = Utils.findRequiredViewAsType(source, R.id.ll_note_view, "field 'llNoteView'", LinearLayout.class);
    target.tvLoginForgetVerificationCodeView = Utils.findRequiredViewAsType(source, R.id.tv_login_forget_verification_code_view, "field 'tvLoginForgetVerificationCodeView'", TextView.class);
    target.tvLoginForgetPasswordView = Utils.findRequiredViewAsType(source, R.id.tv_login_forget_password_view, "field 'tvLoginForgetPasswordView'", TextView.class);
    target.rlVerificationCodeView = Utils.findRequiredViewAsType(source, R.id.rl_verification_code_view, "field 'rlVerificationCodeView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied and then nulled first, so a second call reaches the null check and
    // throws instead of clearing again.
    LoginPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from keeping references to its views after
    // unbinding.
    target.btnSendCode = null;
    target.ivLoginPhoneReturn = null;
    target.etLoginPhone = null;
    target.etLoginVerificationCode = null;
    target.tvLoginPasswordView = null;
    target.tvLoginPhoneEnter = null;
    target.tvLoginEnterpriseRegister = null;
    target.tvServiceTel = null;
    target.tvLoginPersonRegister = null;
    target.etLoginPhonePassword = null;
    target.llNoteView = null;
    target.tvLoginForgetVerificationCodeView = null;
    target.tvLoginForgetPasswordView = null;
    target.rlVerificationCodeView = null;
  }
}
