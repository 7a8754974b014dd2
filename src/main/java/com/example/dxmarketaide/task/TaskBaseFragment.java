/*
 * Provides shared setup and the archive action for the task tab. onCreate creates the four dialog
 * helpers and registers with EventBus, and onDestroy unregisters. onTaskArchive asks for
 * confirmation, then onArchiveRequest collects the task's numbers from the local database, posts
 * them, and deletes the local copy on success.
 */
package com.example.dxmarketaide.task;

import android.os.Bundle;
import android.view.View;

import com.example.dxmarketaide.custom.AlertDialogEditText;
import com.example.dxmarketaide.custom.AnyEventType;
import com.example.dxmarketaide.custom.BottomDialogBottom;
import com.example.dxmarketaide.custom.BottomDialogCenter;
import com.example.dxmarketaide.custom.PopupWindowTool;
import com.example.dxmarketaide.custom.ProgressBaseFragment;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.dao.beandao.Task;
import com.example.dxmarketaide.dao.beandao.TaskDetail;
import com.example.dxmarketaide.dao.utility.TaskDao;
import com.example.dxmarketaide.dao.utility.TaskDetailDao;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the task tab (TaskFragment). It registers the fragment with EventBus for its whole life,
 * builds the dialog helpers before the view is made (TaskFragment hands bottomDialogCenter to
 * TaskCallPhone in initView), and archives a task.
 */
public abstract class TaskBaseFragment extends ProgressBaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helpers are fields of the base fragment and are created here with mContext, so they
        // exist before any subclass view code uses them.
        bottomDialogCenter = new BottomDialogCenter(mContext);
        bottomDialogBottom = new BottomDialogBottom(mContext);
        popupWindowTool = new PopupWindowTool(mContext);
        alertDialogEditText = new AlertDialogEditText(mContext);
        // EventBus throws when the same object registers twice, hence the check; registration also
        // needs at least one @Subscribe method on the concrete subclass.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 归档: after a confirmation, saves the task with the state of each number to the server's task
     * list (我的任务, from where it can be imported again), removes it from the phone and posts
     * "任务归档".
     */
    protected void onTaskArchive(final Task task) {
        // The listener goes on the view that isFastDoubleClick returns, and the dialog is
        // dismissed before the request starts.
        bottomDialogCenter.isFastDoubleClick("是否归档“" + task.getTaskName() + "”",
                "归档后任务保存到“我的任务”，并从本机任务列表移除", "否", "是")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialogCenter.bottomDialog.dismiss();
                        onArchiveRequest(task);
                    }
                });
    }

    private void onArchiveRequest(final Task task) {
        final TaskDao taskDao = new TaskDao(mContext);
        final TaskDetailDao taskDetailDao = new TaskDetailDao(mContext);
        // The details are read synchronously; a null result is treated as an empty task, which
        // posts an empty phoneDetail.
        List<TaskDetail> details = taskDetailDao.queryByTask(task.getId());
        List<Map<String, String>> phoneDetail = new ArrayList<>();
        if (details != null) {
            for (TaskDetail detail : details) {
                // Builds one map per number holding its call, collect, WeChat, message and gray
                // state, as the strings the entity holds.
                Map<String, String> row = new HashMap<>();
                row.put("phone", detail.getPhone());
                row.put("name", detail.getName());
                row.put("isCalled", detail.getIsCalled());
                row.put("isCollect", detail.getIsCollect());
                row.put("isWechat", detail.getIsWechat());
                row.put("isMsg", detail.getIsMsg());
                row.put("gray", detail.getGray());
                row.put("lastCallTime", detail.getLastCallTime());
                row.put("lastCallLong", detail.getLastCallLong());
                phoneDetail.add(row);
            }
        }
        Map<String, Object> params = new HashMap<>();
        // A task without a company id is sent with taskID "0".
        params.put("taskID", task.getTaskIdCompany() == null ? "0" : task.getTaskIdCompany());
        params.put("name", task.getTaskName());
        params.put("actName", task.getActName());
        params.put("createTime", task.getTime());
        params.put("subscript", task.getSign());
        params.put("calledNum", task.getGraySize());
        params.put("phoneDetail", phoneDetail);
        requestPostToken("/task/archive", params, true, new RequestCallbackData() {
            @Override
            public void onSuccess(String data) {
                // Local rows are removed only in onSuccess, details before the task, so an error
                // leaves the task on the phone; posting "任务归档" then lets subscribers refresh.
                taskDetailDao.deleteAll(task.getId());
                taskDao.deleteAll(task.getId());
                ToastUtil.showToast(mContext, "归档成功");
                EventBus.getDefault().post(new AnyEventType("任务归档"));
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
}
