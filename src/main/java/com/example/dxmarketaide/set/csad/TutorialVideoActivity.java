/*
 * Lists tutorial links from /mine/commonProblem and opens the chosen one in WebViewHtmlActivity.
 * initView sets up a RecyclerView whose adapter reads the tutorials list. initData posts the
 * request; on success it refills that list, refreshes the adapter and shows the empty-data view
 * when nothing came back. Rows are built in code as plain TextViews, and each row's click passes
 * its item to openTutorial.
 */
package com.example.dxmarketaide.set.csad;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.CommonProblemBean;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.custom.WebViewHtmlActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 教程指导
 * <p>
 * A list of tutorial links: the how-to entries (iconList: name + targetURL) of
 * /mine/commonProblem, the same source as the help centre's shortcut grid. A tap opens the page in
 * WebViewHtmlActivity ("title", "urlAddress").
 */
public class TutorialVideoActivity extends BaseRecedeActivity {

    private RecyclerView rvTutorial;
    private LinearLayout llEmptyData;
    /**
     * Final and shared with the adapter; it is cleared and refilled in place, never replaced, and
     * each change is followed by notifyDataSetChanged.
     */
    private final List<CommonProblemBean.DataBean.IconListBean> tutorials = new ArrayList<>();
    private TutorialAdapter adapter;

    @Override
    protected String getAppBarTitle() {
        return "教程指导";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tutorial_video;
    }

    @Override
    protected void initView() {
        super.initView();
        viewViewById(true);
        rvTutorial = findViewById(R.id.rv_tutorial);
        llEmptyData = findViewById(R.id.ll_empty_data);
        // Created here, before initData runs, so the success callback can always call
        // notifyDataSetChanged on it.
        adapter = new TutorialAdapter();
        rvTutorial.setLayoutManager(new LinearLayoutManager(this));
        rvTutorial.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvTutorial.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        requestPostToken("/mine/commonProblem", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                CommonProblemBean bean = JSON.parseObject(result, CommonProblemBean.class);
                // An unparsable response changes nothing: neither the list nor the empty view.
                if (bean == null) {
                    return;
                }
                if (bean.getCode() != 0) {
                    // A non-zero code keeps the previous list and leaves the empty view as it was.
                    ToastUtil.showToast(mContext, bean.getMsg());
                    return;
                }
                // Cleared before the null checks, so a success with no data or no iconList empties
                // the list and shows the empty view.
                tutorials.clear();
                if (bean.getData() != null && bean.getData().getIconList() != null) {
                    tutorials.addAll(bean.getData().getIconList());
                }
                adapter.notifyDataSetChanged();
                // Runs after every successful load, so a later load that returns items hides the
                // empty view again.
                llEmptyData.setVisibility(tutorials.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        });
    }

    private void openTutorial(CommonProblemBean.DataBean.IconListBean item) {
        Bundle bundle = new Bundle();
        // A nameless item still gets the screen title as its page title; the URL is passed as it
        // is, even when null.
        bundle.putString("title", item.getName() == null ? "教程指导" : item.getName());
        bundle.putString("urlAddress", item.getTargetURL());
        enterActivity(bundle, WebViewHtmlActivity.class);
    }

    /**
     * An inner, non-static class, so it can read tutorials and call openTutorial on the activity.
     */
    private class TutorialAdapter extends RecyclerView.Adapter<TutorialAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            // 16dp converted to pixels for the current density; at a density of 2.0, for example,
            // that is 32 px on each side.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    parent.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTextColor(parent.getResources().getColor(R.color.color333));
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Holder(textView);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Final so the listener captures this row's item; a recycled holder gets a new
            // listener on each bind, which replaces the old one.
            final CommonProblemBean.DataBean.IconListBean item = tutorials.get(position);
            holder.textView.setText(item.getName());
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTutorial(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return tutorials.size();
        }

        /**
         * Keeps the row's TextView so that binding needs no view lookup.
         */
        class Holder extends RecyclerView.ViewHolder {
            final TextView textView;

            Holder(TextView itemView) {
                super(itemView);
                textView = itemView;
            }
        }
    }
}
