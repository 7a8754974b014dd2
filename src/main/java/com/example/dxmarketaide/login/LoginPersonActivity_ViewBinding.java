/*
 * Looks up each of LoginPersonActivity's ten view fields by id and assigns them, then clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view; the
 * two-argument one searches any given root. Utils.findRequiredViewAsType throws if an id is absent
 * or the view is not of the requested type, naming the field from its quoted string. unbind may
 * run only once per instance.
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

public class LoginPersonActivity_ViewBinding implements Unbinder {
  private LoginPersonActivity target;

  public LoginPersonActivity_ViewBinding(LoginPersonActivity target) {
    // getDecorView needs the activity's window, and the content view must already be set so these
    // ids resolve.
    this(target, target.getWindow().getDecorView());
  }

  public LoginPersonActivity_ViewBinding(LoginPersonActivity target, View source) {
    this.target = target;

    target.ivLoginResetReturn = Utils.findRequiredViewAsType(source, R.id.iv_login_reset_return, "field 'ivLoginResetReturn'", ImageView.class);
    target.etLoginPersonPhone = Utils.findRequiredViewAsType(source, R.id.et_login_person_phone, "field 'etLoginPersonPhone'", EditText.class);
    target.etLoginPersonVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_login_person_verification_code, "field 'etLoginPersonVerificationCode'", EditText.class);
    // btn_send_code is requested as a TextView, so the layout view must be a TextView or a
    // subclass of it.
    target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.btn_send_code, "field 'btnSendCode'", TextView.class);
    target.etLoginPersonPassword = Utils.findRequiredViewAsType(source, R.id.et_login_person_password, "field 'etLoginPersonPassword'", EditText.class);
    target.etLoginPersonPasswordAffirm = Utils.findRequiredViewAsType(source, R.id.et_login_person_password_affirm, "field 'etLoginPersonPasswordAffirm'", EditText.class);
    target.tvLoginPersonEnter = Utils.findRequiredViewAsType(source, R.id.tv_login_person_enter, "field 'tvLoginPersonEnter'", TextView.class);
    target.hookLoginCheckbox = Utils.findRequiredViewAsType(source, R.id.hook_login_checkbox, "field 'hookLoginCheckbox'", CheckBox.class);
    target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginPersonActivity target = this.target;
    // target is null only after an earlier unbind, so a repeated call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references to its views.
    target.ivLoginResetReturn = null;
    target.etLoginPersonPhone = null;
    target.etLoginPersonVerificationCode = null;
    target.btnSendCode = null;
    target.etLoginPersonPassword = null;
    target.etLoginPersonPasswordAffirm = null;
    target.tvLoginPersonEnter = null;
    target.hookLoginCheckbox = null;
    target.tvUserAgreement = null;
    target.tvPrivacyPolicy = null;
  }
}
