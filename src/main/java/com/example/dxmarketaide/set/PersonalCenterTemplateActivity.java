/*
 * Shows the user's saved SMS templates in a list, and lets them delete one or open the editor to
 * add or change one. Each time the screen comes to the foreground, the template list is requested
 * from the server, parsed into SmsModelListBean entries and shown through a fresh TemplateAdapter.
 * A row's delete button calls back into onDeleteSmsModel, which posts that row's id and then
 * reloads the list. A row's edit button opens PersonalCenterTemplateCompileActivity with the row's
 * title, content and id in a Bundle. The app-bar button and the empty-state text open the same
 * editor with no Bundle, which the editor treats as adding.
 */
package com.example.dxmarketaide.set;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.SmsModelListBean;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ToastUtil;

import java.util.List;

/**
 * 我的范本
 */

public class PersonalCenterTemplateActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.rv_template)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty_data)
    TextView tvEmptyData;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;

    private TemplateAdapter adapter;
    /**
     * Rows from the latest list reply. They are replaced, not merged, on every successful load,
     * and the adapter built from them holds the same list object.
     */
    private List<SmsModelListBean.DataBean> listBeanData;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_center_template;
    }

    @Override
    protected String getAppBarTitle() {
        return "我的范本";
    }

    @Override
    protected String getAppBarRight() {
        return "添加";
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No Bundle is passed, so the editor opens in add mode.
                enterActivity(PersonalCenterTemplateCompileActivity.class);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        viewViewById(true);
        // The empty-state text also works as an add button, through onClick below.
        tvEmptyData.setOnClickListener(this);
        tvEmptyData.setText("添加模板");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the list after returning from the
        // editor, which finishes itself after a successful save.
        onSmsModelList();
    }

    private void onSmsModelList() {
        // llEmptyData and the shared mapParam are handed to the base request helper; here false is
        // passed where the delete request passes true.
        requestPostTokenList("/template/ListWord", mapParam, false, llEmptyData,
                new MyProgressBaseActivity.RequestCallbackData() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        SmsModelListBean smsModelListBean = JSON.parseObject(result, SmsModelListBean.class);
                        listBeanData = smsModelListBean.getData();
                        // Each load sets a new adapter and layout manager instead of updating the
                        // old adapter, so the rows always match the last reply.
                        adapter = new TemplateAdapter(mContext, listBeanData);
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

    @Override
    public void onClick(View v) {
        // Only the empty-state text is registered with this listener, so any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.tv_empty_data:
                enterActivity(PersonalCenterTemplateCompileActivity.class);
                break;
        }
    }

    //删除
    private void onDeleteSmsModel(String objectId) {
        // The id goes into the inherited mapParam, the same map that the list reload after this
        // passes.
        mapParam.put("wordTemplateID", objectId);
        requestPostToken("/template/deleteWord", mapParam, true,
                new MyProgressBaseActivity.RequestCallbackData() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        SmsModelListBean smsModelListBean = JSON.parseObject(result, SmsModelListBean.class);
                        ToastUtil.showToast(mContext, smsModelListBean.getMsg());
                        // Reloads from the server instead of removing the row locally, so the list
                        // shows what the server kept.
                        onSmsModelList();
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.MyViewHolder> {

        private Context mContext;
        private List<SmsModelListBean.DataBean> listBeanData;

        public TemplateAdapter(Context context, List<SmsModelListBean.DataBean> objectList) {
            this.mContext = context;
            this.listBeanData = objectList;
        }

        @Override
        public TemplateAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TemplateAdapter.MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_center_template, parent, false));
        }


        @Override
        public void onBindViewHolder(TemplateAdapter.MyViewHolder holder, int position) {
            holder.tvTemplateName.setText(listBeanData.get(position).getTitle());
            holder.tvTemplateContent.setText(listBeanData.get(position).getContent());
            //删除
            holder.tvTemplateDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when this row was bound.
                    onDeleteSmsModel(listBeanData.get(position).getId());
                }
            });
            holder.tvTemplateCompile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These keys must match what the editor reads in its onCreate; a non-null
                    // Bundle is what switches the editor to edit mode.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", listBeanData.get(position).getTitle());
                    bundle.putString("content", listBeanData.get(position).getContent());
                    bundle.putString("id", listBeanData.get(position).getId());
                    enterActivity(bundle, PersonalCenterTemplateCompileActivity.class);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Size of the list given at construction.
            return listBeanData.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tvTemplateName, tvTemplateContent, tvTemplateDelete, tvTemplateCompile;

            public MyViewHolder(View itemView) {
                super(itemView);
                tvTemplateName = (TextView) itemView.findViewById(R.id.tv_template_name);
                tvTemplateContent = (TextView) itemView.findViewById(R.id.tv_template_content);
                tvTemplateDelete = (TextView) itemView.findViewById(R.id.tv_template_delete);
                tvTemplateCompile = (TextView) itemView.findViewById(R.id.tv_template_compile);
            }
        }
    }
}
