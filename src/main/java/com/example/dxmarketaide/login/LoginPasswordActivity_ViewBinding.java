/*
 * Looks up each of LoginPasswordActivity's nine view fields by id and assigns them, then clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view;
 * the two-argument one searches any given root. Utils.findRequiredViewAsType throws if an id is
 * absent or the view has another type, and uses the quoted field name in that message. unbind may
 * run only once per instance.
 */
package com.example.dxmarketaide.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;

public class LoginPasswordActivity_ViewBinding implements Unbinder {
  private LoginPasswordActivity target;

  public LoginPasswordActivity_ViewBinding(LoginPasswordActivity target) {
    // getDecorView needs the activity's window, and the content view must already be set so these
    // ids can be found.
    this(target, target.getWindow().getDecorView());
  }

  public LoginPasswordActivity_ViewBinding(LoginPasswordActivity target, View source) {
    this.target = target;

    target.ivLoginPasswordReturn = Utils.findRequiredViewAsType(source, R.id.iv_login_password_return, "field 'ivLoginPasswordReturn'", ImageView.class);
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    target.etLoginPhonePassword = Utils.findRequiredViewAsType(source, R.id.et_login_phone_password, "field 'etLoginPhonePassword'", EditText.class);
    target.tvLoginForgetPasswordView = Utils.findRequiredViewAsType(source, R.id.tv_login_forget_password_view, "field 'tvLoginForgetPasswordView'", TextView.class);
    target.tvLoginForgetVerificationCodeView = Utils.findRequiredViewAsType(source, R.id.tv_login_forget_verification_code_view, "field 'tvLoginForgetVerificationCodeView'", TextView.class);
    target.tvLoginPhoneEnter = Utils.findRequiredViewAsType(source, R.id.tv_login_phone_enter, "field 'tvLoginPhoneEnter'", TextView.class);
    target.tvLoginEnterpriseRegister = Utils.findRequiredViewAsType(source, R.id.tv_login_enterprise_register, "field 'tvLoginEnterpriseRegister'", TextView.class);
    target.tvServiceTel = Utils.findRequiredViewAsType(source, R.id.tv_service_tel, "field 'tvServiceTel'", TextView.class);
    target.tvLoginPersonEnter = Utils.findRequiredViewAsType(source, R.id.tv_login_person_enter, "field 'tvLoginPersonEnter'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginPasswordActivity target = this.target;
    // The target field doubles as the bound flag: it is null only after unbind, so a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references to its views.
    target.ivLoginPasswordReturn = null;
    target.etLoginPhone = null;
    target.etLoginPhonePassword = null;
    target.tvLoginForgetPasswordView = null;
    target.tvLoginForgetVerificationCodeView = null;
    target.tvLoginPhoneEnter = null;
    target.tvLoginEnterpriseRegister = null;
    target.tvServiceTel = null;
    target.tvLoginPersonEnter = null;
  }
}
