/*
 * Lists the stored tasks of the user whose id is saved under "userId" in preferences, and shows
 * per-task statistics for each row: how many details were called and how many collected, with
 * percentages, plus total and average call length. initView builds the list and loads tasks once,
 * and onResume reloads them on every resume. Both paths share the taskList field and the same two
 * guards: at least one task is stored, and the preference id is non-empty. The adapter's convert
 * queries TaskDetailDao for every row it binds, so the figures are recomputed on each redraw and
 * never cached. The fragment listens on the default EventBus from initView until onDestroyView.
 */
package com.example.dxmarketaide.statistics;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.custom.AnyEventType;
import com.example.dxmarketaide.custom.ProgressBaseFragment;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.dao.beandao.Task;
import com.example.dxmarketaide.dao.utility.TaskDao;
import com.example.dxmarketaide.dao.utility.TaskDetailDao;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StatisticsDayFragment extends ProgressBaseFragment {

    @BindView(R.id.rv_statistics_task)
    RecyclerView recyclerView;
    private TaskDetailDao taskDetailDao;
    private TaskDao taskDao;
    /**
     * Created once in initView; onResume passes it data only when the query returns a non-null
     * list.
     */
    private MyAdapter adapter;
    /**
     * Stays null until a userId is found, then holds the latest result of queryUserId for that id.
     */
    private List<Task> taskList;
    private Unbinder unbinder;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_statistics_task, null);
        unbinder = ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView; registering the same subscriber twice on the
        // default bus throws, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
        taskDao = new TaskDao(mContext);
        taskDetailDao = new TaskDetailDao(mContext);
        // The list is set up before the checks below, so that onResume fills it once tasks
        // exist. With no stored tasks at all, it stays empty until then.
        adapter = new MyAdapter(R.layout.item_statistice_task,taskList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap changes no data; it only makes the list rebind every row, which reruns
                // convert and its four queries per task.
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // Nothing is loaded while no task is stored for anyone, and the user filter is skipped
        // entirely.
        List<Task> allTasks = taskDao.queryAll();
        if(allTasks == null||allTasks.size() == 0){
            return view;
        }
        // The id is kept in preferences as a string with "" as the default; a non-numeric value
        // would make Integer.parseInt below throw NumberFormatException.
        String userId = (String) SPUtil.getData(mContext,"userId","");
        if(userId.equals("")){
            return view;
        }
        taskList = taskDao.queryUserId(Integer.parseInt(userId));

        adapter.setNewData(taskList);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType type) {
        // Runs on the main thread for each AnyEventType posted to the default bus; only events
        // whose first value is "Day" match, which StatisticsFragment posts with "1" after each
        // successful statistics request.
        if (type != null && type.getDataA().equals("Day")) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh DAO replaces the one from initView on every resume.
        taskDao = new TaskDao(mContext);
        List<Task> allTasks = taskDao.queryAll();
        if(allTasks == null||allTasks.size() == 0){
            return;
        }
        String userId = (String) SPUtil.getData(mContext,"userId","");
        if(userId.equals("")){
            return;
        }
        taskList = taskDao.queryUserId(Integer.parseInt(userId));
        // Guards against a null query result and against a resume that comes before initView has
        // created the adapter.
        if(taskList != null && adapter != null){
            adapter.setNewData(taskList);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the registration made in initView so the bus drops its reference to this fragment.
        EventBus.getDefault().unregister(this);
    }

    private class MyAdapter extends BaseQuickAdapter<Task, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<Task> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Task item) {
            //根据taskId获取所有的taskDetail
            List taskDetailsTask = taskDetailDao.queryByTask(item.getId());
            //获取所有接通的电话
            List taskDetailsIsCalledTask = taskDetailDao.queryIsCalledSize(item.getId());
            //获取所有收藏的电话
            List taskDetailsIsCollectTask = taskDetailDao.queryIsCollectSize(item.getId());
            //获取接通电话的总时间
            int isTaskDetailsCallLongTask = taskDetailDao.queryIsCallLong(item.getId());

            ((TextView)helper.getView(R.id.tv_called_amount)).setText(taskDetailsIsCalledTask.size()+"");
            TextView tvCalledRatio = (TextView)helper.getView(R.id.tv_called_ratio);
            // A task with no details shows 0% instead of dividing by zero. Otherwise integer math
            // truncates: 3 called out of 8 details gives 3*100/8 = 37, shown as "接通率：37%".
            if(taskDetailsTask.size()==0){
                tvCalledRatio.setText("接通率：0%");
            }else {
                tvCalledRatio.setText("接通率："+taskDetailsIsCalledTask.size()*100/taskDetailsTask.size()+"%");
            }

            ((TextView)helper.getView(R.id.tv_collect_amount)).setText(taskDetailsIsCollectTask.size()+"");
            TextView tvCollectRatio = (TextView)helper.getView(R.id.tv_collect_ratio);
            // Same rule for collected details: 5 collected out of 8 gives 500/8 = 62, shown as
            // "收藏率：62%".
            if(taskDetailsTask.size()==0){
                tvCollectRatio.setText("收藏率：0%");
            }else {
                tvCollectRatio.setText("收藏率："+taskDetailsIsCollectTask.size()*100/taskDetailsTask.size()+"%");
            }

            ((TextView)helper.getView(R.id.tv_statistics_task_task_title)).setText(item.getTaskName());
            ((TextView)helper.getView(R.id.tv_statistics_task_name)).setText(item.getActName());
            ((TextView)helper.getView(R.id.tv_statistics_task_num)).setText("("+taskDetailsIsCalledTask.size()+"/"+taskDetailsTask.size()+")");

            TextView tvCallLongAmount = (TextView)helper.getView(R.id.tv_call_long_amount);
            TextView tvCallLongAverage = (TextView)helper.getView(R.id.tv_call_long_average);
            // A total of 0 shows zeros in both fields. Otherwise the average is the total divided
            // by the number of called details, truncated: 125 over 4 calls gives 31, shown as
            // "平均：31秒".
            if(isTaskDetailsCallLongTask == 0){
                tvCallLongAmount.setText("0");
                tvCallLongAverage.setText("平均：0秒");
            }else {
                tvCallLongAmount.setText(isTaskDetailsCallLongTask+"");
                // A non-zero total with no called details would divide by zero, so the average
                // falls back to 0.
                if(taskDetailsIsCalledTask.size() == 0){
                    tvCallLongAverage.setText("平均：0秒");
                }else {
                    tvCallLongAverage.setText("平均："+isTaskDetailsCallLongTask/taskDetailsIsCalledTask.size()+"秒");
                }
            }

        }
    }
}
