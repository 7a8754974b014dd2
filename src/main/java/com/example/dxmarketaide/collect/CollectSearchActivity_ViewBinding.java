/*
 * Connects the activity's view fields to the views in its layout and clears them again. Each
 * lookup finds a view by id under the root and casts it, failing with the quoted field name when
 * the view is missing or of another type.
 */
package com.example.dxmarketaide.collect;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;

public class CollectSearchActivity_ViewBinding implements Unbinder {
  private CollectSearchActivity target;

  public CollectSearchActivity_ViewBinding(CollectSearchActivity target) {
    // Uses the window's decor view as the root, which holds the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public CollectSearchActivity_ViewBinding(CollectSearchActivity target, View source) {
    // Kept so unbind can find the fields to clear.
    this.target = target;

    target.ivCollectSearchReturn = Utils.findRequiredViewAsType(source, R.id.iv_collect_search_return, "field 'ivCollectSearchReturn'", ImageView.class);
    target.etCollectSearch = Utils.findRequiredViewAsType(source, R.id.et_collect_search, "field 'etCollectSearch'", EditText.class);
    target.tvCollectSearch = Utils.findRequiredViewAsType(source, R.id.tv_collect_search, "field 'tvCollectSearch'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view_search, "field 'recyclerView'", RecyclerView.class);
    target.iconCollectCalendar = Utils.findRequiredViewAsType(source, R.id.icon_collect_calendar, "field 'iconCollectCalendar'", ImageView.class);
    target.tvEmptyData = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'tvEmptyData'", TextView.class);
    target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'llEmptyData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CollectSearchActivity target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCollectSearchReturn = null;
    target.etCollectSearch = null;
    target.tvCollectSearch = null;
    target.recyclerView = null;
    target.iconCollectCalendar = null;
    target.tvEmptyData = null;
    target.llEmptyData = null;
  }
}
