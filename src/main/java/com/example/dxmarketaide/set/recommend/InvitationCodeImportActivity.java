/*
 * Lets the user submit an invitation code. The entered text is posted with the user's token to
 * /mine/agentCode, and the screen closes on a successful reply. If the stored user info already
 * holds an invite code, the field is prefilled and the submit button is disabled, so no second
 * code can be sent from here.
 */
package com.example.dxmarketaide.set.recommend;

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
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.ToastUtil;

public class InvitationCodeImportActivity
        extends BaseRecedeActivity
        implements View.OnClickListener {
    @BindView(R.id.et_invitation_code)
    EditText etInvitationCode;
    @BindView(R.id.tv_invitation_code)
    TextView tvInvitationCode;

    /**
     * Invite code already recorded for this user, read once in onCreate.
     */
    private String beinviteCode;
    /**
     * Text taken from the field when the button is pressed; onBeInvited sends this value.
     */
    private String code;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_invitation_code_import;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        viewViewById(true);
        beinviteCode = ParamConstant.userBean.getUserInfo().getBeinviteCode();
        // A non-empty stored code disables the button and gives it the off background.
        if (!beinviteCode.equals("")) {
            etInvitationCode.setText(beinviteCode);
            tvInvitationCode.setEnabled(false);
            tvInvitationCode.setBackgroundResource(R.drawable.button_backdrop_login_off);
        }
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        tvInvitationCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_invitation_code:
                code = etInvitationCode.getText().toString();
                // Empty input shows a toast and sends nothing.
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast(mContext, "请正确填写邀请码");
                    return;
                }
                onBeInvited();
                break;
            default:
                break;
        }
    }

    //    邀请
    private void onBeInvited() {
        // mapParam comes from the base class; pressing again overwrites the inviteCode key with
        // the new text.
        mapParam.put("inviteCode", code);
        requestPostToken("/mine/agentCode", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String success) {
                // After showing the server message, the screen closes whatever code the response
                // holds; the error, start and finish callbacks do nothing.
                BaseBean baseBean = JSON.parseObject(success, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());

                finish();
            }

            @Override
            public void onError() {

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
    protected String getAppBarTitle() {
        return "填写邀请码";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }
}
