/*
 * Shows the signed-in user's collected contacts, lets them pick entries and hands the picked ones
 * over to another phone number after an SMS check. onCreate binds the views and loads the full
 * list. Each text change in the search box runs a keyword query, or reloads the full list when the
 * box is empty. Every response builds a fresh adapter. The adapter and the select-all control
 * share one list of chosen ids, dataBeanArrayList. The confirm button opens a bottom dialog. There
 * the user requests a code, which starts a 60-second countdown, then posts the transfer, and the
 * list reloads afterwards.
 */
package com.example.dxmarketaide.collect;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.CollectListBean;
import com.example.dxmarketaide.bean.SendMsgBean;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.DeviceIdUtil;
import com.example.dxmarketaide.custom.FormatUtil;
import com.example.dxmarketaide.custom.HookCheckBox;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.MyTextView;
import com.example.dxmarketaide.custom.SelectTextView;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.custom.ValidatorUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CollectTransferActivity extends BaseRecedeActivity implements View.OnClickListener,
        TextWatcher,
        TextView.OnEditorActionListener {

    @BindView(R.id.et_collect_transfer)
    EditText etCollectTransfer;
    @BindView(R.id.tv_collect_transfer)
    TextView tvCollectTransfer;
    @BindView(R.id.recycle_collect_transfer)
    RecyclerView recyclerView;
    @BindView(R.id.select_tv_collect_transfer)
    SelectTextView selectTvCollectTransfer;
    @BindView(R.id.tv_collect_transfer_confirm)
    TextView tvCollectTransferConfirm;
    @BindView(R.id.tv_empty_data)
    TextView tvEmptyData;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;
    @BindView(R.id.rl_collect_transfer)
    RelativeLayout rlCollectTransfer;

    /**
     * Last parsed list or search response; stays null until the first request succeeds, and
     * select-all reads its data to choose every row.
     */
    private CollectListBean collectListBean;
    private CollectTransferAdapter adapter;
    /**
     * Trimmed text of the search box; null until the first text change, and also passed to the
     * rows to highlight matching text.
     */
    private String search;
    /**
     * Ids of the chosen entries, kept as strings; the adapter reads and toggles it per row, and
     * onCollectDevolve joins it into the transfer request.
     */
    private ArrayList<String> dataBeanArrayList = new ArrayList<>();
    /**
     * Trimmed phone number from the dialog; stays "" until the dialog exists, so afterTextChanged
     * skips the send-button styling before then.
     */
    private String phone = "";
    /**
     * Replaced by a new Dialog on every confirm tap; the dialog's own buttons dismiss whichever
     * instance is current.
     */
    public Dialog bottomDialog;
    private TextView btnSendCode;
    private EditText etTransferPhone, etTransferVerificationCode;
    /**
     * Counts down 60 s in 1 s ticks and drives the send-code button that the current dialog
     * assigned to btnSendCode.
     */
    private CountDownTimer downTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated: 59500 ms gives 59, and 800 ms gives 0.
            long second = millisUntilFinished / 1000L;
            // A tick that rounds down to 0 restores the button at once instead of showing "0s".
            if (second == 0) {
                downTimer.onFinish();
            } else {
                btnSendCode.setTextColor(mContext.getResources().getColor(R.color.color999));
                String string = "已发送<font color='#A93939'>" + second + "</font>s";
                btnSendCode.setText(Html.fromHtml(string));
                btnSendCode.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            btnSendCode.setText("获取验证码");
            btnSendCode.setEnabled(true);
            btnSendCode.setTextColor(mContext.getResources().getColor(R.color.color33CDF));
        }
    };

    /**
     * Styles the empty-state text and routes taps, editor actions and text changes from the bound
     * views to this activity.
     */
    @Override
    protected void initView() {
        super.initView();

        tvEmptyData.setText("暂无收藏~");
        tvEmptyData.setTextColor(mContext.getResources().getColor(R.color.color666666));
        tvEmptyData.setBackgroundResource(R.color.colorFF);
        tvCollectTransfer.setOnClickListener(this);
        selectTvCollectTransfer.setOnClickListener(this);
        etCollectTransfer.setOnEditorActionListener(this);
        tvCollectTransferConfirm.setOnClickListener(this);
        etCollectTransfer.addTextChangedListener(this);
    }

    /**
     * 收藏列表
     */
    private void onCollectList() {

        // The full list is always requested with the same fixed sort key.
        mapParam.put("orderBy", "综合排序");
        requestPostTokenList("/collect/List", mapParam, false, llEmptyData, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // On success the response replaces collectListBean, so later select-all works on
                // the rows now shown.
                collectListBean = JSON.parseObject(result, CollectListBean.class);
                List<CollectListBean.DataBean> arrayList = collectListBean.getData();

                //初始化adapter
                adapter = new CollectTransferAdapter(mContext, arrayList);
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
     * 我的收藏按条件查询
     */
    private void onCollectSearch() {

        // Sends the current trimmed search text as the keyword.
        mapParam.put("keyWord", search);
        requestPostTokenList("/collect/queryCollect", mapParam, false, llEmptyData, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                collectListBean = JSON.parseObject(result, CollectListBean.class);
                List<CollectListBean.DataBean> arrayList = collectListBean.getData();

                //初始化adapter
                adapter = new CollectTransferAdapter(mContext, arrayList);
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
        switch (v.getId()) {
            case R.id.tv_collect_transfer:
                onCollectSearch();
                break;

            case R.id.select_tv_collect_transfer:
                // Select-all does nothing until a list response has arrived, because collectListBean
                // and adapter are null until then. Unchecking empties the selection. Checking
                // replaces the selection with every id in the current data.
                if (collectListBean == null || adapter == null) {
                    break;
                }
                // The check box state decides the direction: a checked box empties the selection,
                // and an unchecked one selects all.
                boolean check = selectTvCollectTransfer.getCheckBox().getCheck();
                if (check) {
                    selectTvCollectTransfer.getCheckBox().setCheck(false);
                    dataBeanArrayList.clear();
                } else {
                    dataBeanArrayList.clear();
                    selectTvCollectTransfer.getCheckBox().setCheck(true);
                    List<CollectListBean.DataBean> data = collectListBean.getData();
                    for (int i = 0; i < data.size(); i++) {
                        String id = data.get(i).getId();
                        dataBeanArrayList.add(id);
                    }
                }
                // Rebinding every row refreshes each check box and the count on the select-all
                // label.
                adapter.notifyDataSetChanged();
                break;

            case R.id.tv_collect_transfer_confirm:
                onCollectTransfer();
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs for both the search box and the dialog's phone field, because both register this
        // watcher, so typing a phone number also re-runs the search or list request.
        search = etCollectTransfer.getText().toString().trim();
        // The phone field exists only after onCollectTransfer has opened the dialog once.
        if (etTransferPhone != null) {
            phone = etTransferPhone.getText().toString().trim();
        }


        // A non-empty query goes to the search endpoint; clearing the box restores the full list.
        if (!search.equals("")) {
            onCollectSearch();
        } else {
            onCollectList();
        }

        // An empty phone leaves the send-code button as it is, which also keeps btnSendCode from
        // being touched before the dialog exists.
        if (phone.equals("")) {
            return;
        }
        // 请输入正确的手机号
        if (ValidatorUtils.isMobile(phone)) {
            btnSendCode.setEnabled(true);
            btnSendCode.setTextColor(mContext.getResources().getColor(R.color.color33CDF));
        } else {
            btnSendCode.setEnabled(false);
            btnSendCode.setTextColor(mContext.getResources().getColor(R.color.color999));
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action, whatever its actionId, runs the keyword search and is consumed.
        onCollectSearch();
        return true;
    }

    /**
     * 发送短信验证码
     */
    private void onSendMsgCode(String phone) {

        // Sends the phone number, a fixed check type and this device's id with the code request.
        mapParam.put("phone", phone);
        mapParam.put("checkType", "是");
        mapParam.put("IMEI", DeviceIdUtil.getDeviceId(mContext));

        requestPost("/login/sendMsg", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                SendMsgBean bean = JSON.parseObject(result, SendMsgBean.class);
                ToastUtil.showToast(mContext, bean.getMsg());
                // The server message is shown either way; only code 0 starts the countdown that
                // blocks new requests for 60 s.
                if (bean.getCode() == 0) {
                    startTimer();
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
     * 收藏移交
     */
    private void onCollectDevolve(String phone, String verificationCode) {

        // Logs an analytics event under a fixed event id before the request.
        MobclickAgent.onEvent(mContext, "071323");

        // Joins the chosen ids with a trailing comma: ids "3" and "7" give "3,7,", and an empty
        // selection gives "".
        String collectIds = "";
        for (int i = 0; i < dataBeanArrayList.size(); i++) {
            collectIds = collectIds + dataBeanArrayList.get(i) + ",";
        }
        mapParam.put("collectIDs", collectIds);
        mapParam.put("phone", phone);
        mapParam.put("vCode", verificationCode);

        requestPostToken("/collect/devolve", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                SendMsgBean bean = JSON.parseObject(result, SendMsgBean.class);
                ToastUtil.showToast(mContext, bean.getMsg());

                // Reloads the full list after any successful response, whatever the returned code.
                onCollectList();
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before the next lines, which use the bound select-all view and
        // list.
        ButterKnife.bind(this);

        // Starts with select-all unchecked, matching the empty selection list.
        selectTvCollectTransfer.getCheckBox().setCheck(false);

        onCollectList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Inner class, so rows read and change the activity's selection list, search text and
     * select-all label directly.
     */
    public class CollectTransferAdapter extends RecyclerView.Adapter<CollectTransferAdapter.MyViewHolder> {

        private List<CollectListBean.DataBean> arrayList;
        private Context mContext;

        public CollectTransferAdapter(Context context, List<CollectListBean.DataBean> arrayList) {
            this.mContext = context;
            this.arrayList = arrayList;
        }

        @Override
        public CollectTransferAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder myViewHolder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_collect_transfer, parent, false));
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

            // Each row reads its bean from the list given when this adapter was built.
            holder.tvCollectStatus.setText(arrayList.get(position).getStatus());
            // Grade "A" and "B" get their own icons; any other value, including an empty one, gets
            // the C icon.
            if (arrayList.get(position).getGrade().equals("A")) {
                holder.tvCollectGrade.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_collect_a));
            } else if (arrayList.get(position).getGrade().equals("B")) {
                holder.tvCollectGrade.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_collect_b));
            } else {
                holder.tvCollectGrade.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_collect_c));
            }
            // The clock icon is touched only when an alarm time exists. FormatUtil.compareDate,
            // given the current time and the alarm time, picks the drawable.
            if (arrayList.get(position).getAlarmClock() != null) {
                String currentTime = FormatUtil.currentTime();
                String alarmClock = arrayList.get(position).getAlarmClock();
                String compareResult = FormatUtil.compareDate(currentTime, alarmClock);
                // For "当前" the icon is made visible without changing its drawable; "过时" and any
                // other result set one of two clock drawables.
                if (compareResult.equals("当前")) {
                    holder.ivCollectClock.setVisibility(View.VISIBLE);
                } else if (compareResult.equals("过时")) {
                    holder.ivCollectClock.setVisibility(View.VISIBLE);
                    holder.ivCollectClock.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_collect_clock_on));
                } else {
                    holder.ivCollectClock.setVisibility(View.VISIBLE);
                    holder.ivCollectClock.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_collect_clock));
                }
            }
            // Rows are never reused, so each bind works on a freshly inflated holder and no state
            // carries over from another position.
            holder.setIsRecyclable(false);
            String name = arrayList.get(position).getName();
            holder.tvCollectName.setSpecifiedTextsColor(name, search);
            // Shows the first character of the name, which needs a name of at least one character.
            holder.tvCollectNameHint.setText(name.substring(0, 1));
            // An empty last remark shows "无"; otherwise the remark is shown with the search text
            // highlighted.
            if (arrayList.get(position).getLastRemark().equals("")) {
                holder.tvCollectRemark.setText("无");
            } else {
                holder.tvCollectRemark.setSpecifiedTextsColor(arrayList.get(position).getLastRemark(), search);
            }

            holder.tvCollectPhone.setSpecifiedTextsColor(arrayList.get(position).getPhone(), search);
            holder.tvCollectTime.setText(arrayList.get(position).getCreateTime());

            // Checks the box when this row's id appears in the selection list, comparing every
            // entry.
            for (int i = 0; i < dataBeanArrayList.size(); i++) {
                String id = arrayList.get(position).getId();
                String s = dataBeanArrayList.get(i);
                if (s.equals(id)) {
                    holder.checkBoxTransfer.setCheck(true);
                }
            }

            // Every bind rewrites the select-all label with the current selection count, e.g. "全选
            // 2人" after two rows are chosen.
            selectTvCollectTransfer.getText().setText("全选  " + dataBeanArrayList.size() + "人");
            // Tapping a row toggles its id in the selection: a present id is removed (first
            // match), a missing one is added, and the whole list rebinds.
            holder.llCollectItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断item是选中还是取消选中
                    if (dataBeanArrayList.contains(arrayList.get(position).getId())) {
                        dataBeanArrayList.remove(arrayList.get(position).getId());
                    } else {
                        dataBeanArrayList.add(arrayList.get(position).getId());
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the list passed in, which is the response's data list as given.
            return arrayList.size();
        }

        /**
         * Looks up each row view once when the holder is created.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tvCollectNameHint, tvCollectTime, tvCollectStatus;
            private MyTextView tvCollectName, tvCollectRemark, tvCollectPhone;
            private ImageView tvCollectIsWeChat, tvCollectGrade, ivCollectClock;
            private LinearLayout llCollectItem;
            private HookCheckBox checkBoxTransfer;

            public MyViewHolder(View view) {
                super(view);

                tvCollectNameHint = view.findViewById(R.id.tv_collect_name_hint);
                tvCollectName = view.findViewById(R.id.tv_collect_name);
                tvCollectPhone = view.findViewById(R.id.tv_collect_phone);
                tvCollectTime = view.findViewById(R.id.tv_collect_time);
                llCollectItem = view.findViewById(R.id.ll_collect_item_transfer);
                tvCollectRemark = view.findViewById(R.id.tv_collect_remark);
                checkBoxTransfer = view.findViewById(R.id.check_box_transfer);
                tvCollectGrade = view.findViewById(R.id.tv_collect_grade);
                tvCollectIsWeChat = view.findViewById(R.id.tv_collect_is_we_chat);
                ivCollectClock = view.findViewById(R.id.iv_collect_clock);
                tvCollectStatus = view.findViewById(R.id.tv_collect_status);
            }
        }
    }

    public void onCollectTransfer() {

        // Each confirm tap inflates a new dialog view and rebinds the phone field, code field and
        // send button fields to it.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_collect_transfer, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(inflate);
        etTransferPhone = inflate.findViewById(R.id.et_transfer_phone);
        // Registers this activity's watcher, so phone edits also go through afterTextChanged.
        etTransferPhone.addTextChangedListener(this);
        etTransferVerificationCode = inflate.findViewById(R.id.et_transfer_verification_code);
        btnSendCode = inflate.findViewById(R.id.btn_send_transfer_code);
        btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String phone = etTransferPhone.getText().toString().trim();
                // The number is checked again at tap time, because the button may have been
                // enabled for an earlier value.
                if (!ValidatorUtils.isMobile(phone)) {
                    ToastUtil.showToast(mContext, "请正确填写手机号");
                    return;
                }
                onSendMsgCode(phone);
            }
        });
        View tv_cancel = inflate.findViewById(R.id.tv_transfer_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        View tv_confirm = inflate.findViewById(R.id.tv_transfer_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etTransferPhone.getText().toString().trim();
                // 请输入正确的手机号
                if (!ValidatorUtils.isMobile(phone)) {
                    ToastUtil.showToast(mContext, "请正确填写手机号");
                    return;
                }
                String verificationCode = etTransferVerificationCode.getText().toString().trim();
                // 请输入验证码
                if (TextUtils.isEmpty(verificationCode)) {
                    ToastUtil.showToast(mContext, "请正确填写验证码");
                    return;
                }
                // The dialog is dismissed right after the request is queued, before any response
                // arrives.
                onCollectDevolve(phone, verificationCode);
                bottomDialog.dismiss();
            }
        });
        // Stretches the dialog to full width with content height and pins it to the bottom of the
        // screen.
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);//可以设置显示的位置
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);//添加动画
        bottomDialog.show();
    }


    //开启倒计时
    public void startTimer() {
        // Restarting an already running CountDownTimer begins a new 60-second count.
        if (downTimer != null) {
            downTimer.start();
        }
    }

    //关闭倒计时
    public void cancelTimer() {
        if (downTimer != null) {
            downTimer.cancel();
        }
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        // The app bar's right action does nothing on this screen.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_collect_transfer;
    }

    @Override
    protected String getAppBarTitle() {
        return "移交";
    }

    @Override
    protected String getAppBarRight() {
        return "";
    }
}
