/*
 * Personal registration screen: the user enters a phone, an SMS code and a password twice, and
 * must tick the agreement box. One watcher on the four inputs refreshes the cached strings and the
 * enabled state of the send-code and register buttons. Send-code posts to /login/sendMsg and, on
 * response code 0, starts a 60-second countdown during which aBoolean is false. Register checks
 * the inputs locally, posts to /login/personReg, stores the login data as the password login does,
 * and shows a dialog whose button opens HomeActivity.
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
import com.example.dxmarketaide.HomeActivity;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.LoginBean;
import com.example.dxmarketaide.bean.SendMsgBean;
import com.example.dxmarketaide.custom.AppUtil;
import com.example.dxmarketaide.custom.BaseMapActivity;
import com.example.dxmarketaide.custom.DeviceIdUtil;
import com.example.dxmarketaide.custom.GsonUtils;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.custom.ValidatorUtils;
import com.example.dxmarketaide.custom.WebViewHtmlActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * <p>@Description: 描述: 个人注册<p>
 */
public class LoginPersonActivity extends BaseMapActivity implements View.OnClickListener, TextWatcher {

    @BindView(R.id.iv_login_reset_return)
    ImageView ivLoginResetReturn;
    @BindView(R.id.et_login_person_phone)
    EditText etLoginPersonPhone;
    @BindView(R.id.et_login_person_verification_code)
    EditText etLoginPersonVerificationCode;
    @BindView(R.id.btn_send_code)
    TextView btnSendCode;
    @BindView(R.id.et_login_person_password)
    EditText etLoginPersonPassword;
    @BindView(R.id.et_login_person_password_affirm)
    EditText etLoginPersonPasswordAffirm;
    @BindView(R.id.tv_login_person_enter)
    TextView tvLoginPersonEnter;
    @BindView(R.id.hook_login_checkbox)
    CheckBox hookLoginCheckbox;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;

    /**
     * phonePassword is the first password field, trimmed, and password is the untrimmed
     * confirmation; the confirmation is what gets sent.
     */
    private String phone, code, phonePassword, password, version;
    private String IMEI;

    /**
     * True while no countdown runs; afterTextChanged enables the send-code button only when it is
     * true, so editing mid-count cannot re-enable it.
     */
    private boolean aBoolean = true;
    /**
     * One Bundle is shared by both document links; each tap overwrites title and urlAddress before
     * opening WebViewHtmlActivity.
     */
    private Bundle bundle = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_person);
        ButterKnife.bind(this);
        onTheFirstLayout("login");
        version = AppUtil.getVersionName(mContext);
        // The device id is read once here and reused by both the send-code and registration
        // requests.
        IMEI = DeviceIdUtil.getDeviceId(mContext);
        btnSendCode.setOnClickListener(this);
        tvLoginPersonEnter.setOnClickListener(this);
        ivLoginResetReturn.setOnClickListener(this);

        tvUserAgreement.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);

        etLoginPersonPhone.addTextChangedListener(this);
        etLoginPersonPassword.addTextChangedListener(this);
        etLoginPersonPasswordAffirm.addTextChangedListener(this);
        // All four inputs share this watcher, so any edit re-evaluates both buttons.
        etLoginPersonVerificationCode.addTextChangedListener(this);
    }

    /**
     * Counts 60000 ms in 1000 ms steps. For example, 45300 ms left gives 45, shown in the label
     * with the number coloured.
     */
    private CountDownTimer downTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            long text = millisUntilFinished / 1000;
            // Integer division makes a final tick with under 1000 ms left yield 0; that tick
            // resets the button through onFinish at once, and the timer's own onFinish then
            // repeats the reset.
            if (text == 0) {
                downTimer.onFinish();
                return;
            }
            // Clearing aBoolean on every tick holds the button disabled even if the watcher runs
            // between ticks.
            aBoolean = false;
            btnSendCode.setTextColor(getResources().getColor(R.color.color999));
            String text1 = "已发送<font color='#A93939'>" + text + "</font>s";
            btnSendCode.setText(Html.fromHtml(text1));
            btnSendCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            aBoolean = true;
            btnSendCode.setText("获取验证码");
            btnSendCode.setEnabled(true);
            // aBoolean was just set true, so this branch depends only on the cached phone: a
            // still-valid number gives an enabled, highlighted button, otherwise it turns grey and
            // disabled.
            if (ValidatorUtils.isMobile(phone) && aBoolean) {
                btnSendCode.setEnabled(true);
                btnSendCode.setTextColor(getResources().getColor(R.color.color33CDF));
            } else {
                btnSendCode.setEnabled(false);
                btnSendCode.setTextColor(getResources().getColor(R.color.color999));
            }
        }
    };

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
     * Stops any countdown and restores the label, but leaves aBoolean as it is; the last line
     * makes the button clickable whichever colour the check chose.
     */
    public void codeFail() {
        cancelTimer();
        btnSendCode.setText("获取验证码");
        if (ValidatorUtils.isMobile(phone) && aBoolean) {
            btnSendCode.setEnabled(true);
            btnSendCode.setTextColor(getResources().getColor(R.color.color33CDF));
        } else {
            btnSendCode.setEnabled(false);
            btnSendCode.setTextColor(getResources().getColor(R.color.color999));
        }
        btnSendCode.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_reset_return://返回前一页
                finish();
                break;
            case R.id.btn_send_code://获取验证码
                // The phone is re-read untrimmed here, the same way afterTextChanged reads it.
                phone = etLoginPersonPhone.getText().toString();
                if (!ValidatorUtils.isMobile(phone)) {
                    ToastUtil.showToast(mContext, "请正确填写手机号");
                    return;
                }
                onSendMsgCode();
                break;
            case R.id.tv_login_person_enter://个人注册
                // Checks run in order: agreement ticked, first password at least 6 characters,
                // both passwords equal; the first failure shows its toast and stops. Example: a
                // first field of "abcdef " trims to "abcdef" while the confirmation keeps its
                // space, so the mismatch toast appears.
                if (!hookLoginCheckbox.isChecked()) {
                    ToastUtil.showToast(mContext, "请阅读并同意相应条款");
                    return;
                }
                if (phonePassword.length() < 6) {
                    ToastUtil.showToast(mContext, "为了您的账号安全，密码至少为6位数");
                    return;
                }
                if (!phonePassword.equals(password)) {
                    ToastUtil.showToast(mContext, "两次输入的密码不一致");
                    return;
                }
                onPersonReg();
                break;
            case R.id.tv_user_agreement:
                bundle.putString("title", "用户协议");
                bundle.putString("urlAddress", "https://web.app-host.example/agreement.html");
                enterActivity(bundle, WebViewHtmlActivity.class);
                break;
            case R.id.tv_privacy_policy:
                bundle.putString("title", "隐私政策");
                bundle.putString("urlAddress", "https://web.app-host.example/privacy.html");
                enterActivity(bundle, WebViewHtmlActivity.class);
                break;
        }
    }

    /**
     * 个人注册
     */
    private void onPersonReg() {
        mapParam.put("phone", phone);
        mapParam.put("vCode", code);
        // The confirmation is sent as passwd; onClick has already checked that it equals the
        // trimmed first field.
        mapParam.put("passwd", password);
        mapParam.put("IMEI", IMEI);
        mapParam.put("version", version);
        requestPostLogin("/login/personReg", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                ParamConstant.aBooleanCollect = true;
                ParamConstant.aBooleanStatistics = true;
                LoginBean loginBean = JSON.parseObject(response, LoginBean.class);
                LoginBean.DataBean dataBean = loginBean.getData();
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(dataBean));
                // getUser_2 is called only after loginBean has been written to SPUtil.
                ParamConstant.userBean = getUser_2();

                SPUtil.saveData(mContext, "token", dataBean.getUserInfo().getToken());
                SPUtil.saveData(mContext, "userId", dataBean.getUserInfo().getId() + "");
                SPUtil.saveData(mContext, "current_date", "");
                // An analytics event is recorded once per successful registration response.
                MobclickAgent.onEvent(mContext, "071301");
                // HomeActivity opens only when the dialog button is tapped, which also dismisses
                // the dialog and finishes this screen; until then the user stays here.
                bottomDialogCenter.onPersonReg("温馨提示", Html.fromHtml("您获得三天的试用时间!"), "我知道了").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialogCenter.bottomDialog.dismiss();
                        enterActivity(HomeActivity.class);
                        finish();
                    }
                });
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
        mapParam.put("phone", phone);
        mapParam.put("checkType", "否");
        mapParam.put("IMEI", IMEI);
        requestPost("/login/sendMsg", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                SendMsgBean sendMsgBean = JSON.parseObject(response, SendMsgBean.class);
                ToastUtil.showToast(mContext, sendMsgBean.getMsg());
                // The server message is shown for any code, but the countdown starts only on code
                // 0, so a refused send leaves the button usable.
                if (sendMsgBean.getCode() == 0) {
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

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit re-reads all four fields, since one watcher serves them all and s is only the
        // changed one.
        phone = etLoginPersonPhone.getText().toString();
        code = etLoginPersonVerificationCode.getText().toString();
        phonePassword = etLoginPersonPassword.getText().toString().trim();
        password = etLoginPersonPasswordAffirm.getText().toString();
        // The send-code button needs a valid phone and no running countdown.
        if (ValidatorUtils.isMobile(phone) && aBoolean) {
            btnSendCode.setEnabled(true);
            btnSendCode.setTextColor(getResources().getColor(R.color.color33CDF));
        } else {
            btnSendCode.setEnabled(false);
            btnSendCode.setTextColor(getResources().getColor(R.color.color999));
        }

        // The register button needs a valid phone and a non-empty code and passwords; length and
        // equality are checked only on tap. A first password of only spaces trims to empty, so the
        // button stays disabled.
        if (ValidatorUtils.isMobile(phone) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(phonePassword)) {
            tvLoginPersonEnter.setEnabled(true);
            tvLoginPersonEnter.setBackgroundResource(R.drawable.button_backdrop_login);
        } else {
            tvLoginPersonEnter.setEnabled(false);
            tvLoginPersonEnter.setBackgroundResource(R.drawable.button_backdrop_login_off);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
