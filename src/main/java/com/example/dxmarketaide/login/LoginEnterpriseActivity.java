/*
 * Enterprise sign-up screen where the user enters a company name, a phone number and an SMS code,
 * then agrees to the terms. The send button posts to /login/sendMsg, and a server code of 0 starts
 * a 60-second countdown that locks the button until onFinish restores it. afterTextChanged fires
 * for all three fields, refreshes the cached name, phone and code, and enables or disables both
 * buttons. The register button posts those cached values to /login/companyReg. On success it
 * passes the returned account data to EnterpriseAccomplishActivity and finishes this screen.
 */
package com.example.dxmarketaide.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.RegCompanyBean;
import com.example.dxmarketaide.bean.SendMsgBean;
import com.example.dxmarketaide.custom.BaseMapActivity;
import com.example.dxmarketaide.custom.DeviceIdUtil;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.custom.ValidatorUtils;
import com.example.dxmarketaide.custom.WebViewHtmlActivity;
import com.umeng.analytics.MobclickAgent;

public class LoginEnterpriseActivity extends BaseMapActivity implements View.OnClickListener, TextWatcher {
    @BindView(R.id.btn_send_code)
    TextView btnSendCode;
    @BindView(R.id.et_enterprise_name)
    EditText etEnterpriseName;
    @BindView(R.id.et_login_phone_enterprise)
    EditText etLoginPhoneEnterprise;
    @BindView(R.id.et_login_verification_code_enterprise)
    EditText etLoginVerificationCodeEnterprise;
    @BindView(R.id.tv_login_enterprise)
    TextView tvLoginEnterprise;
    @BindView(R.id.iv_login_enterprise_return)
    ImageView ivLoginEnterpriseReturn;
    @BindView(R.id.hook_login_checkbox)
    CheckBox hookLoginCheckbox;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;
    /**
     * Cached from the inputs by afterTextChanged, and phone also by the send click; used as
     * request parameters.
     */
    private String phone;
    private String name;
    private String code;
    /**
     * Turned false on each countdown tick and back to true in onFinish, so afterTextChanged cannot
     * re-enable the send button mid-countdown.
     */
    private boolean canSend = true;// 是否可发送验证码，默认可以发送

    /**
     * Shared by both policy links; putString overwrites the same two keys, so each tap opens its
     * own title and URL.
     */
    private Bundle bundle = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_enterprise);
        ButterKnife.bind(this);
        onTheFirstLayout("login");
        btnSendCode.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        tvLoginEnterprise.setOnClickListener(this);
        ivLoginEnterpriseReturn.setOnClickListener(this);
        // One watcher serves all three inputs; afterTextChanged re-reads every field whatever
        // changed.
        etEnterpriseName.addTextChangedListener(this);
        etLoginPhoneEnterprise.addTextChangedListener(this);
        etLoginVerificationCodeEnterprise.addTextChangedListener(this);
    }

    /**
     * 60 000 ms total, one tick per 1000 ms; the callbacks use btnSendCode, which is only bound in
     * onCreate, and the timer starts only after a send succeeds.
     */
    private CountDownTimer downTimer = new CountDownTimer(60 * 1000, 1000) {

        public void onTick(long millisUntilFinished) {
            // Whole seconds left, e.g. 59 600 ms gives 59; at 0 the button is reset early, and
            // onFinish only sets state, so running it again at the real end gives the same result.
            long time = millisUntilFinished / 1000;
            if (time == 0) {
                downTimer.onFinish();
                return;
            }
            canSend = false;
            btnSendCode.setTextColor(getResources().getColor(R.color.color999));
            // Html.fromHtml colours only the number, so the label reads e.g. 已发送59s with 59 in
            // red.
            String text = "已发送<font color='#A93939'>" + time + "</font>s";
            btnSendCode.setText(Html.fromHtml(text));
            btnSendCode.setEnabled(false);

        }

        public void onFinish() {
            canSend = true;
            btnSendCode.setText("获取验证码");
            btnSendCode.setEnabled(true);
            // canSend was just set true, so only the phone check decides whether the button stays
            // enabled after the countdown.
            if (ValidatorUtils.isMobile(phone) && canSend) {
                btnSendCode.setEnabled(true);
                btnSendCode.setTextColor(getResources().getColor(R.color.color33CDF));
            } else {
                btnSendCode.setEnabled(false);
                btnSendCode.setTextColor(getResources().getColor(R.color.color999));
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_code:
                // 发送验证码
                phone = etLoginPhoneEnterprise.getText().toString();
                if (!ValidatorUtils.isMobile(phone)) {
                    ToastUtil.showToast(mContext, "请正确填写手机号");
                    return;
                }
                onSendMsgCode();
                break;
            case R.id.iv_login_enterprise_return:
                finish();
                break;
            case R.id.tv_login_enterprise:
                // 开通企业版
                if (!hookLoginCheckbox.isChecked()) {
                    ToastUtil.showToast(mContext, "请阅读并同意相应条款");
                    return;
                }
                name = etEnterpriseName.getText().toString().trim();
                if (name.length() < 4) {
                    ToastUtil.showToast(mContext, "企业名称最少为4字");
                    return;
                }
                // phone and code are taken from the afterTextChanged cache, not read again from
                // the fields here.
                onRegCompany();
                break;
            case R.id.tv_privacy_policy:
                // 隐私条款
                bundle.putString("title", "隐私政策");
                bundle.putString("urlAddress", "https://web.company.example/privacy.html");
                enterActivity(bundle, WebViewHtmlActivity.class);
                break;
            case R.id.tv_user_agreement:
                // 用户协议
                bundle.putString("title", "用户协议");
                bundle.putString("urlAddress", "https://web.company.example/agreement.html");
                enterActivity(bundle, WebViewHtmlActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void onSendMsgCode() {
        // mapParam is inherited from the base activity; the phone goes with a fixed checkType and
        // the device id.
        mapParam.put("phone", phone);
        mapParam.put("checkType", "否");
        mapParam.put("IMEI", DeviceIdUtil.getDeviceId(mContext));
        requestPost("/login/sendMsg", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(String data) {
                SendMsgBean msgBean = JSON.parseObject(data, SendMsgBean.class);
                ToastUtil.showToast(mContext, msgBean.getMsg());
                // The server message is always toasted, but the countdown starts only when the
                // code is 0.
                if (msgBean.getCode() == 0) {
                    startTimer();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 功能描述 企业开通
     **/
    private void onRegCompany() {
        mapParam.put("phone", phone);
        mapParam.put("vCode", code);
        mapParam.put("name", name);
        requestPostLogin("/login/companyReg", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(String data) {
                RegCompanyBean regCompanyBean = JSON.parseObject(data, RegCompanyBean.class);
                RegCompanyBean.DataBean dataBean = regCompanyBean.getData();
                // A new local Bundle, separate from the field, carries the account data under the
                // keys EnterpriseAccomplishActivity reads.
                Bundle bundle = new Bundle();
                bundle.putString("name", dataBean.getName());
                bundle.putString("webUrl", dataBean.getWebUrl());
                bundle.putString("password", dataBean.getPassword());
                bundle.putString("videoUrl", dataBean.getVideoUrl());
                // Logs a Umeng analytics event before moving on.
                MobclickAgent.onEvent(mContext, "071302");
                enterActivity(bundle, EnterpriseAccomplishActivity.class);
                // Closing this screen means back from the result screen does not return to the
                // sign-up form.
                finish();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        name = etEnterpriseName.getText().toString().trim();
        phone = etLoginPhoneEnterprise.getText().toString().trim();
        code = etLoginVerificationCodeEnterprise.getText().toString();

        // Send button: enabled only for a valid phone while no countdown is running.
        if (ValidatorUtils.isMobile(phone) && canSend) {
            btnSendCode.setEnabled(true);
            btnSendCode.setTextColor(getResources().getColor(R.color.color33CDF));
        } else {
            btnSendCode.setEnabled(false);
            btnSendCode.setTextColor(getResources().getColor(R.color.color999));
        }
        // Register button needs a valid phone and a non-empty code and name; the 4-character name
        // rule is only checked on click.
        if (!ValidatorUtils.isMobile(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(name)) {
            tvLoginEnterprise.setEnabled(false);
            tvLoginEnterprise.setBackgroundResource(R.drawable.button_backdrop_login_off);
        } else {
            tvLoginEnterprise.setEnabled(true);
            tvLoginEnterprise.setBackgroundResource(R.drawable.button_backdrop_login);
        }
    }

    /**
     * start() always counts again from the full 60 s.
     */
    public void startTimer() {
        if (downTimer != null) {
            downTimer.start();
        }
    }

    public void cancelTimer() {
        if (downTimer != null) {
            downTimer.cancel();
        }
    }
    /**
     * cancel() does not call onFinish, so canSend may still be false and the branch below may
     * disable the button, but the last line enables it in every case.
     */
    public void codeFail() {
        cancelTimer();
        btnSendCode.setText("获取验证码");
        if (ValidatorUtils.isMobile(phone) && canSend) {
            btnSendCode.setEnabled(true);
            btnSendCode.setTextColor(getResources().getColor(R.color.color33CDF));
        } else {
            btnSendCode.setEnabled(false);
            btnSendCode.setTextColor(getResources().getColor(R.color.color999));
        }
        btnSendCode.setEnabled(true);
    }
}
