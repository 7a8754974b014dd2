/*
 * Connects CollectFragment's view fields to the views of its inflated layout by id and clears them
 * again. The constructor looks up each of the ten ids under source with
 * Utils.findRequiredViewAsType, which rejects a missing view or one of the wrong type, using the
 * field description in its message. unbind drops the fragment reference first and then nulls every
 * field.
 */
package com.example.dxmarketaide.collect;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class CollectFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private CollectFragment target;

  /**
   * Must be called with the root view inflated from fragment_collect, or a lookup fails.
   */
  public CollectFragment_ViewBinding(CollectFragment target, View source) {
    this.target = target;

    target.civCollectHeadPortrait = Utils.findRequiredViewAsType(source, R.id.civ_collect_head_portrait, "field 'civCollectHeadPortrait'", CircleImageView.class);
    target.ivCollectSort = Utils.findRequiredViewAsType(source, R.id.iv_collect_sort, "field 'ivCollectSort'", ImageView.class);
    target.tvEmptyData = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'tvEmptyData'", TextView.class);
    target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'llEmptyData'", LinearLayout.class);
    target.radioCollectOverallAll = Utils.findRequiredViewAsType(source, R.id.radio_collect_overall_all, "field 'radioCollectOverallAll'", TextView.class);
    target.radioCollectCustomerScreening = Utils.findRequiredViewAsType(source, R.id.radio_collect_customer_screening, "field 'radioCollectCustomerScreening'", TextView.class);
    target.llCollectAll = Utils.findRequiredViewAsType(source, R.id.ll_collect_all, "field 'llCollectAll'", LinearLayout.class);
    target.llCollectOverallAll = Utils.findRequiredViewAsType(source, R.id.ll_collect_overall_all, "field 'llCollectOverallAll'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view_all, "field 'xRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CollectFragment target = this.target;
    // A second call throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the fragment.
    this.target = null;

    target.civCollectHeadPortrait = null;
    target.ivCollectSort = null;
    target.tvEmptyData = null;
    target.llEmptyData = null;
    target.radioCollectOverallAll = null;
    target.radioCollectCustomerScreening = null;
    target.llCollectAll = null;
    target.llCollectOverallAll = null;
    target.swipeRefreshLayout = null;
    target.xRecyclerView = null;
  }
}
