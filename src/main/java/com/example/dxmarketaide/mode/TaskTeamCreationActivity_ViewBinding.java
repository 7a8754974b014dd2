package com.example.dxmarketaide.mode;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.example.dxmarketaide.custom.CustomEditView;
import com.example.dxmarketaide.custom.SelectTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;

public class TaskTeamCreationActivity_ViewBinding implements Unbinder {
  private TaskTeamCreationActivity target;

  public TaskTeamCreationActivity_ViewBinding(TaskTeamCreationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaskTeamCreationActivity_ViewBinding(TaskTeamCreationActivity target, View source) {
    this.target = target;

    target.tvTaskImportTeamWx = Utils.findRequiredViewAsType(source, R.id.tv_task_import_team_wx, "field 'tvTaskImportTeamWx'", TextView.class);
    target.tvTaskImportTeamCamera = Utils.findRequiredViewAsType(source, R.id.tv_task_import_team_camera, "field 'tvTaskImportTeamCamera'", TextView.class);
    target.tvPhoneTeamSize = Utils.findRequiredViewAsType(source, R.id.tv_phone_team_size, "field 'tvPhoneTeamSize'", TextView.class);
    target.tvPhoneTeamEmpty = Utils.findRequiredViewAsType(source, R.id.tv_phone_team_empty, "field 'tvPhoneTeamEmpty'", TextView.class);
    target.tvTaskTextPhone = Utils.findRequiredViewAsType(source, R.id.tv_task_text_phone, "field 'tvTaskTextPhone'", TextView.class);
    target.etTaskTeamName = Utils.findRequiredViewAsType(source, R.id.et_task_team_name, "field 'etTaskTeamName'", CustomEditView.class);
    target.tvNumberAddHintTeam = Utils.findRequiredViewAsType(source, R.id.tv_number_add_hint_team, "field 'tvNumberAddHintTeam'", TextView.class);
    target.tvTaskTeamEstablish = Utils.findRequiredViewAsType(source, R.id.tv_task_team_establish, "field 'tvTaskTeamEstablish'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_team_creation, "field 'recyclerView'", RecyclerView.class);
    target.selectTvTeamCreation = Utils.findRequiredViewAsType(source, R.id.select_tv_team_creation, "field 'selectTvTeamCreation'", SelectTextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlAllocationType = Utils.findRequiredViewAsType(source, R.id.rl_allocation_type, "field 'rlAllocationType'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TaskTeamCreationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTaskImportTeamWx = null;
    target.tvTaskImportTeamCamera = null;
    target.tvPhoneTeamSize = null;
    target.tvPhoneTeamEmpty = null;
    target.tvTaskTextPhone = null;
    target.etTaskTeamName = null;
    target.tvNumberAddHintTeam = null;
    target.tvTaskTeamEstablish = null;
    target.recyclerView = null;
    target.selectTvTeamCreation = null;
    target.tvRight = null;
    target.rlAllocationType = null;
  }
}
