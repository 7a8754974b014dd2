/*
 * Runs a dial-through screen for one stored task. It loads the task's phone rows from local
 * tables, shows them in a list with one selected row (checkIndex), and places calls one after
 * another. Each call is tracked through the shared PhoneCallOutState.CALL_OUT flag and the
 * telephony listener: going off-hook inserts an Upload row, and returning to idle reads the call
 * log. A countdown of blankTime seconds then writes the result back to the task row and posts it
 * to the server. The start button's text (开始, 暂停, 结束), together with phoneState, timerStateB and
 * seriesCallState, forms the state that most click handlers check. The selected index is saved
 * into the task's sign on destroy and restored on the next open.
 */
package com.example.dxmarketaide.task;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.dxmarketaide.bean.BaseBean;
import com.example.dxmarketaide.bean.ContentResolverBean;
import com.example.dxmarketaide.custom.AnyEventType;
import com.example.dxmarketaide.custom.BaseTaskAddActivity;
import com.example.dxmarketaide.custom.CallDurationUtilityClass;
import com.example.dxmarketaide.custom.CountDownTimerUtil;
import com.example.dxmarketaide.custom.FormatUtil;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.custom.ValidatorUtils;
import com.example.dxmarketaide.dao.beandao.TaskDetail;
import com.example.dxmarketaide.dao.beandao.Upload;
import com.example.dxmarketaide.dao.utility.AreaDao;
import com.example.dxmarketaide.dao.utility.TaskDao;
import com.example.dxmarketaide.dao.utility.TaskDetailDao;
import com.example.dxmarketaide.dao.utility.UploadDao;
import com.example.dxmarketaide.service.PhoneCallManager;
import com.example.dxmarketaide.service.PhoneCallOutState;
import com.example.dxmarketaide.set.PersonalCenterActivity;
import com.example.dxmarketaide.set.dial.DialUpSettingsActivity;
import com.example.dxmarketaide.wxapi.WXHelper;
import com.king.view.circleprogressview.CircleProgressView;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务详情
 */
public class TaskParticularsActivity extends BaseTaskAddActivity implements View.OnClickListener {

    @BindView(R.id.iv_personal_return)
    ImageView ivPersonalReturn;
    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.tv_task_particulars_sum)
    TextView tvTaskParticularsSum;
    //任务刷新
    @BindView(R.id.rl_task_refresh)
    RelativeLayout rlTaskRefresh;
    @BindView(R.id.tv_task_refresh)
    TextView tvTaskRefresh;

    //列表
    @BindView(R.id.rv_task_particulars)
    RecyclerView recyclerView;

    //拨号方式
    @BindView(R.id.tv_task_unlimited)
    TextView tvTaskUnlimited;
    @BindView(R.id.rl_task_automation)
    RelativeLayout rlTaskAutomation;
    @BindView(R.id.tv_task_automation_time)
    TextView tvTaskAutomationTime;
    @BindView(R.id.tv_task_automation_details)
    TextView tvTaskAutomationDetails;

    //介绍
    @BindView(R.id.rl_operation_introduced)
    RelativeLayout rlOperationIntroduced;

    //通话操作
    @BindView(R.id.rl_call_operation)
    LinearLayout rlCallOperation;
    @BindView(R.id.tv_task_call_skip)
    TextView tvTaskCallSkip;
    @BindView(R.id.tv_task_call_collect)
    TextView tvTaskCallCollect;
    @BindView(R.id.tv_task_call_note)
    TextView tvTaskCallNote;
    @BindView(R.id.tv_task_call_wx)
    TextView tvTaskCallWx;

    @BindView(R.id.color_progress_view)
    CircleProgressView colorProgressView;

    //底部菜单
    @BindView(R.id.tv_task_menu_add)
    TextView tvTaskMenuAdd;
    @BindView(R.id.tv_task_menu_pattern)
    TextView tvTaskMenuPattern;
    @BindView(R.id.tv_task_menu_next)
    TextView tvTaskMenuNext;
    @BindView(R.id.tv_task_menu_optimize)
    TextView tvTaskMenuOptimize;
    @BindView(R.id.tv_task_menu_start)
    TextView tvTaskMenuStart;

    private String record = "关";
    /**
     * Only two values are used: 无通话 and 通话中. The off-hook transition sets 通话中, and hang-up or a
     * blacklist rejection sets it back. Navigation, back and list actions are refused while it is
     * 通话中.
     */
    private String phoneState = "无通话";   //通话状态
    /**
     * Records how the current call ended. onUploadOperate maps 下一个, 自然挂断 and 挂断键 to gray 是, and 跳过
     * to gray 否. onCanCallPhone resets it to 自然挂断 each time it dials a number.
     */
    private String hangUpWay = "自然挂断";   //挂断方式
    /**
     * 本页 while the screen is shown and 离开界面 after onStop. If the countdown finishes while away, it
     * becomes 结束计时, and onRestart then performs the upload that onFinish skipped and sets it back
     * to 本页.
     */
    private String timerState = "本页";     //计时状态
    /**
     * Countdown phase: 计时中 while ticking, 结束计时 when done, and 无状态 once onUploadOperate has handled
     * the call. The add, pattern, optimize, refresh and start actions require 无状态.
     */
    private String timerStateB = "无状态";

    /**
     * Kept as a field so onDestroy can unregister the same listener with LISTEN_NONE.
     */
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    private TaskCallPhone taskCallPhone = null;

    //IP拨号号段
    public static ArrayList<String> arrayListFixed = new ArrayList<>();

    /**
     * Prefix groups filled only when the config's looped flag is "1". Like arrayListFixed, they
     * are static, so their contents outlive this screen; they are cleared before each refill, so
     * repeated reloads do not duplicate entries.
     */
    public static ArrayList<String> arrayListCardA = new ArrayList<>();
    public static ArrayList<String> arrayListCardB = new ArrayList<>();


    //连拨间隔计时
    private CountDownTimerUtil downTimer;
    /**
     * Kept so the selected row can be scrolled to the top with
     * scrollToPositionWithOffset(checkIndex, 0) whenever the selection moves.
     */
    private LinearLayoutManager mManager;
    /**
     * Seconds between consecutive calls. onSetInformation turns an empty setting into 10 and 0
     * into 5; onResume turns an empty setting into 10 and anything under 3 into 5. For example,
     * "2" becomes 5 seconds, a 5000 ms countdown.
     */
    public long blankTime;

    //拨号开始
    private String seriesCall;
    /**
     * 开始 while continuous dialing is running and 暂停 otherwise. seriesCall holds the user's 开/关
     * continuous-dial setting. The countdown dials the next number on its own only when both are
     * on.
     */
    private String seriesCallState = "暂停";


    /**
     * Order matters here. Views must be bound before onInstantiation attaches listeners.
     * onSetInformation must load blankTime before onTimer builds the countdown from it. The timer
     * must exist before onResume calls setMillisInFuture on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_particulars);
        ButterKnife.bind(this);
        onTheFirstLayout("activity");
        // Paired with the unregister in onDestroy. onEventMainThread receives the add, optimize,
        // SMS and collect notifications through this registration.
        EventBus.getDefault().register(this);   //注册EventBus

        rlOperationIntroduced.setVisibility(View.VISIBLE);

        phoneCallManager = new PhoneCallManager(this);
        taskDao = new TaskDao(mContext);
        taskDetailDao = new TaskDetailDao(mContext);
        uploadDao = new UploadDao(mContext);        //记录明细表 查询
        taskCallPhone = new TaskCallPhone(mContext, bottomDialogCenter);

        // No task call is pending when the screen opens: a keypad call also leaves "task" here.
        PhoneCallOutState.CALL_OUT = "external";
        // The listener is installed before any dial can happen, so the off-hook transition of the
        // first task call is seen and its Upload row is created.
        initPhoneStateListener();
        onInstantiation();  //实例化
        onSetInformation(); //设置信息
        onTimer();  //连拨间隔定时器
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Branches that change dataBeans or checkIndex check phoneState and, for list actions,
        // timerStateB first. This keeps a pending call result from being written to the wrong row.
        switch (v.getId()) {
            case R.id.iv_personal_return:   //返回
                if (phoneState.equals("无通话")) {
                    finish();
                } else {
                    ToastUtil.showToast(mContext, "通话中请勿操作");
                }
                break;
            case R.id.tv_task_menu_add:     //添加号码
                // The button is disabled during the checks so a second tap cannot start a
                // duplicate import. Every path that does not hand the button to onTaskImportAdd
                // re-enables it before leaving.
                tvTaskMenuAdd.setEnabled(false);
                if (phoneState.equals("无通话") && timerStateB.equals("无状态")) {
                    // A task with no mission goes to the local add flow. Otherwise, a task with
                    // company type 否 cannot be extended, and a task that still has rows returned
                    // by queryIsDialSize must finish them before a company import.
                    if (task.getMission() == null) {
                        onMenuTaskAdd(taskId);
                        tvTaskMenuAdd.setEnabled(true);
                    } else {
                        if (task.getTaskCompanyType().equals("否")) {
                            ToastUtil.showToast(mContext, "平均任务不可再次添加!");
                            tvTaskMenuAdd.setEnabled(true);
                        } else {
                            if (taskDetailDao.queryIsDialSize(taskId).size() != 0) {
                                tvTaskMenuAdd.setEnabled(true);
                                ToastUtil.showToast(mContext, "请先完成当前任务~");
                            } else {
                                onTaskImportAdd(Integer.parseInt(task.getTaskIdCompany()), tvTaskMenuAdd);
                            }
                        }
                    }
                } else {
                    tvTaskMenuAdd.setEnabled(true);
                    ToastUtil.showToast(mContext, "拨号进程中，暂不可用~");
                }
                break;
            case R.id.tv_task_menu_pattern:     //拨号方式
                if (phoneState.equals("无通话") && timerStateB.equals("无状态")) {
                    // Clearing this flag makes the next onResume reload the interval,
                    // continuous-dial and prefix settings after the settings screen returns.
                    aUpdateBoolean = false;
                    enterActivity(DialUpSettingsActivity.class);
                } else {
                    ToastUtil.showToast(mContext, "拨号进程中，暂不可用~");
                }
                break;
            case R.id.tv_task_menu_optimize:    //号码优化
                if (phoneState.equals("无通话") && timerStateB.equals("无状态")) {
                    // Optimization needs at least one number and a stored area. With no area, the
                    // user is sent to the personal center to set one.
                    if (dataBeans.size() == 0) {
                        ToastUtil.showToast(mContext, "暂无号码可优化!");
                        return;
                    }
                    AreaDao areaDao = new AreaDao(mContext);
                    if (areaDao.queryAll().size() == 0) {
                        ToastUtil.showToast(mContext, "请先设置当前地区!");
                        enterActivity(PersonalCenterActivity.class);
                    } else {
                        onMenuTaskOptimize(dataBeans.size(), ParamConstant.userBean);
                    }
                } else {
                    ToastUtil.showToast(mContext, "拨号进程中，暂不可用~");
                }
                break;
            case R.id.tv_task_refresh:      //刷新列表
                if (phoneState.equals("无通话") && timerStateB.equals("无状态")) {
                    // Reloads the rows from the table and replaces the adapter's data, so edits
                    // made elsewhere show up.
                    showDialog();
                    dataBeans = taskDetailDao.queryByTask(taskId);
                    myAdapter.setNewData(dataBeans);
                    dismissDialog();
                } else {
                    ToastUtil.showToast(mContext, "拨号进程中，暂不可用~");
                }
                break;
            case R.id.tv_task_menu_start:       //开始拨打
                if (phoneState.equals("通话中")) {
                    ToastUtil.showToast(mContext, "通话中请勿操作");
                    return;
                }
                String menuText = tvTaskMenuStart.getText().toString();
                // The button text is the state. 开始 starts dialing and becomes 暂停 in continuous
                // mode or 结束 in single mode. 结束 uploads the current call and returns to 开始. 暂停
                // stops the countdown, becomes 结束 and shows the manual call panel.
                if (menuText.equals("开始")) {
                    if (phoneState.equals("通话中")) {
                        ToastUtil.showToast(mContext, "通话中请勿操作");
                        return;
                    }
                    if (timerStateB.equals("无状态")) {
                        // The button switches even if onCanCallPhone later declines, for example
                        // when every row is already gray and only the last-number toast appears.
                        onCanCallPhone();
                        if (seriesCall.equals("开")) {
                            seriesCallState = "开始";
                            tvTaskMenuStart.setText("暂停");
                            tvTaskMenuStart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_suspend, 0, 0);
                        } else {
                            tvTaskMenuStart.setText("结束");
                            tvTaskMenuStart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_finish, 0, 0);
                        }
                    }
                } else if (menuText.equals("结束")) {
                    // Ending counts as a natural hang-up, so the current call's upload is marked
                    // gray. The countdown is dropped first so its onFinish cannot upload a second
                    // time.
                    hangUpWay = "自然挂断";
                    cancelTimer();
                    onUploadOperate(id);
                    seriesCallState = "暂停";
                    tvTaskMenuStart.setText("开始");
                    tvTaskMenuStart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_start, 0, 0);
                } else if (menuText.equals("暂停")) {
                    seriesCallState = "暂停";
                    tvTaskMenuStart.setText("结束");
                    tvTaskMenuStart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_finish, 0, 0);
                    cancelTimer();
                    rlCallOperation.setVisibility(View.VISIBLE);
                    tvTaskUnlimited.setVisibility(View.VISIBLE);
                    rlTaskAutomation.setVisibility(View.GONE);
                    rlOperationIntroduced.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_task_menu_next:            //下一个通话
                // At or past the last index there is nothing to advance to. With 5 rows and
                // checkIndex 4, the toast shows and nothing else happens.
                if (checkIndex >= dataBeans.size() - 1) {
                    ToastUtil.showToast(mContext, "当前为最后一个手机号");
                } else {
                    if (phoneState.equals("通话中")) {  //判断当前状态
                        ToastUtil.showToast(mContext, "通话中请勿操作");
                        return;
                    }
                    String menu_start = tvTaskMenuStart.getText().toString();
                    // When idle, the button only moves the selection. While dialing, it marks the
                    // current row gray, records the call as 下一个 and calls onCanCallPhone, which
                    // then passes the gray row and dials the next non-gray one.
                    if (menu_start.equals("开始")) {
                        checkIndex++;
                        myAdapter.notifyDataSetChanged();
                        mManager.scrollToPositionWithOffset(checkIndex, 0);
                        mManager.setStackFromEnd(true);
                    } else {
                        hangUpWay = "下一个";
                        //设置灰色
                        TaskDetail taskDetail = dataBeans.get(checkIndex);
                        // Set in memory first, so the next onCanCallPhone pass sees this row as
                        // done even when no Upload row exists and onUploadOperate returns early.
                        taskDetail.setGray("是");
                        dataBeans.set(checkIndex, taskDetail);

                        onUploadOperate(id);    //未上传的上传
                        cancelTimer();
                        onCanCallPhone();
                        if (menu_start.equals("结束") && seriesCall.equals("开")) {
                            seriesCallState = "开始";
                            tvTaskMenuStart.setText("暂停");
                            tvTaskMenuStart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_suspend, 0, 0);
                        }
                    }
                }
                break;
            case R.id.tv_task_call_skip:    //跳过此号码
                if (phoneState.equals("无通话")) {
                    // Skipping stores gray 否 so the number stays dialable. The upload must run
                    // before checkIndex++ because onUploadCallLog writes the refreshed row back at
                    // checkIndex.
                    hangUpWay = "跳过";
                    cancelTimer();
                    onUploadOperate(id);
                    checkIndex++;
                    myAdapter.notifyDataSetChanged();
                    if (seriesCall.equals("开")) {
                        seriesCallState = "开始";
                        tvTaskMenuStart.setText("暂停");
                        onCanCallPhone();
                        tvTaskMenuStart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_suspend, 0, 0);
                    } else {
                        // In single mode, the selection returns to the top when exactly one
                        // uncalled row remains in the table.
                        if (taskDetailDao.queryNoCalledSize(taskId).size() == 1) {
                            checkIndex = 0;
                        }

                        seriesCallState = "暂停";
                        tvTaskMenuStart.setText("开始");
                        tvTaskMenuStart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_start, 0, 0);
                    }
                } else {
                    ToastUtil.showToast(mContext, "通话中请勿操作");
                }
                break;
            case R.id.tv_task_call_collect:             //收藏电话
                // Opens the collect editor for the current row id only if the row is not yet
                // collected. Success comes back as the 收藏成功 event, which updates the button icon.
                if (dataBeans.get(checkIndex).getIsCollect().equals("否")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    enterActivity(bundle, CollectPhoneCompileActivity.class);
                }
                break;
            case R.id.tv_task_call_note:                //发送短信
                // Sending needs SEND_SMS at runtime. The template list opens only when the
                // selected row has not been messaged. Success arrives as the 发送短信成功 event, which
                // marks the current Upload row.
                Acp.getInstance(mContext).request(
                new AcpOptions.Builder().setPermissions(android.Manifest.permission.SEND_SMS).build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        TaskDetail taskDetail = dataBeans.get(checkIndex);
                        if (taskDetail == null) {
                            onSmsModelList(phone);
                        } else {
                            if (taskDetail.getIsMsg().equals("否")) {
                                onSmsModelList(phone);
                            }
                        }
                    }
                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.showToast(mContext, "因您拒绝此权限，无法收藏发短信");
                    }
                });
                break;
            case R.id.tv_task_call_wx:
                // Users of type 个人 or 代理 may always use this action. Other types need the
                // addWechat permission to be anything other than "0".
                String userType = ParamConstant.userBean.getUserInfo().getType();
                if (userType.equals("个人") || userType.equals("代理")) {
                    //个人和代理不限制
                } else {
                    if (ParamConstant.userBean.getPermission().getAddWechat().equals("0")) {
                        ToastUtil.showToast(mContext,"管理员暂未开启此权限!");
                        return;
                    }
                }

                //复制手机号
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The number goes to the clipboard first, so it is available whether or not the
                // chat app can be launched.
                cmb.setPrimaryClip(ClipData.newPlainText("Label", phone));

                //直接调起微信
                final IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
                msgApi.registerApp("YOUR_WECHAT_APP_ID");
                // When the app is found, its launcher activity is started in a new task. The
                // current call's Upload row and the in-memory row are then flagged 是, and the
                // button icon switches on.
                if (WXHelper.isWxAppInstalled(mContext, msgApi)) {
                    //调起微信
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    //如果后台没有该程序的话，即为新建startActivity
                    // 如果后台有，则把后台的这个程序调用到前台
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);

                    //更改本地数据库
                    Upload upload = uploadDao.queryByTask(id);
                    upload.setIsWechat("是");
                    uploadDao.updateTaskAll(upload);

                    TaskDetail taskDetail = dataBeans.get(checkIndex);
                    taskDetail.setIsWechat("是");
                    tvTaskCallWx.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_phone_wx_on, 0, 0);

                } else {
                    ToastUtil.showToast(mContext, "已复制到剪贴板，未检测到您的微信，可手动打开微信进行粘贴搜索");
                }
                break;

            default:

                break;
        }
    }


    /**
     * 下一个拨打电话
     */
    private void onCanCallPhone() {
        // Requests call-state, dialing, contacts, call-log and storage permissions on every call,
        // then picks the row to dial. It calls itself again for each gray row it passes, so one
        // invocation can walk several rows before dialing.
        Acp.getInstance(TaskParticularsActivity.this).request(
        new AcpOptions.Builder().setPermissions(
                android.Manifest.permission.READ_PHONE_STATE,       //检测电话状态
                android.Manifest.permission.CALL_PHONE,             //拨号权限
                android.Manifest.permission.WRITE_CONTACTS,         //写入联系人
                android.Manifest.permission.READ_CONTACTS,          //读取联系人
                android.Manifest.permission.READ_CALL_LOG,          //拉取通话记录
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, //写入权限
                android.Manifest.permission.READ_EXTERNAL_STORAGE)  //读取权限
                .build(),
        new AcpListener() {
            @Override
            public void onGranted() {
                // End-of-list handling: when the selection is on or past the last row, the list is
                // either finished (all rows gray), wraps to index 0, or stays put to dial the last
                // row. With 4 rows, checkIndex 3, the last row not gray and hangUpWay 自然挂断,
                // nothing changes and row 3 is dialed.
                if (checkIndex + 1 >= dataBeans.size()) {   //判断这是不是最后一个
                    rlOperationIntroduced.setVisibility(View.VISIBLE);
                    List<TaskDetail> listGraySize = taskDetailDao.queryIsGraySize(taskId);
                    // queryIsGraySize counts gray rows in the table. When that count reaches the
                    // list size, every number is done.
                    if (listGraySize.size() >= dataBeans.size()) {  //号码是否已全部标灰
                        ToastUtil.showToast(mContext, "当前为最后一个手机号");
                        return;
                    } else {
                        String isGray = dataBeans.get(dataBeans.size() - 1).getGray();
                        if (isGray.equals("否")) {
                            // After a skip reaches the end: with one uncalled row left, the screen
                            // returns to 开始 at index 0 without dialing; otherwise the selection
                            // wraps to index 0 and dialing continues from the top.
                            if (hangUpWay.equals("跳过")) {
                                if (taskDetailDao.queryNoCalledSize(taskId).size() == 1) {
                                    //只剩下最后一个号码时，跳过后回到开始状态
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            try {
                                                tvTaskMenuStart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_start, 0, 0);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, 500);
                                    hangUpWay = "自然挂断";
                                    seriesCallState = "暂停";
                                    tvTaskMenuStart.setText("开始");
                                    checkIndex = 0;
                                    return;
                                }
                                checkIndex = 0;
                            }
                        } else {
                            // The last row is already gray, so the search for a dialable row
                            // restarts from the top.
                            checkIndex = 0;
                        }
                    }
                }

                // A non-gray row is dialed. phone and id become the current call's keys, which the
                // off-hook listener uses to build the Upload row and every later upload uses to
                // find it.
                String isGray = dataBeans.get(checkIndex).getGray();
                if (isGray.equals("否")) {
                    phone = dataBeans.get(checkIndex).getPhone();
                    id = dataBeans.get(checkIndex).getId();

                    mManager.scrollToPositionWithOffset(checkIndex, 0);
                    //调用电话拨打系统

                    //获取用户类型
                    String userType = ParamConstant.userBean.getUserInfo().getType();

                    // Personal users always dial directly. Other users dial directly unless
                    // chargeSwitch is 1, in which case the number first goes through the server
                    // blacklist check.
                    if (userType.equals("个人")) {
                        taskCallPhone.callPhone(dataBeans.get(checkIndex).getPhone());
                    } else {
                        if (ParamConstant.userBean.getUserConfig().getChargeSwitch() == 1) {
                            onSensitiveBlackCheckFree(dataBeans.get(checkIndex).getPhone());
                        } else {
                            taskCallPhone.callPhone(dataBeans.get(checkIndex).getPhone());
                        }
                    }

                    // Reset so the new call counts as a natural hang-up unless a later button
                    // press changes it.
                    hangUpWay = "自然挂断";
                    // Past index 6, the layout switches to stack-from-end as the selection moves
                    // down the list.
                    if (checkIndex > 6) {
                        mManager.setStackFromEnd(true);
                    }
                } else {
                    // Gray rows are passed over: step forward and retry. Stepping past the end
                    // steps back one, shows the last-number toast and stops. With 3 rows and
                    // checkIndex 2 gray, the index goes to 3, 3+1 > 3, so it returns to 2 and
                    // stops.
                    checkIndex++;
                    myAdapter.notifyDataSetChanged();
                    if (checkIndex + 1 > dataBeans.size()) {
                        checkIndex--;
                        mManager.scrollToPositionWithOffset(checkIndex, 0);
                        mManager.setStackFromEnd(true);
                        myAdapter.notifyDataSetChanged();
                        ToastUtil.showToast(mContext, "当前为最后一个手机号");
                        return;
                    }
                    onCanCallPhone();
                }
            }
            @Override
            public void onDenied(List<String> permissions) {
                ToastUtil.showToast(mContext, "因您拒绝此权限，无法进行拨打电话");
            }
        });
    }


    /**
     * Gray rows shown as graySize/total in the header and saved to the task. It is recounted from
     * the table on load and on add or optimize events. It grows by one for each upload or
     * blacklist rejection that marks a row gray.
     */
    int graySize = 0;
    private int[] mShaderColors = new int[]{0xff33cddf,0xff33cddf,0xff33cddf};

    /**
     * 敏感黑名单查询(免费版)
     */
    private void onSensitiveBlackCheckFree(final String phone) {
        // mapParam is the shared request map from the base activity, so the number is written into
        // it before the POST.
        mapParam.put("mobile", phone);
        requestPostToken("/task/sensitiveBlackCheckFree", mapParam, false,
                new MyProgressBaseActivity.RequestCallbackData() {
                    @Override
                    public void onSuccess(String tag) {
                        BaseBean baseBean = JSON.parseObject(tag, BaseBean.class);
                        ToastUtil.showToast(mContext, baseBean.getMsg());
                        // The server message is always shown. A non-zero code rejects the number:
                        // its row is stored as gray, called and dialed with num 1, the count grows
                        // by one, and the screen returns to idle 开始 without dialing. Code 0 dials
                        // the number.
                        if (baseBean.getCode() != 0) {
                            TaskDetail queryById = taskDetailDao.queryById(dataBeans.get(checkIndex).getId());
                            queryById.setGray("是");
                            queryById.setNum("1");
                            queryById.setIsDial(1);
                            queryById.setIsCall("是");
                            taskDetailDao.updateTaskAll(queryById);
                            graySize++;
                            tvTaskParticularsSum.setText(graySize + "/" + dataBeans.size());
                            task.setGraySize(graySize + "");
                            taskDao.updateTaskAll(task);

                            dataBeans.set(checkIndex, queryById);
                            myAdapter.setNewData(dataBeans);
                            myAdapter.notifyDataSetChanged();

                            //设置通话状态
                            phoneState = "无通话";
                            //还原通话布局
                            rlCallOperation.setVisibility(View.GONE);
                            tvTaskUnlimited.setVisibility(View.GONE);
                            rlOperationIntroduced.setVisibility(View.VISIBLE);

                            tvTaskMenuStart.setText("开始");
                            tvTaskMenuStart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_start, 0, 0);
                        } else {
                            taskCallPhone.callPhone(phone);
                        }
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
     * 用户点击拨打电话
     */
    private void onClickCallPhone() {
        // Used after a list tap while dialing. It dials the tapped row if it is not gray,
        // switching the button to 暂停 in continuous mode. A gray tapped row leaves the screen idle
        // at 开始.
        Acp.getInstance(TaskParticularsActivity.this).request(
                new AcpOptions.Builder().setPermissions(
                        android.Manifest.permission.READ_PHONE_STATE,       //检测电话状态
                        android.Manifest.permission.CALL_PHONE,             //拨号权限
                        android.Manifest.permission.WRITE_CONTACTS,         //写入联系人
                        android.Manifest.permission.READ_CONTACTS,          //读取联系人
                        android.Manifest.permission.READ_CALL_LOG,          //拉取通话记录
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE, //写入权限
                        android.Manifest.permission.READ_EXTERNAL_STORAGE)  //读取权限
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        String isGray = dataBeans.get(checkIndex).getGray();
                        if (isGray.equals("否")) {
                            onCanCallPhone();
                            if (seriesCall.equals("开")) {
                                seriesCallState = "开始";
                                tvTaskMenuStart.setText("暂停");
                                tvTaskMenuStart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_suspend, 0, 0);
                            }
                        } else {
                            hangUpWay = "自然挂断";
                            seriesCallState = "暂停";
                            tvTaskMenuStart.setText("开始");
                            tvTaskMenuStart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_start, 0, 0);
                        }
                    }
                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.showToast(mContext, "因您拒绝此权限，无法进行拨打电话");
                    }
                });
    }


    /**
     * 定时器
     */
    public void onTimer() {
        // Builds the countdown once from blankTime; onResume later only changes its length. Each
        // tick sets timerStateB to 计时中 and shows whole seconds left, so 7400 ms remaining displays
        // 7.
        long millisInFuture = blankTime * 1000;
        downTimer = new CountDownTimerUtil(millisInFuture, 1000) {
            public void onTick(long millisUntilFinished) {
                timerStateB = "计时中";
                tvTaskAutomationTime.setText("" + millisUntilFinished / 1000);
            }
            public void onFinish() {
                timerStateB = "结束计时";
                // In the background, the upload is deferred: timerState becomes 结束计时, and
                // onRestart does the same work when the user comes back.
                if (timerState.equals("离开界面")) {
                    timerState = "结束计时";
                } else {
                    onUploadOperate(id);
                    //连拨模式下继续拨打下一个
                    if (seriesCall.equals("开") && seriesCallState.equals("开始")) {
                        TaskDetail taskDetail = taskDetailDao.queryById(id);
                        taskDetail.setGray("是");
                        taskDetail.setIsDial(1);
                        taskDetail.setIsCall("是");
                        taskDetailDao.updateTaskAll(taskDetail);
                        dataBeans.set(checkIndex, taskDetail);
                        myAdapter.setNewData(dataBeans);
                        myAdapter.notifyDataSetChanged();
                        onCanCallPhone();
                    } else {
                        String menuText = tvTaskMenuStart.getText().toString();
                        // In single mode, the button returns from 结束 to 开始 once the countdown
                        // ends, ready for the next manual start.
                        if (menuText.equals("结束")) {
                            hangUpWay = "自然挂断";
                            seriesCallState = "暂停";
                            tvTaskMenuStart.setText("开始");
                            tvTaskMenuStart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_start, 0, 0);
                        }
                    }
                }
            }
        };
    }


    /**
     * 开始计时
     */
    public void startTimer() {
        // startTimer, cancelTimer and pause all do nothing until onTimer has created the
        // countdown.
        if (downTimer != null) downTimer.start();
    }

    /**
     * 取消计时
     */
    public void cancelTimer() {
        if (downTimer != null) downTimer.cancel();
    }


    /**
     * 暂停计时
     */
    public void pause(Boolean isPause) {
        if (downTimer != null) downTimer.pause(isPause);
    }


    //按挂断方式更新记录并上传
    private void onUploadOperate(final int id) {
        // Clears the countdown phase first so list actions unlock, and restores the idle panel
        // even when no Upload row is found.
        timerStateB = "无状态";

        rlCallOperation.setVisibility(View.GONE);
        rlTaskAutomation.setVisibility(View.GONE);
        tvTaskUnlimited.setVisibility(View.GONE);
        rlOperationIntroduced.setVisibility(View.VISIBLE);

        // The Upload row is looked up by the current row id. With none, the call is not recorded
        // any further.
        Upload upload = uploadDao.queryByTask(id);
        if (upload == null) return;

        // Maps the hang-up way to the gray flag. Any other value leaves the stored flag, normally
        // 未标记, which onUploadCallLog later treats as gray.
        switch (hangUpWay) {
            case "下一个":
            case "自然挂断":
            case "挂断键":
                upload.setGray("是");
                break;
            case "跳过":
                upload.setGray("否");
                break;
            default:
        }

        //删除未提交
        if (upload.getPhone() == null) {
            uploadDao.deleteAll(id);
            return;
        }

        uploadDao.updateTaskAll(upload);

        // The local tables are updated before the request, so the row and counters change even if
        // the network call fails.
        onUploadCallLog(upload);    //更改任务明细表
        onUploadCallServer(upload);    //上传服务器
    }

    /**
     * 更改任务明细表
     */
    public void onUploadCallLog(Upload upload) {
        // Copies call time, duration, connected, chat, SMS, gray, collect and called flags from
        // the Upload row onto its task row, and marks the row dialed with num 1. It then adds one
        // to graySize when the result is gray and saves the count and row total to the task.
        if (upload == null) return;
        TaskDetail modelMsg = taskDetailDao.queryById(upload.getTaskDetailId());
        if (modelMsg == null) return;
        modelMsg.setLastCallTime(upload.getLastCallTime());
        modelMsg.setLastCallLong(upload.getCalledLong());
        modelMsg.setIsCalled(upload.getIsCalled());

        if (upload.getIsWechat() != null) {
            modelMsg.setIsWechat(upload.getIsWechat());
        }

        // 未标记 means no hang-up way changed the flag, and it is stored as gray.
        if (upload.getGray().equals("未标记")) {
            upload.setGray("是");
        }
        modelMsg.setIsMsg(upload.getIsMsg());
        modelMsg.setGray(upload.getGray());
        modelMsg.setIsCollect(upload.getIsCollect());

        modelMsg.setNum("1");
        modelMsg.setIsDial(1);
        modelMsg.setIsCall(upload.getIsCall());

        taskDetailDao.updateTaskAll(modelMsg);  //修改本地表

        if (upload.getGray().equals("是")) graySize++;
        tvTaskParticularsSum.setText(graySize + "/" + dataBeans.size());
        task.setCalledNum(dataBeans.size() + "");
        task.setGraySize(graySize + "");
        taskDao.updateTaskAll(task);

        // The row is written back at checkIndex, so callers must run this before they move the
        // selection.
        dataBeans.set(checkIndex, modelMsg);
        myAdapter.setNewData(dataBeans);
        myAdapter.notifyDataSetChanged();
        Log.i("dwqszcqwzxc", "改变布局A");
    }




    /**
     * Set once onResume has loaded the user config, so later resumes skip the reload. The
     * dial-pattern button clears it before opening the settings screen.
     */
    private boolean aUpdateBoolean = false;
    //上传服务器
    private void onUploadCallServer(Upload upload) {
        Log.i("dwqszcqwzxc", "上传通话记录A");

        // Rows still typed 异常 are not sent. The type becomes 正常 only when onCallRecords found a
        // call-log entry for the number.
        if (upload.getType().equals("异常")) {
            Log.i("dwqszcqwzxc", "上传通话记录异常");
            return;
        }

        // A connected flag paired with a call time of "0" is sent as not connected.
        if (upload.getIsCalled().equals("是") && upload.getLastCallTime().equals("0")) {
            upload.setIsCalled("否");
        }

        if (upload.getGray().equals("未标记")) {
            upload.setGray("是");
        }

        mapParam.put("name", upload.getName() + "");
        mapParam.put("phone", upload.getPhone() + "");
        mapParam.put("calledLong", upload.getCalledLong());
        mapParam.put("isConnect", upload.getIsCalled());
        mapParam.put("isCollect", upload.getIsCollect());
        mapParam.put("isMsg", upload.getIsMsg());
        mapParam.put("isWechat", upload.getIsWechat());
        mapParam.put("gray", upload.getGray());
        mapParam.put("callDateTime", upload.getLastCallTime());
        mapParam.put("taskID", upload.getTaskIdCompany() + "");
        mapParam.put("rec", upload.getAudio());
        mapParam.put("id", upload.getId() + "");
        mapParam.put("session_id", upload.getSessionId() + "");
        Log.i("dwqszcqwzxc", "上传通话记录B");
        // On any reply, the local day_card counter rises by one. A code of 0 returns data that is
        // parsed as an int and passed to uploadDao.deleteAll; for example, data "42" passes 42.
        requestPostToken("/task/uploadCallLog", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String tag) {
                AgentRuleBean agentRuleBean = JSON.parseObject(tag, AgentRuleBean.class);

                int dayCard = (int) SPUtil.getData(mContext, "day_card", 0);
                ++dayCard;
                SPUtil.saveData(mContext, "day_card", dayCard);

                Log.i("dwqszcqwzxc", "上传通话记录完成");

                if (agentRuleBean.getCode() == 0) {
                    uploadDao.deleteAll(Integer.parseInt(agentRuleBean.getData()));
                }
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
     * 实例化
     */
    private void onInstantiation() {
        // All buttons share this activity's onClick, which dispatches on the view id.
        tvTaskMenuAdd.setOnClickListener(this);
        tvTaskRefresh.setOnClickListener(this);
        tvTaskMenuStart.setOnClickListener(this);

        ivPersonalReturn.setOnClickListener(this);  //顶部返回
        tvTaskMenuPattern.setOnClickListener(this);  //拨打方式
        tvTaskMenuNext.setOnClickListener(this);  //下一个
        tvTaskMenuOptimize.setOnClickListener(this);  //号码优化

        tvTaskCallSkip.setOnClickListener(this);  //跳过
        tvTaskCallCollect.setOnClickListener(this);  //收藏
        tvTaskCallNote.setOnClickListener(this);  //推送短信
        tvTaskCallWx.setOnClickListener(this);  //推送微信
    }


    /**
     * 设置信息
     */
    private void onSetInformation() {
        // Loads the task and its rows and restores the selection from the task's sign. The
        // selection falls back to 0 when the sign is empty or not below the row count, so sign "8"
        // with 5 rows gives 0.
        taskId = getIntent().getExtras().getInt("id");
        if (TextUtils.isEmpty(taskId + "")) return;

        task = taskDao.queryByTask(taskId);
        dataBeans = taskDetailDao.queryByTask(taskId);
        if (TextUtils.isEmpty(task.getSign())) {
            checkIndex = 0;
        } else {
            checkIndex = Integer.parseInt(task.getSign());
        }

        if (!TextUtils.isEmpty(task.getTaskName())) {
            tvTaskName.setText(task.getTaskName());
        }

        mManager = new LinearLayoutManager(mContext);
        myAdapter = new MyAdapter(R.layout.item_task_phone, dataBeans);
        recyclerView.setLayoutManager(mManager);
        recyclerView.setAdapter(myAdapter);

        if (checkIndex >= dataBeans.size()) {
            checkIndex = 0;
        }

        mManager.scrollToPositionWithOffset(checkIndex, 0);

        graySize = taskDetailDao.queryIsGraySize(taskId).size();
        tvTaskParticularsSum.setText(graySize + "/" + dataBeans.size());
        // calledNum is set to the total row count, and graySize to the gray rows counted in the
        // table.
        task.setCalledNum(dataBeans.size() + "");
        task.setGraySize(graySize + "");
        taskDao.updateTaskAll(task);

        // Tapping a row when idle only moves the selection. When dialing (结束 or 暂停), it records
        // the current call as 下一个, then selects and dials the tapped row. Taps are refused during
        // a call.
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String menu_start = tvTaskMenuStart.getText().toString();
                if (phoneState.equals("无通话")) {
                    if (menu_start.equals("开始")) {
                        checkIndex = position;
                        adapter.notifyDataSetChanged();
                    } else if (menu_start.equals("结束")) {
                        hangUpWay = "下一个";
                        cancelTimer();
                        onUploadOperate(id);
                        checkIndex = position;
                        adapter.notifyDataSetChanged();
                        onClickCallPhone();
                    } else if (menu_start.equals("暂停")) {
                        hangUpWay = "下一个";
                        cancelTimer();
                        onUploadOperate(id);
                        checkIndex = position;
                        adapter.notifyDataSetChanged();
                        onClickCallPhone();
                    }
                } else {
                    ToastUtil.showToast(mContext, "通话中请勿操作");
                }
            }
        });

        // An empty setting gives 10 seconds and 0 gives 5. onResume applies its own rule to the
        // same setting afterwards.
        blankTime = TextUtils.isEmpty(ParamConstant.userBean.getUserConfig().getBlankTime()) ? 10L : Long.parseLong(ParamConstant.userBean.getUserConfig().getBlankTime());
        if (blankTime == 0) {
            blankTime = 5;
        }
        seriesCall = ParamConstant.userBean.getUserConfig().getSeriesCall();
    }

    @Override
    public void onDestroy() {
        // Stops listening for call state and the countdown, then saves checkIndex into the task's
        // sign so onSetInformation resumes there.
        super.onDestroy();
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE); //关闭监听
        cancelTimer();

        task.setSign(String.valueOf(checkIndex));
        taskDao.updateTaskAll(task);


        //取消EventBus注册
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        // Events arrive on the main thread and are matched by their getDataA text. The SMS event
        // marks the current Upload row as messaged and switches the SMS icon.
        if (event != null && event.getDataA().equals("发送短信成功")) {
            Upload upload = uploadDao.queryByTask(id);
            upload.setIsMsg("是");
            uploadDao.updateTaskAll(upload);
            tvTaskCallNote.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_phone_note_no, 0, 0);
        }

        // After numbers are added, the list, gray count and task totals are reloaded from the
        // table and the loading dialog is closed.
        if (event != null && event.getDataA().equals("添加任务")) {
            dataBeans = taskDetailDao.queryByTask(taskId);
            myAdapter.setNewData(dataBeans);
            myAdapter.notifyDataSetChanged();

            graySize = taskDetailDao.queryIsGraySize(taskId).size();
            tvTaskParticularsSum.setText(graySize + "/" + dataBeans.size());
            task.setCalledNum(dataBeans.size() + "");
            task.setGraySize(graySize + "");
            taskDao.updateTaskAll(task);

            canCleDialog();
        }

        if (event != null && event.getDataA().equals("号码优化")) {
            dataBeans = taskDetailDao.queryByTask(taskId);

            // Optimization can remove rows, so the selection is reset to 0 when it falls outside
            // the new list.
            if (checkIndex >= dataBeans.size()) {
                checkIndex = 0;
            }

            graySize = taskDetailDao.queryIsGraySize(taskId).size();
            tvTaskParticularsSum.setText(graySize + "/" + dataBeans.size());
            task.setCalledNum(dataBeans.size() + "");
            task.setGraySize(graySize + "");
            taskDao.updateTaskAll(task);

            myAdapter.setNewData(dataBeans);
            myAdapter.notifyDataSetChanged();
        }

        if (event != null && event.getDataA().equals("收藏成功")) {
            tvTaskCallCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_phone_collect_on, 0, 0);

            //发送微信功能
            if (ParamConstant.userBean.getUserConfig().getAutoSendWechatSwitch().equals("开")) {
                String userType = ParamConstant.userBean.getUserInfo().getType();
                if (userType.equals("个人") || userType.equals("代理")) {
                    //个人和代理不限制
                } else {
                    if (ParamConstant.userBean.getPermission().getAddWechat().equals("0")) {
                        ToastUtil.showToast(mContext,"管理员暂未开启此权限!");
                        return;
                    }
                }

                //复制手机号
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", phone));
                //直接打开微信
                Intent intent = new Intent();
                //第一个参数是需要打开的APP的包名，第二个参数是需要打开APP页面的全路径名。
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                //如果后台没有该程序的话，即为新建startActivity
                // 如果后台有，则把后台的这个程序调用到前台
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                startActivity(intent);


                Upload upload = uploadDao.queryByTask(id);
                upload.setIsWechat("是");
                uploadDao.updateTaskAll(upload);

                TaskDetail taskDetail = dataBeans.get(checkIndex);
                taskDetail.setIsWechat("是");
                tvTaskCallWx.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_phone_wx_on, 0, 0);

                //调取接口
                onWeChatAdd(phone, uploadDao, tvTaskCallWx);
            }
        }
    }


    /**
     * 挂断电话
     */
    private void onHangUpPhone(final int id) {
        // The call is over. In continuous mode, the countdown starts and the automatic panel shows
        // blankTime; otherwise the manual panel shows. Either way, the call-log lookup follows.
        phoneState = "无通话";
        if (seriesCall.equals("开")) {
            startTimer();
            rlCallOperation.setVisibility(View.VISIBLE);
            tvTaskUnlimited.setVisibility(View.GONE);
            rlTaskAutomation.setVisibility(View.VISIBLE);
            rlOperationIntroduced.setVisibility(View.GONE);
            tvTaskAutomationTime.setText(blankTime + "");
        } else {
            rlCallOperation.setVisibility(View.VISIBLE);
            tvTaskUnlimited.setVisibility(View.VISIBLE);
            rlTaskAutomation.setVisibility(View.GONE);
            rlOperationIntroduced.setVisibility(View.GONE);
        }
        onCallRecords(id);
    }


    /**
     * 打开权限的情况下获取通话记录
     */
    private void onCallRecords(final int id) {
        // Waits 900 ms, then reads the call log for the Upload row's phone and uses the first
        // entry. With none, duration "0" and the current time are stored and the type stays 异常.
        // With one, its date and duration are used, a non-zero duration marks the call connected,
        // and the type becomes 正常.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    Log.i("dwqszcqwzxc", "获取通话记录");
                    Upload upload = uploadDao.queryByTask(id);
                    ArrayList<ContentResolverBean> beanArrayList = CallDurationUtilityClass.getDataList(mContext, upload.getPhone());
                    TaskDetail taskDetail = dataBeans.get(checkIndex);
                    String currentTime = FormatUtil.currentTime();
                    String callLong = "0";
                    if (beanArrayList.size() == 0) {
                        taskDetail.setLastCallLong(callLong);
                        taskDetail.setLastCallTime(currentTime);

                        upload.setCalledLong(callLong);
                        upload.setLastCallTime(currentTime);
                    } else {
                        callLong = beanArrayList.get(0).getDuration();
                        String callTime = beanArrayList.get(0).getDate();
                        if (!TextUtils.isEmpty(beanArrayList.get(0).getDate())) {
                            taskDetail.setLastCallTime(callTime);
                            upload.setLastCallTime(callTime);
                        }

                        if (!TextUtils.isEmpty(beanArrayList.get(0).getDuration())) {
                            taskDetail.setLastCallLong(callLong);
                            upload.setCalledLong(callLong);

                            //是否接通
                            if (!callLong.equals("0")) {
                                upload.setIsCalled("是");
                            }
                        }
                        upload.setType("正常");
                    }

                    //通话时间改变后记录
                    myAdapter.notifyDataSetChanged();

                    //更改数据库
                    uploadDao.updateTaskAll(upload);
                    Log.i("dwqszcqwzxc", "获取通话记录:" + upload.getType());

                    //自动收藏功能
                    if (ParamConstant.userBean.getUserConfig().getAutoCollectSwitch().equals("开")) {
                        long a = Long.parseLong(callLong);
                        long b = Long.parseLong(ParamConstant.userBean.getUserConfig().getAutoCollectTime());
                        if (b <= a) {
                            if (taskDetail.getIsCollect().equals("否")) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", upload.getTaskDetailId());
                                enterActivity(bundle, CollectPhoneCompileActivity.class);
                            }
                        }
                    }
                    Log.i("dwqszcqwzxc", "获取通话记录完成");

                } catch (Exception e) {
                    ToastUtil.showToast(mContext, e.getLocalizedMessage() + "");
                    e.printStackTrace();
                }
            }
        }, 900);
    }


    /**
     * 监听通话状态 并记录通话
     */
    private void initPhoneStateListener() {
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                Log.i(TAG, "状态改变: " + state);
                // CALL_OUT gates both transitions so that only calls placed by this task are
                // recorded. Off-hook acts only when it is "task" and moves it to "task_Call". Idle
                // acts only from "task_Call" and resets it to "external" before handling the
                // hang-up.
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE: //无任何状态时
                        if (!PhoneCallOutState.CALL_OUT.equals("task_Call")) return;

                        PhoneCallOutState.CALL_OUT = "external";
                        onHangUpPhone(id);  //挂断电话

                        break;
                    case TelephonyManager.CALL_STATE_RINGING: //来电响铃
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:   //拨打电话
                        if (!PhoneCallOutState.CALL_OUT.equals("task")) return;

                        PhoneCallOutState.CALL_OUT = "task_Call";
                        // Creates a provisional Upload row for the dialed number: not connected,
                        // not collected or messaged, gray 未标记, and type 异常 until the call log
                        // confirms the call.
                        Upload upload = new Upload(dataBeans.get(checkIndex).getName(), phone, "0", FormatUtil.currentTime(), "否",
                        "否", "否", "否", "未标记", "0", taskId, id, dataBeans.get(checkIndex).getTaskIdCompany(), "异常", "本机","是");

                        // The session id is the current millis followed by the value returned by
                        // FormatUtil.onSession(false, 7).
                        String timeMillis = ValidatorUtils.getTimeMillis() + "";
                        String onSession = FormatUtil.onSession(false,7);
                        upload.setSessionId(timeMillis + onSession);
                        uploadDao.insert(upload);

                        phoneState = "通话中";
                        //设置通话布局
                        rlOperationIntroduced.setVisibility(View.GONE);
                        rlCallOperation.setVisibility(View.VISIBLE);
                        rlTaskAutomation.setVisibility(View.GONE);
                        tvTaskUnlimited.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };

        //监听电话状态
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Marks the screen as left so a finishing countdown defers its upload, and pauses a
        // running countdown.
        timerState = "离开界面";
        if (timerStateB.equals("计时中")) {
            pause(true);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes a paused countdown. If it finished while away, this runs the deferred upload
        // and, in active continuous mode, marks the row done and dials the next number.
        if (timerStateB.equals("计时中")) {
            pause(false);
        }
        if (timerState.equals("结束计时")) {
            onUploadOperate(id);
            //连拨模式下继续拨打下一个
            if (seriesCall.equals("开") && seriesCallState.equals("开始")) {
                TaskDetail taskDetail = taskDetailDao.queryById(id);
                taskDetail.setGray("是");
                taskDetail.setIsDial(1);
                taskDetail.setIsCall("是");
                taskDetailDao.updateTaskAll(taskDetail);
                dataBeans.set(checkIndex, taskDetail);
                myAdapter.setNewData(dataBeans);
                myAdapter.notifyDataSetChanged();
                onCanCallPhone();
            }
        }
        timerState = "本页";
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Settings are reloaded only when aUpdateBoolean is false, that is on the first resume and
        // after returning from dial settings. Without a user or its config, it falls back to a 10
        // second interval with continuous dialing on.
        if (aUpdateBoolean) return;

        if (ParamConstant.userBean == null) {
            blankTime = 10;
            seriesCall = "开";
            downTimer.setMillisInFuture(1000 * 10);
            record = "关";
        } else {
            if (ParamConstant.userBean.getUserConfig() == null) {
                blankTime = 10;
                seriesCall = "开";
                downTimer.setMillisInFuture(1000 * 10);
                record = "关";
            } else {

                if (TextUtils.isEmpty(ParamConstant.userBean.getUserConfig().getBlankTime())) {
                    blankTime = 10;
                } else {
                    blankTime = Long.parseLong(ParamConstant.userBean.getUserConfig().getBlankTime());
                    //间隔过短时使用默认值
                    if (blankTime < 3) blankTime = 5;
                }

                long millisInFuture = blankTime * 1000;
                // The new interval only changes the countdown's length. A countdown already
                // running is not restarted here.
                downTimer.setMillisInFuture(millisInFuture);

                if (ParamConstant.userBean.getUserConfig().getSeriesCall() == null) {
                    seriesCall = "开";
                } else {
                    seriesCall = ParamConstant.userBean.getUserConfig().getSeriesCall();
                }

                // Without an IP call config, the prefix lists keep their previous contents and
                // aUpdateBoolean stays false, so the next resume tries again.
                if (ParamConstant.userBean.getIpCallConfig() == null) return;

                arrayListFixed.clear();
                arrayListCardA.clear();
                arrayListCardB.clear();
                // Each group adds its non-empty numbers in order and, when its own flag is "1",
                // one empty-string entry after them.
                if (!TextUtils.isEmpty(ParamConstant.userBean.getIpCallConfig().getFixed())
                        && ParamConstant.userBean.getIpCallConfig().getFixed().equals("1")) {
                    if (!TextUtils.isEmpty(ParamConstant.userBean.getIpCallConfig().getFixedNumberOne())) {
                        arrayListFixed.add(ParamConstant.userBean.getIpCallConfig().getFixedNumberOne());
                    }
                    if (!TextUtils.isEmpty(ParamConstant.userBean.getIpCallConfig().getFixedNumberTwo())) {
                        arrayListFixed.add(ParamConstant.userBean.getIpCallConfig().getFixedNumberTwo());
                    }
                    if (!TextUtils.isEmpty(ParamConstant.userBean.getIpCallConfig().getFixedNumberThree())) {
                        arrayListFixed.add(ParamConstant.userBean.getIpCallConfig().getFixedNumberThree());
                    }
                    if (ParamConstant.userBean.getIpCallConfig().getFixedNumber().equals("1")) {
                        arrayListFixed.add("");
                    }
                }


                if (!TextUtils.isEmpty(ParamConstant.userBean.getIpCallConfig().getLooped())
                        && ParamConstant.userBean.getIpCallConfig().getLooped().equals("1")) {

                    //循环段1
                    if (!TextUtils.isEmpty(ParamConstant.userBean.getIpCallConfig().getCardOneNumOne())) {
                        arrayListCardA.add(ParamConstant.userBean.getIpCallConfig().getCardOneNumOne());
                    }
                    if (!TextUtils.isEmpty(ParamConstant.userBean.getIpCallConfig().getCardOneNumTwo())) {
                        arrayListCardA.add(ParamConstant.userBean.getIpCallConfig().getCardOneNumTwo());
                    }
                    if (!TextUtils.isEmpty(ParamConstant.userBean.getIpCallConfig().getCardOneNumThree())) {
                        arrayListCardA.add(ParamConstant.userBean.getIpCallConfig().getCardOneNumThree());
                    }
                    if (ParamConstant.userBean.getIpCallConfig().getCardOneNum().equals("1")) {
                        arrayListCardA.add("");
                    }

                    //循环段2
                    if (!TextUtils.isEmpty(ParamConstant.userBean.getIpCallConfig().getCardTwoNumOne())) {
                        arrayListCardB.add(ParamConstant.userBean.getIpCallConfig().getCardTwoNumOne());
                    }
                    if (!TextUtils.isEmpty(ParamConstant.userBean.getIpCallConfig().getCardTwoNumTwo())) {
                        arrayListCardB.add(ParamConstant.userBean.getIpCallConfig().getCardTwoNumTwo());
                    }
                    if (!TextUtils.isEmpty(ParamConstant.userBean.getIpCallConfig().getCardTwoNumThree())) {
                        arrayListCardB.add(ParamConstant.userBean.getIpCallConfig().getCardTwoNumThree());
                    }
                    if (ParamConstant.userBean.getIpCallConfig().getCardTwoNum().equals("1")) {
                        arrayListCardB.add("");
                    }
                }

                aUpdateBoolean = true;
            }
        }
    }


    /**
     * 获取今日通话次数
     */
    private void onGetTodayCall() {
        // When the reply code is 0, replaces the local day_card counter with the server's count.
        // Otherwise, the stored counter is left as it is.
        requestGet("/task/getTodayCall", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String tag) {
                AgentRuleBean agentRuleBean = JSON.parseObject(tag, AgentRuleBean.class);
                if (agentRuleBean.getCode() == 0) {
                    SPUtil.saveData(mContext, "day_card", Integer.parseInt(agentRuleBean.getData()));
                } else {
                    int dayCard = (int) SPUtil.getData(mContext, "day_card", 0);
                }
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


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. It closes the screen only when no call is in progress.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (phoneState.equals("无通话")) {
                finish();
            } else {
                ToastUtil.showToast(mContext, "通话中请勿操作");
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 列表
     */
    public class MyAdapter extends BaseQuickAdapter<TaskDetail, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<TaskDetail> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskDetail item) {
            LinearLayout llItem = helper.getView(R.id.ll_task_phone_item);
            TextView tvPhone = helper.getView(R.id.tv_task_phone);
            TextView tvName = helper.getView(R.id.tv_task_phone_name);
            TextView tvSign = helper.getView(R.id.tv_task_phone_sign);
            TextView tvContent = helper.getView(R.id.tv_task_content);

            ImageView ivCollect = helper.getView(R.id.iv_task_collect);
            ImageView iv_note = helper.getView(R.id.iv_task_note);
            ImageView iv_wx = helper.getView(R.id.iv_task_wx);

            tvPhone.setText(item.getPhone());
            if (item.getName() != null) tvName.setText(item.getName());

            if (helper.getLayoutPosition() + 1 < 10) {
                tvSign.setText("0" + (helper.getLayoutPosition() + 1));
            } else {
                tvSign.setText((helper.getLayoutPosition() + 1) + "");
            }

            //标记，收藏，短信状态
            if (item.getGray().equals("是")) {
                tvPhone.setTextColor(mContext.getResources().getColor(R.color.color999));
                tvName.setTextColor(mContext.getResources().getColor(R.color.color999));
            } else {
                tvPhone.setTextColor(mContext.getResources().getColor(R.color.color333));
                tvName.setTextColor(mContext.getResources().getColor(R.color.color333));
            }

            if (item.getIsCollect().equals("是")) {
                ivCollect.setVisibility(View.VISIBLE);
            } else {
                ivCollect.setVisibility(View.GONE);
            }
            if (item.getIsMsg().equals("是")) {
                iv_note.setVisibility(View.VISIBLE);
            } else {
                iv_note.setVisibility(View.GONE);
            }

            if (item.getIsWechat().equals("是")) {
                iv_wx.setVisibility(View.VISIBLE);
            } else {
                iv_wx.setVisibility(View.GONE);
            }

            // A last call time of "0" shows the num count in red. Otherwise, the row shows the
            // formatted duration and the call time.
            if (item.getLastCallTime().equals("0")) {
                String num = "<font color='#E34D4D'>" + item.getNum() + "</font>";
                Spanned spanned = Html.fromHtml("近期网内被叫次数：" + num);
                tvContent.setText(spanned);
            } else {
                tvContent.setText(FormatUtil.formatTime11(Integer.parseInt(item.getLastCallLong())) + " / " + item.getLastCallTime());
            }

            // Binding the selected row also refreshes the collect, SMS and chat buttons and sets
            // the activity's phone and id from it. The current call's keys therefore follow
            // whichever row is drawn as selected.
            if (checkIndex == helper.getLayoutPosition()) {
                tvPhone.setTextColor(mContext.getResources().getColor(R.color.colorFF));
                tvName.setTextColor(mContext.getResources().getColor(R.color.colorFF));
                tvName.requestFocus();

                if (item.getIsCollect().equals("是")) {
                    tvTaskCallCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_phone_collect_on, 0, 0);
                } else {
                    tvTaskCallCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_phone_collect, 0, 0);
                }
                if (item.getIsMsg().equals("是")) {
                    tvTaskCallNote.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_phone_note_no, 0, 0);
                } else {
                    tvTaskCallNote.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_phone_note, 0, 0);
                }

                if (item.getIsWechat().equals("是")) {
                    tvTaskCallWx.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_phone_wx_on, 0, 0);
                } else {
                    tvTaskCallWx.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_phone_wx, 0, 0);
                }

                tvSign.setBackgroundResource(0);
                llItem.setBackgroundResource(R.drawable.item_task_particulars);
                phone = item.getPhone();
                id = item.getId();
            } else {
                if (item.getGray().equals("是")) {
                    tvPhone.setTextColor(mContext.getResources().getColor(R.color.color999));
                    tvName.setTextColor(mContext.getResources().getColor(R.color.color999));
                } else {
                    tvPhone.setTextColor(mContext.getResources().getColor(R.color.color333));
                    tvName.setTextColor(mContext.getResources().getColor(R.color.color333));
                }
                tvSign.setBackgroundResource(R.drawable.button_backdrop_login);
                llItem.setBackgroundResource(R.color.colorFF);
            }
        }
    }
}
