/*
 * Binds the eleven view fields of CollectDetailsActivity from its layout. The one-argument
 * constructor starts from the window's decor view, and the other looks up each id under the given
 * root. unbind clears all of them once.
 */
package com.example.dxmarketaide.collect;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.example.dxmarketaide.custom.MenuStyleTextView;
import com.example.dxmarketaide.custom.TextViewDrawable;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;

public class CollectDetailsActivity_ViewBinding implements Unbinder {
  private CollectDetailsActivity target;

  public CollectDetailsActivity_ViewBinding(CollectDetailsActivity target) {
    // The content view must be set first, because every lookup below is required and throws when
    // an id is not found.
    this(target, target.getWindow().getDecorView());
  }

  public CollectDetailsActivity_ViewBinding(CollectDetailsActivity target, View source) {
    this.target = target;

    // The layout must inflate a MenuStyleTextView under this id; a plain TextView fails the type
    // check.
    target.tvSetService = Utils.findRequiredViewAsType(source, R.id.tv_set_service, "field 'tvSetService'", MenuStyleTextView.class);
    target.tvCallRecords = Utils.findRequiredViewAsType(source, R.id.tv_call_records, "field 'tvCallRecords'", TextView.class);
    // The field name and the id differ: recyclerView is bound from rv_collect_details, so renaming
    // the id means editing this line.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_collect_details, "field 'recyclerView'", RecyclerView.class);
    target.tvCollectDetailsName = Utils.findRequiredViewAsType(source, R.id.tv_collect_details_name, "field 'tvCollectDetailsName'", TextView.class);
    target.tvCollectDetailsNumber = Utils.findRequiredViewAsType(source, R.id.tv_collect_details_number, "field 'tvCollectDetailsNumber'", TextView.class);
    target.llCollectDetailsNumberCopy = Utils.findRequiredViewAsType(source, R.id.ll_collect_details_number_copy, "field 'llCollectDetailsNumberCopy'", LinearLayout.class);
    // tv_collect_details_wx, _note and _phone must be TextViewDrawable in the layout, not plain
    // TextView.
    target.tvCollectDetailsWx = Utils.findRequiredViewAsType(source, R.id.tv_collect_details_wx, "field 'tvCollectDetailsWx'", TextViewDrawable.class);
    target.tvCollectDetailsNote = Utils.findRequiredViewAsType(source, R.id.tv_collect_details_note, "field 'tvCollectDetailsNote'", TextViewDrawable.class);
    target.tvCollectDetailsPhone = Utils.findRequiredViewAsType(source, R.id.tv_collect_details_phone, "field 'tvCollectDetailsPhone'", TextViewDrawable.class);
    target.tvCollectDetailsDelete = Utils.findRequiredViewAsType(source, R.id.tv_collect_details_delete, "field 'tvCollectDetailsDelete'", TextView.class);
    target.llCollectDetailsName = Utils.findRequiredViewAsType(source, R.id.ll_collect_details_name, "field 'llCollectDetailsName'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CollectDetailsActivity target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound above is nulled here, so any field added to the constructor must also be
    // cleared in this list.
    target.tvSetService = null;
    target.tvCallRecords = null;
    target.recyclerView = null;
    target.tvCollectDetailsName = null;
    target.tvCollectDetailsNumber = null;
    target.llCollectDetailsNumberCopy = null;
    target.tvCollectDetailsWx = null;
    target.tvCollectDetailsNote = null;
    target.tvCollectDetailsPhone = null;
    target.tvCollectDetailsDelete = null;
    target.llCollectDetailsName = null;
  }
}
