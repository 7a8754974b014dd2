/*
 * Links TaskFragment's nine @BindView fields to views in its inflated layout and clears them again
 * on unbind. The constructor runs during ButterKnife.bind in initView, and unbind empties every
 * field.
 */
package com.example.dxmarketaide.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.custom.MoveScaleRotateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class TaskFragment_ViewBinding implements Unbinder {
    private TaskFragment target;

    @UiThread
    public TaskFragment_ViewBinding(TaskFragment target, View source) {
        this.target = target;

        target.civTaskHeadPortrait = Utils.findRequiredViewAsType(source, R.id.civ_task_head_portrait, "field 'civTaskHeadPortrait'", CircleImageView.class);
        target.ivTaskDeriveMode = Utils.findRequiredViewAsType(source, R.id.iv_task_derive_mode, "field 'ivTaskDeriveMode'", ImageView.class);
        target.tvEmptyData = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'tvEmptyData'", TextView.class);
        target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'llEmptyData'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_task_list, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
        target.viewDataBinding = Utils.findRequiredViewAsType(source, R.id.iv_floating_btn, "field 'viewDataBinding'", MoveScaleRotateView.class);
        target.tvUploadTemporaryStorage = Utils.findRequiredViewAsType(source, R.id.tv_upload_temporary_storage, "field 'tvUploadTemporaryStorage'", TextView.class);
        target.rlUploadTemporaryStorage = Utils.findRequiredViewAsType(source, R.id.rl_upload_temporary_storage, "field 'rlUploadTemporaryStorage'", RelativeLayout.class);
    }

    /**
     * The target is cleared before the fields, so a second unbind finds it null and throws
     * IllegalStateException instead of clearing twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        TaskFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civTaskHeadPortrait = null;
        target.ivTaskDeriveMode = null;
        target.tvEmptyData = null;
        target.llEmptyData = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.viewDataBinding = null;
        target.tvUploadTemporaryStorage = null;
        target.rlUploadTemporaryStorage = null;
    }
}
