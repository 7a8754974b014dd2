/*
 * Binds MineMissionListActivity's view fields to views found under a root view, and clears them
 * again. The one-argument constructor uses the activity's decor view as that root. Each lookup
 * fails with the quoted field name if the id is missing or the view has another type. unbind nulls
 * every field and may be called only once.
 */
package com.example.dxmarketaide.mode;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.example.dxmarketaide.custom.SelectTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;

public class MineMissionListActivity_ViewBinding implements Unbinder {
  private MineMissionListActivity target;

  public MineMissionListActivity_ViewBinding(MineMissionListActivity target) {
    // The decor view is the window's top view, so every id in the content layout is found beneath
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public MineMissionListActivity_ViewBinding(MineMissionListActivity target, View source) {
    this.target = target;

    // The quoted field name appears only in the error raised for a missing or wrongly typed view.
    target.rlAppBarBack = Utils.findRequiredViewAsType(source, R.id.rl_app_bar_back, "field 'rlAppBarBack'", RelativeLayout.class);
    target.tvAppBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_app_bar_title, "field 'tvAppBarTitle'", TextView.class);
    target.tvAppBarRight = Utils.findRequiredViewAsType(source, R.id.tv_app_bar_right, "field 'tvAppBarRight'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvEmptyData = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'tvEmptyData'", TextView.class);
    target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'llEmptyData'", LinearLayout.class);
    target.tvMissionAll = Utils.findRequiredViewAsType(source, R.id.tv_mission_all, "field 'tvMissionAll'", SelectTextView.class);
    target.etCollectTransfer = Utils.findRequiredViewAsType(source, R.id.et_collect_transfer, "field 'etCollectTransfer'", EditText.class);
    target.tvCollectTransfer = Utils.findRequiredViewAsType(source, R.id.tv_collect_transfer, "field 'tvCollectTransfer'", TextView.class);
    target.tvMissionDelete = Utils.findRequiredViewAsType(source, R.id.tv_mission_delete, "field 'tvMissionDelete'", TextView.class);
    target.rlMissionDelete = Utils.findRequiredViewAsType(source, R.id.rl_mission_delete, "field 'rlMissionDelete'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MineMissionListActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast; the lines below drop the activity's
    // references to its views.
    this.target = null;

    target.rlAppBarBack = null;
    target.tvAppBarTitle = null;
    target.tvAppBarRight = null;
    target.recyclerView = null;
    target.tvEmptyData = null;
    target.llEmptyData = null;
    target.tvMissionAll = null;
    target.etCollectTransfer = null;
    target.tvCollectTransfer = null;
    target.tvMissionDelete = null;
    target.rlMissionDelete = null;
  }
}
