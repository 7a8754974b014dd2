/*
 * Looks up each view the fragment declares with @BindView and assigns it to the matching field,
 * then clears those fields again on unbind. ButterKnife.bind(this, view) in the fragment creates
 * this object with the fragment and its inflated root and returns it as the Unbinder. unbind may
 * run only once per binding.
 */
package com.example.dxmarketaide.statistics;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;

public class StatisticsMonthFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which also marks the binding as cleared.
     */
    private StatisticsMonthFragment target;

    /**
     * source must be the inflated root, since every id is searched for beneath it.
     */
    public StatisticsMonthFragment_ViewBinding(StatisticsMonthFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is not found under source or the view is not
        // of the given class; the quoted string names the field in that error.
        target.tvStatisticsTaskTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_statistics_task_task_title, "field 'tvStatisticsTaskTaskTitle'", TextView.class);
        target.tvCalledAmountDial = Utils.findRequiredViewAsType(source, R.id.tv_called_amount_dial, "field 'tvCalledAmountDial'", TextView.class);
        target.tvCalledRatioDial = Utils.findRequiredViewAsType(source, R.id.tv_called_ratio_dial, "field 'tvCalledRatioDial'", TextView.class);
        target.tvCalledAmount = Utils.findRequiredViewAsType(source, R.id.tv_called_amount, "field 'tvCalledAmount'", TextView.class);
        target.tvCalledRatio = Utils.findRequiredViewAsType(source, R.id.tv_called_ratio, "field 'tvCalledRatio'", TextView.class);
        target.tvCollectAmount = Utils.findRequiredViewAsType(source, R.id.tv_collect_amount, "field 'tvCollectAmount'", TextView.class);
        target.tvCollectRatio = Utils.findRequiredViewAsType(source, R.id.tv_collect_ratio, "field 'tvCollectRatio'", TextView.class);
        target.tvCallLongAmount = Utils.findRequiredViewAsType(source, R.id.tv_call_long_amount, "field 'tvCallLongAmount'", TextView.class);
        target.tvCallLongAverage = Utils.findRequiredViewAsType(source, R.id.tv_call_long_average, "field 'tvCallLongAverage'", TextView.class);
        // Bound as a RecyclerView, so the layout must use that class or a subclass at this id.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_statistics_team, "field 'recyclerView'", RecyclerView.class);
        target.tvEmptyData = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'tvEmptyData'", TextView.class);
        target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'llEmptyData'", LinearLayout.class);
        target.tvPhoneDial = Utils.findRequiredViewAsType(source, R.id.tv_phone_dial, "field 'tvPhoneDial'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
        target.llTeam = Utils.findRequiredViewAsType(source, R.id.ll_team, "field 'llTeam'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        StatisticsMonthFragment target = this.target;
        // A second unbind fails at once instead of clearing an already cleared fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the guard above trips on any later call.
        this.target = null;

        // Dropping every view reference lets the view tree be collected while the fragment object
        // lives on; the fragment sees null in these fields afterwards.
        target.tvStatisticsTaskTaskTitle = null;
        target.tvCalledAmountDial = null;
        target.tvCalledRatioDial = null;
        target.tvCalledAmount = null;
        target.tvCalledRatio = null;
        target.tvCollectAmount = null;
        target.tvCollectRatio = null;
        target.tvCallLongAmount = null;
        target.tvCallLongAverage = null;
        target.recyclerView = null;
        target.tvEmptyData = null;
        target.llEmptyData = null;
        target.tvPhoneDial = null;
        target.tvPhone = null;
        target.tvCollect = null;
        target.llTeam = null;
    }
}
