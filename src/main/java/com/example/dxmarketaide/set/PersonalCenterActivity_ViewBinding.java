/*
 * Links PersonalCenterActivity's nine @BindView fields to views found in a source view, and clears
 * them again on unbind. The constructor looks up each id as a required view of the field's type,
 * and unbind nulls the same fields and forgets the target.
 */
package com.example.dxmarketaide.set;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.custom.MenuStyleTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  private PersonalCenterActivity target;

  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    // With no source view given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error thrown when the id is missing or the view has
    // another type.
    target.tvCenterRegion = Utils.findRequiredViewAsType(source, R.id.tv_center_region, "field 'tvCenterRegion'", MenuStyleTextView.class);
    target.tvCenterIndustry = Utils.findRequiredViewAsType(source, R.id.tv_center_industry, "field 'tvCenterIndustry'", MenuStyleTextView.class);
    target.tvCenterMailbox = Utils.findRequiredViewAsType(source, R.id.tv_center_mailbox, "field 'tvCenterMailbox'", MenuStyleTextView.class);
    target.tvCenterTemplate = Utils.findRequiredViewAsType(source, R.id.tv_center_template, "field 'tvCenterTemplate'", MenuStyleTextView.class);
    target.tvCenterTask = Utils.findRequiredViewAsType(source, R.id.tv_center_task, "field 'tvCenterTask'", MenuStyleTextView.class);
    target.tvCenterInvite = Utils.findRequiredViewAsType(source, R.id.tv_center_invite, "field 'tvCenterInvite'", MenuStyleTextView.class);
    target.llCenterHeadPerson = Utils.findRequiredViewAsType(source, R.id.ll_center_head_person, "field 'llCenterHeadPerson'", LinearLayout.class);
    target.tvCenterNamePerson = Utils.findRequiredViewAsType(source, R.id.tv_center_name_person, "field 'tvCenterNamePerson'", MenuStyleTextView.class);
    target.civHeadPerson = Utils.findRequiredViewAsType(source, R.id.civ_head_person, "field 'civHeadPerson'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    PersonalCenterActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even while the activity object is still
    // referenced.
    target.tvCenterRegion = null;
    target.tvCenterIndustry = null;
    target.tvCenterMailbox = null;
    target.tvCenterTemplate = null;
    target.tvCenterTask = null;
    target.tvCenterInvite = null;
    target.llCenterHeadPerson = null;
    target.tvCenterNamePerson = null;
    target.civHeadPerson = null;
  }
}
