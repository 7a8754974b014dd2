/*
 * Binds StatisticsDayFragment's recyclerView field to the rv_statistics_task view, and clears it
 * again on unbind.
 */
package com.example.dxmarketaide.statistics;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;

public class StatisticsDayFragment_ViewBinding implements Unbinder {
  private StatisticsDayFragment target;

  public StatisticsDayFragment_ViewBinding(StatisticsDayFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView; the string names the field in that
    // message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_statistics_task, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StatisticsDayFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
