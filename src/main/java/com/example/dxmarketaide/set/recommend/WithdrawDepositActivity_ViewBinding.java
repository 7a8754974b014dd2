/*
 * Connects WithdrawDepositActivity's ten annotated fields to their views, and clears them again.
 * The one-argument constructor, which is used when the activity binds itself, searches the
 * window's decor view; the two-argument form searches any root it is given. Three of the fields
 * are CustomEditView, and the activity reads their inner EditText through getHintRightEditText.
 */
package com.example.dxmarketaide.set.recommend;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.custom.CustomEditView;

public class WithdrawDepositActivity_ViewBinding implements Unbinder {
  private WithdrawDepositActivity target;

  @UiThread
  public WithdrawDepositActivity_ViewBinding(WithdrawDepositActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawDepositActivity_ViewBinding(WithdrawDepositActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent or the view has another type. A layout
    // change that drops or retypes one of these views therefore shows up here, not later as a null
    // field in onCreate.
    target.ivRechargeReturn = Utils.findRequiredViewAsType(source, R.id.iv_recharge_return, "field 'ivRechargeReturn'", ImageView.class);
    target.tvMayWithdrawDeposit = Utils.findRequiredViewAsType(source, R.id.tv_may_withdraw_deposit, "field 'tvMayWithdrawDeposit'", TextView.class);
    target.etWithdrawDeposit = Utils.findRequiredViewAsType(source, R.id.et_withdraw_deposit, "field 'etWithdrawDeposit'", EditText.class);
    target.tvAllWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_all_withdraw, "field 'tvAllWithdraw'", TextView.class);
    target.etWithdrawName = Utils.findRequiredViewAsType(source, R.id.et_withdraw_name, "field 'etWithdrawName'", CustomEditView.class);
    target.etWithdrawAccount = Utils.findRequiredViewAsType(source, R.id.et_withdraw_account, "field 'etWithdrawAccount'", CustomEditView.class);
    target.etWithdrawAccountAffirm = Utils.findRequiredViewAsType(source, R.id.et_withdraw_account_affirm, "field 'etWithdrawAccountAffirm'", CustomEditView.class);
    target.tvWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    target.tvAlreadyWithdrawal = Utils.findRequiredViewAsType(source, R.id.tv_already_withdrawal, "field 'tvAlreadyWithdrawal'", TextView.class);
    target.ivWithdrawalRecord = Utils.findRequiredViewAsType(source, R.id.iv_withdrawal_record, "field 'ivWithdrawalRecord'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawDepositActivity target = this.target;
    // Works only once: target is cleared before the fields are nulled, so a repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRechargeReturn = null;
    target.tvMayWithdrawDeposit = null;
    target.etWithdrawDeposit = null;
    target.tvAllWithdraw = null;
    target.etWithdrawName = null;
    target.etWithdrawAccount = null;
    target.etWithdrawAccountAffirm = null;
    target.tvWithdraw = null;
    target.tvAlreadyWithdrawal = null;
    target.ivWithdrawalRecord = null;
  }
}
