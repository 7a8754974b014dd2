/*
 * Connects the fourteen view fields of StatisticsFragment to views found by id in the inflated
 * layout, and clears them again on unbind. It can only be built after the layout is inflated. Each
 * lookup goes through Utils.findRequiredViewAsType, which throws if the id is absent or the view
 * has the wrong class, naming the field in the message. unbind may run only once per binding.
 */
package com.example.dxmarketaide.statistics;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.custom.UpAndDownTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class StatisticsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that is how a second unbind is detected.
   */
  private StatisticsFragment target;

  public StatisticsFragment_ViewBinding(StatisticsFragment target, View source) {
    this.target = target;

    // The fields are assigned directly from this class, so in StatisticsFragment they must stay
    // non-private and in the same package.
    target.rbDayRecord = Utils.findRequiredViewAsType(source, R.id.rb_day_record, "field 'rbDayRecord'", RadioButton.class);
    target.rbWeekRecord = Utils.findRequiredViewAsType(source, R.id.rb_week_record, "field 'rbWeekRecord'", RadioButton.class);
    target.rbMonthRecord = Utils.findRequiredViewAsType(source, R.id.rb_month_record, "field 'rbMonthRecord'", RadioButton.class);
    target.rgLinearGraph = Utils.findRequiredViewAsType(source, R.id.rg_linear_graph, "field 'rgLinearGraph'", RadioGroup.class);
    target.flLinearGraph = Utils.findRequiredViewAsType(source, R.id.fl_linear_graph, "field 'flLinearGraph'", FrameLayout.class);
    target.tvCalNumSum = Utils.findRequiredViewAsType(source, R.id.tv_cal_num_sum, "field 'tvCalNumSum'", UpAndDownTextView.class);
    target.tvAnswerNumSum = Utils.findRequiredViewAsType(source, R.id.tv_answer_num_sum, "field 'tvAnswerNumSum'", UpAndDownTextView.class);
    target.tvCollectNumSum = Utils.findRequiredViewAsType(source, R.id.tv_collect_num_sum, "field 'tvCollectNumSum'", UpAndDownTextView.class);
    target.tvConverseNumSum = Utils.findRequiredViewAsType(source, R.id.tv_converse_num_sum, "field 'tvConverseNumSum'", UpAndDownTextView.class);
    target.civStatisticsHeadPortrait = Utils.findRequiredViewAsType(source, R.id.civ_statistics_head_portrait, "field 'civStatisticsHeadPortrait'", CircleImageView.class);
    target.tvEmptyData = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'tvEmptyData'", TextView.class);
    target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'llEmptyData'", LinearLayout.class);
    target.tvStatisticsSelect = Utils.findRequiredViewAsType(source, R.id.tv_statistics_select, "field 'tvStatisticsSelect'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    StatisticsFragment target = this.target;
    // A second unbind finds target null and throws IllegalStateException instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the fragment release its references to the old view hierarchy.
    target.rbDayRecord = null;
    target.rbWeekRecord = null;
    target.rbMonthRecord = null;
    target.rgLinearGraph = null;
    target.flLinearGraph = null;
    target.tvCalNumSum = null;
    target.tvAnswerNumSum = null;
    target.tvCollectNumSum = null;
    target.tvConverseNumSum = null;
    target.civStatisticsHeadPortrait = null;
    target.tvEmptyData = null;
    target.llEmptyData = null;
    target.tvStatisticsSelect = null;
    target.swipeRefreshLayout = null;
  }
}
