/*
 * Shows the security settings screen with three menu rows: change password, change phone number
 * and cancel account. Clicks on all three go through onClick, which blocks every action for users
 * whose type is "企业" and shows a toast instead. For other users it opens the password or phone
 * screens, or shows a confirmation dialog. Confirming posts a cancel-account request; on success
 * the stored session values are cleared and the app restarts at the login screen. The phone row's
 * right-hand hint is refilled from ParamConstant.userBean on every resume.
 */
package com.example.dxmarketaide.set.security;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.BaseBean;
import com.example.dxmarketaide.custom.BaseActivity;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.MenuStyleTextView;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.login.LoginPhoneActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 安全中心
 */
public class SecurityCenterActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.tv_amend_password)
    MenuStyleTextView tvAmendPassword;
    @BindView(R.id.tv_phone_change)
    MenuStyleTextView tvPhoneChange;
    @BindView(R.id.tv_unsubscribe)
    MenuStyleTextView tvUnsubscribe;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_security_center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields, so it must run before any code that touches tvAmendPassword,
        // tvPhoneChange or tvUnsubscribe.
        ButterKnife.bind(this);
        viewViewById(true);
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        // All three rows share this activity as their listener, and onClick tells them apart by
        // view id.
        tvAmendPassword.setOnClickListener(this);
        tvPhoneChange.setOnClickListener(this);
        tvUnsubscribe.setOnClickListener(this);
        MobclickAgent.onEvent(mContext,"071315");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a mobile number changed in the shared ParamConstant.userBean
        // while another screen was on top shows when this screen returns; userBean and its user
        // info must be non-null here.
        tvPhoneChange.getHintRightTv().setText(ParamConstant.userBean.getUserInfo().getMobile());
    }

    @Override
    protected String getAppBarTitle() {
        return "安全中心";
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_amend_password://修改密码
                // The type is compared with the literal "企业", so getType() must not be null; any
                // other value, including an empty string, allows the action.
                if (!ParamConstant.userBean.getUserInfo().getType().equals("企业")) {
                    enterActivity(AmendPasswordActivity.class);
                } else {
                    ToastUtil.showToast(mContext,"企业用户无法使用此功能~");
                }
                break;
            case R.id.tv_phone_change://修改手机号
                if (!ParamConstant.userBean.getUserInfo().getType().equals("企业")) {
                    enterActivity(AlterPhoneVerificationActivity.class);
                } else {
                    ToastUtil.showToast(mContext,"企业用户无法使用此功能~");
                }
                break;
            case R.id.tv_unsubscribe://注销账户
                if (!ParamConstant.userBean.getUserInfo().getType().equals("企业")) {
                    // The listener goes on the view returned by isFastDoubleClick for these four
                    // texts; its click sends the request and then dismisses bottomDialog.
                    bottomDialogCenter.isFastDoubleClick("是否注销账户", "注销后所有信息将清空", "取消", "确定").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onCancelAccount();
                            // The dialog closes right after the request starts, without waiting
                            // for the response.
                            bottomDialogCenter.bottomDialog.dismiss();
                        }
                    });
                } else {
                    ToastUtil.showToast(mContext,"企业用户无法使用此功能~");
                }
                break;
        }
    }

    /**
     * 注销
     */
    private void onCancelAccount() {
        // Posts the base class's mapParam to the cancel endpoint; onStart, onError and onFinish
        // are empty, so a failed request shows nothing and leaves the stored session as it was.
        requestPostToken("/login/cancelAccount", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String strResult) {
                // The server's message is shown as it is, without checking any result code in
                // BaseBean.
                BaseBean baseBean = JSON.parseObject(strResult, BaseBean.class);
                ToastUtil.showToast(mContext,baseBean.getMsg());
                // Token, user id and cached login bean are overwritten with empty strings rather
                // than removed.
                SPUtil.saveData(mContext,"token","");
                SPUtil.saveData(mContext,"userId","");
                SPUtil.saveData(mContext,"loginBean","");
                // The login screen is started before BaseActivity.exit() and finish(), so a screen
                // is still on the way when this activity closes.
                enterActivity(LoginPhoneActivity.class);
                BaseActivity.exit();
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
}
