/*
 * Phone-and-password login screen. One watcher on both inputs keeps the cached phone and password
 * current, and it enables the login button only while the phone passes ValidatorUtils.isMobile and
 * the password is non-empty. Tapping the button posts phone, type, password, device id and app
 * version to /login/Login. On success it parses a LoginBean, stores the data, token and user id
 * through SPUtil, sets two ParamConstant flags, opens HomeActivity and finishes. The other taps
 * close the screen, open the reset or registration screens, or call onServiceTel.
 */
package com.example.dxmarketaide.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.HomeActivity;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.LoginBean;
import com.example.dxmarketaide.custom.AppUtil;
import com.example.dxmarketaide.custom.BaseMapActivity;
import com.example.dxmarketaide.custom.DeviceIdUtil;
import com.example.dxmarketaide.custom.GsonUtils;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.custom.ValidatorUtils;

public class LoginPasswordActivity extends BaseMapActivity implements View.OnClickListener, TextWatcher {

    @BindView(R.id.iv_login_password_return)
    ImageView ivLoginPasswordReturn;
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_login_phone_password)
    EditText etLoginPhonePassword;
    @BindView(R.id.tv_login_forget_password_view)
    TextView tvLoginForgetPasswordView;
    @BindView(R.id.tv_login_forget_verification_code_view)
    TextView tvLoginForgetVerificationCodeView;
    @BindView(R.id.tv_login_phone_enter)
    TextView tvLoginPhoneEnter;
    @BindView(R.id.tv_login_enterprise_register)
    TextView tvLoginEnterpriseRegister;
    @BindView(R.id.tv_service_tel)
    TextView tvServiceTel;
    @BindView(R.id.tv_login_person_enter)
    TextView tvLoginPersonEnter;
    /**
     * phone and value are set only in afterTextChanged, so they hold whatever was last typed;
     * phone is trimmed but the password is kept exactly as entered.
     */
    private String phone, value, version;
    /**
     * type is sent unchanged with every login request; IMEI is read again from DeviceIdUtil on
     * each attempt rather than once at creation.
     */
    private String IMEI, type = "m";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_password);
        // Binding has to follow setContentView so the @BindView fields resolve against the
        // inflated layout, and onInstantiation below relies on those fields being non-null.
        ButterKnife.bind(this);
        onTheFirstLayout("activity");
        // The version name is read once per screen and reused for every login attempt.
        version = AppUtil.getVersionName(mContext);
        onInstantiation();
    }

    private void onInstantiation() {
        tvServiceTel.setOnClickListener(this);
        tvLoginPhoneEnter.setOnClickListener(this);
        tvLoginPersonEnter.setOnClickListener(this);
        ivLoginPasswordReturn.setOnClickListener(this);
        tvLoginEnterpriseRegister.setOnClickListener(this);
        tvLoginForgetPasswordView.setOnClickListener(this);
        tvLoginForgetVerificationCodeView.setOnClickListener(this);
        // Both inputs share this activity as watcher, so an edit in either one re-evaluates the
        // login button.
        etLoginPhone.addTextChangedListener(this);
        etLoginPhonePassword.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_password_return://返回上一页
                finish();
                break;
            // Like the back arrow this only finishes, so the verification-code login is whatever
            // screen sits beneath in the back stack.
            case R.id.tv_login_forget_verification_code_view://验证码登录，关闭当前页
                finish();
                break;
            case R.id.tv_login_forget_password_view://跳转到“忘记密码”页面
                enterActivity(LoginResetActivity.class);
                break;
            case R.id.tv_login_enterprise_register://企业注册
                enterActivity(LoginEnterpriseActivity.class);
                break;
            case R.id.tv_login_person_enter://个人注册方式
                enterActivity(LoginPersonActivity.class);
                break;
            case R.id.tv_login_phone_enter://手机号密码登录
                onLoginPassword();
                break;
            case R.id.tv_service_tel://客服电话
                onServiceTel();
                break;
        }
    }

    /**
     * 用户登录
     */
    private void onLoginPassword() {
        IMEI = DeviceIdUtil.getDeviceId(mContext);
        mapParam.put("phone", phone);
        mapParam.put("type", type);
        mapParam.put("passwd", value);
        mapParam.put("IMEI", IMEI);
        mapParam.put("version", version);
        // Only onSuccess acts here; onStart, onError and onFinish are left empty.
        requestPostLogin("/login/Login", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                LoginBean loginBean = JSON.parseObject(response, LoginBean.class);
                ParamConstant.aBooleanCollect = true;
                ParamConstant.aBooleanStatistics = true;
                LoginBean.DataBean dataBean = loginBean.getData();
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(dataBean));
                SPUtil.saveData(mContext, "token", dataBean.getUserInfo().getToken());
                SPUtil.saveData(mContext, "current_date", "");
                // Concatenating with an empty string stores the id as text, e.g. id 42 is saved as
                // "42".
                SPUtil.saveData(mContext, "userId", dataBean.getUserInfo().getId() + "");
                // finish() after opening HomeActivity removes this screen, so Back from the home
                // screen does not return here.
                enterActivity(HomeActivity.class);
                finish();
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both values are read from the views rather than from s, because s is only the field that
        // changed.
        phone = etLoginPhone.getText().toString().trim();
        value = etLoginPhonePassword.getText().toString();
        // A valid phone with an empty password, or a password with an invalid phone, leaves the
        // button disabled with the off background; only both conditions together enable it.
        if (ValidatorUtils.isMobile(phone) && !TextUtils.isEmpty(value)) {
            tvLoginPhoneEnter.setEnabled(true);
            tvLoginPhoneEnter.setBackgroundResource(R.drawable.button_backdrop_login);
        } else {
            tvLoginPhoneEnter.setEnabled(false);
            tvLoginPhoneEnter.setBackgroundResource(R.drawable.button_backdrop_login_off);
        }
    }

    /**
     * Unused; all state changes happen in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
