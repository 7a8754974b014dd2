/*
 * Shows the agent's earnings (withdrawable amount, total earned, amount already withdrawn and
 * invitee count) and hands the two amounts on to the withdrawal screen. Each resume first shows
 * what the stored user holds, then sends /login/updateUserInfo and /mine/inviteDetail. Whichever
 * answers updates its field and calls showAmounts again, so the screen may be redrawn up to three
 * times, in any order. toCash comes from the user's bonus and agentRMB from inviteGoldenNum, both
 * cut to whole yuan by toYuan, and the withdrawn figure is their difference.
 */
package com.example.dxmarketaide.set.recommend;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.InvitedInfoBean;
import com.example.dxmarketaide.bean.LoginBean;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.GsonUtils;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.custom.ToastUtil;

/**
 * 我的收益（代理）
 * <p>
 * Withdrawable amount = userInfo.bonus (the agent's "我的奖励(元)", refreshed from
 * /login/updateUserInfo on every resume); total earned and invitee count from /mine/inviteDetail
 * (inviteGoldenNum, invitePersonNum). "提现" opens WithdrawDepositActivity with the int extras
 * "toCash" (withdrawable) and "agentRMB" (total earned); "提现记录" opens WithdrawalRecordActivity.
 */
public class AgencyEarningsActivity extends BaseRecedeActivity implements View.OnClickListener {

    private TextView tvAgencyToCash;
    private TextView tvAgencyTotal;
    private TextView tvAgencyWithdrawn;
    private TextView tvAgencyInviteNum;
    private TextView tvAgencyWithdraw;
    private TextView tvAgencyRecord;

    /** Withdrawable, in yuan. */
    private int toCash;
    /** Total earned, in yuan; -1 until /mine/inviteDetail answers. */
    private int agentRMB = -1;

    @Override
    protected String getAppBarTitle() {
        return "我的收益";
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
    protected int getLayoutResId() {
        return R.layout.activity_agency_earnings;
    }

    @Override
    protected void initView() {
        super.initView();
        viewViewById(true);
        tvAgencyToCash = findViewById(R.id.tv_agency_to_cash);
        tvAgencyTotal = findViewById(R.id.tv_agency_total);
        tvAgencyWithdrawn = findViewById(R.id.tv_agency_withdrawn);
        tvAgencyInviteNum = findViewById(R.id.tv_agency_invite_num);
        tvAgencyWithdraw = findViewById(R.id.tv_agency_withdraw);
        tvAgencyRecord = findViewById(R.id.tv_agency_record);
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvAgencyWithdraw.setOnClickListener(this);
        tvAgencyRecord.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shown from the stored user first, then refreshed (a withdrawal lowers the bonus).
        showAmounts();
        onUserUpdate();
        onInviteDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agency_withdraw:
                // Both extras are ints; until /mine/inviteDetail answers, totalEarned falls back
                // to toCash for agentRMB.
                Intent intent = new Intent(this, WithdrawDepositActivity.class);
                intent.putExtra("toCash", toCash);
                intent.putExtra("agentRMB", totalEarned());
                startActivity(intent);
                break;
            case R.id.tv_agency_record:
                enterActivity(WithdrawalRecordActivity.class);
                break;
            default:
                break;
        }
    }

    /** Until the total is known it is taken as the withdrawable amount (0 already withdrawn). */
    private int totalEarned() {
        // Example: agentRMB -1 and toCash 50 give 50, so withdrawn shows 0; agentRMB 80 gives 80,
        // so withdrawn shows 30. A total below toCash is raised to it, which keeps withdrawn from
        // going negative.
        return Math.max(agentRMB, toCash);
    }

    private void showAmounts() {
        LoginBean.DataBean user = ParamConstant.userBean;
        if (user != null && user.getUserInfo() != null) {
            // Without a stored user or userInfo, toCash keeps its previous value, which is 0 at
            // first.
            toCash = toYuan(user.getUserInfo().getBonus());
        }
        tvAgencyToCash.setText(String.valueOf(toCash));
        // Total and withdrawn stay as laid out until the invite detail arrives and agentRMB is no
        // longer -1.
        if (agentRMB >= 0) {
            tvAgencyTotal.setText(String.valueOf(totalEarned()));
            tvAgencyWithdrawn.setText(String.valueOf(totalEarned() - toCash));
        }
    }

    /** "12", "12.5" or null → whole yuan (fractions dropped, bad text 0). */
    private static int toYuan(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // The cast truncates toward zero, so "12.9" gives 12 and "-3.5" gives -3; values
            // beyond the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
            return (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Same refresh as PersonalSetActivity: store the full user again. */
    private void onUserUpdate() {
        requestPostToken("/login/updateUserInfo", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                LoginBean loginBean = JSON.parseObject(result, LoginBean.class);
                // A reply with a non-zero code or no data is ignored, and the stored user stays as
                // it was.
                if (loginBean == null || loginBean.getCode() != 0 || loginBean.getData() == null) {
                    return;
                }
                // The whole returned user replaces SP "loginBean" before ParamConstant.userBean is
                // reloaded from getUser_2, and showAmounts then reads the new bonus.
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(loginBean.getData()));
                ParamConstant.userBean = getUser_2();
                showAmounts();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        });
    }

    private void onInviteDetail() {
        requestPostToken("/mine/inviteDetail", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                InvitedInfoBean bean = JSON.parseObject(result, InvitedInfoBean.class);
                if (bean == null) {
                    return;
                }
                // A reply that parses but is not a success shows its message and leaves agentRMB
                // and the invite count unchanged.
                if (bean.getCode() != 0 || bean.getData() == null) {
                    ToastUtil.showToast(mContext, bean.getMsg());
                    return;
                }
                agentRMB = toYuan(bean.getData().getInviteGoldenNum());
                String personNum = bean.getData().getInvitePersonNum();
                // An empty invitee count is shown as 0.
                tvAgencyInviteNum.setText(TextUtils.isEmpty(personNum) ? "0" : personNum);
                showAmounts();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        });
    }
}
