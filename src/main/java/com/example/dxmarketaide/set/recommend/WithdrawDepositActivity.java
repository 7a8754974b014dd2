/*
 * Lets the user request a cash withdrawal. onCreate binds the views, wires four click targets and
 * shows two figures read from int extras of the launching Intent: the withdrawable amount and the
 * amount already withdrawn. Tapping withdraw checks the amount, the name, the account and the
 * repeated account in that order, and stops at the first failure with a toast. Only after every
 * check passes does it call onAgentCash, which posts the values to /mine/withdraw and closes the
 * screen once the server message is shown. The four String fields carry the checked input from
 * onClick to onAgentCash.
 */
package com.example.dxmarketaide.set.recommend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.BaseBean;
import com.example.dxmarketaide.custom.BaseMapActivity;
import com.example.dxmarketaide.custom.ConstUtils;
import com.example.dxmarketaide.custom.CustomEditView;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ToastUtil;

public class WithdrawDepositActivity extends BaseMapActivity implements View.OnClickListener {

    @BindView(R.id.iv_recharge_return)
    ImageView ivRechargeReturn;
    @BindView(R.id.tv_may_withdraw_deposit)
    TextView tvMayWithdrawDeposit;
    @BindView(R.id.et_withdraw_deposit)
    EditText etWithdrawDeposit;
    @BindView(R.id.tv_all_withdraw)
    TextView tvAllWithdraw;
    @BindView(R.id.et_withdraw_name)
    CustomEditView etWithdrawName;
    @BindView(R.id.et_withdraw_account)
    CustomEditView etWithdrawAccount;
    @BindView(R.id.et_withdraw_account_affirm)
    CustomEditView etWithdrawAccountAffirm;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.tv_already_withdrawal)
    TextView tvAlreadyWithdrawal;
    @BindView(R.id.iv_withdrawal_record)
    ImageView ivWithdrawalRecord;

    /**
     * Filled in onClick as each check runs; onAgentCash reads all four, so it may be called only
     * after a full pass.
     */
    private String withdrawDeposit;
    private String withdrawName;
    private String withdrawAccount;
    private String withdrawAccountAffirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_deposit);
        ButterKnife.bind(this);

        onTheFirstLayout("activity");

        tvWithdraw.setOnClickListener(this);
        tvAllWithdraw.setOnClickListener(this);
        ivRechargeReturn.setOnClickListener(this);
        ivWithdrawalRecord.setOnClickListener(this);

        // getInt gives 0 for a missing key. The amount already withdrawn is agentRMB minus toCash:
        // with agentRMB 150 and toCash 40, the label reads 已提现：110元 and the withdrawable view
        // shows 40.
        Bundle bundle = getIntent().getExtras();
        tvMayWithdrawDeposit.setText(bundle.getInt("toCash")+ "");
        tvAlreadyWithdrawal.setText("已提现：" + (bundle.getInt("agentRMB") - bundle.getInt("toCash")) + "元");

    }

    //申请提现
    private void onAgentCash() {
        // The values go into the shared mapParam, and the request sends whatever that map holds at
        // this moment.
        mapParam.put("name", withdrawName);
        mapParam.put("account", withdrawAccount);
        mapParam.put("money", withdrawDeposit);
        requestPostToken("/mine/withdraw", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String text) {
                // The screen finishes on any parsed response, whatever its code; the toasted
                // message is the only feedback the user gets.
                BaseBean baseBean = JSON.parseObject(text, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_withdrawal_record:
                enterActivity(WithdrawalRecordActivity.class);
                break;
            //全部提现
            case R.id.tv_all_withdraw:
                // Copies the displayed withdrawable figure into the amount field; it still passes
                // through every check when withdraw is tapped.
                etWithdrawDeposit.setText(tvMayWithdrawDeposit.getText().toString());
                break;
            //提现申请
            case R.id.tv_withdraw:
                withdrawDeposit = etWithdrawDeposit.getText().toString();
                if (TextUtils.isEmpty(withdrawDeposit)) {
                    ToastUtil.showToast(mContext, "请输入提现金额");
                    return;
                }
                withdrawName = etWithdrawName.getHintRightEditText().getText().toString();
                if (TextUtils.isEmpty(withdrawName)) {
                    ToastUtil.showToast(mContext, "请正确填写提现人姓名");
                    return;
                }
                withdrawAccount = etWithdrawAccount.getHintRightEditText().getText().toString();
                if (TextUtils.isEmpty(withdrawAccount)) {
                    ToastUtil.showToast(mContext, "请正确填写提现人账户");
                    return;
                }
                withdrawAccountAffirm = etWithdrawAccountAffirm.getHintRightEditText().getText().toString();
                // Name and account are checked only for being non-empty. The confirmation must
                // equal the account character for character, so an empty confirmation fails here.
                if (!withdrawAccount.equals(withdrawAccountAffirm)) {
                    ToastUtil.showToast(mContext, "两次账户不一致，请正确填写账户");
                    return;
                }

                // An amount that is not a number is refused; otherwise it is refused only when
                // ConstUtils.compare against 10.0 returns -1; the toast gives 10 as the minimum.
                double amount;
                try {
                    amount = Double.parseDouble(withdrawDeposit);
                } catch (NumberFormatException e) {
                    ToastUtil.showToast(mContext, "请输入提现金额");
                    return;
                }
                if (ConstUtils.compare(amount, 10.0)==-1){
                    ToastUtil.showToast(mContext, "最少可提现金额为10元");
                    return;
                }
                onAgentCash();
                break;
            //返回
            case R.id.iv_recharge_return:
                finish();
                break;
            default:
        }
    }
}
