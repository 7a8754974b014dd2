/*
 * Shows the signed-in user's collected entries in a pull-to-refresh list, with a sort popup and a
 * filter popup. On resume with a token, on pull-down and after a sort choice, it posts the chosen
 * order to "/collect/List", parses the JSON into CollectListBean, keeps the rows in the static
 * dataBeanCollect and feeds them to one CollectArticleAdapter that is created once and then
 * reused; each successful load then asks "/collect/devolved" for a handover notice shown in a
 * dialog. The filter popup records a grade in status and a time window in star, and confirming it
 * refetches the list and filters it on the device, grade first, then time window. The fields
 * orderBy, status and star outlive each popup and drive both the requests and the highlighting in
 * the two inner adapters.
 */
package com.example.dxmarketaide.collect;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dxmarketaide.HomeActivity;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.adapter.CollectArticleAdapter;
import com.example.dxmarketaide.bean.CollectListBean;
import com.example.dxmarketaide.bean.DevolvedBean;
import com.example.dxmarketaide.custom.FormatUtil;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.ProgressBaseFragment;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.login.LoginPhoneActivity;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on ProgressBaseFragment for aBooleanToken, mapParam, the request helpers, popupWindowTool
 * and bottomDialogCenter; header clicks all come through onClick.
 */
public class CollectFragment extends ProgressBaseFragment implements View.OnClickListener{
    /**
     * Holds the binding from ButterKnife.bind so the view fields can be cleared through
     * CollectFragment_ViewBinding.unbind.
     */
    private Unbinder unbinder;
    @BindView(R.id.civ_collect_head_portrait)
    CircleImageView civCollectHeadPortrait;
    @BindView(R.id.iv_collect_sort)
    ImageView ivCollectSort;
    @BindView(R.id.tv_empty_data)
    TextView tvEmptyData;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;
    @BindView(R.id.recycle_view_all)
    RecyclerView xRecyclerView;
    @BindView(R.id.radio_collect_overall_all)
    TextView radioCollectOverallAll;
    @BindView(R.id.radio_collect_customer_screening)
    TextView radioCollectCustomerScreening;
    @BindView(R.id.ll_collect_all)
    LinearLayout llCollectAll;
    @BindView(R.id.ll_collect_overall_all)
    LinearLayout llCollectOverallAll;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    /**
     * Current sort order, grade filter and time-window filter; their initial values equal the
     * first labels of arrayListOverall and arrayList, so both popups first open with the first
     * option highlighted.
     */
    private String orderBy = "综合排序", status = "全部", star = "全部";
    /**
     * Static, so every instance shares it; only onCollectList writes it, and filtered results
     * never replace it, so onClick's empty check always reflects the last unfiltered load.
     */
    public static List<CollectListBean.DataBean> dataBeanCollect;
    /**
     * Created on the first successful response from either onCollectList or onGetCollectScreen,
     * then reused through setNewData.
     */
    private CollectArticleAdapter adapter;
    /**
     * Time-window labels for the filter grid; the grid's click handler matches these exact strings
     * to set star, so a new label needs a matching case there and in onGetCollectScreen.
     */
    private ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Sort labels; onCollectSelect maps positions 0 to 3 onto them, so their order must match that
     * switch.
     */
    private ArrayList<String> arrayListOverall = new ArrayList<>();

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_collect, null);
        // Binding must come before onInstantiation, which touches the bound views.
        unbinder = ButterKnife.bind(this, view);
        onInstantiation();
        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The adapter is null until the first successful load, so a pull before then only
                // refetches.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // The refresh header closes at once, before the new data arrives.
                refreshLayout.finishRefresh();
                onLoadingListener();
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The list is fetched whole, so load-more only closes the footer.
                refreshLayout.finishLoadMore();
            }
        });
        return view;
    }

    /**
     * 实例化
     */
    private void onInstantiation() {
        tvEmptyData.setText("暂无收藏~");
        tvEmptyData.setTextColor(mContext.getResources().getColor(R.color.color666666));
        tvEmptyData.setBackgroundResource(R.color.colorFF);
        // With a token, a click here reaches onClick but matches no case; onResume replaces this
        // listener when there is no token.
        tvEmptyData.setOnClickListener(this);
        ivCollectSort.setOnClickListener(this);
        llCollectOverallAll.setOnClickListener(this);
        radioCollectCustomerScreening.setOnClickListener(this);
        // Six labels, shown four per row in the filter grid, so they fill two rows (4 + 2).
        arrayList.add("全部");
        arrayList.add("已到期");
        arrayList.add("3天内");
        arrayList.add("7天内");
        arrayList.add("15天内");
        arrayList.add("30天内");
        arrayListOverall.add("综合排序");
        arrayListOverall.add("近期回访");
        arrayListOverall.add("用户等级");
        arrayListOverall.add("更新时间");
    }

    @Override
    public void onClick(View v) {
        // Without a token every click goes to the login screen with a toast and nothing else runs.
        if(!aBooleanToken){enterActivity(LoginPhoneActivity.class);ToastUtil.showToast(mContext,"请登录您的账号");return;}
        switch (v.getId()){
            case R.id.iv_collect_sort:
                // The sort icon hands its popup to popupWindowTool under the key "collect".
                popupWindowTool.showPopupWindow(v, "collect");
                break;
            case R.id.ll_collect_overall_all:
                onCollectSelect();
                break;
            case R.id.radio_collect_customer_screening:
                // Both a missing list (no successful load yet) and an empty one block the filter
                // popup.
                if(dataBeanCollect == null){ToastUtil.showToast(mContext,"暂无收藏，不可筛选");return;}
                if(dataBeanCollect.size() == 0){ToastUtil.showToast(mContext,"暂无收藏，不可筛选");return;}
                onCollectScreen();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches every time the fragment resumes, so returning from login shows the list at
        // once.
        if(aBooleanToken) {
            llEmptyData.setVisibility(View.GONE);
            onLoadingListener();
        }else {
            // The text becomes "去登录" (go to login), and the click listener set in onInstantiation
            // is replaced.
            tvEmptyData.setText("去登录");
            llEmptyData.setVisibility(View.VISIBLE);
            tvEmptyData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {enterActivity(LoginPhoneActivity.class);ToastUtil.showToast(mContext,"请登录您的账号");}
            });
        }
    }
    /**
     * 框架刷新和加载监听
     */
    private void onLoadingListener() {
        // Shared by resume, pull-down and sort choice; each also clears the small dot on
        // HomeActivity's collect tab.
        onCollectList();
        HomeActivity.rbHomeCollect.setShowSmallDot(false);
    }
    /**
     * 我的收藏列表
     */
    private void onCollectList() {
        // Writes orderBy into the shared mapParam and mirrors it in the header, so the header
        // always shows the order requested.
        mapParam.put("orderBy", orderBy);
        radioCollectOverallAll.setText(orderBy);
        requestPostCollectList("/collect/List", mapParam, ParamConstant.aBooleanCollect,llEmptyData,xRecyclerView, new RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                CollectListBean collectListBean = JSON.parseObject(result, CollectListBean.class);
                // The only write to dataBeanCollect; the filter check in onClick depends on it.
                dataBeanCollect = collectListBean.getData();
                // The first success sets the layout manager and adapter; later ones only swap the
                // data.
                if (adapter == null) {
                    adapter = new CollectArticleAdapter(mContext, dataBeanCollect,HomeActivity.rbHomeCollect);
                    xRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    xRecyclerView.setAdapter(adapter);
                } else {
                    adapter.setNewData(dataBeanCollect);
                    adapter.notifyDataSetChanged();
                }
                // Chained after every successful list load, so the handover request repeats on
                // each refresh.
                onCollectDevolved();
            }

            @Override
            public void onFinish() { }
            @Override
            public void onError() { }
            @Override
            public void onStart() { }
        });
    }
    /**
     * 客户移交提示
     */
    private void onCollectDevolved() {
        // Sends the same mapParam, so the orderBy entry goes along with it.
        requestPostToken("/collect/devolved", mapParam, false, new RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                DevolvedBean devolvedBean = JSON.parseObject(result, DevolvedBean.class);
                DevolvedBean.DataBean data = devolvedBean.getData();
                // With name N and num 5 the text reads "N移交给我 <font
                // color='#33CDDF'>5</font>个收藏电话"; Html.fromHtml renders the count in that colour.
                String string = data.getName() + "移交给我" + " <font color='#33CDDF'>" + data.getNum() + "</font>" + "个收藏电话";
                // onCollectDevolved returns the button view; tapping it dismisses bottomDialog.
                bottomDialogCenter.onCollectDevolved("客户移交", Html.fromHtml(string), "我知道了").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {bottomDialogCenter.bottomDialog.dismiss();}
                });
            }

            @Override
            public void onFinish() { }
            @Override
            public void onError() { }
            @Override
            public void onStart() { }
        });
    }
    /**
     * 排序
     */
    public void onCollectSelect() {
        // Builds a new full-width popup on each call, so MyAdapterCollectSelect always highlights
        // the current orderBy.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_personal_center_template, null);
        PopupWindow mPopupWindow = new PopupWindow(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a transparent background, so a tap outside the
        // popup closes it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.color00000000));
        RecyclerView rvTemplate = view.findViewById(R.id.rv_template);
        MyAdapterCollectSelect myAdapter = new MyAdapterCollectSelect(R.layout.item_collect_select, arrayListOverall);
        rvTemplate.setLayoutManager(new LinearLayoutManager(mContext));
        rvTemplate.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A position outside 0 to 3 leaves orderBy unchanged but still refetches.
                switch (position){
                    case 0://综合排序
                        orderBy = "综合排序";
                        break;
                    case 1://近期回访
                        orderBy = "近期回访";
                        break;
                    case 2://用户等级
                        orderBy = "用户等级";
                        break;
                    case 3://更新时间
                        orderBy = "更新时间";
                        break;
                }
                // Refetches before dismissing; onCollectList puts the new orderBy into the request
                // and the header.
                onLoadingListener();
                mPopupWindow.dismiss();
            }
        });
        // showAsDropDown with a gravity needs API 19; below that the popup is never shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mPopupWindow.showAsDropDown(llCollectAll, 0, 0, Gravity.CENTER);
        }
    }
    /**
     * 收藏筛选
     */
    public void onCollectScreen() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_collect_screen, null);
        PopupWindow mPopupWindow = new PopupWindow(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.color00000000));
        RadioGroup rgCollectStatus = view.findViewById(R.id.rg_collect_screen);
        RadioButton radioAll = view.findViewById(R.id.rb_collect_screen_all);
        RadioButton radioA = view.findViewById(R.id.rb_collect_screen_a);
        RadioButton radioB = view.findViewById(R.id.rb_collect_screen_b);
        RadioButton radioC = view.findViewById(R.id.rb_collect_screen_c);
        // Preselects the radio from status; any value other than "全部", "A级" or "B级" checks C.
        if(status.equals("全部")){
            radioAll.setChecked(true);
        }else if(status.equals("A级")){
            radioA.setChecked(true);
        }else if(status.equals("B级")){
            radioB.setChecked(true);
        }else {
            radioC.setChecked(true);
        }
        // Registered after the preselection, so the initial setChecked does not fire it; choices
        // change status at once and stay even if the popup is cancelled.
        rgCollectStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_collect_screen_all:
                        status = "全部";
                        break;
                    case R.id.rb_collect_screen_a:
                        status = "A级";
                        break;
                    case R.id.rb_collect_screen_b:
                        status = "B级";
                        break;
                    case R.id.rb_collect_screen_c:
                        status = "C级";
                        break;
                }
            }
        });
        RecyclerView rvScreen = view.findViewById(R.id.rv_collect_screen);
        MyAdapterCollectScreen myAdapter = new MyAdapterCollectScreen(R.layout.item_collect_screen, arrayList);
        rvScreen.setLayoutManager(new GridLayoutManager(mContext,4));
        rvScreen.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sets star to the tapped label, then rebinds the grid so MyAdapterCollectScreen
                // moves the highlight; like status, the choice stays after a cancel.
                switch (arrayList.get(position)){
                    case "全部":
                        star = "全部";
                        break;
                    case "已到期":
                        star = "已到期";
                        break;
                    case "3天内":
                        star = "3天内";
                        break;
                    case "7天内":
                        star = "7天内";
                        break;
                    case "15天内":
                        star = "15天内";
                        break;
                    case "30天内":
                        star = "30天内";
                        break;
                }
                myAdapter.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.tv_collect_screen_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { mPopupWindow.dismiss(); }
        });
        view.findViewById(R.id.tv_collect_screen_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm closes the popup, then fetches and filters with the current status and
                // star.
                mPopupWindow.dismiss();
                onGetCollectScreen();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mPopupWindow.showAsDropDown(llCollectAll, 0, 0, Gravity.CENTER);
        }
    }

    /**
     * 收藏筛选列表
     */
    private void onGetCollectScreen() {
        // The filtered fetch always asks for "综合排序" order, whatever orderBy holds, and overwrites
        // that entry in mapParam.
        mapParam.put("orderBy", "综合排序");
        requestPostCollectList("/collect/List", mapParam, true,llEmptyData,xRecyclerView, new RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                // The progress dialog covers the local filtering; every exit below, both early
                // returns and the normal path, dismisses it.
                showDialog();
                CollectListBean collectListBean = JSON.parseObject(result, CollectListBean.class);
                List<CollectListBean.DataBean> dataBeanListStatus = new ArrayList<>();
                // "全部" keeps the whole list; otherwise only rows whose grade is exactly "A", "B"
                // or "C" are kept; with grades A, B, B, C and status "B级" two rows remain.
                if(status.equals("全部")){
                    dataBeanListStatus = collectListBean.getData();
                }else {
                    for (CollectListBean.DataBean list : collectListBean.getData()) {
                        if (status.equals("A级") && list.getGrade().equals("A")) {
                            dataBeanListStatus.add(list);
                        } else if (status.equals("B级") && list.getGrade().equals("B")) {
                            dataBeanListStatus.add(list);
                        } else if (status.equals("C级") && list.getGrade().equals("C")) {
                            dataBeanListStatus.add(list);
                        }
                    }
                }
                // An empty grade result shows the empty view and leaves the adapter's previous
                // rows in place.
                if(dataBeanListStatus.size() == 0) {dismissDialog();ToastUtil.showToast(mContext, "暂无收藏");llEmptyData.setVisibility(View.VISIBLE);return;}
                List<CollectListBean.DataBean> dataBeanList = new ArrayList<>();
                if(star.equals("全部")){
                    dataBeanList = dataBeanListStatus;
                }else {
                    for (CollectListBean.DataBean list1 : dataBeanListStatus) {
                        if (star.equals("已到期")) {
                            // "已到期" keeps rows with a non-empty alarm clock that
                            // FormatUtil.compareCollectDate labels "过时" against the current time;
                            // rows without an alarm are dropped.
                            if(!TextUtils.isEmpty(list1.getAlarmClock())){String string = FormatUtil.compareCollectDate(FormatUtil.currentTime(), list1.getAlarmClock());if(string.equals("过时")){dataBeanList.add(list1);}}
                        } else if (star.equals("3天内") && FormatUtil.dateDiffCollect(list1.getUpdateTime()) <= 3) {
                            dataBeanList.add(list1);
                        } else if (star.equals("7天内") && FormatUtil.dateDiffCollect(list1.getUpdateTime()) <= 7) {
                            dataBeanList.add(list1);
                        } else if (star.equals("15天内") && FormatUtil.dateDiffCollect(list1.getUpdateTime()) <= 15) {
                            dataBeanList.add(list1);
                        } else if (star.equals("30天内") && FormatUtil.dateDiffCollect(list1.getUpdateTime()) <= 30) {
                            dataBeanList.add(list1);
                        }
                    }
                }
                dismissDialog();
                // An empty result after the time filter shows the empty view and keeps the earlier
                // rows.
                if(dataBeanList.size() == 0) {ToastUtil.showToast(mContext, "暂无数据");llEmptyData.setVisibility(View.VISIBLE);return;}
                // Only the unfiltered case resets orderBy and the header, matching the default
                // order just requested; other filters leave the header's earlier text.
                if(status.equals("全部") && star.equals("全部")){
                    orderBy = "综合排序";
                    radioCollectOverallAll.setText(orderBy);
                }
                // Same create-or-swap as onCollectList, but dataBeanCollect is untouched, so the
                // shown rows can differ from it.
                if (adapter == null) {
                    adapter = new CollectArticleAdapter(mContext, dataBeanList,HomeActivity.rbHomeCollect);
                    xRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    xRecyclerView.setAdapter(adapter);
                } else {
                    adapter.setNewData(dataBeanList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() { }
            @Override
            public void onError() { }
            @Override
            public void onStart() { }
        });
    }
    /**
     * 排序按钮
     */
    private class MyAdapterCollectSelect extends BaseQuickAdapter<String, BaseViewHolder> {
        public MyAdapterCollectSelect(int view, @Nullable ArrayList<String> data) { super(view, data); }
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tvTemplateHead = helper.getView(R.id.radio_collect_select);
            tvTemplateHead.setText(item);
            if(orderBy.equals(item)){
                tvTemplateHead.setTextColor(getResources().getColor(R.color.color33CDF));
            }else {
                tvTemplateHead.setTextColor(getResources().getColor(R.color.color333));
            }
        }
    }
    /**
     * 筛选按钮
     */
    private class MyAdapterCollectScreen extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Cells of the filter grid; the cell equal to star gets white text on the "on" background,
         * all others grey on the "not" background.
         */
        public MyAdapterCollectScreen(int view, @Nullable ArrayList<String> data) { super(view, data); }
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tvTemplateHead = helper.getView(R.id.tv_collect_screen_item);
            tvTemplateHead.setText(item);
            if(star.equals(item)){
                tvTemplateHead.setTextColor(getResources().getColor(R.color.colorFF));
                tvTemplateHead.setBackgroundResource(R.drawable.bottom_collect_screen_on);
            }else {
                tvTemplateHead.setTextColor(getResources().getColor(R.color.color999));
                tvTemplateHead.setBackgroundResource(R.drawable.bottom_collect_screen_not);
            }
        }
    }
}
