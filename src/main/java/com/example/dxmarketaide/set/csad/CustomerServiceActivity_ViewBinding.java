/*
 * Binds CustomerServiceActivity's fourteen view fields by id and later clears them. The
 * one-argument constructor passes the window's decor view as the search root to the two-argument
 * constructor, which does the lookups. Each lookup checks the view's type and throws, naming the
 * field, when the id is absent. unbind may run once per binding; it drops the activity reference
 * and nulls every field.
 */
package com.example.dxmarketaide.set.csad;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.custom.MenuStyleTextView;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the binding as already cleared.
   */
  private CustomerServiceActivity target;

  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
    // Searching from the decor view covers the whole window, so the activity's content view must
    // already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target, View source) {
    this.target = target;

    // The quoted field name is only used in the exception message when the id is missing or has
    // the wrong type.
    target.tvUseExplain = Utils.findRequiredViewAsType(source, R.id.tv_use_explain, "field 'tvUseExplain'", MenuStyleTextView.class);
    target.tvSetService = Utils.findRequiredViewAsType(source, R.id.tv_set_service, "field 'tvSetService'", MenuStyleTextView.class);
    target.tvSetWrite = Utils.findRequiredViewAsType(source, R.id.tv_set_write, "field 'tvSetWrite'", MenuStyleTextView.class);
    target.tvSetHelp = Utils.findRequiredViewAsType(source, R.id.tv_set_help, "field 'tvSetHelp'", MenuStyleTextView.class);
    target.tvSetText = Utils.findRequiredViewAsType(source, R.id.tv_set_text, "field 'tvSetText'", MenuStyleTextView.class);
    target.tvSetGift = Utils.findRequiredViewAsType(source, R.id.tv_set_gift, "field 'tvSetGift'", MenuStyleTextView.class);
    target.tvSetAgency = Utils.findRequiredViewAsType(source, R.id.tv_set_agency, "field 'tvSetAgency'", MenuStyleTextView.class);
    target.tvSetAgreement = Utils.findRequiredViewAsType(source, R.id.tv_set_agreement, "field 'tvSetAgreement'", MenuStyleTextView.class);
    target.tvSetUpdate = Utils.findRequiredViewAsType(source, R.id.tv_set_update, "field 'tvSetUpdate'", MenuStyleTextView.class);
    target.tvSetPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_set_privacy, "field 'tvSetPrivacy'", MenuStyleTextView.class);
    target.tvPersonalDescribeName = Utils.findRequiredViewAsType(source, R.id.tv_personal_describe_name, "field 'tvPersonalDescribeName'", TextView.class);
    target.tvServiceWx = Utils.findRequiredViewAsType(source, R.id.tv_service_wx, "field 'tvServiceWx'", TextView.class);
    target.tvServiceTel = Utils.findRequiredViewAsType(source, R.id.tv_service_tel, "field 'tvServiceTel'", TextView.class);
    target.tvPersonalDescribeSubName = Utils.findRequiredViewAsType(source, R.id.tv_personal_describe_subName, "field 'tvPersonalDescribeSubName'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomerServiceActivity target = this.target;
    // A second unbind call lands here and throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view references held by the activity.
    target.tvUseExplain = null;
    target.tvSetService = null;
    target.tvSetWrite = null;
    target.tvSetHelp = null;
    target.tvSetText = null;
    target.tvSetGift = null;
    target.tvSetAgency = null;
    target.tvSetAgreement = null;
    target.tvSetUpdate = null;
    target.tvSetPrivacy = null;
    target.tvPersonalDescribeName = null;
    target.tvServiceWx = null;
    target.tvServiceTel = null;
    target.tvPersonalDescribeSubName = null;
  }
}
