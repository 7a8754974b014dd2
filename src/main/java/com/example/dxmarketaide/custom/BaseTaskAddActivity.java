/*
 * Holds the state and actions that a task dialling screen shares. The subclass fills the DAO
 * fields, task, taskId and the row fields, then calls the menu methods. Numbers are added from a
 * bottom dialog or a server import as TaskDetail rows. Optimising runs the local clean-up on a
 * background task, then chains the optional server checks through Runnables, so the summary dialog
 * and the event always come last. taskId, id, checkIndex and dataBeans are read at call time, so
 * they must describe the current task and selected row before each action.
 */
package com.example.dxmarketaide.custom;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.BaseBean;
import com.example.dxmarketaide.bean.LoginBean;
import com.example.dxmarketaide.bean.OptimizeDetailsBean;
import com.example.dxmarketaide.bean.SmsModelListBean;
import com.example.dxmarketaide.bean.TaskBlackCheckBean;
import com.example.dxmarketaide.bean.TaskImportBean;
import com.example.dxmarketaide.dao.beandao.Task;
import com.example.dxmarketaide.dao.beandao.TaskDetail;
import com.example.dxmarketaide.dao.beandao.Upload;
import com.example.dxmarketaide.dao.operation.DatabaseHelper;
import com.example.dxmarketaide.dao.utility.AreaDao;
import com.example.dxmarketaide.dao.utility.TaskDao;
import com.example.dxmarketaide.dao.utility.TaskDetailDao;
import com.example.dxmarketaide.dao.utility.UploadDao;
import com.example.dxmarketaide.service.PhoneCallManager;
import com.example.dxmarketaide.task.MyAsyncTask;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base of the task dialling screen (task/TaskParticularsActivity). The subclass sets its own
 * layout, binds its views, fills the fields below and calls the menu actions: add numbers, fetch
 * the next batch of a company task, optimise the number list, pick an SMS template and record a
 * WeChat add. Results come back to the subclass as EventBus events: "添加任务" after numbers were
 * added and "号码优化" after an optimisation.
 */
public abstract class BaseTaskAddActivity extends MyProgressBaseActivity {

    protected PhoneCallManager phoneCallManager;
    protected TaskDao taskDao;
    protected TaskDetailDao taskDetailDao;
    protected UploadDao uploadDao;
    /** The local task shown, and its local id. */
    protected Task task;
    protected int taskId;
    /** The task's numbers as listed, the selected row, and that row's phone and TaskDetail id. */
    protected List<TaskDetail> dataBeans;
    /**
     * onWeChatAdd checks checkIndex against the list size before use, so a stale index only skips
     * the in-memory row update.
     */
    protected int checkIndex;
    protected String phone;
    /**
     * Used by onWeChatAdd for both the Upload lookup and the TaskDetail lookup.
     */
    protected int id;
    protected BaseQuickAdapter<TaskDetail, BaseViewHolder> myAdapter;

    /**
     * 添加号码: asks for numbers, looks up their call counts (/task/getCalledNum) and stores them
     * under the task. requestPostTaskParticulars then posts "添加任务".
     */
    protected void onMenuTaskAdd(final int taskId) {
        // BottomDialog is a style resource, and the window is stretched to full width after the
        // content is set.
        final Dialog dialog = new Dialog(this, R.style.BottomDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_task_add_phone, null);
        final EditText etPhone = view.findViewById(R.id.et_task_add_phone);
        view.findViewById(R.id.tv_task_add_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_task_add_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty result from getGainPhone blocks the request and keeps the dialog open.
                String numbers = ValidatorUtils.getGainPhone(etPhone.getText().toString());
                if (TextUtils.isEmpty(numbers)) {
                    ToastUtil.showToast(mContext, "请输入正确的手机号码");
                    return;
                }
                // Dismissed before the request, so the confirm button cannot be tapped again for
                // the same input.
                dialog.dismiss();
                Map<String, Object> params = new HashMap<>();
                params.put("phone", numbers);
                // Only the phone string is sent; taskId is passed to requestPostTaskParticulars to
                // choose the local task.
                requestPostTaskParticulars("/task/getCalledNum", params, true, taskId);
            }
        });
        dialog.setContentView(view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * 添加号码 of a company task shared by work (按劳): fetches the next batch of the server task
     * (/task/Import), stores the numbers not yet in the local task and posts "添加任务". The add
     * button, disabled by the caller, is enabled again when the request ends.
     */
    protected void onTaskImportAdd(final int taskIdCompany, final TextView btn) {
        Map<String, Object> params = new HashMap<>();
        // Sent as text, e.g. 42 becomes "42".
        params.put("taskID", taskIdCompany + "");
        requestPostToken("/task/Import", params, true, new RequestCallbackData() {
            @Override
            public void onSuccess(String json) {
                TaskImportBean bean = JSON.parseObject(json, TaskImportBean.class);
                // A non-zero code shows the server message and stores nothing; the button is
                // re-enabled by onFinish, not here.
                if (bean.getCode() != 0) {
                    ToastUtil.showToast(mContext, bean.getMsg());
                    return;
                }
                List<TaskImportBean.DataBean.PhoneDetailBean> details =
                        bean.getData() == null ? null : bean.getData().getPhoneDetail();
                if (details == null || details.isEmpty()) {
                    ToastUtil.showToast(mContext, "暂无可添加的号码");
                    return;
                }
                int added = onInsertImported(details, taskIdCompany);
                // The count excludes blanks and numbers already present, e.g. 10 returned with 3
                // already in the task shows 已添加7个号码.
                ToastUtil.showToast(mContext, "已添加" + added + "个号码");
                // Posted even when added is 0, so the subclass reloads anyway.
                EventBus.getDefault().post(new AnyEventType("添加任务", ""));
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // Done here rather than in onSuccess, so an error code also frees the button.
                btn.setEnabled(true);
            }

            @Override
            public void onError() {
            }
        });
    }

    /** Stores the imported numbers that the task does not hold yet, in one transaction. */
    private int onInsertImported(List<TaskImportBean.DataBean.PhoneDetailBean> details, int taskIdCompany) {
        // Seeded with the phones already stored for taskId, so add() returning false filters both
        // those and repeats within the reply.
        Set<String> known = new HashSet<>();
        List<TaskDetail> current = taskDetailDao.queryByTask(taskId);
        if (current != null) {
            for (TaskDetail detail : current) {
                known.add(detail.getPhone());
            }
        }
        AndroidDatabaseConnection connection =
                new AndroidDatabaseConnection(DatabaseHelper.getInstance(this).getWritableDatabase(), true);
        Dao<TaskDetail, ?> dao = null;
        int added = 0;
        try {
            dao = DatabaseHelper.getInstance(this).getDao(TaskDetail.class);
            dao.setAutoCommit(connection, false);
            for (TaskImportBean.DataBean.PhoneDetailBean item : details) {
                // Blank phones are skipped and never enter known; duplicates are skipped because
                // add returns false.
                if (TextUtils.isEmpty(item.getPhone()) || !known.add(item.getPhone())) {
                    continue;
                }
                // A missing duration counts as 0, which marks the row as not called (否); any other
                // value, e.g. "35", marks it called (是).
                String lastCallLong = orDefault(item.getLastCallLong(), "0");
                // Missing flags default to 否 and missing times to 0, so every row is stored with
                // each of these values set.
                TaskDetail detail = new TaskDetail(item.getPhone(), lastCallLong.equals("0") ? "否" : "是",
                        orDefault(item.getIsCollect(), "否"), orDefault(item.getIsWechat(), "否"),
                        orDefault(item.getIsMsg(), "否"), orDefault(item.getLastCallTime(), "0"), lastCallLong,
                        "0", orDefault(item.getGray(), "否"), taskId, taskIdCompany, 0, "否");
                detail.setName(item.getName());
                dao.create(detail);
                added++;
            }
            // Commits once after the loop; the returned count is the number of create calls that
            // ran.
            dao.commit(connection);
            dao.setAutoCommit(connection, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return added;
    }

    /**
     * Treats null and empty alike, e.g. orDefault("", "否") gives 否.
     */
    private static String orDefault(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    /**
     * 号码优化: after a confirmation, removes repeated, out-of-area, non-mobile and already-called
     * numbers locally (with a progress dialog), then, for enterprise users, the numbers of the
     * enterprise blacklist (/task/blackCheck) and, with the charge switch on, sensitive numbers
     * (/task/sensitiveBlackCheckFree). Shows the counts and posts "号码优化".
     *
     * @param count number of rows in the task, the progress maximum
     */
    protected void onMenuTaskOptimize(final int count, LoginBean.DataBean user) {
        final ArrayList<String> labels = new ArrayList<>();
        labels.add("清除重复号码");
        labels.add("清除外地号码");
        labels.add("清除非手机号");
        labels.add("清除已被呼叫号码");
        // Enterprise users (type 企业) get the blacklist step; a null user or missing user info
        // turns it off.
        final boolean blackCheck = user != null && user.getUserInfo() != null
                && "企业".equals(user.getUserInfo().getType());
        // Only a chargeSwitch of exactly 1 enables the sensitive step.
        final boolean sensitiveCheck = user != null && user.getUserConfig() != null
                && user.getUserConfig().getChargeSwitch() == 1;
        if (blackCheck) {
            labels.add("清除企业黑名单库号码");
        }
        if (sensitiveCheck) {
            labels.add("清除敏感号码");
        }
        StringBuilder content = new StringBuilder("将从本任务中");
        // Builds e.g. 将从本任务中清除重复号码、清除外地号码… with 、 between labels, so the prompt lists exactly the
        // steps that will run.
        for (int i = 0; i < labels.size(); i++) {
            content.append(i == 0 ? "" : "、").append(labels.get(i));
        }
        content.append("，清除后无法恢复");
        bottomDialogCenter.isFastDoubleClick("号码优化", content.toString(), "取消", "开始优化")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closed first, so only the progress dialog is on screen.
                        bottomDialogCenter.bottomDialog.dismiss();
                        // labels is passed on so that deleteRepetition and the summary work from
                        // the same step list.
                        onOptimizeLocal(count, labels, blackCheck, sensitiveCheck);
                    }
                });
    }

    private void onOptimizeLocal(final int count, final ArrayList<String> labels,
                                 final boolean blackCheck, final boolean sensitiveCheck) {
        final List<OptimizeDetailsBean> removed = new ArrayList<>();
        final AreaDao areaDao = new AreaDao(this);
        // A one-element array lets the anonymous listener increment a counter captured from this
        // method.
        final int[] visited = {0};
        final MyAsyncTask asyncTask = new MyAsyncTask();
        asyncTask.init(this).build(new MyAsyncTask.MyAsyncTaskListener<Object, Object, Object>() {
            @Override
            public void onPreExecute() {
                // Kept in the shared mDialog so that canCleDialog can close it later.
                mDialog = new ProgressDialog(BaseTaskAddActivity.this);
                ((ProgressDialog) mDialog).setMax(count).setProgress(0).setTitle("正在优化号码");
                mDialog.show();
            }

            @Override
            public void onProgressUpdate() {
                // deleteRepetition publishes once per row visited.
                visited[0]++;
                if (mDialog instanceof ProgressDialog) {
                    ((ProgressDialog) mDialog).setProgress(Math.min(visited[0], Math.max(count, 1)));
                }
            }

            @Override
            public Object doInBackground(Object[] args) {
                // Runs off the main thread; removed is filled here and read later in
                // onPostExecute.
                taskDetailDao.deleteRepetition(removed, asyncTask, areaDao, labels, taskId);
                // The result is not used; onPostExecute reads removed instead.
                return 0;
            }

            @Override
            public void onPostExecute(Object value) {
                // The chain runs blacklist check, then sensitive check, then finish; each link
                // starts the next itself, so the summary waits for both requests.
                final Runnable finish = new Runnable() {
                    @Override
                    public void run() {
                        // Closes the progress dialog only at the end of the chain, so it stays up
                        // during the server checks.
                        canCleDialog();
                        bottomDialogCenter.onMobileOptimization(removed, labels);
                        // removed is posted as the event payload, the same list the summary shows.
                        EventBus.getDefault().post(new AnyEventType("号码优化", removed));
                    }
                };
                final Runnable sensitive = new Runnable() {
                    @Override
                    public void run() {
                        if (sensitiveCheck) {
                            onOptimizeCheck("/task/sensitiveBlackCheckFree", "敏感号码", removed, finish);
                        } else {
                            finish.run();
                        }
                    }
                };
                if (blackCheck) {
                    onOptimizeCheck("/task/blackCheck", "黑名单号码", removed, sensitive);
                } else {
                    sensitive.run();
                }
            }
        }).execute();
    }

    /**
     * Sends all numbers of the task to a check endpoint and removes the ones it returns in data,
     * reporting them under flagName. next runs afterwards, also when the request failed.
     */
    private void onOptimizeCheck(String url, final String flagName, final List<OptimizeDetailsBean> removed,
                                 final Runnable next) {
        // No numbers means no request; next still runs, so the summary is still shown.
        String numbers = taskDetailDao.deleteChargeOptimize(taskId);
        if (TextUtils.isEmpty(numbers)) {
            next.run();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", numbers);
        requestPostToken(url, params, false, new RequestCallbackData() {
            @Override
            public void onSuccess(String json) {
                TaskBlackCheckBean bean = JSON.parseObject(json, TaskBlackCheckBean.class);
                // A null bean, null data or an empty list removes nothing but still continues the
                // chain.
                if (bean != null && bean.getData() != null && !bean.getData().isEmpty()) {
                    // flagName is handed on as the label for the rows removed here.
                    taskDetailDao.deleteBlackCheck(removed, bean.getData(), taskId, flagName);
                }
                next.run();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
                // Errors continue the chain too, so the optimisation never stalls on a failed
                // check.
                next.run();
            }
        });
    }

    /** 短信: fetches the SMS templates and shows the picker, which sends to phone. */
    protected void onSmsModelList(final String phone) {
        requestPostToken("/template/ListWord", new HashMap<String, Object>(), false, new RequestCallbackData() {
            @Override
            public void onSuccess(String json) {
                // Parsed twice: first as BaseBean to check the code, then as SmsModelListBean for
                // the list.
                BaseBean result = JSON.parseObject(json, BaseBean.class);
                if (result.getCode() != 0) {
                    ToastUtil.showToast(mContext, result.getMsg());
                    return;
                }
                SmsModelListBean bean = JSON.parseObject(json, SmsModelListBean.class);
                List<SmsModelListBean.DataBean> list = bean.getData();
                // A missing list becomes an empty one, so the picker opens even when there are no
                // templates.
                bottomDialogCenter.onSmsModel(list == null ? new ArrayList<SmsModelListBean.DataBean>() : list, phone);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Records that phone (the selected number) was added on WeChat: on the open call record when
     * there is one, otherwise directly on the number's row; then marks the WeChat button.
     */
    protected void onWeChatAdd(String phone, UploadDao uploadDao, TextView btn) {
        // Looks up by the selected row's id, not by the phone argument.
        Upload upload = uploadDao.queryByTask(id);
        // When an Upload exists, only it gets the flag; the TaskDetail row is left as it is here.
        if (upload != null) {
            upload.setIsWechat("是");
            uploadDao.updateTaskAll(upload);
        } else {
            TaskDetail detail = taskDetailDao.queryById(id);
            if (detail != null) {
                detail.setIsWechat("是");
                taskDetailDao.updateTaskAll(detail);
            }
        }
        // Updates the in-memory row only if the selected index is in range and holds the same
        // phone, e.g. index 5 with 3 rows skips it.
        if (dataBeans != null && checkIndex < dataBeans.size()
                && dataBeans.get(checkIndex).getPhone() != null
                && dataBeans.get(checkIndex).getPhone().equals(phone)) {
            dataBeans.get(checkIndex).setIsWechat("是");
        }
        // The icon changes in every case, including when neither record was found.
        btn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_phone_wx_on, 0, 0);
    }
}
