/*
 * Binds the activity's annotated view fields by finding each id in a root view, and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root. Each lookup is required, so a missing or mistyped view fails with the field description
 * passed to Utils.
 */
package com.example.dxmarketaide.collect;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.custom.SelectTextView;

public class CollectTransferActivity_ViewBinding implements Unbinder {
  private CollectTransferActivity target;

  /**
   * Uses the whole window as the search root, so every bound id must exist in the inflated
   * content.
   */
  public CollectTransferActivity_ViewBinding(CollectTransferActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Keeps the target so that unbind can clear the same fields later.
   */
  public CollectTransferActivity_ViewBinding(CollectTransferActivity target, View source) {
    this.target = target;

    target.etCollectTransfer = Utils.findRequiredViewAsType(source, R.id.et_collect_transfer, "field 'etCollectTransfer'", EditText.class);
    target.tvCollectTransfer = Utils.findRequiredViewAsType(source, R.id.tv_collect_transfer, "field 'tvCollectTransfer'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_collect_transfer, "field 'recyclerView'", RecyclerView.class);
    target.selectTvCollectTransfer = Utils.findRequiredViewAsType(source, R.id.select_tv_collect_transfer, "field 'selectTvCollectTransfer'", SelectTextView.class);
    target.tvCollectTransferConfirm = Utils.findRequiredViewAsType(source, R.id.tv_collect_transfer_confirm, "field 'tvCollectTransferConfirm'", TextView.class);
    target.tvEmptyData = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'tvEmptyData'", TextView.class);
    target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'llEmptyData'", LinearLayout.class);
    target.rlCollectTransfer = Utils.findRequiredViewAsType(source, R.id.rl_collect_transfer, "field 'rlCollectTransfer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CollectTransferActivity target = this.target;
    // Works once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCollectTransfer = null;
    target.tvCollectTransfer = null;
    target.recyclerView = null;
    target.selectTvCollectTransfer = null;
    target.tvCollectTransferConfirm = null;
    target.tvEmptyData = null;
    target.llEmptyData = null;
    target.rlCollectTransfer = null;
  }
}
