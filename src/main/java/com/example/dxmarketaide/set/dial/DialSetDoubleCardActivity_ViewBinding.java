/*
 * Binds the six views of DialSetDoubleCardActivity by resource id and later clears them again. The
 * constructor looks up each required view under the source view and casts it to the field's type,
 * and unbind sets every field and the stored target to null.
 */
package com.example.dxmarketaide.set.dial;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;

public class DialSetDoubleCardActivity_ViewBinding implements Unbinder {
  private DialSetDoubleCardActivity target;

  public DialSetDoubleCardActivity_ViewBinding(DialSetDoubleCardActivity target) {
    // Uses the window's decor view as the root, so all six ids must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public DialSetDoubleCardActivity_ViewBinding(DialSetDoubleCardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or has a different view type; the quoted
    // string names the field in that error.
    target.rbDoubleCardA = Utils.findRequiredViewAsType(source, R.id.rb_double_card_a, "field 'rbDoubleCardA'", RadioButton.class);
    target.rbDoubleCardB = Utils.findRequiredViewAsType(source, R.id.rb_double_card_b, "field 'rbDoubleCardB'", RadioButton.class);
    target.rbDoubleCardSystem = Utils.findRequiredViewAsType(source, R.id.rb_double_card_system, "field 'rbDoubleCardSystem'", RadioButton.class);
    target.rbDoubleCardAlternate = Utils.findRequiredViewAsType(source, R.id.rb_double_card_alternate, "field 'rbDoubleCardAlternate'", RadioButton.class);
    target.rgDoubleCard = Utils.findRequiredViewAsType(source, R.id.rg_double_card, "field 'rgDoubleCard'", RadioGroup.class);
    target.tvDoubleCard = Utils.findRequiredViewAsType(source, R.id.tv_double_card, "field 'tvDoubleCard'", TextView.class);
  }

  @Override
  public void unbind() {
    DialSetDoubleCardActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbDoubleCardA = null;
    target.rbDoubleCardB = null;
    target.rbDoubleCardSystem = null;
    target.rbDoubleCardAlternate = null;
    target.rgDoubleCard = null;
    target.tvDoubleCard = null;
  }
}
