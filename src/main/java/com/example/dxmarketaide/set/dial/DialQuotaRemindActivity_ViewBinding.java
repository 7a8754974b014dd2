/*
 * Binds the quota reminder activity's view fields to the views in its layout, and later clears
 * them. The one-argument constructor uses the window's decor view as the root for the lookups and
 * passes it to the two-argument constructor, which assigns each field by resource id. Calling
 * unbind then nulls those same fields, and it works only once per binding.
 */
package com.example.dxmarketaide.set.dial;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.custom.CustomEditView;
import com.example.dxmarketaide.custom.SwitchStyleTextView;

public class DialQuotaRemindActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while the bindings are live; unbind sets it to null, which is how a
   * repeated unbind is detected.
   */
  private DialQuotaRemindActivity target;

  public DialQuotaRemindActivity_ViewBinding(DialQuotaRemindActivity target) {
    // Looking up views from the decor view covers the whole window, so the activity's layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DialQuotaRemindActivity_ViewBinding(DialQuotaRemindActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another type, and the
    // quoted text names the field in that error.
    target.tvMonthSwitch = Utils.findRequiredViewAsType(source, R.id.tv_month_switch, "field 'tvMonthSwitch'", SwitchStyleTextView.class);
    target.cevMonthKaA = Utils.findRequiredViewAsType(source, R.id.cev_month_ka_a, "field 'cevMonthKaA'", CustomEditView.class);
    target.cevMonthKaB = Utils.findRequiredViewAsType(source, R.id.cev_month_ka_b, "field 'cevMonthKaB'", CustomEditView.class);
    target.llMonth = Utils.findRequiredViewAsType(source, R.id.ll_month, "field 'llMonth'", LinearLayout.class);
    target.tvDaySwitch = Utils.findRequiredViewAsType(source, R.id.tv_day_switch, "field 'tvDaySwitch'", SwitchStyleTextView.class);
    target.cevDayKaA = Utils.findRequiredViewAsType(source, R.id.cev_day_ka_a, "field 'cevDayKaA'", CustomEditView.class);
    target.cevDayKaB = Utils.findRequiredViewAsType(source, R.id.cev_day_ka_b, "field 'cevDayKaB'", CustomEditView.class);
    target.llDay = Utils.findRequiredViewAsType(source, R.id.ll_day, "field 'llDay'", LinearLayout.class);
    target.tvTimeSwitch = Utils.findRequiredViewAsType(source, R.id.tv_time_switch, "field 'tvTimeSwitch'", SwitchStyleTextView.class);
    target.cevTimeKaA = Utils.findRequiredViewAsType(source, R.id.cev_time_ka_a, "field 'cevTimeKaA'", CustomEditView.class);
    target.cevTimeKaB = Utils.findRequiredViewAsType(source, R.id.cev_time_ka_b, "field 'cevTimeKaB'", CustomEditView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.tvQuotaRemind = Utils.findRequiredViewAsType(source, R.id.tv_quota_remind, "field 'tvQuotaRemind'", TextView.class);
  }

  @Override
  public void unbind() {
    DialQuotaRemindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second unbind call hits the exception above
    // instead of touching the activity again.
    this.target = null;

    // Nulling each field drops the activity's hold on the views, so they are not used after
    // unbinding.
    target.tvMonthSwitch = null;
    target.cevMonthKaA = null;
    target.cevMonthKaB = null;
    target.llMonth = null;
    target.tvDaySwitch = null;
    target.cevDayKaA = null;
    target.cevDayKaB = null;
    target.llDay = null;
    target.tvTimeSwitch = null;
    target.cevTimeKaA = null;
    target.cevTimeKaB = null;
    target.llTime = null;
    target.tvQuotaRemind = null;
  }
}
