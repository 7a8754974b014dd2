/*
 * Shows the account balance screen a user reaches when their service has expired, reusing the
 * balance layout. The balance text comes from the shared user bean in ParamConstant, and the pay
 * button moves on to the expired-account recharge screen and closes this one. Leaving by the
 * return icon or the hardware back key does not simply close the screen. Both open the same
 * confirmation dialog, and confirming clears the stored login, opens phone login and closes the
 * app's activities through BaseActivity.exit().
 */
package com.example.dxmarketaide.set;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.custom.BaseActivity;
import com.example.dxmarketaide.custom.BaseMapActivity;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.login.LoginPhoneActivity;

/**
 * 过期充值类
 */
public class ExpireRechargeActivity extends BaseMapActivity implements View.OnClickListener {


    @BindView(R.id.iv_recharge_return)
    ImageView ivRechargeReturn;

    @BindView(R.id.tv_personal_money)
    TextView tvPersonalMoney;

    @BindView(R.id.tv_go_pay)
    TextView tvGoPay;

    @BindView(R.id.icon_balance_statement)
    ImageView iconBalanceStatement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks views up in the
        // window's decor view and throws if a required id is absent.
        setContentView(R.layout.activity_personage_balance);
        ButterKnife.bind(this);
        onTheFirstLayout("activity");
        // ParamConstant.userBean and its user info must already be filled when this screen starts,
        // or this line throws a NullPointerException.
        tvPersonalMoney.setText(ParamConstant.userBean.getUserInfo().getRemainder());
        iconBalanceStatement.setOnClickListener(this);
        ivRechargeReturn.setOnClickListener(this);
        tvGoPay.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_recharge_return:
                // The listener goes on the view the dialog helper returns, so nothing is cleared
                // until the user confirms. Choosing "取消" leaves the user on this screen.
                bottomDialogCenter.isFastDoubleClick("退出充值","是否退出充值，点击确定将退出登录","取消","确定")
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomDialogCenter.bottomDialog.dismiss();
                                // Saving empty strings for token, userId and loginBean is how the
                                // stored session is dropped, so the login screen starts without a
                                // saved user.
                                SPUtil.saveData(mContext,"token","");
                                SPUtil.saveData(mContext,"userId","");
                                SPUtil.saveData(mContext,"loginBean","");
                                enterActivity(LoginPhoneActivity.class);
                                BaseActivity.exit();
                                finish();
                            }
                        });
                break;
            case R.id.icon_balance_statement:
                // This screen is not finished here, so returning from the statement lands back on
                // it.
                enterActivity(BalanceStatementActivity.class);
                break;
            case R.id.tv_go_pay:
                enterActivity(ExpirePersonalRechargeActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling that would finish the
        // activity never runs. Only confirming in the dialog leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击的是返回键
            bottomDialogCenter.isFastDoubleClick("退出充值","是否退出充值，点击确定将退出登录","取消","确定")
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            SPUtil.saveData(mContext,"token","");
                            SPUtil.saveData(mContext,"userId","");
                            SPUtil.saveData(mContext,"loginBean","");
                            enterActivity(LoginPhoneActivity.class);
                            BaseActivity.exit();
                            finish();
                        }
                    });
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
