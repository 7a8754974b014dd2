/*
 * The screen keeps one piece of shared state per run: problems (ids that cannot be sent), pending
 * (a snapshot of the stored records), and the uploaded and failed counters. initView restores
 * problems from SP and onLoadRecords prunes and shows it. 全部上传 takes a snapshot and calls
 * onUploadNext, which sends one record per request. Each request's callback calls onUploadNext for
 * the following index, so the requests run strictly one after another until onUploadDone reloads
 * the list, reports the counts and tells event-bus listeners.
 */
package com.example.dxmarketaide.task.uploading;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.BaseBean;
import com.example.dxmarketaide.bean.ContentResolverBean;
import com.example.dxmarketaide.custom.AnyEventType;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.CallDurationUtilityClass;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.dao.beandao.Upload;
import com.example.dxmarketaide.dao.utility.UploadDao;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 上传通话记录: lists the call records kept on the phone because their upload did not succeed and
 * sends them again. A record still marked "异常" is first completed from the phone's call log; one
 * with no call-log entry cannot be sent, is shown as such, and its id is kept in the SP list
 * "uploadProblem" (which the task tab leaves out of its pending count) until the user clears it.
 */
public class UploadCallRecordsActivity extends BaseRecedeActivity {

    private TextView tvHint;
    private TextView tvEmpty;
    private TextView tvUpload;
    private UploadDao uploadDao;
    private RecordAdapter adapter;
    /** Ids (as text) of the records that have no call-log entry. */
    private final Set<String> problems = new LinkedHashSet<>();
    /**
     * Snapshot taken by onUploadAll; onUploadNext walks it by index, so records stored during a
     * run are not sent until the next run.
     */
    private List<Upload> pending;
    /**
     * Both counters are reset at the start of every run and only read for the closing toast.
     */
    private int uploaded;
    private int failed;

    @Override
    protected String getAppBarTitle() {
        return "上传通话记录";
    }

    @Override
    protected String getAppBarRight() {
        // The right app-bar text; tapping it runs onClearProblems.
        return "清除无效";
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClearProblems();
            }
        };
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_upload_call_records;
    }

    @Override
    protected void initView() {
        tvHint = findViewById(R.id.tv_upload_call_records_hint);
        tvEmpty = findViewById(R.id.tv_upload_call_records_empty);
        tvUpload = findViewById(R.id.tv_upload_call_records_start);
        RecyclerView recyclerView = findViewById(R.id.rv_upload_call_records);
        uploadDao = new UploadDao(this);
        adapter = new RecordAdapter(new ArrayList<Upload>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        tvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUploadAll();
            }
        });
        // The ids are stored as one comma-joined string. An empty value is skipped because
        // "".split(",") gives [""], which would add an empty id.
        String saved = (String) SPUtil.getData(this, "uploadProblem", "");
        if (!TextUtils.isEmpty(saved)) {
            problems.addAll(Arrays.asList(saved.split(",")));
        }
        // Runs after problems is restored, so the first list already marks records that cannot be
        // sent.
        onLoadRecords();
    }

    /** Reads the stored records and keeps only the problem ids that still have a record. */
    private void onLoadRecords() {
        // A null result from the DAO is treated as an empty list.
        List<Upload> uploads = uploadDao.queryAll();
        if (uploads == null) {
            uploads = new ArrayList<>();
        }
        Set<String> present = new LinkedHashSet<>();
        for (Upload upload : uploads) {
            present.add(upload.getId() + "");
        }
        // Drops ids whose records are gone. For example, saved "3,7" with stored records 3 and 5
        // leaves problems as {3}, which is saved back at once.
        problems.retainAll(present);
        onSaveProblems();
        adapter.setNewData(uploads);
        tvEmpty.setVisibility(uploads.isEmpty() ? View.VISIBLE : View.GONE);
        tvUpload.setEnabled(!uploads.isEmpty());
        // For example, 5 records with 2 problems gives "共5条通话记录未上传，其中2条无通话记录，无法上传".
        String hint = "共" + uploads.size() + "条通话记录未上传";
        if (!problems.isEmpty()) {
            hint += "，其中" + problems.size() + "条无通话记录，无法上传";
        }
        tvHint.setText(hint);
    }

    private void onSaveProblems() {
        SPUtil.saveData(this, "uploadProblem", TextUtils.join(",", problems));
    }

    /** 清除无效: deletes the records that cannot be uploaded. */
    private void onClearProblems() {
        if (problems.isEmpty()) {
            ToastUtil.showToast(this, "暂无无效记录");
            return;
        }
        for (String problem : problems) {
            // Each id here was built from getId() and survived retainAll against the current
            // records, so parseInt gets digits only.
            uploadDao.deleteAll(Integer.parseInt(problem));
        }
        problems.clear();
        onLoadRecords();
        // Lets bus listeners know the stored records changed so they can recount.
        EventBus.getDefault().post(new AnyEventType("数据库更新"));
    }

    /** 全部上传: sends the records one after another. */
    private void onUploadAll() {
        // The records are read again instead of being taken from the adapter, so the run works on
        // what is stored now.
        List<Upload> uploads = uploadDao.queryAll();
        if (uploads == null || uploads.isEmpty()) {
            onLoadRecords();
            return;
        }
        // The button stays disabled until onUploadDone, so a second tap cannot start a run that
        // shares pending and the counters.
        tvUpload.setEnabled(false);
        pending = uploads;
        uploaded = 0;
        failed = 0;
        showDialog();
        // Only starts the chain; the dialog is closed in onUploadDone, after the last callback.
        onUploadNext(0);
    }

    private void onUploadNext(int start) {
        // Because && short-circuits, onFillFromCallLog (which writes to the DAO) is called only
        // for non-line records typed 异常. For example, pending [A 异常 with no call-log entry, B 正常]
        // and start 0: A is added to problems, the index moves to 1, and B is sent with next = 2.
        int index = start;
        // Records with no call-log entry are noted and skipped.
        while (index < pending.size() && !"线路".equals(pending.get(index).getDialMode())
                && "异常".equals(pending.get(index).getType()) && !onFillFromCallLog(pending.get(index))) {
            problems.add(pending.get(index).getId() + "");
            index++;
        }
        // Reached when the start is past the end, or when every remaining record was skipped.
        if (index >= pending.size()) {
            onUploadDone();
            return;
        }
        // Made final so the anonymous callback can resume from the record after this one.
        final int next = index + 1;
        final Upload upload = pending.get(index);
        Map<String, Object> params = new HashMap<>();
        String url;
        if ("线路".equals(upload.getDialMode())) {
            // A call-back line call: the server already holds the call, only the marks are sent.
            url = "/task/uploadCallBackLog";
            params.put("sessionId", upload.getSessionId());
            params.put("isCollect", orNo(upload.getIsCollect()));
            params.put("isMsg", orNo(upload.getIsMsg()));
            params.put("isWechat", orNo(upload.getIsWechat()));
        } else {
            // A record that gets here can be sent, so any earlier problem mark is dropped. Line
            // records never enter or leave problems in this method.
            problems.remove(upload.getId() + "");
            url = "/task/uploadCallLog";
            // A missing length is sent as "0", and that also forces isConnect to "否" below.
            String calledLong = TextUtils.isEmpty(upload.getCalledLong()) ? "0" : upload.getCalledLong();
            String gray = upload.getGray();
            if (upload.getTaskId() == 0) {
                // Keypad and customer-page calls belong to no task.
                gray = "否";
            } else if (TextUtils.isEmpty(gray) || gray.equals("未标记")) {
                // A task call that was left untagged is sent as gray "是". For example, taskId 12
                // with gray null gives "是", and taskId 0 gives "否" whatever is stored.
                gray = "是";
            }
            params.put("name", upload.getName() + "");
            params.put("phone", upload.getPhone() + "");
            params.put("calledLong", calledLong);
            // For example, calledLong "0" with isCalled "是" still sends "否"; any other length
            // sends the stored value, or "否" when that is empty.
            params.put("isConnect", calledLong.equals("0") ? "否" : orNo(upload.getIsCalled()));
            params.put("isCollect", orNo(upload.getIsCollect()));
            params.put("isMsg", orNo(upload.getIsMsg()));
            params.put("isWechat", orNo(upload.getIsWechat()));
            params.put("gray", gray);
            params.put("callDateTime", upload.getLastCallTime());
            params.put("taskID", upload.getTaskIdCompany() + "");
            params.put("rec", upload.getAudio());
            params.put("id", upload.getId() + "");
            params.put("session_id", upload.getSessionId() + "");
        }
        // The next record is requested only from inside these callbacks, which keeps the requests
        // sequential. The run reaches onUploadDone only through this chain.
        requestPostToken(url, params, false, new RequestCallbackData() {
            @Override
            public void onSuccess(String json) {
                BaseBean result = JSON.parseObject(json, BaseBean.class);
                // Code 0 removes the local record. Any other code keeps it, so the next run sends
                // it again.
                if (result.getCode() == 0) {
                    uploadDao.deleteAll(upload.getId());
                    uploaded++;
                } else {
                    failed++;
                }
                onUploadNext(next);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
                // A network error counts as a failure and leaves the record stored.
                failed++;
                onUploadNext(next);
            }
        });
    }

    /** Fills duration, time and connection from the newest call-log entry; false if there is none. */
    private boolean onFillFromCallLog(Upload upload) {
        ArrayList<ContentResolverBean> calls;
        try {
            // Any exception while reading the call log is treated the same as having no entry, so
            // the record is marked as a problem.
            calls = CallDurationUtilityClass.getDataList(this, upload.getPhone());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (calls == null || calls.isEmpty()) {
            return false;
        }
        // Only the first entry of the returned list is used.
        ContentResolverBean call = calls.get(0);
        if (!TextUtils.isEmpty(call.getDate())) {
            upload.setLastCallTime(call.getDate());
        }
        if (!TextUtils.isEmpty(call.getDuration())) {
            upload.setCalledLong(call.getDuration());
            // For example, duration "0" sets isCalled to "否", and "35" sets it to "是"; an empty
            // duration leaves both the length and the connection unchanged.
            upload.setIsCalled(call.getDuration().equals("0") ? "否" : "是");
        }
        // The record is saved as 正常 so later runs send it without another call-log lookup, because
        // the skip loop only checks records typed 异常.
        upload.setType("正常");
        uploadDao.updateTaskAll(upload);
        return true;
    }

    private void onUploadDone() {
        dismissDialog();
        tvUpload.setEnabled(true);
        // Reloads before the toast so the list, the hint and the saved problem ids all reflect
        // this run's deletions.
        onLoadRecords();
        // For example, 5 records with 3 accepted, 1 failed and 1 with no call log give
        // "上传成功3条，失败1条，1条无通话记录".
        String text = "上传成功" + uploaded + "条";
        if (failed > 0) {
            text += "，失败" + failed + "条";
        }
        if (!problems.isEmpty()) {
            text += "，" + problems.size() + "条无通话记录";
        }
        ToastUtil.showToast(this, text);
        EventBus.getDefault().post(new AnyEventType("数据库更新"));
    }

    private static String orNo(String value) {
        // null or empty becomes "否"; any other value is passed through unchanged.
        return TextUtils.isEmpty(value) ? "否" : value;
    }

    /** One stored call record: number, time, length and whether it can be sent. */
    private class RecordAdapter extends BaseQuickAdapter<Upload, BaseViewHolder> {

        RecordAdapter(List<Upload> data) {
            super(R.layout.item_upload_call_record, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Upload item) {
            TextView tvPhone = helper.getView(R.id.tv_upload_record_phone);
            TextView tvTime = helper.getView(R.id.tv_upload_record_time);
            TextView tvState = helper.getView(R.id.tv_upload_record_state);
            String name = item.getName();
            // The name is hidden when it is empty, equals the number, or is the text "null", so
            // only the number shows.
            if (TextUtils.isEmpty(name) || name.equals(item.getPhone()) || name.equals("null")) {
                tvPhone.setText(item.getPhone());
            } else {
                tvPhone.setText(name + "  " + item.getPhone());
            }
            String calledLong = TextUtils.isEmpty(item.getCalledLong()) ? "0" : item.getCalledLong();
            tvTime.setText(item.getLastCallTime() + "  通话" + calledLong + "秒");
            // The label is read from the activity's shared problems set, so it is only current
            // after setNewData redraws the rows.
            if (problems.contains(item.getId() + "")) {
                tvState.setText("无通话记录");
                tvState.setTextColor(getResources().getColor(R.color.color999));
            } else {
                tvState.setText("待上传");
                tvState.setTextColor(getResources().getColor(R.color.color33CDF));
            }
        }
    }
}
