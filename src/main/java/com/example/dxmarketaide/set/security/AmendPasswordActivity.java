/*
 * Changes the signed-in user's password. Clicking confirm hides the soft keyboard and checks that
 * the old and new passwords are non-empty and that the new one matches its confirmation. It then
 * posts the old and new values with the token to /mine/updatePwd. Only a reply with code 0 shows
 * the server message and closes the screen; other codes leave the form open with no message.
 */
package com.example.dxmarketaide.set.security;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.BaseBean;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ToastUtil;

/**
 * 修改密码
 **/
public class AmendPasswordActivity extends BaseRecedeActivity implements View.OnClickListener{

    @BindView(R.id.et_password_old)
    EditText etPasswordOld; //旧密码
    @BindView(R.id.et_password_new)
    EditText etPasswordNew; //新密码
    @BindView(R.id.et_password_new_confirm)
    EditText etPasswordNewConfirm;  //确认新密码
    @BindView(R.id.tv_amend_password)
    TextView tvAmendPassword;   //确认

    /**
     * Set by onClick just before the request and read by onForgetPassword.
     */
    private String oldPassword, newPassword, newPasswordConfirm;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_amend_password;
    }

    @Override
    protected String getAppBarTitle() {
        return "修改密码";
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
        ButterKnife.bind(this);

        tvAmendPassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击确认
            case R.id.tv_amend_password:
                //手机软键盘 隐藏
                InputMethodManager imm = (InputMethodManager) getSystemService(AmendPasswordActivity.INPUT_METHOD_SERVICE);
                // Hidden before validation, so the keyboard closes even when a check below fails
                // and returns.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // The old password is trimmed but the new ones are not, so spaces in the new
                // password are kept and must also appear in the confirmation.
                oldPassword = etPasswordOld.getText().toString().trim();
                if (TextUtils.isEmpty(oldPassword)) {
                    ToastUtil.showToast(mContext, "请正确填写旧密码，");
                    return;
                }
                newPassword = etPasswordNew.getText().toString();
                if (TextUtils.isEmpty(newPassword)) {
                    ToastUtil.showToast(mContext, "请正确填写新密码");
                    return;
                }
                newPasswordConfirm = etPasswordNewConfirm.getText().toString();
                // newPassword is already known to be non-empty, so a match also means the
                // confirmation is non-empty; "abc" against "abc " fails because neither value is
                // trimmed.
                if (!newPassword.equals(newPasswordConfirm)) {
                    ToastUtil.showToast(mContext, "两次密码不一致，请正确填写密码");
                    return;
                }

                onForgetPassword();
                break;
        }
    }

    /**
     * 修改密码
     */
    private void onForgetPassword() {

        // Only the old and new values are sent; the confirmation is checked on the device only.
        mapParam.put("oldPasswd", oldPassword);
        mapParam.put("newPasswd", newPassword);

        requestPostToken("/mine/updatePwd", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String result) {

                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);

                // Non-zero codes produce no toast and leave the screen open.
                if (baseBean.getCode() == 0) {
                    ToastUtil.showToast(mContext, baseBean.getMsg());
                    finish();
                }
            }

            @Override
            public void onError() {

            }
        });
    }
}
