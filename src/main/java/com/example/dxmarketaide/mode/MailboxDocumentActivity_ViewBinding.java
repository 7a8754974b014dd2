/*
 * Connects the activity's @BindView fields to the views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view. Each lookup fails if the id is
 * missing or the view has the wrong type, and the error names the field. unbind nulls every field
 * once and throws if it is called a second time.
 */
package com.example.dxmarketaide.mode;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MailboxDocumentActivity_ViewBinding implements Unbinder {
  private MailboxDocumentActivity target;

  public MailboxDocumentActivity_ViewBinding(MailboxDocumentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MailboxDocumentActivity_ViewBinding(MailboxDocumentActivity target, View source) {
    this.target = target;

    // The quoted field description is used only in the error message when a lookup fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_refresh_all, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.tvWeChat = Utils.findRequiredViewAsType(source, R.id.tv_we_chat, "field 'tvWeChat'", TextView.class);
    target.tvSelectConfirmName = Utils.findRequiredViewAsType(source, R.id.tv_select_confirm_name, "field 'tvSelectConfirmName'", TextView.class);
    target.tvSelectConfirm = Utils.findRequiredViewAsType(source, R.id.tv_select_confirm, "field 'tvSelectConfirm'", TextView.class);
    target.rlSelectConfirm = Utils.findRequiredViewAsType(source, R.id.rl_select_confirm, "field 'rlSelectConfirm'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MailboxDocumentActivity target = this.target;
    // A null target means unbind has already run, so a repeated call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.tvWeChat = null;
    target.tvSelectConfirmName = null;
    target.tvSelectConfirm = null;
    target.rlSelectConfirm = null;
  }
}
