/*
 * Shows the user's saved articles in a list and lets them narrow it by keyword or by a date range.
 * Each resume reloads the full list, while the search button, the keyboard action and a date event
 * each run one search whose result replaces the list. Both requests fill the same lazily built
 * adapter. The date fields act as a one-shot switch: an event sets them, the next search uses
 * them, and its success clears them.
 */
package com.example.dxmarketaide.collect;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.adapter.CollectArticleAdapter;
import com.example.dxmarketaide.bean.CollectListBean;
import com.example.dxmarketaide.custom.AnyEventType;
import com.example.dxmarketaide.custom.BaseMapActivity;
import com.example.dxmarketaide.custom.CalendarSelector;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectSearchActivity extends BaseMapActivity implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {

    @BindView(R.id.iv_collect_search_return)
    ImageView ivCollectSearchReturn;
    @BindView(R.id.et_collect_search)
    EditText etCollectSearch;
    @BindView(R.id.tv_collect_search)
    TextView tvCollectSearch;
    @BindView(R.id.recycle_view_search)
    RecyclerView recyclerView;
    @BindView(R.id.icon_collect_calendar)
    ImageView iconCollectCalendar;
    @BindView(R.id.tv_empty_data)
    TextView tvEmptyData;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;

    /**
     * Built on the first successful response from either request and reused afterwards, so the
     * RecyclerView gets its layout manager and adapter only once.
     */
    private CollectArticleAdapter adapter;
    private CollectListBean collectListBean;
    private boolean aBooleanAdapter = true;
    /**
     * Kept in step with the input box by afterTextChanged, already trimmed, so a search sends the
     * current text.
     */
    private String search = "";//搜索内容
    /**
     * When non-empty, this switches the next search to date mode.
     */
    private String beginDate = "";//开始日期
    private String endDate = "";//结束日期

    private CalendarSelector calendarSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_search);
        // Must follow setContentView, because the bound fields are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy so date events stop reaching this activity once
        // it is gone.
        EventBus.getDefault().register(this);
        calendarSelector = new CalendarSelector(mContext);

        tvCollectSearch.setOnClickListener(this);
        etCollectSearch.addTextChangedListener(this);
        etCollectSearch.setOnEditorActionListener(this);
        ivCollectSearchReturn.setOnClickListener(this);
        iconCollectCalendar.setOnClickListener(this);
        //友盟统计
        MobclickAgent.onEvent(mContext, "071322");

        tvEmptyData.setBackgroundResource(R.color.colorFF);
        tvEmptyData.setTextColor(mContext.getResources().getColor(R.color.color999));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so any earlier search result is replaced by the full
        // list.
        onCollectList();
    }

    //默认列表
    private void onCollectList() {
        mapParam.put("orderBy", "综合排序");
        requestPostToken("/collect/List", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String s) {
                collectListBean = JSON.parseObject(s, CollectListBean.class);
                if (adapter == null) {
                    adapter = new CollectArticleAdapter(mContext, collectListBean.getData());
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setNewData(collectListBean.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    //搜索收藏
    private void onCollectSearch() {
        // For example, with "phone" typed and no date picked, only keyWord=phone is put; after a
        // date event, keyWord is "" and both dates are put even if the box holds text.
        if (beginDate.equals("")) {
            mapParam.put("keyWord", search);
        } else {
            mapParam.put("keyWord", "");
            mapParam.put("beginDate", beginDate);
            mapParam.put("endDate", endDate);
        }
        requestPostToken("/collect/queryCollect", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String s) {
                collectListBean = JSON.parseObject(s, CollectListBean.class);
                // Cleared before the code check, so even a failed-code reply returns the next
                // search to keyword mode; if onSuccess never runs, the next search repeats the
                // date query.
                beginDate = "";
                endDate = "";
                // A non-zero code shows the server message in both the empty view and a toast,
                // while the old items stay in the adapter underneath.
                if (collectListBean.getCode() != 0) {
                    llEmptyData.setVisibility(View.VISIBLE);
                    tvEmptyData.setText(collectListBean.getMsg());
                    ToastUtil.showToast(mContext, collectListBean.getMsg());
                } else {
                    llEmptyData.setVisibility(View.GONE);
                    if (adapter == null) {
                        // On this first-build path the empty view stays hidden even when the list
                        // is empty.
                        adapter = new CollectArticleAdapter(mContext, collectListBean.getData());
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        recyclerView.setAdapter(adapter);
                    } else {
                        // A null or empty result clears the previous items and shows the empty
                        // view.
                        if (collectListBean.getData() == null) {
                            llEmptyData.setVisibility(View.VISIBLE);
                        } else if (collectListBean.getData().size() == 0) {
                            llEmptyData.setVisibility(View.VISIBLE);
                        }
                        adapter.setNewData(collectListBean.getData());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    //点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.iv_collect_search_return:
                finish();
                break;
            //收藏搜索
            case R.id.tv_collect_search:
                onCollectSearch();
                break;
            // 日期
            case R.id.icon_collect_calendar:
                // Only opens the selector; the search for a picked range runs from
                // onEventMainThread.
                calendarSelector.onContactUs(iconCollectCalendar);
                break;

        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A query of only spaces becomes "" after trimming.
        search = etCollectSearch.getText().toString().trim();
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Every editor action starts a search, and returning true marks the action as handled.
        onCollectSearch();
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType contactUsEvent) {
        if (contactUsEvent != null) {
            // Only events tagged as a date selection are handled; dataB and dataC become the begin
            // and end dates, and the search runs at once.
            if (contactUsEvent.getDataA().equals("日期选择")) {
                beginDate = contactUsEvent.getDataB();
                endDate = contactUsEvent.getDataC();
                onCollectSearch();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
