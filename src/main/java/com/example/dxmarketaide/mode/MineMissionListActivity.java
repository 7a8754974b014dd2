/*
 * Lists the signed-in user's tasks from the server, and lets the user search them, select and
 * delete them in a manage mode, or import one into the local database. Importing runs as a chain.
 * A row tap asks for confirmation, then checks TaskDao for an existing copy. Next, onTaskImport
 * fetches the phones, and a background job inserts the Task and builds TaskDetail rows in
 * mapParamPhone. Then onTaskCallNum fetches call counts, and a second background job writes those
 * rows and closes the screen. The steps share mapParamPhone and calledPhone, so onTaskCallNum must
 * run only after the import job has filled them. The adapter reads aBoolean, aBooleanAll and
 * arrayList to decide how each row behaves.
 */
package com.example.dxmarketaide.mode;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.BaseBean;
import com.example.dxmarketaide.bean.MissionListBean;
import com.example.dxmarketaide.bean.TaskImportBean;
import com.example.dxmarketaide.custom.BaseActivity;
import com.example.dxmarketaide.custom.FormatUtil;
import com.example.dxmarketaide.custom.HookCheckBox;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.ProgressDialog;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.custom.SelectTextView;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.custom.ValidatorUtils;
import com.example.dxmarketaide.dao.beandao.Task;
import com.example.dxmarketaide.dao.beandao.TaskDetail;
import com.example.dxmarketaide.dao.operation.DatabaseHelper;
import com.example.dxmarketaide.dao.utility.TaskDao;
import com.example.dxmarketaide.dao.utility.TaskDetailDao;
import com.example.dxmarketaide.login.LoginPhoneActivity;
import com.example.dxmarketaide.task.MyAsyncTask;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.lzy.okgo.model.Response;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.shts.android.library.TriangleLabelView;

/**
 * 功能： 我的任务
 */

public class MineMissionListActivity extends MyProgressBaseActivity implements View.OnClickListener {
    /**
     * Fields bound by ButterKnife.bind in onCreate; they stay null until that call, so onCreate
     * binds before touching any of them.
     */
    @BindView(R.id.rl_app_bar_back)
    RelativeLayout rlAppBarBack;
    @BindView(R.id.tv_app_bar_title)
    TextView tvAppBarTitle;
    @BindView(R.id.tv_app_bar_right)
    TextView tvAppBarRight;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty_data)
    TextView tvEmptyData;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;
    @BindView(R.id.tv_mission_all)
    SelectTextView tvMissionAll;
    @BindView(R.id.et_collect_transfer)
    EditText etCollectTransfer;
    @BindView(R.id.tv_collect_transfer)
    TextView tvCollectTransfer;
    @BindView(R.id.tv_mission_delete)
    TextView tvMissionDelete;
    @BindView(R.id.rl_mission_delete)
    RelativeLayout rlMissionDelete;
    /**
     * True is browse mode: row checkboxes are hidden and a row tap offers to import. False is
     * manage mode: checkboxes and the delete bar are shown. The title-bar right button toggles it.
     */
    private boolean aBoolean = true;
    /**
     * Select-all flag driven by tvMissionAll; while it is true, each list load and each row bind
     * add their task ids to arrayList.
     */
    private boolean aBooleanAll = false;
    /**
     * Replaced with a fresh instance on every list or search response, so it is null until the
     * first response arrives.
     */
    private TaskListAdapter adapter;
    /**
     * The most recent data from /task/List or /task/search, as shown by the adapter.
     */
    private List<MissionListBean.DataBean> listBeanData;
    /**
     * Ids of the tasks ticked for deletion, as strings; tv_mission_delete joins them with commas.
     */
    private ArrayList<String> arrayList = new ArrayList<>();
    /**
     * TaskDetail rows built by the import job, keyed 0..n-1 in the server's phone order.
     * onTaskCallNum looks them up by index in the call-count array, so both lists must share that
     * order.
     */
    Map<Integer, TaskDetail> mapParamPhone = new HashMap<>();
    /**
     * Key counter for mapParamPhone. Each import starts it at 0, so keys follow the order in which
     * phones were read.
     */
    int i = 0;
    /**
     * Collects every phone of the current import followed by a comma, e.g. two phones give "a,b,",
     * including the trailing comma. It is passed to onTaskCallNum once the background import finishes.
     */
    String calledPhone = "";

    /**
     * Binds views and routes every click to onClick, then requests the list. The right button is
     * shown only when the extra "title" equals 管理任务. The starting intent must carry extras, since
     * getExtras() is used without a null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_help);
        ButterKnife.bind(this);

        tvAppBarTitle.setText("我的任务");
        tvAppBarRight.setText("管理");
        tvEmptyData.setText("添加任务");
        // Starts hidden; a non-empty list response in onTaskList makes it visible.
        tvAppBarRight.setVisibility(View.INVISIBLE);
        tvMissionAll.getCheckBox().setCheck(false);
        tvAppBarRight.setTextColor(mContext.getResources().getColor(R.color.color333));

        rlAppBarBack.setOnClickListener(this);
        tvMissionAll.setOnClickListener(this);
        tvAppBarRight.setOnClickListener(this);
        tvMissionDelete.setOnClickListener(this);
        tvEmptyData.setOnClickListener(this);
        tvCollectTransfer.setOnClickListener(this);


        // The list request is asynchronous, so its callback may change the right button after the
        // title check below has run.
        onTaskList();
        String showTitle = getIntent().getExtras().getString("title");
        // A missing or empty title leaves the right button as it was set above.
        if (TextUtils.isEmpty(showTitle)) {

        } else {
            if (showTitle.equals("管理任务")) {
                tvAppBarRight.setVisibility(View.VISIBLE);
            } else {
                tvAppBarRight.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Single handler for every view registered in onCreate, chosen by view id.
        switch (v.getId()) {
            case R.id.rl_app_bar_back:
                finish();
                break;
            // Switches between browse and manage mode. notifyDataSetChanged rebinds every row so
            // checkboxes and tap handlers follow the new mode. The adapter is set only once a list
            // response has arrived.
            case R.id.tv_app_bar_right:
                if (aBoolean) {
                    tvAppBarRight.setText("完成");
                    tvAppBarRight.setTextColor(mContext.getResources().getColor(R.color.color33CDF));
                    rlMissionDelete.setVisibility(View.VISIBLE);
                    aBoolean = false;
                    adapter.notifyDataSetChanged();
                } else {
                    aBoolean = true;
                    tvAppBarRight.setText("管理");
                    tvAppBarRight.setTextColor(mContext.getResources().getColor(R.color.color333));
                    rlMissionDelete.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
                break;
            // Opens task creation and closes this screen, so returning from there does not land
            // back here.
            case R.id.tv_empty_data://进入新建任务
                enterActivity(TaskCreationActivity.class);
                finish();
                break;
            // Unticking clears every selection before reloading. Ticking sets the flag and
            // reloads, so ids are collected both in onTaskList and as rows bind.
            case R.id.tv_mission_all:
                if (tvMissionAll.getCheckBox().getCheck()) {
                    tvMissionAll.getCheckBox().setCheck(false);
                    aBooleanAll = false;
                    arrayList.clear();
                    onTaskList();
                } else {
                    tvMissionAll.getCheckBox().setCheck(true);
                    aBooleanAll = true;
                    onTaskList();
                }
                break;
            // Search needs non-empty text; otherwise a toast is shown and no request is sent.
            case R.id.tv_collect_transfer://搜索框查询任务
                String collect_transfer = etCollectTransfer.getText().toString();
                if (TextUtils.isEmpty(collect_transfer)) {
                    ToastUtil.showToast(mContext, "请正确填写任务名称");
                    return;
                } else {
                    onTaskSearchList(collect_transfer);
                }
                break;

            // Joins the selected ids with commas, e.g. ["3","7"] gives "3,7"; with nothing
            // selected the tap does nothing.
            case R.id.tv_mission_delete:
                if (arrayList.size() == 0) {
                    return;
                }
                String mission_numbers = "";
                for (int i = 0; i < arrayList.size(); i++) {
                    if (i == 0) {
                        mission_numbers = arrayList.get(i);
                    } else {
                        mission_numbers = mission_numbers + "," + arrayList.get(i);
                    }

                }
                onDeleteTask(mission_numbers);
                break;
        }
    }

    /**
     * 功能：任务列表
     */
    private void onTaskList() {
        // Posts /task/List with mapParam and passes llEmptyData to the request helper. Only
        // onSuccess does any work; the other callbacks are empty.
        requestPostTokenList("/task/List", mapParam, true, llEmptyData, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String json) {
                // A non-zero code shows the server's msg and leaves the current list and adapter
                // untouched.
                MissionListBean missionListBean = JSON.parseObject(json, MissionListBean.class);
                if (missionListBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, missionListBean.getMsg());
                } else {
                    listBeanData = missionListBean.getData();
                    // An empty result turns the "添加任务" button into plain "暂无任务" text and
                    // replaces the adapter with an empty one.
                    if (listBeanData.size() == 0) {
                        llEmptyData.setVisibility(View.VISIBLE);
                        tvEmptyData.setBackgroundResource(R.color.colorFF);
                        tvEmptyData.setTextColor(mContext.getResources().getColor(R.color.color999));
                        tvEmptyData.setText("暂无任务");
                        adapter = new TaskListAdapter(mContext, listBeanData);
                        recyclerView.setAdapter(adapter);
                        return;
                    } else {
                        // A non-empty list shows the manage button. Under select-all, each id is
                        // added to arrayList once, skipping ids already present.
                        tvAppBarRight.setVisibility(View.VISIBLE);
                        if (aBooleanAll) {
                            for (MissionListBean.DataBean bean : listBeanData) {
                                if (!arrayList.contains(bean.getId())) {
                                    arrayList.add(bean.getId());
                                }
                            }
                        }
                        adapter = new TaskListAdapter(mContext, listBeanData);
                        // A new LinearLayoutManager is set on every non-empty result, with the new
                        // adapter.
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        recyclerView.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 功能：搜索任务
     */
    private void onTaskSearchList(String collect_transfer) {
        // The search keyword travels in mapParam alongside whatever keys it already holds.
        mapParam.put("keyWord", collect_transfer);
        requestPostToken("/task/search", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String json) {
                MissionListBean missionListBean = JSON.parseObject(json, MissionListBean.class);
                if (missionListBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, missionListBean.getMsg());
                } else {
                    listBeanData = missionListBean.getData();
                    // Same empty handling as onTaskList; the empty view stays visible until a
                    // later search with matches hides it.
                    if (listBeanData.size() == 0) {
                        llEmptyData.setVisibility(View.VISIBLE);
                        tvEmptyData.setBackgroundResource(R.color.colorFF);
                        tvEmptyData.setTextColor(mContext.getResources().getColor(R.color.color999));
                        tvEmptyData.setText("暂无任务");
                        adapter = new TaskListAdapter(mContext, listBeanData);
                        recyclerView.setAdapter(adapter);
                        return;
                    } else {
                        // A match hides the empty view an earlier search left shown.
                        llEmptyData.setVisibility(View.GONE);
                        tvAppBarRight.setVisibility(View.VISIBLE);
                        adapter = new TaskListAdapter(mContext, listBeanData);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        recyclerView.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 功能：删除任务
     */
    private void onDeleteTask(String mission) {
        // taskID carries the comma-joined id list, e.g. "3,7".
        mapParam.put("taskID", mission);
        requestPostToken("/task/delete", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String json) {
                BaseBean missionListBean = JSON.parseObject(json, BaseBean.class);
                if (missionListBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, missionListBean.getMsg());
                } else {
                    // On success the list is fetched again, so deleted tasks disappear from the
                    // screen.
                    onTaskList();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 功能：导入任务
     */
    private void onTaskImport(String task_id, String gray_public, String mission) {
        // task_id, gray_public and mission are the tapped row's id, public flag and mission. The
        // server's phone list becomes local Task and TaskDetail data.
        mapParam.put("taskID", task_id);
        requestPostToken("/task/Import", mapParam, true, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String json) {
                TaskImportBean taskImportBean = JSON.parseObject(json, TaskImportBean.class);
                if (taskImportBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, taskImportBean.getMsg());
                } else {
                    TaskImportBean.DataBean dataBean = taskImportBean.getData();
                    List<TaskImportBean.DataBean.PhoneDetailBean> phoneDetail = taskImportBean.getData().getPhoneDetail();
                    // With no phones, the dialog is dismissed, a toast is shown and nothing is
                    // written locally.
                    if (phoneDetail.size() == 0) {
                        dismissDialog();
                        ToastUtil.showToast(mContext, "该任务暂无内容，请联系管理员~");
                        return;
                    }
                    new MyAsyncTask().init(MineMissionListActivity.this).build(new MyAsyncTask.MyAsyncTaskListener<Object, Object, Object>() {

                        @Override
                        public void onPreExecute() {
                            // Progress dialog sized to the phone count, starting at 0; it stays
                            // open until canCleDialog in onTaskCallNum.
                            mDialog = new ProgressDialog(mContext);
                            ((ProgressDialog) mDialog).setMax(phoneDetail.size())
                                    .setProgress(0).setTitle("正在导入任务")
                                    .show();
                        }

                        @Override
                        public Integer doInBackground(Object... params) {
                            TaskDao taskDao = new TaskDao(mContext);
                            Task task;
                            // The local task number is the current time in milliseconds as a
                            // string, from ValidatorUtils.getTimeMillis().
                            String task_number = "" + ValidatorUtils.getTimeMillis();
                            String task_name = dataBean.getTask().getName();
                            String task_act_name = dataBean.getTask().getActName();
                            String task_connected_num = dataBean.getTask().getCalledNum();
                            dataBean.getTask().getSumNum();
                            String task_create_time = dataBean.getTask().getSubscript();
                            String task_item_time = dataBean.getTask().getCreateTime();
                            int task_id = dataBean.getTask().getId();


                            // A missing called count is stored as "0".
                            if (task_connected_num == null) {
                                task_connected_num = "0";
                            }
                            // When the row has a mission and its public flag is anything but 否,
                            // the called count is reset to "0". For example, mission "m" with flag
                            // "是" gives "0", while flag "否" keeps the server value.
                            if (!TextUtils.isEmpty(mission) && !gray_public.equals("否")) {
                                task_connected_num = "0";
                            }

                            // Auto-commit is switched off on this connection through the
                            // TaskDetail dao, and turned back on after the commit below.
                            AndroidDatabaseConnection databaseConnection = new AndroidDatabaseConnection(DatabaseHelper.getInstance(mContext).getWritableDatabase(), true);
                            Dao<TaskDetail, String> taskDetailStringDao = null;
                            try {
                                taskDetailStringDao = DatabaseHelper.getInstance(mContext).getDao(TaskDetail.class);
                                taskDetailStringDao.setAutoCommit(databaseConnection, false);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }

                            //插入task信息
                            task = new Task(task_number, task_name, task_act_name, "" + phoneDetail.size(),
                                    task_create_time, task_connected_num, FormatUtil.formatTime(task_item_time),
                                    "0", "0", "0", ParamConstant.userBean.getUserInfo().getId(), gray_public, "" + task_id, mission);
                            // The loop below reads task.getId() after this insert, linking each
                            // detail row to the task.
                            taskDao.insert(task);

                            //插入task_phone信息
                            i = 0;
                            calledPhone = "";
                            mapParamPhone.clear();
                            for (TaskImportBean.DataBean.PhoneDetailBean phoneDetailBean : phoneDetail) {
                                // Null gray becomes 否 and a null last call time becomes "0" before
                                // the row is built.
                                if (phoneDetailBean.getGray() == null) {
                                    phoneDetailBean.setGray("否");
                                }

                                if (phoneDetailBean.getLastCallTime() == null) {
                                    phoneDetailBean.setLastCallTime("0");
                                }
                                // A phone counts as called (是) whenever its last call length is
                                // not exactly "0"; e.g. "35" gives 是 and "0" gives 否.
                                // getLastCallLong must not be null.
                                String ifEver_Called = "";
                                if (!phoneDetailBean.getLastCallLong().equals("0")) {
                                    ifEver_Called = "是";
                                } else {
                                    ifEver_Called = "否";
                                }
                                calledPhone = calledPhone + phoneDetailBean.getPhone() + ",";
                                // Rows are only kept in mapParamPhone here; onTaskCallNum writes
                                // them once their call counts arrive.
                                TaskDetail taskDetail = new TaskDetail(phoneDetailBean.getPhone(), ifEver_Called, phoneDetailBean.getIsCollect(),
                                        phoneDetailBean.getIsWechat(), phoneDetailBean.getIsMsg(), phoneDetailBean.getLastCallTime(),
                                        phoneDetailBean.getLastCallLong(), "0", phoneDetailBean.getGray(),
                                        task.getId(), task_id, 0, "否");
                                taskDetail.setName(phoneDetailBean.getName());
                                mapParamPhone.put(i, taskDetail);
                                i = i + 1;
                            }
                            try {
                                // Commits the batch on the shared connection, then restores
                                // auto-commit for later users of the dao.
                                taskDetailStringDao.commit(databaseConnection);
                                taskDetailStringDao.setAutoCommit(databaseConnection, true);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }

                            return 0;
                        }

                        @Override
                        public void onProgressUpdate() {

                        }

                        @Override
                        public void onPostExecute(Object o) {

                            // Runs on the main thread after the import job, passing every phone,
                            // e.g. "a,b,".
                            onTaskCallNum(calledPhone);
                        }
                    }).execute();
                }

            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 功能：查询任务电话可拨打次数
     */
    private void onTaskCallNum(String phone) {
        // The collected phone string goes through ValidatorUtils.getUploadingPhone before it is
        // sent as "phone".
        String phone_numbers = ValidatorUtils.getUploadingPhone(phone);
        mapParam.put("phone", phone_numbers);

        // Uses requestPostTokenMiss, whose callback receives the raw Response, so code, msg and
        // data are read by hand.
        requestPostTokenMiss("/task/getCalledNum", mapParam, false, new RequestCallbackDataMiss() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Response<String> response) {
                JSONObject resultObject = JSONObject.parseObject(response.body());
                final JSONArray ja = resultObject.getJSONArray("data");

                // The integer code is turned into text and parsed back to an int before the
                // comparisons below.
                int code = Integer.parseInt(resultObject.getInteger("code") + "");

                // Code 501 clears the saved token, userId and loginBean, then shows the server
                // message. Confirming opens the login screen, calls BaseActivity.exit() and
                // finishes this one.
                if (code == 501) {
                    SPUtil.saveData(mContext, "token", "");
                    SPUtil.saveData(mContext, "userId", "");
                    SPUtil.saveData(mContext, "loginBean", "");

                    bottomDialogCenter.onCollectDevolved("温馨提示", Html.fromHtml(resultObject.getString("msg")), "我知道了")
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    enterActivity(LoginPhoneActivity.class);
                                    BaseActivity.exit();
                                    finish();
                                }
                            });
                    return;
                }

                // Without a data array, the progress dialog is closed, the message is shown and
                // the detail rows stay unsaved.
                if (ja == null) {
                    canCleDialog();
                    ToastUtil.showToast(mContext, resultObject.getString("msg"));
                    return;
                }

                new MyAsyncTask().init(MineMissionListActivity.this).build(new MyAsyncTask.MyAsyncTaskListener<Object, Object, Object>() {
                    @Override
                    public void onPreExecute() {

                    }

                    // Writes the pending detail rows on a background thread, inside the same
                    // auto-commit-off and commit pattern as the import job.
                    @Override
                    public Integer doInBackground(Object... params) {
                        AndroidDatabaseConnection databaseConnection = new AndroidDatabaseConnection(DatabaseHelper.getInstance(mContext).getWritableDatabase(), true);
                        Dao<TaskDetail, String> taskDetailStringDao = null;
                        try {
                            taskDetailStringDao = DatabaseHelper.getInstance(mContext).getDao(TaskDetail.class);
                            taskDetailStringDao.setAutoCommit(databaseConnection, false);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        TaskDetailDao taskDetailDao = new TaskDetailDao(mContext);

                        // Element i of data is matched to mapParamPhone key i. Each key's integer
                        // value becomes that detail's call count before it is inserted. For
                        // example, data [{"p":3}] sets detail 0's num to "3".
                        for (int i = 0; i < ja.size(); i++) {//数组
                            JSONObject jsonObject = ja.getJSONObject(i);
                            for (String key : jsonObject.keySet()) {
                                int call_num = jsonObject.getIntValue(key);
                                TaskDetail taskDetail = mapParamPhone.get(i);
                                taskDetail.setNum(call_num + "");
                                taskDetailDao.insert(taskDetail);
                            }
                        }

                        try {
                            taskDetailStringDao.commit(databaseConnection);
                            taskDetailStringDao.setAutoCommit(databaseConnection, true);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }


                        return 0;
                    }

                    @Override
                    public void onProgressUpdate() {

                    }

                    @Override
                    public void onPostExecute(Object o) {
                        // Closes the progress dialog and this screen once every detail row is
                        // written.
                        canCleDialog();
                        finish();
                    }
                }).execute();
            }

            @Override
            public void onError() {
            }
        });

    }

    /**
     * 功能：任务列表适配器
     */
    public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.MyViewHolder> {
        private Context mContext;
        private List<MissionListBean.DataBean> listBeanData;

        public TaskListAdapter(Context context, List<MissionListBean.DataBean> listBeanData) {
            this.mContext = context;
            this.listBeanData = listBeanData;
        }

        @Override
        public TaskListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with attachToRoot false, as RecyclerView attaches the row itself.
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_mission_list, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.tvMissionName.setText(listBeanData.get(position).getName());
            holder.tvMissionCreateTime.setText(listBeanData.get(position).getCreateTime());
            // Shows called/total, e.g. calledNum "5" and sumNum "20" give "5/20". calledNum must
            // be numeric, or parseInt throws.
            holder.tvTaskPhoneSize.setText(Integer.parseInt(listBeanData.get(position).getCalledNum()) + "/" + listBeanData.get(position).getSumNum());
            holder.tvTaskPhoneConnect.setText("接通量:" + listBeanData.get(position).getConnectedNum());
            holder.tvTaskPhoneCollect.setText("收藏量:" + listBeanData.get(position).getCollectedNum());
            // Browse mode: the checkbox is hidden and a tap opens an import confirmation.
            if (aBoolean) {
                holder.checkBox.setVisibility(View.GONE);
                holder.llMission.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialogCenter.isFastDoubleClick("我的任务", "是否导入该任务", "取消", "确定")
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        bottomDialogCenter.bottomDialog.dismiss();
                                        TaskDao taskDao = new TaskDao(mContext);
                                        // Looks up the local copy by task id; any non-zero result
                                        // stops the import with a toast.
                                        int number = taskDao.queryByTaskID(Integer.parseInt(listBeanData.get(position).getId()));
                                        if (number != 0) {
                                            ToastUtil.showToast(mContext, "该任务已存在，请勿重复导入!");
                                            return;
                                        }
                                        onTaskImport(listBeanData.get(position).getId(), listBeanData.get(position).getPublicFlag(), listBeanData.get(position).getMission());
                                    }
                                });

                    }
                });
            } else {
                // Manage mode: a tap flips the tick, adding the row's id to arrayList or removing
                // matching entries.
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.llMission.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.checkBox.getCheck()) {
                            holder.checkBox.setCheck(false);

                            for (int i = 0; i < arrayList.size(); i++) {
                                String mission_s = arrayList.get(i);
                                if (listBeanData.get(position).getId().equals(mission_s)) {
                                    arrayList.remove(i);
                                }
                            }
                        } else {
                            holder.checkBox.setCheck(true);
                            arrayList.add(listBeanData.get(position).getId());

                        }

                    }
                });
            }

            // This runs on every bind (scrolling, each notify). With select-all on, each bound row
            // adds its id to arrayList once; the tick shows whether the row's id is selected.
            if (aBooleanAll && !arrayList.contains(listBeanData.get(position).getId())) {
                arrayList.add(listBeanData.get(position).getId());
            }
            // Draws the tick from arrayList rather than the recycled view's old state.
            holder.checkBox.setCheck(arrayList.contains(listBeanData.get(position).getId()));

        }

        @Override
        public int getItemCount() {
            // Row count follows the list passed to the constructor.
            return listBeanData.size();
        }

        /**
         * Looks up each row view once, so binding only sets text, visibility and listeners.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout llMission;
            private TextView tvMissionName, tvMissionCreateTime, tvTaskPhoneSize,
                    tvTaskPhoneConnect, tvTaskPhoneCollect;
            private HookCheckBox checkBox;
            private TriangleLabelView triangleLabelView;

            public MyViewHolder(View itemView) {
                super(itemView);
                llMission = (LinearLayout) itemView.findViewById(R.id.ll_mission);
                tvMissionName = (TextView) itemView.findViewById(R.id.tv_task_name);
                tvMissionCreateTime = (TextView) itemView.findViewById(R.id.tv_task_time);
                tvTaskPhoneSize = (TextView) itemView.findViewById(R.id.tv_task_phone_size);
                tvTaskPhoneConnect = (TextView) itemView.findViewById(R.id.tv_task_phone_connect);
                tvTaskPhoneCollect = (TextView) itemView.findViewById(R.id.tv_task_phone_collect);
                checkBox = (HookCheckBox) itemView.findViewById(R.id.select_check_box);
                triangleLabelView = (TriangleLabelView) itemView.findViewById(R.id.tlv_task);

            }
        }
    }
}
