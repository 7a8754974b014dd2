/*
 * Binds the task details screen's views to fields of a TaskParticularsActivity, and later releases
 * them. The constructor looks up each id under the source view and writes the view into the
 * matching activity field. unbind clears the same fields and the stored target, so each instance
 * can be unbound only once. The one-argument constructor searches the whole window, so it must run
 * after the activity has set its content view, or every lookup fails.
 */
package com.example.dxmarketaide.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.king.view.circleprogressview.CircleProgressView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;

public class TaskParticularsActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity's fields; null after unbind, which marks this
   * binding as spent.
   */
  private TaskParticularsActivity target;

  public TaskParticularsActivity_ViewBinding(TaskParticularsActivity target) {
    // The decor view is the window's root, so every id in the activity's content layout can be
    // found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  public TaskParticularsActivity_ViewBinding(TaskParticularsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not under source or the view is not of the given
    // class; the quoted field text is used in that error message, so a layout change shows up here
    // as a crash.
    target.ivPersonalReturn = Utils.findRequiredViewAsType(source, R.id.iv_personal_return, "field 'ivPersonalReturn'", ImageView.class);
    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
    target.tvTaskParticularsSum = Utils.findRequiredViewAsType(source, R.id.tv_task_particulars_sum, "field 'tvTaskParticularsSum'", TextView.class);
    target.rlTaskRefresh = Utils.findRequiredViewAsType(source, R.id.rl_task_refresh, "field 'rlTaskRefresh'", RelativeLayout.class);
    target.tvTaskRefresh = Utils.findRequiredViewAsType(source, R.id.tv_task_refresh, "field 'tvTaskRefresh'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_task_particulars, "field 'recyclerView'", RecyclerView.class);
    target.tvTaskUnlimited = Utils.findRequiredViewAsType(source, R.id.tv_task_unlimited, "field 'tvTaskUnlimited'", TextView.class);
    target.rlTaskAutomation = Utils.findRequiredViewAsType(source, R.id.rl_task_automation, "field 'rlTaskAutomation'", RelativeLayout.class);
    target.tvTaskAutomationTime = Utils.findRequiredViewAsType(source, R.id.tv_task_automation_time, "field 'tvTaskAutomationTime'", TextView.class);
    target.tvTaskAutomationDetails = Utils.findRequiredViewAsType(source, R.id.tv_task_automation_details, "field 'tvTaskAutomationDetails'", TextView.class);
    target.rlOperationIntroduced = Utils.findRequiredViewAsType(source, R.id.rl_operation_introduced, "field 'rlOperationIntroduced'", RelativeLayout.class);
    // The class checked is LinearLayout, whatever the rl prefix suggests, so the layout element
    // with this id must be a LinearLayout or binding fails.
    target.rlCallOperation = Utils.findRequiredViewAsType(source, R.id.rl_call_operation, "field 'rlCallOperation'", LinearLayout.class);
    target.tvTaskCallSkip = Utils.findRequiredViewAsType(source, R.id.tv_task_call_skip, "field 'tvTaskCallSkip'", TextView.class);
    target.tvTaskCallCollect = Utils.findRequiredViewAsType(source, R.id.tv_task_call_collect, "field 'tvTaskCallCollect'", TextView.class);
    target.tvTaskCallNote = Utils.findRequiredViewAsType(source, R.id.tv_task_call_note, "field 'tvTaskCallNote'", TextView.class);
    target.tvTaskCallWx = Utils.findRequiredViewAsType(source, R.id.tv_task_call_wx, "field 'tvTaskCallWx'", TextView.class);
    // The progress circle comes from the circleprogressview library; the layout must use that
    // exact view class for the cast to pass.
    target.colorProgressView = Utils.findRequiredViewAsType(source, R.id.color_progress_view, "field 'colorProgressView'", CircleProgressView.class);
    target.tvTaskMenuAdd = Utils.findRequiredViewAsType(source, R.id.tv_task_menu_add, "field 'tvTaskMenuAdd'", TextView.class);
    target.tvTaskMenuPattern = Utils.findRequiredViewAsType(source, R.id.tv_task_menu_pattern, "field 'tvTaskMenuPattern'", TextView.class);
    target.tvTaskMenuNext = Utils.findRequiredViewAsType(source, R.id.tv_task_menu_next, "field 'tvTaskMenuNext'", TextView.class);
    target.tvTaskMenuOptimize = Utils.findRequiredViewAsType(source, R.id.tv_task_menu_optimize, "field 'tvTaskMenuOptimize'", TextView.class);
    target.tvTaskMenuStart = Utils.findRequiredViewAsType(source, R.id.tv_task_menu_start, "field 'tvTaskMenuStart'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local first so the field can be nulled before the views are
    // cleared; a second unbind then finds null and throws.
    TaskParticularsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the old view tree; activity code that
    // touches these fields after unbind gets a NullPointerException.
    target.ivPersonalReturn = null;
    target.tvTaskName = null;
    target.tvTaskParticularsSum = null;
    target.rlTaskRefresh = null;
    target.tvTaskRefresh = null;
    target.recyclerView = null;
    target.tvTaskUnlimited = null;
    target.rlTaskAutomation = null;
    target.tvTaskAutomationTime = null;
    target.tvTaskAutomationDetails = null;
    target.rlOperationIntroduced = null;
    target.rlCallOperation = null;
    target.tvTaskCallSkip = null;
    target.tvTaskCallCollect = null;
    target.tvTaskCallNote = null;
    target.tvTaskCallWx = null;
    target.colorProgressView = null;
    target.tvTaskMenuAdd = null;
    target.tvTaskMenuPattern = null;
    target.tvTaskMenuNext = null;
    target.tvTaskMenuOptimize = null;
    target.tvTaskMenuStart = null;
  }
}
