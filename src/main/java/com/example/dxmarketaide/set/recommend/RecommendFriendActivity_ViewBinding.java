/*
 * Connects RecommendFriendActivity's annotated fields to the views in its layout, and clears them
 * again. ButterKnife.bind(activity) creates this class, which looks up each id under the window's
 * decor view and assigns the matching field directly; unbind sets them all back to null. The
 * constructor must run after setContentView, and unbind works only once.
 */
package com.example.dxmarketaide.set.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;

public class RecommendFriendActivity_ViewBinding implements Unbinder {
  private RecommendFriendActivity target;

  @UiThread
  public RecommendFriendActivity_ViewBinding(RecommendFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendFriendActivity_ViewBinding(RecommendFriendActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is not of the given type,
    // and the quoted text names the field in that error.
    target.tvInvitePopulation = Utils.findRequiredViewAsType(source, R.id.tv_invite_population, "field 'tvInvitePopulation'", TextView.class);
    target.tvInviteEarnings = Utils.findRequiredViewAsType(source, R.id.tv_invite_earnings, "field 'tvInviteEarnings'", TextView.class);
    target.tvImmediatelyInvited = Utils.findRequiredViewAsType(source, R.id.tv_immediately_invited, "field 'tvImmediatelyInvited'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_invite_list, "field 'recyclerView'", RecyclerView.class);
    target.ivAgencyInvite = Utils.findRequiredViewAsType(source, R.id.iv_agency_invite, "field 'ivAgencyInvite'", ImageView.class);
    target.rvInviteBarBack = Utils.findRequiredViewAsType(source, R.id.rv_invite_bar_back, "field 'rvInviteBarBack'", RelativeLayout.class);
    target.tvInviteAward = Utils.findRequiredViewAsType(source, R.id.tv_invite_award, "field 'tvInviteAward'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFriendActivity target = this.target;
    // A second call throws, because the first call cleared target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInvitePopulation = null;
    target.tvInviteEarnings = null;
    target.tvImmediatelyInvited = null;
    target.recyclerView = null;
    target.ivAgencyInvite = null;
    target.rvInviteBarBack = null;
    target.tvInviteAward = null;
  }
}
