/*
 * Lets a user sign in with a phone number plus either a password or an SMS code, switching between
 * the two forms on one screen. onClick handles every button: it requests a code through
 * onSendMsgPhone or submits the login through onLoginPhone. Every edit in the three input fields
 * runs afterTextChanged, which refreshes phone and the active secret and enables or disables the
 * send and enter buttons. The type field picks the active mode, and timerFinished, shared with the
 * countdown, keeps the send button locked while a code countdown runs. A successful login saves
 * the returned user data and token, then opens the home screen or shows an expiry dialog.
 */
package com.example.dxmarketaide.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.example.dxmarketaide.custom.FormatUtil;
import com.example.dxmarketaide.custom.GsonUtils;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.custom.ValidatorUtils;
import com.example.dxmarketaide.set.ExpireRechargeActivity;
import com.umeng.analytics.MobclickAgent;

// 验证码登录
public class LoginPhoneActivity extends BaseMapActivity implements View.OnClickListener, TextWatcher {

    @BindView(R.id.iv_login_phone_return)
    ImageView ivLoginPhoneReturn;
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_login_verification_code)
    EditText etLoginVerificationCode;
    @BindView(R.id.btn_send_code)
    TextView btnSendCode;
    @BindView(R.id.tv_login_password_view)
    TextView tvLoginPasswordView;
    @BindView(R.id.tv_login_phone_enter)
    TextView tvLoginPhoneEnter;
    @BindView(R.id.tv_login_enterprise_register)
    TextView tvLoginEnterpriseRegister;
    @BindView(R.id.tv_service_tel)
    TextView tvServiceTel;
    @BindView(R.id.tv_login_person_register)
    TextView tvLoginPersonRegister;
    @BindView(R.id.et_login_phone_password)
    EditText etLoginPhonePassword;
    @BindView(R.id.ll_note_view)
    LinearLayout llNoteView;
    @BindView(R.id.tv_login_forget_verification_code_view)
    TextView tvLoginForgetVerificationCodeView;
    @BindView(R.id.tv_login_forget_password_view)
    TextView tvLoginForgetPasswordView;
    @BindView(R.id.rl_verification_code_view)
    RelativeLayout rlVerificationCodeView;

    private String phone;
    /**
     * Also decides which field afterTextChanged reads. onClick changes it when the user switches
     * forms, and it starts in password mode.
     */
    private String type = "m";          // 验证码登录：y  密码登录m （非zc就行）
    /**
     * Read once in onCreate and sent with both the code request and the login request.
     */
    private String IMEI;              // 唯一标识
    /**
     * Kept while the password form is active, so switching back can put the earlier code back into
     * the field.
     */
    private String value;//验证码
    private String passwd;//密码
    /**
     * Read once in onCreate and sent only with the login request.
     */
    private String version;//版本号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        ButterKnife.bind(this);
        onTheFirstLayout("activity");
        IMEI = DeviceIdUtil.getDeviceId(mContext);
        version=AppUtil.getVersionName(mContext);
        // Listeners are attached only after ButterKnife.bind, because the view fields are null
        // until then.
        onInstantiation();
    }

    private void onInstantiation() {
        btnSendCode.setOnClickListener(this);
        tvServiceTel.setOnClickListener(this);
        tvLoginPhoneEnter.setOnClickListener(this);
        ivLoginPhoneReturn.setOnClickListener(this);
        tvLoginPasswordView.setOnClickListener(this);
        tvLoginPersonRegister.setOnClickListener(this);
        tvLoginEnterpriseRegister.setOnClickListener(this);
        tvLoginForgetPasswordView.setOnClickListener(this);
        // All three input fields share this activity as their TextWatcher, so any edit recomputes
        // the state of both buttons.
        etLoginPhone.addTextChangedListener(this);
        tvLoginForgetVerificationCodeView.setOnClickListener(this);
        etLoginPhonePassword.addTextChangedListener(this);
        etLoginVerificationCode.addTextChangedListener(this);
    }

    /**
     * Runs 60 seconds in 1-second ticks after the server accepts a code request, showing the
     * remaining seconds on the send button and keeping it disabled.
     */
    private CountDownTimer downTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds are rounded down: 59,500 ms shows 59. Anything under 1,000 ms gives 0,
            // which ends the countdown at once by calling onFinish directly.
            long mTick = millisUntilFinished / 1000;
            if (mTick == 0) {
                downTimer.onFinish();
            } else {
                // Marks a countdown as running, so afterTextChanged does not re-enable the send
                // button during it.
                timerFinished = false;
                btnSendCode.setTextColor(mContext.getResources().getColor(R.color.color999));
                String content = "已发送<font color='#A93939'>" + mTick + "</font>s";
                btnSendCode.setText(Html.fromHtml(content));
                btnSendCode.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            // The flag is set before the check, so the send button turns active only if the phone
            // stored at the last edit is still a valid mobile number.
            timerFinished = true;
            btnSendCode.setText("获取验证码");
            btnSendCode.setEnabled(true);
            if (ValidatorUtils.isMobile(phone) && timerFinished) {
                btnSendCode.setEnabled(true);
                btnSendCode.setTextColor(mContext.getResources().getColor(R.color.color33CDF));
            } else {
                btnSendCode.setEnabled(false);
                btnSendCode.setTextColor(mContext.getResources().getColor(R.color.color999));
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
     * CountDownTimer.cancel does not run onFinish, so the label and colour are reset here
     * directly.
     */
    public void codeFail() {
        cancelTimer();
        btnSendCode.setText("获取验证码");
        if (ValidatorUtils.isMobile(phone) && timerFinished) {
            btnSendCode.setEnabled(true);
            btnSendCode.setTextColor(getResources().getColor(R.color.color33CDF));
        } else {
            btnSendCode.setEnabled(false);
            btnSendCode.setTextColor(mContext.getResources().getColor(R.color.color999));
        }
        btnSendCode.setEnabled(true);
    }

    /**
     * True when no countdown is running. Read by afterTextChanged, onFinish and codeFail.
     */
    private boolean timerFinished = true;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_code:
                // The trimmed number is validated before any request, so an invalid number only
                // shows a toast.
                phone = etLoginPhone.getText().toString().trim();
                if (!ValidatorUtils.isMobile(phone)) {
                    ToastUtil.showToast(mContext, "请正确填写手机号");
                    return;
                }
                onSendMsgPhone();
                break;
            case R.id.tv_service_tel:
                onServiceTel();
                break;
            case R.id.tv_login_phone_enter:
                // Shows progress, reads the current code and password, hides the soft keyboard,
                // then submits. The phone is the value stored at the last edit.
                showDialog();
                value= etLoginVerificationCode.getText().toString();
                passwd=etLoginPhonePassword.getText().toString();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                onLoginPhone();
                break;
            case R.id.iv_login_phone_return:
                finish();
                break;
            case R.id.tv_login_password_view:
                tvLoginPasswordView.setVisibility(View.GONE);
                etLoginPhonePassword.setVisibility(View.VISIBLE);

                llNoteView.setVisibility(View.GONE);
                rlVerificationCodeView.setVisibility(View.VISIBLE);

                // The mode is set before setText, because setText fires afterTextChanged, which
                // then recomputes the enter button for password mode and keeps the earlier
                // password.
                type="m";
                etLoginPhonePassword.setText(passwd);
                break;
            case R.id.tv_login_person_register:
                enterActivity(LoginPersonActivity.class);
                break;
            case R.id.tv_login_enterprise_register:
                enterActivity(LoginEnterpriseActivity.class);
                break;
            case R.id.tv_login_forget_password_view:
                enterActivity(LoginResetActivity.class);
                break;
            case R.id.tv_login_forget_verification_code_view:
                etLoginPhonePassword.setVisibility(View.GONE);
                llNoteView.setVisibility(View.VISIBLE);
                rlVerificationCodeView.setVisibility(View.GONE);
                tvLoginPasswordView.setVisibility(View.VISIBLE);
                // As above: the mode changes first, so restoring the code re-runs afterTextChanged
                // under code mode.
                type="y";
                etLoginVerificationCode.setText(value);
                break;
        }
    }

    // 发送短信-验证手机号
    private void onSendMsgPhone() {
        mapParam.put("phone", phone);                   // 手机号
        mapParam.put("checkType", "是");                 // 是否验证手机号 是/否
        mapParam.put("IMEI", IMEI);                     // 唯一标识
        // The server message is shown on every successful response, including rejections, but the
        // countdown starts only when the code is 0.
        requestPost("/login/sendMsg", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String obj) {
                SendMsgBean sendMsgBean = JSON.parseObject(obj, SendMsgBean.class);
                ToastUtil.showToast(mContext, sendMsgBean.getMsg());
                if (sendMsgBean.getCode() == 0) {
                    startTimer();
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    // 手机号登录
    private void onLoginPhone() {
        mapParam.put("phone", phone);                   // 手机号
        mapParam.put("type", type);                     // 验证码登录：y  密码登录：m （非zc就行）
        mapParam.put("vCode", value);                   // 验证码登录验证码
        mapParam.put("passwd", passwd);                 // 密码登录密码
        mapParam.put("IMEI", IMEI);                     // 唯一标识
        mapParam.put("version",version);                // 安卓：版本号
        // Success parses the response and stores the login data, token and userId in preferences
        // before deciding where to go.
        requestPostLogin("/login/Login", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String obj) {
                LoginBean mLoginBean = JSON.parseObject(obj, LoginBean.class);
                ParamConstant.aBooleanCollect = true;
                ParamConstant.aBooleanStatistics = true;
                LoginBean.DataBean dataBean = mLoginBean.getData();
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(dataBean));
                SPUtil.saveData(mContext, "token", dataBean.getUserInfo().getToken());

                // current_date is cleared for an account whose state is not 正常. Otherwise it is
                // set to today, and ParamConstant.userBean is filled from getUser_2.
                if (!dataBean.getUserInfo().getState().equals("正常")) {   // 不正常的情况
                    SPUtil.saveData(mContext, "current_date", "");
                } else {
                    SPUtil.saveData(mContext, "current_date", FormatUtil.currentDate());
                    ParamConstant.userBean = getUser_2();
                }
                SPUtil.saveData(mContext, "userId", dataBean.getUserInfo().getId() + "");      // 登录 userId
                ParamConstant.permission = "true";
                MobclickAgent.onProfileSignIn(dataBean.getUserInfo().getId() + "");
                // A non-normal account stays on this screen. 个人 and 代理 users get a recharge prompt
                // whose button opens ExpireRechargeActivity and closes this screen; other account
                // types get a notice that only dismisses. A normal account goes to HomeActivity,
                // and this screen finishes.
                if (!dataBean.getUserInfo().getState().equals("正常")) {
                    // This local shadows the type field and holds the account type, not the login
                    // mode.
                    String type = dataBean.getUserInfo().getType();
                    if (type.equals("个人") || type.equals("代理")) {
                        bottomDialogCenter.sePrepaidPhoneRemind("到期提醒","会员已到期!您的账户余额为" + dataBean.getUserInfo().getRemainder() +
                                "，不足以支付本月软件坐席费，软件坐席费2000金豆/月（20元）！","资费说明","立即充值").setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                bottomDialogCenter.bottomDialog.dismiss();
                                enterActivity(ExpireRechargeActivity.class);
                                finish();
                            }
                        });
                    } else {
                        bottomDialogCenter.onCollectDevolved("余额不足",Html.fromHtml("你所在企业账户余额不足\n请联系管理员"),"我知道了").setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                bottomDialogCenter.bottomDialog.dismiss();
                            }
                        });
                    }
                } else {
                    MobclickAgent.onEvent(mContext, "071303");
                    enterActivity(HomeActivity.class);
                    finish();
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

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
        // The phone is always re-read, but only the secret of the active mode is updated, so the
        // hidden field's last value is kept for switching back.
        phone = etLoginPhone.getText().toString().trim();

        if(type.equals("y")){
            value = etLoginVerificationCode.getText().toString();
        }else{
            passwd=etLoginPhonePassword.getText().toString();
        }
        // The send button is usable only when the phone is a valid mobile number and no countdown
        // is running.
        if (ValidatorUtils.isMobile(phone) && timerFinished) {
            btnSendCode.setEnabled(true);
            btnSendCode.setTextColor(mContext.getResources().getColor(R.color.color33CDF));
        } else {
            btnSendCode.setEnabled(false);
            btnSendCode.setTextColor(mContext.getResources().getColor(R.color.color999));
        }
        // The enter button needs a valid phone and a non-empty secret for the current mode. For
        // example, in mode "y" with a valid phone and an empty code it stays off.
        if (ValidatorUtils.isMobile(phone)) {
            if (type.equals("y")&& !TextUtils.isEmpty(value)) {
                tvLoginPhoneEnter.setEnabled(true);
                tvLoginPhoneEnter.setBackgroundResource(R.drawable.button_backdrop_login);
            }else if(type.equals("m")&& !TextUtils.isEmpty(passwd)){
                tvLoginPhoneEnter.setEnabled(true);
                tvLoginPhoneEnter.setBackgroundResource(R.drawable.button_backdrop_login);
            } else {
                tvLoginPhoneEnter.setEnabled(false);
                tvLoginPhoneEnter.setBackgroundResource(R.drawable.button_backdrop_login_off);
            }
        } else {
            tvLoginPhoneEnter.setEnabled(false);
            tvLoginPhoneEnter.setBackgroundResource(R.drawable.button_backdrop_login_off);
        }
    }
}
