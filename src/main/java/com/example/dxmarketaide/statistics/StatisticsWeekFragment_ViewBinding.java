/*
 * Looks up the week statistics fragment's views inside a given root view and stores them in its
 * fields, then sets those fields back to null on unbind. The constructor must run after the layout
 * exists. Each lookup is required, so a missing id or a view of the wrong class stops binding with
 * an exception.
 */
package com.example.dxmarketaide.statistics;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.custom.UpAndMiddleDownTextView;
import com.github.mikephil.charting.charts.LineChart;

public class StatisticsWeekFragment_ViewBinding implements Unbinder {
  private StatisticsWeekFragment target;

  /**
   * Each lookup passes a quoted field description, which the library puts into its error message
   * when the view is absent or of the wrong class.
   */
  public StatisticsWeekFragment_ViewBinding(StatisticsWeekFragment target, View source) {
    this.target = target;

    target.tvPeopleMake = Utils.findRequiredViewAsType(source, R.id.tv_people_make, "field 'tvPeopleMake'", UpAndMiddleDownTextView.class);
    target.tvConnectRatio = Utils.findRequiredViewAsType(source, R.id.tv_connect_ratio, "field 'tvConnectRatio'", UpAndMiddleDownTextView.class);
    target.tvCollectRatio = Utils.findRequiredViewAsType(source, R.id.tv_collect_ratio, "field 'tvCollectRatio'", UpAndMiddleDownTextView.class);
    target.tvCallDuration = Utils.findRequiredViewAsType(source, R.id.tv_call_duration, "field 'tvCallDuration'", UpAndMiddleDownTextView.class);
    target.tvTeamRanking = Utils.findRequiredViewAsType(source, R.id.tv_team_ranking, "field 'tvTeamRanking'", UpAndMiddleDownTextView.class);
    target.tvCompanyRanking = Utils.findRequiredViewAsType(source, R.id.tv_company_ranking, "field 'tvCompanyRanking'", UpAndMiddleDownTextView.class);
    target.lineChartDial = Utils.findRequiredViewAsType(source, R.id.line_chart_dial, "field 'lineChartDial'", LineChart.class);
    // viewCompany is kept as a plain View, so this lookup makes no class check.
    target.viewCompany = Utils.findRequiredView(source, R.id.view_company, "field 'viewCompany'");
  }

  @Override
  public void unbind() {
    StatisticsWeekFragment target = this.target;
    // Nulling target first means a second call to unbind reaches this exception instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPeopleMake = null;
    target.tvConnectRatio = null;
    target.tvCollectRatio = null;
    target.tvCallDuration = null;
    target.tvTeamRanking = null;
    target.tvCompanyRanking = null;
    target.lineChartDial = null;
    target.viewCompany = null;
  }
}
