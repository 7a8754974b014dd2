/*
 * Lets the user pick one mail from a list sent by the server and import the phone numbers found in
 * its attachment, then hands those numbers back to the calling screen. onCreate sets up
 * pull-to-refresh and asks for the mail list, and getFileName shows that list with one choice held
 * in checkIndex. While it draws rows, MyAdapter.convert copies the checked row's id into
 * itemConfirm. The confirm button sends that id to the attachment endpoint, which either shows an
 * error dialog or returns the numbers through setResult.
 */
package com.example.dxmarketaide.mode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.AgentRuleBean;
import com.example.dxmarketaide.bean.MailListBean;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.HookCheckBox;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.custom.ValidatorUtils;
import com.example.dxmarketaide.custom.WebViewHtmlActivity;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class MailboxDocumentActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.rv_refresh_all)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout; //下拉刷新
    @BindView(R.id.tv_we_chat)
    TextView tvWeChat;
    @BindView(R.id.tv_select_confirm_name)
    TextView tvSelectConfirmName;
    @BindView(R.id.tv_select_confirm)
    TextView tvSelectConfirm;
    @BindView(R.id.rl_select_confirm)
    RelativeLayout rlSelectConfirm;

    /**
     * Rebuilt on every successful list response, so it is null until the first response arrives.
     */
    private MyAdapter mAdapter;
    /**
     * Id of the checked mail. Only MyAdapter.convert writes it, when it binds the checked row, and
     * onMailAttach sends it as UID.
     */
    private String itemConfirm;
    /**
     * Adapter position of the selected row. Its default of 0 makes the first mail appear selected
     * on first load, and it is kept across refreshes.
     */
    private int checkIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through MailboxDocumentActivity_ViewBinding, so those views
        // must exist before anything below uses them.
        ButterKnife.bind(this);
        viewViewById(true);
        tvSelectConfirm.setOnClickListener(this);

        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The request is asynchronous, so the redraw and finishRefresh below run at once
                // on the old adapter. The new list replaces it later in getFileName.
                onRefreshTaskIndex();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                refreshLayout.finishRefresh();
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // There is no paging, so the footer is closed straight away.
                refreshLayout.finishLoadMore();
            }
        });
        getEmail();
    }

    /**
     * 刷新下拉
     */
    private void onRefreshTaskIndex() {
        getEmail();
    }

    private void getEmail() {
        // Posts the shared mapParam to the mail list endpoint. Only onSuccess acts, and a non-zero
        // code shows the server message instead of updating the list.
        requestPostToken("/task/MailList", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                MailListBean mailListBean = JSON.parseObject(result, MailListBean.class);
                if (mailListBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, mailListBean.getMsg());
                    return;
                }

                List<MailListBean.DataBean> dataBeans = mailListBean.getData();
                getFileName(dataBeans);
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void getFileName(List<MailListBean.DataBean> dataBeans) {
        // Each call creates a fresh adapter, so the previous list is replaced, not merged.
        mAdapter = new MyAdapter(R.layout.item_wechat_document, dataBeans);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the index is stored. Redrawing all rows lets convert move the check mark
                // and update both itemConfirm and the confirm label.
                checkIndex = position;
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_select_confirm) {
            onMailAttach();
        }
    }

    private void onMailAttach() {
        // mapParam is reused as it is, so the upImportLog request below also carries UID.
        mapParam.put("UID", itemConfirm);
        requestPostToken("/task/MailAttach", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                AgentRuleBean agentRuleBean = JSON.parseObject(result, AgentRuleBean.class);
                // Pulls the phone numbers out of the attachment text. An empty result is treated
                // as a file in the wrong format.
                String importTel = ValidatorUtils.getTelNum(agentRuleBean.getData());
                if (importTel.equals("")) {
                    // Shows the failure dialog. Its help button closes the dialog and opens the
                    // same help page as the app-bar button.
                    bottomDialogCenter.isFastDoubleClick("导入失败", "文件格式不正确", "我知道了", "查看帮助").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "邮箱导入失败");
                            bundle.putString("urlAddress", "http://help.example/helpImg/yxdr.png");
                            enterActivity(bundle, WebViewHtmlActivity.class);
                        }
                    });
                } else {
                    // 每个号码11位加一个分隔符
                    int importNum = (importTel.length() + 1) / 12;
                    // Logs the import with its type and the count worked out above. For two
                    // numbers and one separator the length is 23, so (23 + 1) / 12 = 2.
                    mapParam.put("importType", "邮箱");
                    mapParam.put("importNum", importNum);
                    // Sends the import log, then returns the numbers to the caller under the
                    // telNum extra with RESULT_OK and closes this screen.
                    requestPostUpImportLog("/task/upImportLog", mapParam, false);
                    Intent intent = new Intent();
                    intent.putExtra("telNum", importTel);
                    setResult(RESULT_OK, intent);
                    finish();
                }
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
     * Adapter for a list where only one row can be chosen. Its convert has side effects that keep
     * the confirm label and itemConfirm in step with checkIndex.
     */
    private class MyAdapter extends BaseQuickAdapter<MailListBean.DataBean, BaseViewHolder> {
        public MyAdapter(int layoutResId, List<MailListBean.DataBean> dataBeans) {
            super(layoutResId, dataBeans);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MailListBean.DataBean dataBean) {
            TextView tvWechatName = baseViewHolder.getView(R.id.tv_we_chat_name);
            TextView tvWechatTime = baseViewHolder.getView(R.id.tv_we_chat_time);
            HookCheckBox checkBox = baseViewHolder.getView(R.id.check_box_wx);
            tvWechatName.setText(dataBean.getTitle());
            tvWechatTime.setText(dataBean.getReceiveTime());
            // The row's current adapter position is compared, so after notifyDataSetChanged a row
            // is checked only if it matches the stored index. With an empty list convert never
            // runs, and itemConfirm stays unset.
            if (checkIndex == baseViewHolder.getAdapterPosition()) {
                checkBox.setCheck(true);
                tvSelectConfirmName.setText(dataBean.getTitle());
                itemConfirm = dataBean.getId();
            } else {
                checkBox.setCheck(false);
            }
        }
    }

    @Override
    protected String getAppBarTitle() {
        return "邮箱导入";
    }

    @Override
    protected String getAppBarRight() {
        return "帮助";
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        // Opens the same help page that the import-failure dialog links to.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "邮箱导入失败");
                bundle.putString("urlAddress", "http://help.example/helpImg/yxdr.png");
                enterActivity(bundle, WebViewHtmlActivity.class);
            }
        };
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wechat_document;
    }
}
