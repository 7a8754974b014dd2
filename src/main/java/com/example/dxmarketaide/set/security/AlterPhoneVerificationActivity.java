/*
 * Lets a signed-in user move the account to a new phone number by means of an SMS code. The
 * send-code button validates the number and posts it to /login/sendMsg; a reply with code 0 starts
 * a 60-second countdown that disables the button and shows the seconds left. The confirm button
 * validates both the number and the code, then posts them with the token to /login/updatePhone. On
 * code 0 the shared ParamConstant.userBean gets the new mobile and is saved to preferences under
 * "loginBean". It is then replaced through getUser_2 before the screen closes.
 */
package com.example.dxmarketaide.set.security;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.BaseBean;
import com.example.dxmarketaide.bean.SendMsgBean;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.DeviceIdUtil;
import com.example.dxmarketaide.custom.GsonUtils;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.custom.ValidatorUtils;

/**
 * 手机换绑
 **/
public class AlterPhoneVerificationActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.et_change_binding_phone)
    EditText etChangeBindingPhone;
    @BindView(R.id.et_change_binding_verification_code)
    EditText etChangeBindingVerificationCode;
    @BindView(R.id.btn_change_binding_send_code)
    TextView btnSendCode;   //获取验证码
    @BindView(R.id.tv_change_binding_determine)
    TextView tvChangeBindingDetermine;  //下一步

    private String vCode;
    /**
     * Re-read from the input on every click and then read by the request methods, so the number
     * stored after success is the one typed at confirm time.
     */
    private String phone;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_alter_phone_verification;
    }

    @Override
    protected String getAppBarTitle() {
        return "手机换绑";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound before the listeners below are set on them.
        ButterKnife.bind(this);

        //发送验证码
        btnSendCode.setOnClickListener(this);
        //确认
        tvChangeBindingDetermine.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons route here, and the view id picks which flow runs.
        switch (v.getId()) {
            //发送验证码
            case R.id.btn_change_binding_send_code:
                // Trimmed so that leading or trailing spaces do not fail the mobile check.
                phone = etChangeBindingPhone.getText().toString().trim();
                if (!ValidatorUtils.isMobile(phone)) {
                    ToastUtil.showToast(mContext, "请正确填写手机号!");
                    return;
                }
                onSendMsgPhone();
                break;

            //确认
            case R.id.tv_change_binding_determine:
                phone = etChangeBindingPhone.getText().toString().trim();
                if (!ValidatorUtils.isMobile(phone)) {
                    ToastUtil.showToast(mContext, "请正确填写手机号!");
                    return;
                }
                vCode = etChangeBindingVerificationCode.getText().toString().trim();
                // Only emptiness is checked here; whether the code is right is decided by the
                // server reply.
                if (TextUtils.isEmpty(vCode)) {
                    ToastUtil.showToast(mContext, "请正确填写验证码!");
                    return;
                }
                onForgetPassword();
                break;
        }
    }

    /**
     * 修改绑定手机信息
     */
    private void onForgetPassword() {

        mapParam.put("newPhone", phone);
        mapParam.put("vCode", vCode);

        // Goes through the token variant with true as the third argument, whereas sending the code
        // uses plain requestPost with false.
        requestPostToken("/login/updatePhone", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // The toast shows the server message whatever the code; only code 0 changes local
                // state and closes the screen.
                if (baseBean.getCode() == 0) {
                    ParamConstant.userBean.getUserInfo().setMobile(phone);

                    // The in-memory user is changed first and then serialised with Gson, so the
                    // saved copy already carries the new number before getUser_2 replaces the
                    // in-memory object.
                    SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(ParamConstant.userBean));

                    ParamConstant.userBean = getUser_2();

                    finish();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 发送手机验证码
     */
    private void onSendMsgPhone() {

        mapParam.put("phone", phone);
        mapParam.put("checkType", "否");
        // checkType and the device id are sent along with the number.
        mapParam.put("IMEI", DeviceIdUtil.getDeviceId(mContext));

        requestPost("/login/sendMsg", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String result) {

                SendMsgBean msgBean = JSON.parseObject(result, SendMsgBean.class);

                ToastUtil.showToast(mContext, msgBean.getMsg());

                // The countdown starts only on a success code, so a failed send leaves the button
                // enabled.
                if (msgBean.getCode() == 0) {
                    startTimer();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 点击获取验证码，显示60秒倒计时，按钮不可点，时间到后恢复
     */

    // 开始倒计时
    private CountDownTimer downTimer = new CountDownTimer(1000 * 60, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division turns the remaining milliseconds into whole seconds; for example,
            // 59,400 ms gives 59, and a tick with under one second left gives 0.
            long hasSend = millisUntilFinished / 1000;

            // At 0 seconds the button is restored through onFinish instead of showing "0s".
            if (hasSend == 0) {
                downTimer.onFinish();
                return;
            }

            btnSendCode.setTextColor(getResources().getColor(R.color.color999));
            // Only the number is wrapped in the coloured font tag, for example "已发送<font
            // color='#A93939'>59</font>s", which Html.fromHtml renders as styled text.
            String htmlStr = "<font color='#A93939'>" + hasSend + "</font>s";

            //倒计时中按钮置灰并不可点击
            btnSendCode.setText(Html.fromHtml("已发送" + htmlStr));
            // Disabled on every tick, so the button cannot be pressed again until onFinish enables
            // it.
            btnSendCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Restores the label, enables the button and resets its colour; codeFail repeats the
            // same three steps.
            btnSendCode.setText("获取验证码");
            btnSendCode.setEnabled(true);
            btnSendCode.setTextColor(getResources().getColor(R.color.color33CDF));
        }
    };

    // 开始
    public void startTimer() {
        if (downTimer != null) {
            downTimer.start();
        }
    }

    // 取消
    public void cancelTimer() {
        if (downTimer != null) {
            downTimer.cancel();
        }
    }

    // 获取验证码返回失败相关处理
    public void codeFail() {
        // Stops pending ticks first, so a later onTick cannot disable the button again after it
        // has been restored.
        cancelTimer();
        btnSendCode.setText("获取验证码");
        btnSendCode.setEnabled(true);
        btnSendCode.setTextColor(getResources().getColor(R.color.color33CDF));
    }
}
