/*
 * Binds SecurityCenterActivity's three MenuStyleTextView fields by id from a view tree, and nulls
 * them again on unbind.
 */
package com.example.dxmarketaide.set.security;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.custom.MenuStyleTextView;

public class SecurityCenterActivity_ViewBinding implements Unbinder {
  private SecurityCenterActivity target;

  public SecurityCenterActivity_ViewBinding(SecurityCenterActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public SecurityCenterActivity_ViewBinding(SecurityCenterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a MenuStyleTextView,
    // naming the field in the message.
    target.tvAmendPassword = Utils.findRequiredViewAsType(source, R.id.tv_amend_password, "field 'tvAmendPassword'", MenuStyleTextView.class);
    target.tvPhoneChange = Utils.findRequiredViewAsType(source, R.id.tv_phone_change, "field 'tvPhoneChange'", MenuStyleTextView.class);
    target.tvUnsubscribe = Utils.findRequiredViewAsType(source, R.id.tv_unsubscribe, "field 'tvUnsubscribe'", MenuStyleTextView.class);
  }

  @Override
  public void unbind() {
    SecurityCenterActivity target = this.target;
    // A second unbind throws because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmendPassword = null;
    target.tvPhoneChange = null;
    target.tvUnsubscribe = null;
  }
}
