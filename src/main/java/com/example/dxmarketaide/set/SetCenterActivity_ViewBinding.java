/*
 * Connects SetCenterActivity's two row fields to the views with ids tv_set_center_a and
 * tv_set_center_b, and clears them again on unbind. The one-argument constructor searches the
 * window's decor view. findRequiredViewAsType fails if a view is missing or has another type.
 */
package com.example.dxmarketaide.set;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.custom.CollectSelectTextView;

public class SetCenterActivity_ViewBinding implements Unbinder {
  private SetCenterActivity target;

  public SetCenterActivity_ViewBinding(SetCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetCenterActivity_ViewBinding(SetCenterActivity target, View source) {
    this.target = target;

    target.tvSetCenterA = Utils.findRequiredViewAsType(source, R.id.tv_set_center_a, "field 'tvSetCenterA'", CollectSelectTextView.class);
    target.tvSetCenterB = Utils.findRequiredViewAsType(source, R.id.tv_set_center_b, "field 'tvSetCenterB'", CollectSelectTextView.class);
  }

  @Override
  public void unbind() {
    SetCenterActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSetCenterA = null;
    target.tvSetCenterB = null;
  }
}
