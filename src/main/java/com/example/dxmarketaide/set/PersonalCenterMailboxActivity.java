/*
 * Lets the user bind a mailbox. The click handler reads the account and authorization-code fields,
 * rejects empty input with a toast, and keeps both values in email and emailCode for onBindEmail.
 * onBindEmail posts them to /mine/EmailSet through the inherited requestPostToken. Its success
 * callback copies the same two values into the shared ParamConstant.userBean, saves that record
 * and closes the screen.
 */
package com.example.dxmarketaide.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.BaseBean;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.GsonUtils;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.custom.ToastUtil;

public class PersonalCenterMailboxActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.et_mailbox_account_number)
    EditText etMailboxAccountNumber;
    @BindView(R.id.et_mailbox_authorization_code)
    EditText etMailboxAuthorizationCode;
    @BindView(R.id.tv_center_mailbox)
    TextView tvCenterMailbox;

    /**
     * These hold the values read at click time, so the asynchronous success callback writes
     * exactly the strings that were sent, even if the fields are edited meanwhile.
     */
    private String email, emailCode;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_center_mailbox;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this call, so any code that touches them must run
        // after it.
        ButterKnife.bind(this);

        viewViewById(true);
    }

    @Override
    protected String getAppBarRight() {
        // Both app bar hooks return null, so this screen supplies no right-hand bar text or
        // action.
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected String getAppBarTitle() {
        return "我的邮箱";
    }

    @Override
    protected void onInstantiation() {
        tvCenterMailbox.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_center_mailbox:
                // Only emptiness is checked. TextUtils.isEmpty tests for null or zero length, so a
                // string of spaces or a malformed address still passes.
                email = etMailboxAccountNumber.getText().toString();
                if (TextUtils.isEmpty(email)) {
                    ToastUtil.showToast(mContext, "请正确填写邮箱账号");
                    return;
                }
                emailCode = etMailboxAuthorizationCode.getText().toString();
                if (TextUtils.isEmpty(emailCode)) {
                    ToastUtil.showToast(mContext, "请正确填写邮箱客户端授权码");
                    return;
                }
                onBindEmail();
                break;
        }
    }

    /**
     * 绑定邮箱
     */
    private void onBindEmail() {
        // Both keys go into the inherited mapParam, which is the parameter map handed to
        // requestPostToken.
        mapParam.put("email", email);
        mapParam.put("emailCode", emailCode);
        requestPostToken("/mine/EmailSet", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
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
                // The in-memory user record is updated before it is serialized, so the JSON saved
                // under the loginBean key carries the new email and code. getUser_2 then replaces
                // ParamConstant.userBean, and finish closes the screen.
                ParamConstant.userBean.getUserInfo().setEmail(email);
                ParamConstant.userBean.getUserInfo().setEmailCode(emailCode);
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(ParamConstant.userBean));
                ParamConstant.userBean = getUser_2();
                finish();
            }

            @Override
            public void onError() {

            }
        });

    }

}
