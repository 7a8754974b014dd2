/*
 * Connects the @BindView fields of CollectPhoneDoubleCallActivity to its layout. The constructor
 * finds each view by id inside a source view and assigns it to the matching field, and unbind sets
 * every field back to null. The activity's ButterKnife.bind(this) call in onCreate creates this
 * binding.
 */
package com.example.dxmarketaide.task;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.custom.CustomEditView;
import com.example.dxmarketaide.custom.MenuStyleTextView;

public class CollectPhoneDoubleCallActivity_ViewBinding implements Unbinder {
    private CollectPhoneDoubleCallActivity target;

    public CollectPhoneDoubleCallActivity_ViewBinding(CollectPhoneDoubleCallActivity target) {
        // Uses the window's decor view as the root to search, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CollectPhoneDoubleCallActivity_ViewBinding(CollectPhoneDoubleCallActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing from the layout or the view
        // has another type, so the layout and the field declarations must stay in step.
        target.etCompileName = Utils.findRequiredViewAsType(source, R.id.et_compile_name, "field 'etCompileName'", CustomEditView.class);
        target.etCompilePhone = Utils.findRequiredViewAsType(source, R.id.et_compile_phone, "field 'etCompilePhone'", CustomEditView.class);
        target.etCompileRemark = Utils.findRequiredViewAsType(source, R.id.et_compile_remark, "field 'etCompileRemark'", EditText.class);
        target.rbCollectA = Utils.findRequiredViewAsType(source, R.id.rb_collect_a, "field 'rbCollectA'", RadioButton.class);
        target.rbCollectB = Utils.findRequiredViewAsType(source, R.id.rb_collect_b, "field 'rbCollectB'", RadioButton.class);
        target.rbCollectC = Utils.findRequiredViewAsType(source, R.id.rb_collect_c, "field 'rbCollectC'", RadioButton.class);
        target.rgCollect = Utils.findRequiredViewAsType(source, R.id.rg_collect, "field 'rgCollect'", RadioGroup.class);
        target.tvCompileRemark = Utils.findRequiredViewAsType(source, R.id.tv_compile_remark, "field 'tvCompileRemark'", MenuStyleTextView.class);
        target.rlCompileRemark = Utils.findRequiredViewAsType(source, R.id.rl_compile_remark, "field 'rlCompileRemark'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_compile_history, "field 'recyclerView'", RecyclerView.class);
        target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", MenuStyleTextView.class);
    }

    @Override
    public void unbind() {
        CollectPhoneDoubleCallActivity target = this.target;
        // Clearing target first makes a second unbind call throw instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references means the activity no longer holds its views after unbinding.
        target.etCompileName = null;
        target.etCompilePhone = null;
        target.etCompileRemark = null;
        target.rbCollectA = null;
        target.rbCollectB = null;
        target.rbCollectC = null;
        target.rgCollect = null;
        target.tvCompileRemark = null;
        target.rlCompileRemark = null;
        target.recyclerView = null;
        target.tvHistory = null;
    }
}
