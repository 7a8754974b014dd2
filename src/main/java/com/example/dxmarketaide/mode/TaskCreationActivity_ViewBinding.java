package com.example.dxmarketaide.mode;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.example.dxmarketaide.custom.CustomEditView;
import com.example.dxmarketaide.custom.MenuStyleTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;

public class TaskCreationActivity_ViewBinding implements Unbinder {
  private TaskCreationActivity target;

  public TaskCreationActivity_ViewBinding(TaskCreationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaskCreationActivity_ViewBinding(TaskCreationActivity target, View source) {
    this.target = target;

    target.tvTaskImportCamera = Utils.findRequiredViewAsType(source, R.id.tv_task_import_camera, "field 'tvTaskImportCamera'", TextView.class);
    target.tvTaskBlueWater = Utils.findRequiredViewAsType(source, R.id.tv_task_blue_water, "field 'tvTaskBlueWater'", TextView.class);
    target.tvTaskImportWx = Utils.findRequiredViewAsType(source, R.id.tv_task_import_wx, "field 'tvTaskImportWx'", TextView.class);
    target.tvTaskImportMailbox = Utils.findRequiredViewAsType(source, R.id.tv_task_import_mailbox, "field 'tvTaskImportMailbox'", TextView.class);
    target.tvTaskImportRegion = Utils.findRequiredViewAsType(source, R.id.tv_task_import_region, "field 'tvTaskImportRegion'", TextView.class);
    target.etTaskTextPhone = Utils.findRequiredViewAsType(source, R.id.et_task_text_phone, "field 'etTaskTextPhone'", EditText.class);
    target.tvPhoneSize = Utils.findRequiredViewAsType(source, R.id.tv_phone_size, "field 'tvPhoneSize'", TextView.class);
    target.tvPhoneEmpty = Utils.findRequiredViewAsType(source, R.id.tv_phone_empty, "field 'tvPhoneEmpty'", TextView.class);
    target.tvTaskEstablish = Utils.findRequiredViewAsType(source, R.id.tv_task_establish, "field 'tvTaskEstablish'", TextView.class);
    target.etTaskName = Utils.findRequiredViewAsType(source, R.id.et_task_name, "field 'etTaskName'", CustomEditView.class);
    target.tvTaskExecutor = Utils.findRequiredViewAsType(source, R.id.tv_task_executor, "field 'tvTaskExecutor'", MenuStyleTextView.class);
    target.tvNumberAddHint = Utils.findRequiredViewAsType(source, R.id.tv_number_add_hint, "field 'tvNumberAddHint'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskCreationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTaskImportCamera = null;
    target.tvTaskBlueWater = null;
    target.tvTaskImportWx = null;
    target.tvTaskImportMailbox = null;
    target.tvTaskImportRegion = null;
    target.etTaskTextPhone = null;
    target.tvPhoneSize = null;
    target.tvPhoneEmpty = null;
    target.tvTaskEstablish = null;
    target.etTaskName = null;
    target.tvTaskExecutor = null;
    target.tvNumberAddHint = null;
  }
}
