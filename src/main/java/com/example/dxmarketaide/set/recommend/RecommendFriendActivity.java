/*
 * Shows the user's invitation totals and the list of invited people, and lets each unclaimed
 * reward be claimed. onCreate binds the views, wires the clicks and calls onInvitedInfo. That
 * method posts /mine/inviteDetail and fills the two totals and a RecyclerView through the inner
 * InvitedInfoAdapter. Tapping a row's status sends the row's id to onMineReceive, which posts
 * /mine/receive and then calls onInvitedInfo again, so the list is rebuilt with a new adapter. The
 * invite button posts /mine/inviteInfo and hands a QR bitmap of the returned URL, plus the invite
 * code, to a bottom dialog. Every request passes the base class's shared mapParam.
 */
package com.example.dxmarketaide.set.recommend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.InvitedInfoBean;
import com.example.dxmarketaide.bean.ShowInvitedBean;
import com.example.dxmarketaide.custom.BaseMapActivity;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.QRCodeUtil;
import com.example.dxmarketaide.custom.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * The view fields below are assigned directly by RecommendFriendActivity_ViewBinding from the same
 * package. They must keep package access, and they stay null until ButterKnife.bind runs in
 * onCreate.
 */
public class RecommendFriendActivity extends BaseMapActivity implements View.OnClickListener{

    @BindView(R.id.tv_invite_population)
    TextView tvInvitePopulation;
    @BindView(R.id.tv_invite_earnings)
    TextView tvInviteEarnings;
    @BindView(R.id.tv_immediately_invited)
    TextView tvImmediatelyInvited;
    @BindView(R.id.rv_invite_list)
    RecyclerView recyclerView;
    @BindView(R.id.iv_agency_invite)
    ImageView ivAgencyInvite;
    @BindView(R.id.rv_invite_bar_back)
    RelativeLayout rvInviteBarBack;
    @BindView(R.id.tv_invite_award)
    TextView tvInviteAward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_friend);
        // Binding has to follow setContentView, because the lookup searches the window's decor
        // view; the listeners set below would otherwise be attached to null fields.
        ButterKnife.bind(this);

        onTheFirstLayout("activity");

        ivAgencyInvite.setOnClickListener(this);
        rvInviteBarBack.setOnClickListener(this);
        tvImmediatelyInvited.setOnClickListener(this);

        onInvitedInfo();
        // The award text reads the per-invite amount from the static ParamConstant.userBean, so
        // that bean and its sysConfig must already be loaded before this screen opens.
        tvInviteAward.setText("邀请一位好友注册获得"+ParamConstant.userBean.getSysConfig().getGoldenPerInvite()+"金豆；邀请新用户注册才可计入活动内！");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rv_invite_bar_back:
                finish();
                break;
            //我要代理
            case R.id.iv_agency_invite:
                // Finishing right after starting the agency screen keeps this screen out of the
                // back stack behind it.
                enterActivity(AgencyBecomeActivity.class);
                finish();
                break;
            //查看二维码
            case R.id.tv_immediately_invited:
                MobclickAgent.onEvent(mContext, "071316");
                onInvitationQRCode();
                break;
        }
    }

    private void onInvitationQRCode() {
        // A non-zero response code returns quietly with no toast, unlike onInvitedInfo, which
        // shows the server message.
        requestPostToken("/mine/inviteInfo", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String text) {
                ShowInvitedBean showInvitedBean= JSON.parseObject(text, ShowInvitedBean.class);
                if (showInvitedBean.getCode()!=0){
                    return;
                }
                Bitmap logo = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo_a);
                // The invite URL is encoded as a 260 by 260 bitmap, with the logo bitmap passed
                // along; the dialog receives that bitmap and the invite code as text.
                Bitmap qrImage = QRCodeUtil.createQRImage(showInvitedBean.getData().getInviteUrl(),260, 260, logo);
                bottomDialogBottom.onInvitationQRCode(qrImage,showInvitedBean.getData().getInviteCode());
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    //获取我的邀请信息
    private void onInvitedInfo() {
        // Runs from onCreate and again after each claim. Every success builds a fresh adapter and
        // layout manager, so the list shows the latest response.
        requestPostToken("/mine/inviteDetail", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String text) {
                InvitedInfoBean infoBean= JSON.parseObject(text, InvitedInfoBean.class);
                // On a non-zero code the server message is toasted and the earlier totals and list
                // are left as they were.
                if (infoBean.getCode()!=0){
                    ToastUtil.showToast(mContext,infoBean.getMsg());
                    return;
                }
                InvitedInfoBean.DataBean dataBean=infoBean.getData();

                tvInviteEarnings.setText(dataBean.getInviteGoldenNum());
                tvInvitePopulation.setText(dataBean.getInvitePersonNum());

                InvitedInfoAdapter adapter=new InvitedInfoAdapter(mContext,dataBean.getInviteDetail());
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * The id is added to the shared mapParam and stays in it for later requests from this
     * activity. Whatever the response code, its message is toasted and the invite list is
     * reloaded.
     */
    private void onMineReceive(String receiveID) {
        mapParam.put("receiveID",receiveID);
        requestPostToken("/mine/receive", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String text) {
                InvitedInfoBean invitedBean= JSON.parseObject(text, InvitedInfoBean.class);
                ToastUtil.showToast(mContext,invitedBean.getMsg());
                onInvitedInfo();
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        });

    }



    /**
     * An inner, non-static class, so a row click can call the outer onMineReceive. It keeps the
     * list reference it was given, and getItemCount reads that list's size.
     */
    public class InvitedInfoAdapter extends RecyclerView.Adapter<InvitedInfoAdapter.MyViewHolder> {

        private Context mContext;
        private List<InvitedInfoBean.DataBean.InviteDetailBean> arrayList;

        public InvitedInfoAdapter(Context context, List<InvitedInfoBean.DataBean.InviteDetailBean> arrayList) {
            this.mContext = context;
            this.arrayList = arrayList;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, final int position) {
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_invite_list, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            // What each view shows follows the getters, not the view names: the ranking view holds
            // the invite time, the P-count view the bonus, and the G-count view the status text.
            holder.tvListRanking.setText(arrayList.get(position).getInviteTime());

            holder.tvListName.setText(arrayList.get(position).getBeInvitedName());

            holder.tvListPCount.setText(arrayList.get(position).getBonus());

            holder.tvListGCount.setText(arrayList.get(position).getStatus());
            // The status text doubles as the claim flag. Only the exact text "未领取" (unclaimed)
            // gets the active background and lets a tap claim; any other text gets the inactive
            // background and a repeat-claim toast.
            if (arrayList.get(position).getStatus().equals("未领取")){
                holder.tvListGCount.setBackgroundResource(R.drawable.button_withdraw_deposit);
            }else {
                holder.tvListGCount.setBackgroundResource(R.drawable.button_backdrop_login_off);
            }

            // A new listener is set on every bind because holders are recycled; it checks the
            // status again at click time.
            holder.tvListGCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (arrayList.get(position).getStatus().equals("未领取")){
                        onMineReceive(arrayList.get(position).getId());
                    }else {
                        ToastUtil.showToast(mContext,"奖励已领取，请勿重复领取");
                    }

                }
            });

            // The divider is hidden only on the last row. With 3 items, positions 0 and 1 show it
            // and position 2 hides it. Both branches are needed because a recycled holder keeps
            // its earlier visibility.
            if (position == arrayList.size() - 1) {
                holder.viewList.setVisibility(View.GONE);
            } else {
                holder.viewList.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView tvListRanking;
            private TextView tvListName;
            private TextView tvListPCount;
            private TextView tvListGCount;
            private View viewList;

            /**
             * Each view is looked up once per holder, so onBindViewHolder only sets values.
             */
            public MyViewHolder(View view) {
                super(view);
                tvListRanking = view.findViewById(R.id.tv_list_ranking);
                tvListName = view.findViewById(R.id.tv_list_name);
                tvListPCount = view.findViewById(R.id.tv_list_p_count);
                tvListGCount = view.findViewById(R.id.tv_list_g_count);
                viewList = view.findViewById(R.id.view_list);
            }
        }
    }
}
