/*
 * Assigns the three @BindView fields of PersonalCenterTemplateActivity from views in its window,
 * and clears them again on unbind.
 */
package com.example.dxmarketaide.set;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;

public class PersonalCenterTemplateActivity_ViewBinding implements Unbinder {
  private PersonalCenterTemplateActivity target;

  public PersonalCenterTemplateActivity_ViewBinding(PersonalCenterTemplateActivity target) {
    // Searches from the activity's decor view, so the layout must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalCenterTemplateActivity_ViewBinding(PersonalCenterTemplateActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the message names
    // the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_template, "field 'recyclerView'", RecyclerView.class);
    target.tvEmptyData = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'tvEmptyData'", TextView.class);
    target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'llEmptyData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PersonalCenterTemplateActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvEmptyData = null;
    target.llEmptyData = null;
  }
}
