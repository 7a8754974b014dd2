/*
 * ButterKnife view binding for LoginEnterpriseActivity. The constructor finds each @BindView
 * field's view by resource id under a root view and writes it into the activity's package-private
 * fields. unbind drops all those references. The activity's onCreate calls ButterKnife.bind after
 * setContentView, and the listeners it registers right after depend on these fields being filled.
 */
package com.example.dxmarketaide.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;

public class LoginEnterpriseActivity_ViewBinding implements Unbinder {
  private LoginEnterpriseActivity target;

  public LoginEnterpriseActivity_ViewBinding(LoginEnterpriseActivity target) {
    // Uses the window's decor view as the search root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  public LoginEnterpriseActivity_ViewBinding(LoginEnterpriseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the layout or the view is not of the given
    // class; the quoted field name appears in that error.
    target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.btn_send_code, "field 'btnSendCode'", TextView.class);
    target.etEnterpriseName = Utils.findRequiredViewAsType(source, R.id.et_enterprise_name, "field 'etEnterpriseName'", EditText.class);
    target.etLoginPhoneEnterprise = Utils.findRequiredViewAsType(source, R.id.et_login_phone_enterprise, "field 'etLoginPhoneEnterprise'", EditText.class);
    target.etLoginVerificationCodeEnterprise = Utils.findRequiredViewAsType(source, R.id.et_login_verification_code_enterprise, "field 'etLoginVerificationCodeEnterprise'", EditText.class);
    target.tvLoginEnterprise = Utils.findRequiredViewAsType(source, R.id.tv_login_enterprise, "field 'tvLoginEnterprise'", TextView.class);
    target.ivLoginEnterpriseReturn = Utils.findRequiredViewAsType(source, R.id.iv_login_enterprise_return, "field 'ivLoginEnterpriseReturn'", ImageView.class);
    target.hookLoginCheckbox = Utils.findRequiredViewAsType(source, R.id.hook_login_checkbox, "field 'hookLoginCheckbox'", CheckBox.class);
    target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginEnterpriseActivity target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so that any later call fails the check above.
    this.target = null;

    target.btnSendCode = null;
    target.etEnterpriseName = null;
    target.etLoginPhoneEnterprise = null;
    target.etLoginVerificationCodeEnterprise = null;
    target.tvLoginEnterprise = null;
    target.ivLoginEnterpriseReturn = null;
    target.hookLoginCheckbox = null;
    target.tvUserAgreement = null;
    target.tvPrivacyPolicy = null;
  }
}
