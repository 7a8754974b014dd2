/*
 * Connects CurrentRankingActivity's view fields to views in its layout, and releases them again,
 * as ButterKnife's Unbinder for that activity. Each field is looked up by resource id and checked
 * against the expected type. unbind clears the same fields and can succeed only once.
 */
package com.example.dxmarketaide.set.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CurrentRankingActivity_ViewBinding implements Unbinder {

    /**
     * Holds the activity between binding and unbind; a null value marks the bindings as already
     * cleared.
     */
    private CurrentRankingActivity target;

    /**
     * Looks views up from the window's decor view, so the activity's content view must be set
     * before this runs.
     */
    public CurrentRankingActivity_ViewBinding(CurrentRankingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source can be any view that contains every listed id. A missing id, or a view of another
     * type, makes findRequiredViewAsType throw, and the quoted field name appears in its message.
     */
    public CurrentRankingActivity_ViewBinding(CurrentRankingActivity target, View source) {
        this.target = target;

        target.ivPersonalReturn = Utils.findRequiredViewAsType(source, R.id.iv_personal_return,
                "field 'ivPersonalReturn'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_invite_list,
                "field 'recyclerView'", RecyclerView.class);
        target.civTrophyB = Utils.findRequiredViewAsType(source, R.id.civ_trophy_b,
                "field 'civTrophyB'", CircleImageView.class);
        target.civTrophyA = Utils.findRequiredViewAsType(source, R.id.civ_trophy_a,
                "field 'civTrophyA'", CircleImageView.class);
        target.civTrophyC = Utils.findRequiredViewAsType(source, R.id.civ_trophy_c,
                "field 'civTrophyC'", CircleImageView.class);
        target.tvTrophyNameB = Utils.findRequiredViewAsType(source, R.id.tv_trophy_name_b,
                "field 'tvTrophyNameB'", TextView.class);
        target.tvTrophyNameA = Utils.findRequiredViewAsType(source, R.id.tv_trophy_name_a,
                "field 'tvTrophyNameA'", TextView.class);
        target.tvTrophyNameC = Utils.findRequiredViewAsType(source, R.id.tv_trophy_name_c,
                "field 'tvTrophyNameC'", TextView.class);
        target.tvTrophyCallB = Utils.findRequiredViewAsType(source, R.id.tv_trophy_call_b,
                "field 'tvTrophyCallB'", TextView.class);
        target.tvTrophyCallA = Utils.findRequiredViewAsType(source, R.id.tv_trophy_call_a,
                "field 'tvTrophyCallA'", TextView.class);
        target.tvTrophyCallC = Utils.findRequiredViewAsType(source, R.id.tv_trophy_call_c,
                "field 'tvTrophyCallC'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local and nulling the field before clearing means a second unbind
        // finds null and throws instead of clearing again.
        CurrentRankingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each field drops the activity's references to its views.
        target.ivPersonalReturn = null;
        target.recyclerView = null;
        target.civTrophyB = null;
        target.civTrophyA = null;
        target.civTrophyC = null;
        target.tvTrophyNameB = null;
        target.tvTrophyNameA = null;
        target.tvTrophyNameC = null;
        target.tvTrophyCallB = null;
        target.tvTrophyCallA = null;
        target.tvTrophyCallC = null;
    }
}
