/*
 * Shows the signed-in user's tasks from the local task table as a list with open, rename, archive
 * and delete actions, and handles keypad dialing with its call-log upload. onResume,
 * pull-to-refresh, deletes and several event-bus messages all lead to onUpdateView, which re-reads
 * the tables and builds a new adapter each time. A keypad call sets the shared
 * ParamConstant.CALL_OUT to "uploadPhone". The phone-state listener then stores a pending Upload
 * row on off-hook and, on idle, has onCallRecords read the system call log and post the record,
 * deleting the local row once the server accepts it.
 */
package com.example.dxmarketaide.task;

import android.Manifest;
import android.app.Service;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dxmarketaide.HomeActivity;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.AgentRuleBean;
import com.example.dxmarketaide.bean.ContentResolverBean;
import com.example.dxmarketaide.custom.AnyEventType;
import com.example.dxmarketaide.custom.CallDurationUtilityClass;
import com.example.dxmarketaide.custom.FormatUtil;
import com.example.dxmarketaide.custom.MoveScaleRotateView;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.ProgressBaseFragment;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.custom.ValidatorUtils;
import com.example.dxmarketaide.dao.beandao.Task;
import com.example.dxmarketaide.dao.beandao.Upload;
import com.example.dxmarketaide.dao.utility.TaskDao;
import com.example.dxmarketaide.dao.utility.TaskDetailDao;
import com.example.dxmarketaide.dao.utility.UploadDao;
import com.example.dxmarketaide.login.LoginPhoneActivity;
import com.example.dxmarketaide.mode.TaskCreationActivity;
import com.example.dxmarketaide.task.uploading.UploadCallRecordsActivity;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Relies on members inherited from TaskBaseFragment: mContext, the login flag aBooleanToken,
 * bottomDialogCenter, alertDialogEditText, popupWindowTool, mapParam and mDialog.
 */
public class TaskFragment extends TaskBaseFragment implements View.OnClickListener {


    @BindView(R.id.civ_task_head_portrait)
    CircleImageView civTaskHeadPortrait;
    @BindView(R.id.iv_task_derive_mode)
    ImageView ivTaskDeriveMode;
    @BindView(R.id.tv_empty_data)
    TextView tvEmptyData;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;
    @BindView(R.id.rv_task_list)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    /**
     * Floating customer-service button; its float-click opens a WeChat customer-service chat, and
     * onResume hides it while logged out.
     */
    @BindView(R.id.iv_floating_btn)
    MoveScaleRotateView viewDataBinding;
    @BindView(R.id.tv_upload_temporary_storage)
    TextView tvUploadTemporaryStorage;
    @BindView(R.id.rl_upload_temporary_storage)
    RelativeLayout rlUploadTemporaryStorage;
    private Unbinder unbinder;
    private MyAdapter adapter;
    /**
     * Rows shown by the current adapter; MyAdapter.convert reads its size to find the last row, so
     * it must stay the list handed to that adapter.
     */
    private List<Task> tasks;
    private TaskCallPhone taskCallPhone = null;
    private TaskDao taskDao;
    View view;
    private TaskDetailDao taskDetailDao;
    private UploadDao uploadDao;
    /**
     * Pending Upload rows, re-read on every resume to drive the "not uploaded" banner.
     */
    private List<Upload> uploads;
    /**
     * Number typed in the keypad dialog; the off-hook branch reads it to build the Upload row, so
     * it must be set before the call starts.
     */
    private String uploadPhone;
    /**
     * Session id of the last keypad call's Upload row, set at off-hook and used at idle to find
     * that row again.
     */
    private String keyboard;
    //电话状态监听
    private PhoneStateListener phoneStateListener;
    private TelephonyManager telephonyManager;
    /**
     * Counts immediate recursive retries of onUpdateView while userId is empty. It is reset only
     * after the limit is passed, not when a later call succeeds, so earlier failures use up part
     * of the budget.
     */
    private int circulation = 0;//用户ID为空时的重试次数

    /**
     * The DAOs and TaskCallPhone are created before onInstantiation and the refresh setup because
     * the listeners set up there use them; the phone listener is registered last.
     */
    @Override
    public View initView() {
        view = View.inflate(mContext, R.layout.fragment_task, null);
        unbinder = ButterKnife.bind(this, view);
        taskDao = new TaskDao(mContext);
        uploadDao = new UploadDao(mContext);
        taskDetailDao = new TaskDetailDao(mContext);
        taskCallPhone = new TaskCallPhone(mContext, bottomDialogCenter);
        onInstantiation();

        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                //结束下拉刷新
                refreshLayout.finishRefresh();
                // finishRefresh is called before the reload, so the header closes even though
                // onUpdateView re-reads the tables synchronously on the main thread.
                onUpdateView();
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // There is no paging: onUpdateView loads every task at once, so load-more only
                // closes the footer.
                refreshLayout.finishLoadMore();
            }
        });
        initPhoneStateListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged out: the empty view shows "去登录" (go log in), and tapping it reaches onClick,
        // which sends the user to the login screen because the flag is still false.
        if (!aBooleanToken) {
            tvEmptyData.setText("去登录");
            llEmptyData.setVisibility(View.VISIBLE);
            viewDataBinding.setVisibility(View.GONE);
        } else {
            viewDataBinding.setVisibility(View.VISIBLE);
            onUpdateView();
            uploads = uploadDao.queryAll();
            if (uploads == null || uploads.size() == 0) {
                rlUploadTemporaryStorage.setVisibility(View.GONE);
            } else {
                rlUploadTemporaryStorage.setVisibility(View.VISIBLE);
                int uploadSize = uploads.size();
                // "uploadProblem" holds comma-separated entries whose count is subtracted from the
                // pending count; for example, 5 pending rows and two stored entries show
                // "您有3条通话记录未上传成功".
                String uploadProblem = (String) SPUtil.getData(mContext, "uploadProblem", "");
                if (!TextUtils.isEmpty(uploadProblem)) {
                    List<String> uploadProblems = Arrays.asList(uploadProblem.split(","));
                    uploadSize = uploadSize - uploadProblems.size();
                }
                tvUploadTemporaryStorage.setText("您有" + uploadSize + "条通话记录未上传成功");
            }
        }
    }

    //数据刷新
    private void onUpdateView() {
        List<Task> allTasks = taskDao.queryAll();
        if (allTasks == null || allTasks.size() == 0) {
            tvEmptyData.setText("添加");
            llEmptyData.setVisibility(View.VISIBLE);
        } else {
            llEmptyData.setVisibility(View.GONE);
            String userId = (String) SPUtil.getData(mContext, "userId", "");
            //用户ID为空时，在该方法下最多重试五次
            if (TextUtils.isEmpty(userId)){
                if (++circulation>5){
                    circulation = 0;
                }else {
                    onUpdateView();
                }
                return;
            }
            // userId is stored as text and must parse as an int here; tasks filtered by it become
            // the adapter's data.
            tasks = taskDao.queryUserId(Integer.parseInt(userId));
            if (tasks == null || tasks.size() == 0) {
                tvEmptyData.setText("添加");
                llEmptyData.setVisibility(View.VISIBLE);
            } else {
                llEmptyData.setVisibility(View.GONE);
            }

            // A new adapter is built on every reload instead of updating the old one, so each call
            // rebinds every row from fresh query results.
            adapter = new MyAdapter(R.layout.adapter_swipe_view, tasks);
            //添加Item行点击
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                    //整个item布局处理
                    baseQuickAdapter.notifyDataSetChanged();
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(adapter);
        }
    }

    //数据适配
    private class MyAdapter extends BaseQuickAdapter<Task, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<Task> data) {
            super(layoutResId, data);
        }

        /**
         * Runs for each bound row. Listeners are reattached on every bind so that they hold the
         * row's current item, and the connected and collected counts are queried from
         * taskDetailDao on each bind.
         */
        @Override
        protected void convert(@NotNull BaseViewHolder helper, Task item) {
            //列表跳转
            helper.getView(R.id.ll_task_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", item.getId());
                    // A user callType of 0 opens the single-call details screen and any other
                    // value opens the double-call one; both receive the task id under "id".
                    if (ParamConstant.userBean.getUserInfo().getCallType()==0) {
                        enterActivity(bundle, TaskParticularsActivity.class);
                    } else {
                        enterActivity(bundle, TaskParticularsDoubleCallActivity.class);
                    }
                }
            });
            //重命名
            helper.getView(R.id.tv_task_rename).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rename goes through the shared edit dialog keyed by task id; the list
                    // reloads when a "修改标题" event arrives.
                    alertDialogEditText.isFastDoubleClick(item.getId());
                }
            });
            //归档
            helper.getView(R.id.tv_task_save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断是否存在按劳号码
                    if (item.getMission() != null && !item.getTaskCompanyType().equals("否")) {
                        // A task with a mission whose company type is anything but "否" is shown as
                        // "(按劳)" and can't be archived; a task with no mission or with "否" is
                        // archived.
                        ToastUtil.showToast(mContext,"按劳任务不可归档!");
                    } else {
                        onTaskArchive(item);
                    }
                }
            });
            //删除
            helper.getView(R.id.tv_task_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirmation dialog; the listener below belongs to its confirm ("是") button.
                    bottomDialogCenter.isFastDoubleClick("是否删除“" + item.getTaskName() + "”", "删除后无法恢复，请慎重！", "否", "是")
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Dismissed first so the dialog closes whichever branch
                                    // follows.
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    //判断是否存在按劳号码
                                    if (item.getMission() != null && !item.getTaskCompanyType().equals("否") && taskDetailDao.queryNoCalledSize(item.getId()).size() != 0) {
                                        // A "(按劳)" task may be deleted only when queryNoCalledSize
                                        // returns no numbers; tasks with no mission or with type
                                        // "否" are deleted at once.
                                        ToastUtil.showToast(mContext,"按劳任务存在未完成号码，不可删除!");
                                    } else {
                                        // Removes the task row, then its detail rows, then reloads
                                        // so the list and empty view match the tables.
                                        taskDao.deleteAll(item.getId());
                                        taskDetailDao.deleteAll(item.getId());
                                        onUpdateView();
                                    }
                                }
                            });
                }
            });
            //发起时间
            ((TextView) helper.getView(R.id.tv_task_time)).setText(item.getTime());
            //接通量
            ((TextView) helper.getView(R.id.tv_task_phone_connect)).setText("接通量:" + taskDetailDao.queryIsCalledSize(item.getId()).size());
            ((TextView) helper.getView(R.id.tv_task_phone_collect)).setText("收藏量:" + taskDetailDao.queryIsCollectSize(item.getId()).size());
            //显示当前任务进度
            ((TextView) helper.getView(R.id.tv_task_phone_size)).setText(item.getGraySize() + "/" + item.getCalledNum());
            //提示添加，显示添加Item最后一行
            if (helper.getAdapterPosition() == tasks.size() - 1) {
                // The add hint shows only under the last row; with 3 tasks that is adapter
                // position 2.
                helper.getView(R.id.tv_task_hint).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_task_hint).setVisibility(View.GONE);
            }
            //判断是否存在按劳号码
            TextView textView = helper.getView(R.id.tv_task_name);
            // The name suffix follows the same rule as archiving: no mission means the plain name,
            // "否" adds "(平)", and anything else adds "(按劳)".
            if (item.getMission() == null) {
                textView.setText(item.getTaskName());
            } else {
                if (item.getTaskCompanyType().equals("否")) {
                    textView.setText(item.getTaskName() + "  (平)");
                } else {
                    textView.setText(item.getTaskName() + "  (按劳)");
                }
            }
        }


    }


    //点击事件
    @Override
    public void onClick(View view) {
        // When logged out, every click goes to the login screen with a toast; the floating button
        // has no case here because its action is set through onFloatViewClick.
        if (aBooleanToken) {
            switch (view.getId()) {
                case R.id.iv_task_derive_mode:
                    //popupWindow弹框
                    popupWindowTool.showPopupWindow(view, "task");
                    break;
                case R.id.tv_empty_data:
                    enterActivity(TaskCreationActivity.class);
                    break;
                case R.id.rl_upload_temporary_storage://上传记录
                    // The upload screen opens only after all seven phone, contact, call-log and
                    // storage permissions are granted; a denial only shows a toast.
                    Acp.getInstance(mContext).request(new AcpOptions.Builder()
                                    .setPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                                            Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS,
                                            Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .build(),
                            new AcpListener() {
                                @Override
                                public void onGranted() {//获取权限成功
                                    enterActivity(UploadCallRecordsActivity.class);
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    ToastUtil.showToast(mContext, "因您拒绝此权限，无法上传通话记录");
                                }
                            });
                    break;
            }
        } else {
            enterActivity(LoginPhoneActivity.class);
            ToastUtil.showToast(mContext, "请登录您的账号");
        }
    }


    //点击监听实例化
    private void onInstantiation() {
        tvEmptyData.setOnClickListener(this);
        ivTaskDeriveMode.setOnClickListener(this);
        viewDataBinding.setOnClickListener(this);
        rlUploadTemporaryStorage.setOnClickListener(this);
        //客服按钮
        viewDataBinding.onFloatViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The customer-service data comes from HomeActivity and may still be null, in
                // which case only a toast is shown.
                if (HomeActivity.customerInfoBeanData==null){
                    ToastUtil.showToast(mContext,"获取客服微信失败，请稍后重试~");
                }else {
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                    // The chat request is sent only when the installed WeChat reports at least
                    // this API level; otherwise the tap does nothing.
                    boolean isSupport = api.getWXAppSupportAPI() >= 671090490;
                    if (isSupport) {
                        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                        req.corpId = HomeActivity.customerInfoBeanData.getAppid();
                        req.url = HomeActivity.customerInfoBeanData.getUrl();
                        api.sendReq(req);
                    }
                }

            }
        });
    }

    //跨页面传参
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType anyEventType) {
        //修改标题
        if (anyEventType != null && anyEventType.getDataA().equals("修改标题")) {
            // Title changes, archiving and database updates all handle the same way, by reloading
            // the list.
            onUpdateView();
        } else if (anyEventType != null && anyEventType.getDataA().equals("任务归档")) {
            onUpdateView();
        } else if (anyEventType != null && anyEventType.getDataA().equals("数据库更新")) {
            onUpdateView();
        }else if (anyEventType != null && anyEventType.getDataA().equals("键盘拨号")) {
            mDialog = new KeyBoardDialog(mContext);
            ((KeyBoardDialog) mDialog).setViewListener(new KeyBoardDialog.ViewListener() {
                @Override
                public void call(String phone) {
                    // Stored before validation; an invalid number only shows a toast and starts no
                    // call, so the off-hook branch never sees the flag.
                    uploadPhone = phone;
                    if (!ValidatorUtils.isMobile(uploadPhone)) {
                        ToastUtil.showToast(mContext, "请输入正确手机号码!");
                    } else {
                        MobclickAgent.onEvent(mContext,"081326");
                        // This flag tells the phone listener that the next off-hook belongs to
                        // this keypad call.
                        ParamConstant.CALL_OUT = "uploadPhone";
                        // TaskCallPhone's context and dialog are static and follow its newest
                        // instance (a task screen may have made one since): point them back at this
                        // tab, keeping this instance's IP-prefix rotation.
                        new TaskCallPhone(mContext, bottomDialogCenter);
                        taskCallPhone.callPhone(uploadPhone);
                    }
                }
            }).show();
        }
    }

    //监听电话状态
    private void initPhoneStateListener() {
        //实例化电话管理器
        telephonyManager = (TelephonyManager) mContext.getSystemService(Service.TELEPHONY_SERVICE);
        //拨打电话时进行保存
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // CALL_OUT moves from "uploadPhone" to "task_Call" at off-hook and to "external"
                // at idle, so each keypad call records one row and uploads once; other calls leave
                // it untouched.
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE://挂断/取消
                        // Idle events for calls that didn't start here, or that came before this
                        // tab's off-hook, return without reaching super.
                        if (!ParamConstant.CALL_OUT.equals("task_Call")) {
                            return;
                        }
                        onCallRecords(keyboard);
                        // Reset right after scheduling the upload so later idle events don't send
                        // it again.
                        ParamConstant.CALL_OUT = "external";
                        break;
                    case TelephonyManager.CALL_STATE_RINGING://响铃
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK://拨打/正在通话/接通
                        // Changing the flag at once means repeated off-hook events for the same
                        // call insert no second row.
                        if (!ParamConstant.CALL_OUT.equals("uploadPhone")) {
                            return;
                        }
                        ParamConstant.CALL_OUT = "task_Call";//此处为手动拨号保存电话号码
                        // Placeholder values: onCallRecords later overwrites the duration, the
                        // connected flag and the last call time from the call log.
                        Upload upload = new Upload(uploadPhone, uploadPhone, "0", FormatUtil.currentTime(), "否", "否", "否", "否", "未标记", "0", 0, 0, 0, "异常", "键盘", "是");
                        keyboard = ValidatorUtils.getTimeMillis() + FormatUtil.onSession(false,7);
                        upload.setSessionId(keyboard);
                        // The row is saved before the call ends, so a call that never reaches the
                        // upload step remains in the pending banner count.
                        uploadDao.insert(upload);
                        break;
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        // The listener is registered only when the telephony service is available.
        if (telephonyManager!=null){
            //注册监听
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    //上传记录
    private void onCallRecords(String sessionId) {
        // The row is looked up now by session id; the call log is read 1500 ms later, after the
        // idle event.
        Upload upload = uploadDao.queryByTaskKeyboard(sessionId);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // 根据电话号码从通话记录中查询该号码拨打的时长以及拨打的时间
                    ArrayList<ContentResolverBean> dataList;
                    String taskPhone = upload.getPhone();
                    dataList = CallDurationUtilityClass.getDataList(mContext, taskPhone);
                    upload.setPhone(taskPhone);
                    String dateTime = FormatUtil.currentTime();
                    upload.setIsCalled("否");
                    // With no call-log entry for the number, the fields are filled but nothing is
                    // sent, so the row stays pending.
                    if (dataList.size() == 0) {
                        upload.setCalledLong("0");
                        upload.setLastCallTime(dateTime);
                    } else {
                        // Only entry 0 of the returned list is used for the time and duration.
                        if (!TextUtils.isEmpty(dataList.get(0).getDate())) {
                            dateTime = dataList.get(0).getDate();
                            upload.setLastCallTime(dateTime);
                        }
                        if (!TextUtils.isEmpty(dataList.get(0).getDuration())) {
                            upload.setCalledLong(dataList.get(0).getDuration());
                            // A duration of "0" keeps the connected flag at "否"; for example, "35"
                            // sets it to "是".
                            if (!dataList.get(0).getDuration().equals("0")) {
                                upload.setIsCalled("是");
                            }
                        }
                        onUploadCallServer(upload);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1500);
    }

    //上传每次的拨号记录
    private void onUploadCallServer(Upload upload) {
        // mapParam is inherited and shared, so each call overwrites these keys; keypad calls
        // belong to no task, which is why taskID is "0".
        mapParam.put("name", upload.getName() + "");
        mapParam.put("phone", upload.getPhone() + "");
        mapParam.put("calledLong", upload.getCalledLong());
        mapParam.put("isConnect", upload.getIsCalled());
        mapParam.put("isCollect", "否");
        mapParam.put("isMsg", "否");
        mapParam.put("isWechat", "否");
        mapParam.put("gray", "否");
        mapParam.put("callDateTime", upload.getLastCallTime());
        mapParam.put("taskID", "0");
        mapParam.put("id", upload.getId() + "");
        mapParam.put("session_id", upload.getSessionId() + "");
        requestPostToken("/task/uploadCallLog", mapParam, false, new ProgressBaseFragment.RequestCallbackData() {
            @Override
            public void onSuccess(String stringContent) {
                AgentRuleBean agentRuleBean = JSON.parseObject(stringContent, AgentRuleBean.class);
                // On code 0 the response's data is parsed as an int local row id, and that row is
                // deleted; any other code keeps the row pending.
                if (agentRuleBean.getCode() == 0) {
                    uploadDao.deleteAll(Integer.parseInt(agentRuleBean.getData()));
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
            }
        });
    }
    /**
     * Unregisters the listener so call-state changes stop reaching this fragment after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消状态监听
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }
}
