/*
 * Lets a user reset a forgotten password by phone: a valid mobile number enables a send-code
 * button, a successful send starts a 60-second countdown that locks that button, and once number,
 * code, new password and confirmation are filled the confirm button posts them to
 * /login/forgetPasswd. All four input fields share one TextWatcher, afterTextChanged, which
 * re-reads every field into phone, code, phonePassword and password and recomputes both buttons'
 * state. The click handler and both requests then read those cached values. canSendCode is the
 * flag the timer and the watcher share, so typing during a countdown cannot re-enable the send
 * button.
 */
package com.example.dxmarketaide.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.LoginBean;
import com.example.dxmarketaide.bean.SendMsgBean;
import com.example.dxmarketaide.custom.BaseMapActivity;
import com.example.dxmarketaide.custom.DeviceIdUtil;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.custom.ValidatorUtils;

/**
 * 忘记密码
 */
public class LoginResetActivity extends BaseMapActivity implements View.OnClickListener, TextWatcher {

    @BindView(R.id.btn_send_code)
    TextView btnSendCode;
    @BindView(R.id.iv_login_reset_return)
    ImageView ivLoginResetReturn;
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_login_reset_verification_code)
    EditText etLoginResetVerificationCode;
    @BindView(R.id.et_login_reset_password)
    EditText etLoginResetPassword;
    @BindView(R.id.et_login_reset_password_affirm)
    EditText etLoginResetPasswordAffirm;
    @BindView(R.id.tv_login_phone_enter)
    TextView tvLoginPhoneEnter;
    @BindView(R.id.tv_service_tel)
    TextView tvServiceTel;

    /**
     * Copies of the field text, refreshed on every edit by afterTextChanged; phone is also re-read
     * when the send button is clicked. phonePassword is the new password (trimmed) and password is
     * the untrimmed confirmation, which is the value sent to the server.
     */
    private String phone;
    private String code;
    private String phonePassword;
    private String password;

    /**
     * False while the countdown runs; afterTextChanged and onFinish enable the send button only
     * when this is true and the number is valid.
     */
    private boolean canSendCode = true;

    /**
     * 验证码倒计时
     */
    private CountDownTimer downTimer = new CountDownTimer(60000, 1000) {
        public void onTick(long millisUntilFinished) {
            long s = millisUntilFinished / 1000;
            // Integer division gives 0 on a final sub-second tick, so the finish handling runs
            // here instead of showing 0s.
            if (s == 0) {
                downTimer.onFinish();
            } else {
                canSendCode = false;
                btnSendCode.setTextColor(getResources().getColor(R.color.color999));
                String html = "已发送<font color='#A93939'>" + s + "</font>s";
                btnSendCode.setText(Html.fromHtml(html));

                btnSendCode.setEnabled(false);

            }
        }

        @Override
        public void onFinish() {
            // Re-arms sending, then picks enabled blue or disabled grey from the current number,
            // the same rule afterTextChanged applies.
            canSendCode = true;
            btnSendCode.setText("获取验证码");
            btnSendCode.setEnabled(true);
            if (ValidatorUtils.isMobile(phone) && canSendCode) {

                btnSendCode.setEnabled(true);
                btnSendCode.setTextColor(getResources().getColor(R.color.color33CDF));

            } else {

                btnSendCode.setEnabled(false);
                btnSendCode.setTextColor(getResources().getColor(R.color.color999));

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_reset);
        ButterKnife.bind(this);

        btnSendCode.setOnClickListener(this);
        tvServiceTel.setOnClickListener(this);
        tvLoginPhoneEnter.setOnClickListener(this);
        ivLoginResetReturn.setOnClickListener(this);

        etLoginPhone.addTextChangedListener(this);
        etLoginResetPassword.addTextChangedListener(this);
        etLoginResetPasswordAffirm.addTextChangedListener(this);
        etLoginResetVerificationCode.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_code: // 获取验证码

                // Re-read here so the request uses the number as it is at click time.
                phone = etLoginPhone.getText().toString().trim();

                if (!ValidatorUtils.isMobile(phone)) {
                    ToastUtil.showToast(mContext, "请正确填写手机号");

                } else {

                    onSendMsgCode();

                }

                break;

            case R.id.iv_login_reset_return: // 返回登录
                finish();
                break;

            case R.id.tv_login_phone_enter: // 确认重置

                // The button is enabled as soon as all fields are non-empty, so the minimum length
                // and the match between new password and confirmation are checked only here.
                // phonePassword is trimmed and password is not, so a confirmation with trailing
                // spaces counts as different.
                if (phonePassword.length() < 6) {

                    ToastUtil.showToast(mContext, "为了您的账号安全，密码至少为6位数");

                } else if (!phonePassword.equals(password)) {

                    ToastUtil.showToast(mContext, "两次输入的密码不一致");

                } else if (!phonePassword.equals(password)) {

                    ToastUtil.showToast(mContext, "两次输入的密码不一致");

                } else {

                    onForgetPassword();

                }

                break;
            case R.id.tv_service_tel:
                onServiceTel();
                break;
        }
    }

    /**
     * 忘记密码
     */
    private void onForgetPassword(){
        // mapParam comes from the base activity; put replaces any value left under the same key by
        // an earlier request.
        mapParam.put("phone",phone );//手机号
        mapParam.put("vCode",code);//验证码
        mapParam.put("passwd",password);//新密码
        requestPostLogin("/login/forgetPasswd", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {

                // The parsed message is shown and the screen closes, returning to the screen below
                // it.
                LoginBean mLoginBean = JSON.parseObject(result, LoginBean.class);
                ToastUtil.showToast(mContext, mLoginBean.getMsg());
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

    /**
     * 发送验证码
     */
    private void onSendMsgCode() {
        mapParam.put("phone",phone);//手机号
        mapParam.put("checkType", "是");
        // The device id from DeviceIdUtil is sent along with the number.
        mapParam.put("IMEI", DeviceIdUtil.getDeviceId(mContext));//设备唯一号
        requestPost("/login/sendMsg", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {

                SendMsgBean mSendMsgBean = JSON.parseObject(result, SendMsgBean.class);

                ToastUtil.showToast(mContext, mSendMsgBean.getMsg());

                // Only a code of 0 starts the countdown; any other code just shows the server
                // message and leaves the send button as it was.
                if (mSendMsgBean.getCode() == 0) {
                    startTimer();
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 输入内容变化
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // Called for any of the four watched fields, so every field is re-read rather than only
        // the one that changed.
        phone = etLoginPhone.getText().toString().trim();
        code = etLoginResetVerificationCode.getText().toString();
        phonePassword = etLoginResetPassword.getText().toString().trim();
        password = etLoginResetPasswordAffirm.getText().toString();

        if (ValidatorUtils.isMobile(phone) && canSendCode) {

            btnSendCode.setEnabled(true);
            btnSendCode.setTextColor(getResources().getColor(R.color.color33CDF));

        } else {

            btnSendCode.setEnabled(false);
            btnSendCode.setTextColor(getResources().getColor(R.color.color999));


        }

        // Enables confirm only when the number is valid and code, new password and confirmation
        // are all non-empty; e.g. a valid number with an empty code keeps it off.
        if (ValidatorUtils.isMobile(phone)
                && !TextUtils.isEmpty(code)
                && !TextUtils.isEmpty(password)
                && !TextUtils.isEmpty(phonePassword)) {

            tvLoginPhoneEnter.setEnabled(true);
            tvLoginPhoneEnter.setBackgroundResource(R.drawable.button_backdrop_login);
        } else {

            tvLoginPhoneEnter.setEnabled(false);
            tvLoginPhoneEnter.setBackgroundResource(R.drawable.button_backdrop_login_off);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 开启计时器
     */
    public void startTimer() {
        // Begins the 60 s countdown defined in downTimer, whose ticks disable the send button.
        if (downTimer != null) {
            downTimer.start();
        }
    }

    /**
     * 取消计时器
     */
    public void cancelTimer() {
        if (downTimer != null) {
            downTimer.cancel();
        }
    }

    /**
     * 验证码发送失败
     */
    public void codeFail() {
        // cancel stops further ticks; the label is restored, the colour follows the number and
        // canSendCode, and the final line leaves the button enabled whichever branch ran.
        cancelTimer();
        btnSendCode.setText("获取验证码");
        if (ValidatorUtils.isMobile(phone) && canSendCode) {

            btnSendCode.setEnabled(true);
            btnSendCode.setTextColor(getResources().getColor(R.color.color33CDF));
        } else {

            btnSendCode.setEnabled(false);
            btnSendCode.setTextColor(getResources().getColor(R.color.color999));

        }

        btnSendCode.setEnabled(true);
    }
}
