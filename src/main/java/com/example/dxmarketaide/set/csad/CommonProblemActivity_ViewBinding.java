/*
 * Connects CommonProblemActivity's two RecyclerViews and its return image to the views with their
 * layout ids, and clears all three on unbind. The one-argument constructor searches the window's
 * decor view, so the activity's content must already be set. Each lookup fails if its view is
 * missing or not of the expected type.
 */
package com.example.dxmarketaide.set.csad;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;

public class CommonProblemActivity_ViewBinding implements Unbinder {
  private CommonProblemActivity target;

  public CommonProblemActivity_ViewBinding(CommonProblemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommonProblemActivity_ViewBinding(CommonProblemActivity target, View source) {
    this.target = target;

    target.rvFixedProblem = Utils.findRequiredViewAsType(source, R.id.rv_fixed_problem, "field 'rvFixedProblem'", RecyclerView.class);
    target.ivRechargeReturn = Utils.findRequiredViewAsType(source, R.id.iv_recharge_return, "field 'ivRechargeReturn'", ImageView.class);
    target.rvProblemList = Utils.findRequiredViewAsType(source, R.id.rv_problem_list, "field 'rvProblemList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommonProblemActivity target = this.target;
    // Calling unbind twice throws. The target reference is cleared before the fields are set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFixedProblem = null;
    target.ivRechargeReturn = null;
    target.rvProblemList = null;
  }
}
