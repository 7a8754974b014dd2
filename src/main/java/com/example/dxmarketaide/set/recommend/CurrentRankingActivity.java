/*
 * Shows the call ranking stored in the logged-in user's data. The first three entries fill three
 * fixed trophy slots with a name, a Glide-loaded avatar and a call count, and entries past the
 * third go into a RecyclerView. onCreate binds views with ButterKnife and then calls
 * onInstantiation, which reads ParamConstant.userBean, so that user data must already be loaded
 * when this screen opens.
 */
package com.example.dxmarketaide.set.recommend;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.LoginBean;
import com.example.dxmarketaide.custom.BaseMapActivity;
import com.example.dxmarketaide.custom.ParamConstant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CurrentRankingActivity
        extends BaseMapActivity
        implements View.OnClickListener {

    @BindView(R.id.rv_invite_list)
    RecyclerView recyclerView;

    /**
     * In the trophy views, suffix A shows ranking index 0, B shows index 1 and C shows index 2.
     */
    @BindView(R.id.civ_trophy_b)
    CircleImageView civTrophyB;
    @BindView(R.id.civ_trophy_a)
    CircleImageView civTrophyA;
    @BindView(R.id.civ_trophy_c)
    CircleImageView civTrophyC;

    @BindView(R.id.tv_trophy_name_b)
    TextView tvTrophyNameB;
    @BindView(R.id.tv_trophy_name_a)
    TextView tvTrophyNameA;
    @BindView(R.id.tv_trophy_name_c)
    TextView tvTrophyNameC;

    @BindView(R.id.tv_trophy_call_b)
    TextView tvTrophyCallB;
    @BindView(R.id.tv_trophy_call_a)
    TextView tvTrophyCallA;
    @BindView(R.id.tv_trophy_call_c)
    TextView tvTrophyCallC;

    @BindView(R.id.iv_personal_return)
    ImageView ivPersonalReturn;

    /**
     * Created only when the ranking has at least four entries; otherwise it stays null.
     */
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_ranking);
        // Binding must come after setContentView so that the bound views exist in the content
        // layout.
        ButterKnife.bind(this);

        onTheFirstLayout("activity");

        onInstantiation();
    }

    /**
     * Fills the slots in order and returns at the first missing entry. With two entries, A and B
     * are set and C keeps its layout defaults. With exactly three, every slot is filled but the
     * list gets no adapter. Example: five entries put indexes 0–2 into A, B and C and leave two
     * list rows, ranked 4 and 5.
     */
    private void onInstantiation() {
        // The return arrow closes the screen through its own listener, not through onClick.
        ivPersonalReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<LoginBean.DataBean.CallRankBean.ListBean> list =
                ParamConstant.userBean.getCallRank().getList();
        if (list.size() == 0) {
            return;
        }
        tvTrophyCallA.setText("拨打量 " + list.get(0).getCallnum());
        tvTrophyNameA.setText(list.get(0).getNick_name());
        Glide.with(mContext).load(list.get(0).getHead_img_url()).into(civTrophyA);

        if (list.size() < 2) {
            return;
        }
        tvTrophyCallB.setText("拨打量 " + list.get(1).getCallnum());
        tvTrophyNameB.setText(list.get(1).getNick_name());
        Glide.with(mContext).load(list.get(1).getHead_img_url()).into(civTrophyB);

        if (list.size() < 3) {
            return;
        }
        tvTrophyCallC.setText("拨打量 " + list.get(2).getCallnum());
        tvTrophyNameC.setText(list.get(2).getNick_name());
        Glide.with(mContext).load(list.get(2).getHead_img_url()).into(civTrophyC);

        // The top three are shown above; the list shows the rest
        list = new ArrayList<>(list);
        // The copy made just above keeps these removals off the list held in
        // ParamConstant.userBean, so a later visit still sees the full ranking. Each remove(0)
        // shifts the rest left, so three calls drop the original indexes 0, 1 and 2.
        list.remove(0);
        list.remove(0);
        list.remove(0);
        // Exactly three entries leave nothing here, so neither a layout manager nor an adapter is
        // set.
        if (list.size() == 0) {
            return;
        }

        adapter = new MyAdapter(R.layout.adapter_call_rank_list, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_invite_bar_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Binds each entry after the top three to one row of adapter_call_rank_list.
     */
    private class MyAdapter
            extends
            BaseQuickAdapter<LoginBean.DataBean.CallRankBean.ListBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<LoginBean.DataBean.CallRankBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper,
                               LoginBean.DataBean.CallRankBean.ListBean item) {
            TextView tv_list_ranking = helper.getView(R.id.tv_list_ranking);
            TextView tv_list_name = helper.getView(R.id.tv_list_name);
            TextView tv_list_p_count = helper.getView(R.id.tv_list_p_count);
            TextView tv_list_g_count = helper.getView(R.id.tv_list_g_count);

            // Ranks start at 4, after the top three
            tv_list_ranking.setText((helper.getLayoutPosition() + 4) + "");
            tv_list_name.setText(item.getNick_name());
            // The call count and collect values go to setText exactly as the getters return them,
            // while the trophy slots prefix the call count with a fixed label.
            tv_list_p_count.setText(item.getCallnum());
            tv_list_g_count.setText(item.getCollect());
        }
    }
}
