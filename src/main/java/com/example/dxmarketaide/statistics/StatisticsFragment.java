/*
 * Shows a statistics summary made of four totals, fetched by a POST to "/mine/statistics" with a
 * period type. A day/week/month radio group swaps three child fragments inside fl_linear_graph.
 * Each successful request fills the totals and posts the result on the default EventBus under
 * "Day", "Week" and "Month" for the child fragments. Requests come from onResume, from the period
 * events "今日" and "近七日", and from pull-to-refresh, which is the only path limited to one request
 * per 60 seconds. When the inherited aBooleanToken flag is false, resume and refresh show a login
 * prompt instead of requesting.
 */
package com.example.dxmarketaide.statistics;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.StatisticsBean;
import com.example.dxmarketaide.custom.AnyEventType;
import com.example.dxmarketaide.custom.BaseFragment;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.ProgressBaseFragment;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.custom.UpAndDownTextView;
import com.example.dxmarketaide.custom.ValidatorUtils;
import com.example.dxmarketaide.login.LoginPhoneActivity;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StatisticsFragment extends ProgressBaseFragment implements View.OnClickListener {

    @BindView(R.id.rb_day_record)
    RadioButton rbDayRecord;
    @BindView(R.id.rb_week_record)
    RadioButton rbWeekRecord;
    @BindView(R.id.rb_month_record)
    RadioButton rbMonthRecord;
    @BindView(R.id.rg_linear_graph)
    RadioGroup rgLinearGraph;
    @BindView(R.id.fl_linear_graph)
    FrameLayout flLinearGraph;
    @BindView(R.id.tv_cal_num_sum)
    UpAndDownTextView tvCalNumSum;
    @BindView(R.id.tv_answer_num_sum)
    UpAndDownTextView tvAnswerNumSum;
    @BindView(R.id.tv_collect_num_sum)
    UpAndDownTextView tvCollectNumSum;
    @BindView(R.id.tv_converse_num_sum)
    UpAndDownTextView tvConverseNumSum;
    @BindView(R.id.civ_statistics_head_portrait)
    CircleImageView civStatisticsHeadPortrait;
    @BindView(R.id.tv_empty_data)
    TextView tvEmptyData;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;
    private Unbinder unbinder;
    @BindView(R.id.tv_statistics_select)
    TextView tvStatisticsSelect;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;

    /**
     * Child fragment currently shown; switchFragment compares it by identity, and it is null until
     * the first switch.
     */
    private Fragment tempFragment;
    /**
     * Holds the day, week and month fragments in that order, so each index matches the position
     * values 0, 1 and 2 set by the radio listener.
     */
    private ArrayList<BaseFragment> arrayList;
    private int position;
    private StatisticsBean.DataBean dataBean;
    public static boolean aBoolean =false;
    /**
     * Static, so it is shared by every instance; the period events set it to "1" or "7", and
     * resume and refresh reuse it.
     */
    public static String type = "1";
    /**
     * Time of the last pull-to-refresh request that passed the 60-second check; it starts at 0 and
     * no other request changes it.
     */
    private long currentTime = 0;
    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_statistics, null);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // When logged in, requests with mode "禁止", which applies the refresh throttle;
                // otherwise shows the login prompt.
                if(aBooleanToken){
                    //是否禁止刷新请求接口
                    onStatistics(type,"禁止");
                }else{
                    tvEmptyData.setText("去登录");
                    llEmptyData.setVisibility(View.VISIBLE);
                    tvEmptyData.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            enterActivity(LoginPhoneActivity.class);
                            ToastUtil.showToast(mContext,"请登录您的账号");
                        }
                    });
                }
                // The refresh indicator closes at once in both branches, without waiting for the
                // network reply.
                refreshLayout.finishRefresh();
            }
        });

        tvStatisticsSelect.setOnClickListener(this);
        initViewRadioGroup();
        return view;
    }



    @Override
    public void onResume() {
        super.onResume();
        // The inherited token field is re-read from preferences on every resume, before the check
        // and request below.
        token = (String) SPUtil.getData(mContext,"token","");
        if(aBooleanToken){
            // Mode "" skips the throttle and leaves currentTime unchanged, so every resume while
            // logged in sends a request with the stored type.
            onStatistics(type,"");
            initViewResume();
        }else{
            tvEmptyData.setText("去登录");
            llEmptyData.setVisibility(View.VISIBLE);
            tvEmptyData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    enterActivity(LoginPhoneActivity.class);
                    ToastUtil.showToast(mContext,"请登录您的账号");
                }
            });
        }
    }

    private void initViewResume(){
        // Reports an analytics event through the Umeng agent each time the logged-in view resumes.
        MobclickAgent.onEvent(mContext, "071324");
        llEmptyData.setVisibility(View.GONE);
        // Without a cached user or its info, the empty view is still hidden, but the month button
        // keeps its current visibility.
        if(ParamConstant.userBean == null){
            return;
        }
        if(ParamConstant.userBean.getUserInfo() == null){
            return;
        }
        String teamRole = ParamConstant.userBean.getUserInfo().getTeamRole();
        // Only the role "负责人" sees the month option; a null role leaves the button unchanged.
        if(ParamConstant.userBean.getUserInfo().getTeamRole() != null){
            if(teamRole.equals("负责人")){
                rbMonthRecord.setVisibility(View.VISIBLE);
            }else{
                rbMonthRecord.setVisibility(View.GONE);
            }
        }
    }

    protected void initViewRadioGroup() {
        //初始化Fragment
        arrayList = new ArrayList<>();
        arrayList.add(new StatisticsDayFragment());
        arrayList.add(new StatisticsWeekFragment());
        arrayList.add(new StatisticsMonthFragment());

        //RadioGroup状态监听
        rgLinearGraph.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_day_record:
                        position = 0;
                        tvStatisticsSelect.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.rb_week_record:
                        position = 1;
                        tvStatisticsSelect.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_month_record:
                        position = 2;
                        tvStatisticsSelect.setVisibility(View.VISIBLE);
                        break;
                    default:
                        position = 1;
                        tvStatisticsSelect.setVisibility(View.VISIBLE);
                        break;
                }
                //根据位置找到对应的Fragment
                BaseFragment newTempFragment = getFragment(position);
                //调用fragment切换的方法
                switchFragment(tempFragment, newTempFragment);
            }
        });
        // The first call shows the week fragment directly. The check below fires the listener only
        // if the checked button changes; switchFragment then finds the week fragment already
        // current and returns, so only the selector's visibility is set.
        if(tempFragment==null){
            BaseFragment newTempFragment = getFragment(1);
            switchFragment(tempFragment, newTempFragment);
        }
        rgLinearGraph.check(R.id.rb_week_record);
    }

    /**
     * 返回要显示的Fragment
     */
    private BaseFragment getFragment(int position) {
        // A position outside 0 to 2 throws IndexOutOfBoundsException; null comes back only when
        // the list is missing or empty.
        if (arrayList != null && arrayList.size() > 0) {
            BaseFragment baseFragment = arrayList.get(position);
            return baseFragment;
        }
        return null;
    }

    /**
     * fragment 切换
     */
    private void switchFragment(Fragment fromFragment, BaseFragment nextFragment) {
        // Selecting the current fragment again does nothing. tempFragment is updated before the
        // transaction, and the old fragment is hidden rather than removed, so each child is added
        // once and keeps its view and state when shown again.
        if (tempFragment != nextFragment) {
            tempFragment = nextFragment;
            if (nextFragment != null) {
                FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
                //判断nextFragment(下一个要显示的Fragment)是否已经被添加
                if (!nextFragment.isAdded()) {
                    //没有添加
                    //"隐藏"当前的Fragment
                    if (fromFragment != null) {
                        transaction.hide(fromFragment);
                    }
                    //添加下一个要显示的Fragment
                    transaction.add(R.id.fl_linear_graph, nextFragment).commit();
                } else {
                    //已经被添加过
                    //首先”隐藏“当前的Fragment
                    if (fromFragment != null) {
                        transaction.hide(fromFragment);
                    }
                    //在显示下一个要显示的Fragment
                    transaction.show(nextFragment).commit();
                }
            }
        }
    }

    private void onStatistics(String type,String mode){
        // Only refresh requests are throttled. If 60,000 ms or less have passed since the last
        // one, the elapsed whole seconds (15 for 15,500 ms) go with 60 to
        // ValidatorUtils.getCountDown, the toast shows its result, and no request is sent.
        if(mode.equals("禁止")){
            long currentTime1 = ValidatorUtils.getTimeMillis();
            if(currentTime1 - currentTime<=60*1000){
                long v = ValidatorUtils.getCountDown(60, (currentTime1 - currentTime) / 1000);
                ToastUtil.showToast(mContext,"请求频繁，请"+v+"秒后再刷新");
                return;
            }
            // The clock restarts only when a throttled request is actually sent.
            currentTime = ValidatorUtils.getTimeMillis();
        }
        // mapParam is inherited and reused, so this put overwrites the type from the previous
        // request.
        mapParam.put("type",type);
        // ParamConstant.aBooleanStatistics is passed as it stands, and the first success sets it
        // to false, so every later request passes false.
        requestPostToken("/mine/statistics", mapParam, ParamConstant.aBooleanStatistics, new RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                ParamConstant.aBooleanStatistics = false;
                StatisticsBean bean = JSON.parseObject(result, StatisticsBean.class);
                dataBean = bean.getData();
                // The day fragment receives "1" as its payload, while the week and month fragments
                // receive the parsed data.
                EventBus.getDefault().post(new AnyEventType("Day","1"));
                EventBus.getDefault().post(new AnyEventType("Week",dataBean));
                EventBus.getDefault().post(new AnyEventType("Month",dataBean));

                // The totals fill the upper text of each UpAndDownTextView after the three events
                // are posted.
                tvCalNumSum.getTvUp().setText(dataBean.getCal_num_sum());
                tvAnswerNumSum.getTvUp().setText(dataBean.getAnswer_num_sum());
                tvCollectNumSum.getTvUp().setText(dataBean.getCollect_num_sum());
                tvConverseNumSum.getTvUp().setText(dataBean.getConverse_num_sum());
            }
            @Override
            public void onError() {

            }
            @Override
            public void onStart() {}
            @Override
            public void onFinish() {}
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_statistics_select:
                bottomDialogBottom.onStatisticsDate();
                break;
            default:break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType type) {
        // The parameter shadows the static field, hence the qualified StatisticsFragment.type. The
        // request uses the event's second value, while the stored type is set from the label to
        // "1" or "7" for later resumes and refreshes.
        if(type != null && type.getDataA().equals("今日")){
            onStatistics(type.getDataB(),"");
            tvStatisticsSelect.setText("今日");
            StatisticsFragment.type = "1";
        }
        if(type != null && type.getDataA().equals("近七日")){
            onStatistics(type.getDataB(),"");
            tvStatisticsSelect.setText("近七日");
            StatisticsFragment.type = "7";
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
