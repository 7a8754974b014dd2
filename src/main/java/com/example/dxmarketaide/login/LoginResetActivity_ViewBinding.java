/*
 * Binds LoginResetActivity's annotated view fields to views found by id in a root view and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root;
 * unbind nulls every field and may be called only once.
 */
package com.example.dxmarketaide.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;

public class LoginResetActivity_ViewBinding implements Unbinder {
    private LoginResetActivity target;

    public LoginResetActivity_ViewBinding(LoginResetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
     * quoted text names the field in that error.
     */
    public LoginResetActivity_ViewBinding(LoginResetActivity target, View source) {
        this.target = target;

        target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.btn_send_code, "field 'btnSendCode'", TextView.class);
        target.ivLoginResetReturn = Utils.findRequiredViewAsType(source, R.id.iv_login_reset_return, "field 'ivLoginResetReturn'", ImageView.class);
        target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
        target.etLoginResetVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_login_reset_verification_code, "field 'etLoginResetVerificationCode'", EditText.class);
        target.etLoginResetPassword = Utils.findRequiredViewAsType(source, R.id.et_login_reset_password, "field 'etLoginResetPassword'", EditText.class);
        target.etLoginResetPasswordAffirm = Utils.findRequiredViewAsType(source, R.id.et_login_reset_password_affirm, "field 'etLoginResetPasswordAffirm'", EditText.class);
        target.tvLoginPhoneEnter = Utils.findRequiredViewAsType(source, R.id.tv_login_phone_enter, "field 'tvLoginPhoneEnter'", TextView.class);
        target.tvServiceTel = Utils.findRequiredViewAsType(source, R.id.tv_service_tel, "field 'tvServiceTel'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginResetActivity target = this.target;
        // target is cleared right after this check, so a second call throws here instead of
        // nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnSendCode = null;
        target.ivLoginResetReturn = null;
        target.etLoginPhone = null;
        target.etLoginResetVerificationCode = null;
        target.etLoginResetPassword = null;
        target.etLoginResetPasswordAffirm = null;
        target.tvLoginPhoneEnter = null;
        target.tvServiceTel = null;
    }
}
