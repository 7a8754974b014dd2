/*
 * Builds a help screen that requests "/mine/commonProblem" once when created and fills two lists
 * from the response. The first is a three-column grid of icon entries and the second is a vertical
 * list of question titles. Tapping an entry in either list opens WebViewHtmlActivity, passing the
 * entry's name and target URL through one shared Bundle. The return image finishes the activity.
 */
package com.example.dxmarketaide.set.csad;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.CommonProblemBean;
import com.example.dxmarketaide.custom.BaseMapActivity;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.custom.WebViewHtmlActivity;

import java.util.List;

public class CommonProblemActivity extends BaseMapActivity {
    @BindView(R.id.rv_fixed_problem)
    RecyclerView rvFixedProblem;
    @BindView(R.id.iv_recharge_return)
    ImageView ivRechargeReturn;
    @BindView(R.id.rv_problem_list)
    RecyclerView rvProblemList;
    private MyAdapter adapter;
    private MyAdapterProblem adapterProblem;
    /**
     * One Bundle serves every tap in both lists. Each tap overwrites "title" and "urlAddress"
     * before launching, so the keys hold only the latest item.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before binding, so the views exist when the lookups run on the decor
        // view.
        setContentView(R.layout.activity_common_problem);
        ButterKnife.bind(this);
        onTheFirstLayout("activity");
        bundle = new Bundle();
        ivRechargeReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonProblemActivity.this.finish();
            }
        });
        // The data is fetched only here. Nothing reloads it when the screen resumes.
        onUserCourse();
    }

    private void onUserCourse() {
        requestPostToken("/mine/commonProblem", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                CommonProblemBean bean = JSON.parseObject(result, CommonProblemBean.class);
                // On a non-zero code only a toast appears. No adapter or layout manager is
                // attached, so both lists stay empty.
                if (bean.getCode() != 0) {
                    ToastUtil.showToast(mContext, bean.getMsg());
                } else {
                    adapter = new MyAdapter(R.layout.item_fixed_problem, bean.getData().getIconList());
                    // The three spans fill row by row; for example, 7 icons form rows of 3, 3 and
                    // 1.
                    rvFixedProblem.setLayoutManager(new GridLayoutManager(mContext, 3));
                    rvFixedProblem.setAdapter(adapter);
                    adapterProblem = new MyAdapterProblem(R.layout.item_problem_list, bean.getData().getProblemList());
                    rvProblemList.setLayoutManager(new LinearLayoutManager(mContext));
                    rvProblemList.setAdapter(adapterProblem);
                }
            }

            @Override
            public void onStart() {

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
     * Binds one icon entry by loading getIconURL() into the image with Glide and showing the name
     * below it.
     */
    private class MyAdapter extends BaseQuickAdapter<CommonProblemBean.DataBean.IconListBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<CommonProblemBean.DataBean.IconListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final CommonProblemBean.DataBean.IconListBean item) {
            LinearLayout llWeChatDocument = helper.getView(R.id.ll_we_chat_document);
            ImageView ivIconUrl = helper.getView(R.id.iv_icon_url);
            TextView tvName = helper.getView(R.id.tv_name);
            Glide.with(mContext).load(item.getIconURL()).into(ivIconUrl);
            tvName.setText(item.getName());

            // The listener is set again on every bind because holders are recycled. The final item
            // captured here makes each tap use the entry currently shown.
            llWeChatDocument.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bundle.putString("title", item.getName());
                    bundle.putString("urlAddress", item.getTargetURL());
                    enterActivity(bundle, WebViewHtmlActivity.class);
                }
            });
        }
    }


    /**
     * Binds one text-only question row into tv_left. Its tap handling works the same way as in the
     * icon grid.
     */
    private class MyAdapterProblem extends BaseQuickAdapter<CommonProblemBean.DataBean.ProblemListBean, BaseViewHolder> {

        public MyAdapterProblem(int layoutResId, List<CommonProblemBean.DataBean.ProblemListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final CommonProblemBean.DataBean.ProblemListBean item) {
            LinearLayout llWeChatDocument = helper.getView(R.id.ll_we_chat_document);
            TextView tvName = helper.getView(R.id.tv_left);
            tvName.setText(item.getName());
            llWeChatDocument.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bundle.putString("title", item.getName());
                    bundle.putString("urlAddress", item.getTargetURL());
                    enterActivity(bundle, WebViewHtmlActivity.class);
                }
            });
        }
    }
}
