/*
 * Fills BlueWaterActivity's three view fields by looking up their ids in a view tree, and sets
 * them back to null on unbind. Each lookup requires the view to exist and have the field's type,
 * and names the field in its error.
 */
package com.example.dxmarketaide.mode;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;

public class BlueWaterActivity_ViewBinding implements Unbinder {
  private BlueWaterActivity target;

  /**
   * Uses the window's decor view as the tree, so the activity's layout must already be set.
   */
  public BlueWaterActivity_ViewBinding(BlueWaterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BlueWaterActivity_ViewBinding(BlueWaterActivity target, View source) {
    this.target = target;

    target.tvTaskBlueWaterSize = Utils.findRequiredViewAsType(source, R.id.tv_task_blue_water_size, "field 'tvTaskBlueWaterSize'", TextView.class);
    target.etBlueWater = Utils.findRequiredViewAsType(source, R.id.et_blue_water, "field 'etBlueWater'", EditText.class);
    target.btnBlueWater = Utils.findRequiredViewAsType(source, R.id.btn_blue_water, "field 'btnBlueWater'", Button.class);
  }

  @Override
  public void unbind() {
    BlueWaterActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTaskBlueWaterSize = null;
    target.etBlueWater = null;
    target.btnBlueWater = null;
  }
}
