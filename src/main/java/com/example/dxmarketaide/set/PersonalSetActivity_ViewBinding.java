/*
 * Connects the seventeen @BindView fields of PersonalSetActivity to their views and releases them.
 * The one-argument constructor uses the activity window's decor view as the lookup root. The
 * two-argument constructor finds each id under the view it is given, and
 * Utils.findRequiredViewAsType throws if a view is absent or of another type. unbind sets every
 * field to null and may be called only once.
 */
package com.example.dxmarketaide.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.custom.UpAndDownSetTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalSetActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as released.
   */
  private PersonalSetActivity target;

  public PersonalSetActivity_ViewBinding(PersonalSetActivity target) {
    // Searches the whole window, so setContentView must already have run, as it does in onCreate
    // before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Writes the activity's fields directly, so they cannot be private there.
   */
  public PersonalSetActivity_ViewBinding(PersonalSetActivity target, View source) {
    this.target = target;

    // The quoted string only names the field in the error raised when the id is missing or the
    // view is of another type.
    target.ivPersonalReturn = Utils.findRequiredViewAsType(source, R.id.iv_personal_return, "field 'ivPersonalReturn'", ImageView.class);
    target.civHeadPortrait = Utils.findRequiredViewAsType(source, R.id.civ_head_portrait, "field 'civHeadPortrait'", CircleImageView.class);
    target.rlHeadPortrait = Utils.findRequiredViewAsType(source, R.id.rl_head_portrait, "field 'rlHeadPortrait'", RelativeLayout.class);
    target.tvPersonalDescribeName = Utils.findRequiredViewAsType(source, R.id.tv_personal_describe_name, "field 'tvPersonalDescribeName'", TextView.class);
    target.tvPersonalDescribeValidity = Utils.findRequiredViewAsType(source, R.id.tv_personal_describe_validity, "field 'tvPersonalDescribeValidity'", TextView.class);
    target.llPersonalDescribe = Utils.findRequiredViewAsType(source, R.id.ll_personal_describe, "field 'llPersonalDescribe'", LinearLayout.class);
    target.rlPersonalNotLogin = Utils.findRequiredViewAsType(source, R.id.rl_personal_not_login, "field 'rlPersonalNotLogin'", RelativeLayout.class);
    target.tvPersonalBalanceMenu = Utils.findRequiredViewAsType(source, R.id.tv_personal_balance_menu, "field 'tvPersonalBalanceMenu'", LinearLayout.class);
    target.tvPersonalSetQuit = Utils.findRequiredViewAsType(source, R.id.tv_personal_set_quit, "field 'tvPersonalSetQuit'", TextView.class);
    // Cast to UpAndDownSetTextView, whose getTvUp and getTvDown texts the activity fills.
    target.tvPersonalBalance = Utils.findRequiredViewAsType(source, R.id.tv_personal_balance, "field 'tvPersonalBalance'", UpAndDownSetTextView.class);
    target.tvPersonalAward = Utils.findRequiredViewAsType(source, R.id.tv_personal_award, "field 'tvPersonalAward'", UpAndDownSetTextView.class);
    target.tvPersonalCentre = Utils.findRequiredViewAsType(source, R.id.tv_personal_centre, "field 'tvPersonalCentre'", TextView.class);
    target.tvPersonalInstall = Utils.findRequiredViewAsType(source, R.id.tv_personal_install, "field 'tvPersonalInstall'", TextView.class);
    target.tvPersonalSafety = Utils.findRequiredViewAsType(source, R.id.tv_personal_safety, "field 'tvPersonalSafety'", TextView.class);
    target.tvPersonalService = Utils.findRequiredViewAsType(source, R.id.tv_personal_service, "field 'tvPersonalService'", TextView.class);
    target.tvPersonageType = Utils.findRequiredViewAsType(source, R.id.tv_personage_type, "field 'tvPersonageType'", TextView.class);
    target.tvSetUpdate = Utils.findRequiredViewAsType(source, R.id.tv_set_update, "field 'tvSetUpdate'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalSetActivity target = this.target;
    // A second call throws instead of quietly clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this object no longer refers to the activity.
    this.target = null;

    // Each bound field becomes null, so the activity must not touch these views after unbind.
    target.ivPersonalReturn = null;
    target.civHeadPortrait = null;
    target.rlHeadPortrait = null;
    target.tvPersonalDescribeName = null;
    target.tvPersonalDescribeValidity = null;
    target.llPersonalDescribe = null;
    target.rlPersonalNotLogin = null;
    target.tvPersonalBalanceMenu = null;
    target.tvPersonalSetQuit = null;
    target.tvPersonalBalance = null;
    target.tvPersonalAward = null;
    target.tvPersonalCentre = null;
    target.tvPersonalInstall = null;
    target.tvPersonalSafety = null;
    target.tvPersonalService = null;
    target.tvPersonageType = null;
    target.tvSetUpdate = null;
  }
}
