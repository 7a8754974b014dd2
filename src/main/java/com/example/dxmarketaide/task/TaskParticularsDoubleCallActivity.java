/*
 * Runs a two-way callback dialing session over the phone numbers of one task. The rows are loaded
 * from local DAOs, and the server is asked to bind a callback for the selected number. The phone's
 * call state is watched to learn when the line rings back and when it hangs up; after hang-up the
 * callback status is queried and a pending Upload row is stored. In series mode a countdown then
 * starts, and when it finishes it uploads the call log and dials the next ungrayed number.
 * phoneState, timerStateB, seriesCallState and the text of the start button together work as a
 * state machine that gates most buttons, and checkIndex, the highlighted row, is saved back into
 * the task when the screen is destroyed.
 */
package com.example.dxmarketaide.task;

import android.Manifest;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.BaseBean;
import com.example.dxmarketaide.bean.BindCallBackBean;
import com.example.dxmarketaide.bean.UploadCallBackLogBean;
import com.example.dxmarketaide.custom.AnyEventType;
import com.example.dxmarketaide.custom.BaseTaskAddDoubleCallActivity;
import com.example.dxmarketaide.custom.CountDownTimerUtil;
import com.example.dxmarketaide.custom.FormatUtil;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.dao.beandao.TaskDetail;
import com.example.dxmarketaide.dao.beandao.Upload;
import com.example.dxmarketaide.dao.utility.AreaDao;
import com.example.dxmarketaide.dao.utility.TaskDao;
import com.example.dxmarketaide.dao.utility.TaskDetailDao;
import com.example.dxmarketaide.dao.utility.UploadDao;
import com.example.dxmarketaide.service.PhoneCallManager;
import com.example.dxmarketaide.service.PhoneCallOutState;
import com.example.dxmarketaide.set.PersonalCenterActivity;
import com.example.dxmarketaide.set.dial.DialCircuitSetActivity;
import com.example.dxmarketaide.wxapi.WXHelper;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类说明：任务详情页（双向呼叫）
 */
public class TaskParticularsDoubleCallActivity extends BaseTaskAddDoubleCallActivity implements View.OnClickListener {
    /**
     * List of the task's numbers; MyAdapter highlights the row at checkIndex and takes phone and
     * id from it.
     */
    @BindView(R.id.rv_task_particulars)
    RecyclerView recyclerView;

    /**
     * Marking area of the call panel: set INVISIBLE while waiting for the callback, GONE while
     * ringing, and VISIBLE once the status query confirms a line call.
     */
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.iv_personal_return)
    ImageView ivPersonalReturn;
    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.tv_task_particulars_sum)
    TextView tvTaskParticularsSum;
    @BindView(R.id.rl_task_refresh)
    RelativeLayout rlTaskRefresh;
    @BindView(R.id.tv_task_refresh)
    TextView tvTaskRefresh;

    /**
     * Countdown panel, shown only in series mode after a confirmed call; tvTaskAutomationTime
     * shows the remaining seconds.
     */
    @BindView(R.id.rl_task_automation)
    RelativeLayout rlTaskAutomation;
    @BindView(R.id.tv_task_automation_time)
    TextView tvTaskAutomationTime;
    @BindView(R.id.tv_task_automation_details)
    TextView tvTaskAutomationDetails;
    /**
     * Introduction area, shown when no call operation is active and hidden whenever the call panel
     * is shown.
     */
    @BindView(R.id.rl_operation_introduced)
    RelativeLayout rlOperationIntroduced;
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

    /**
     * Single status line reused for "in call", "request sent" and "please mark" messages.
     */
    @BindView(R.id.tv_task_unlimited)
    TextView tvTaskUnlimited;

    @BindView(R.id.tv_task_menu_add)
    TextView tvTaskMenuAdd;//添加号码
    @BindView(R.id.tv_task_menu_pattern)
    TextView tvTaskMenuPattern;//拨号模式
    /**
     * The text of this button ("开始" start, "结束" end, "暂停" pause) is read back by onClick, the item
     * click listener and the timer to decide what to do, so changing its text changes the session
     * state.
     */
    @BindView(R.id.tv_task_menu_start)
    TextView tvTaskMenuStart;//开始/结束/暂停
    @BindView(R.id.tv_task_menu_optimize)
    TextView tvTaskMenuOptimize;//号码优化
    @BindView(R.id.tv_task_menu_next)
    TextView tvTaskMenuNext;//下一个

    private LinearLayoutManager mManager;
    /**
     * "开始" while series dialing is running; the countdown only auto-dials the next number when
     * this is "开始" and seriesCall is "开".
     */
    private String seriesCallState = "暂停";//串拨状态
    /**
     * Either "无通话" (no call) or "通话中" (in call); set to in-call before the bind request is sent
     * and reset on IDLE, on a bind failure or on a request error.
     */
    private String phoneState = "无通话";
    private PhoneStateListener phoneStateListener;//监听电话状态改变
    private TelephonyManager telephonyManager;//Manager来管理常用的手机设备信息,电话服务

    /**
     * Created once in onTimer from blankTime; onResume resets its duration from the current
     * config.
     */
    private CountDownTimerUtil downTimer;
    /**
     * Seconds to wait between calls in series mode. The config is parsed here and again in
     * onResume with different minimums: 0 becomes 5 in onSetInformation, and anything below 3
     * becomes 5 in onResume.
     */
    public long blankTime;
    /**
     * "开" (on) turns on series dialing, where a finished countdown moves straight on to the next
     * number.
     */
    private String seriesCall;
    /**
     * How the current number ended. onUploadOperate keeps "跳过" (skip) ungrayed and grays "下一个"
     * (next), "挂断键" (hang-up key) and "自然挂断" (natural hang-up).
     */
    private String hangUpWay = "自然挂断";
    /**
     * "本页" while the screen is shown, "离开界面" after onStop; if the countdown finishes while away it
     * becomes "结束计时", and onRestart then performs the deferred upload.
     */
    private String timerState = "本页";
    /**
     * "无状态" when idle, "计时中" on every tick and "结束计时" on finish; onUploadOperate resets it, and
     * refresh, add, pattern, optimize and start all require "无状态".
     */
    private String timerStateB = "无状态";
    private int[] mShaderColors = new int[]{0xFF33CDDF, 0xFF33CDDF, 0xFF33CDDF};//渐变色

    private LinearSmoothScroller linearSmoothScroller;
    /**
     * Number of grayed (finished) rows, shown in the header as graySize/total; it is read from the
     * DB on load and then incremented locally as numbers finish.
     */
    int graySize = 0;//灰色数量
    /**
     * Returned by bindCallBack; sent to queryCallBackStatus and stored on the Upload so the log
     * upload can name the call.
     */
    private String sessionId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_particulars_double_call);
        ButterKnife.bind(this);
        onTheFirstLayout("activity");
        // Registered here and unregistered in onDestroy, so add, optimize, SMS and collect results
        // only reach a live screen.
        EventBus.getDefault().register(this);
        rlOperationIntroduced.setVisibility(View.VISIBLE);
        phoneCallManager = new PhoneCallManager(this);
        taskDao = new TaskDao(mContext);
        taskDetailDao = new TaskDetailDao(mContext);
        uploadDao = new UploadDao(mContext);

        // The listener is registered before any dialing, so a callback ring is always seen.
        initPhoneStateListener();
        onInstantiation();
        onSetInformation();
        onTimer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_personal_return://返回按钮
                // Leaving is refused during a call, so the listener and the pending session are
                // not abandoned mid-call.
                if (phoneState.equals("无通话")) {
                    finish();
                } else {
                    ToastUtil.showToast(mContext, "通话中请勿操作");
                }
                break;
            case R.id.tv_task_refresh://刷新
                // Reloads the rows from the DB; this is only allowed with no call and no
                // countdown, because the session indexes into dataBeans.
                if (phoneState.equals("无通话") && timerStateB.equals("无状态")) {
                    showDialog();
                    dataBeans = taskDetailDao.queryByTask(taskId);
                    myAdapter.setNewData(dataBeans);
                    dismissDialog();
                } else {
                    ToastUtil.showToast(mContext, "拨号进程中，暂不可用~");
                }
                break;
            case R.id.tv_task_menu_add:
                // Disabled to block double taps. Every early return re-enables it; on the import
                // path the view is handed on to onTaskImportAdd.
                tvTaskMenuAdd.setEnabled(false);
                if (phoneState.equals("无通话") && timerStateB.equals("无状态")) {
                    //判断新任务
                    if (task.getMission() == null) {
                        onMenuTaskAdd(taskId);
                        tvTaskMenuAdd.setEnabled(true);
                    } else {
                        //判断是否为平均任务
                        if (task.getTaskCompanyType().equals("否")) {
                            ToastUtil.showToast(mContext, "平均任务不可再次添加!");
                            tvTaskMenuAdd.setEnabled(true);
                            return;
                        }
                        //判断任务是否可以添加
                        List<TaskDetail> list = taskDetailDao.queryIsDialSize(taskId);
                        if (list.size() != 0) {
                            tvTaskMenuAdd.setEnabled(true);
                            ToastUtil.showToast(mContext, "请先完成当前任务~");
                            return;
                        }
                        // The company task id is parsed as an int; a non-numeric value throws
                        // NumberFormatException.
                        onTaskImportAdd(Integer.parseInt(task.getTaskIdCompany()), tvTaskMenuAdd);
                    }
                } else {
                    tvTaskMenuAdd.setEnabled(true);
                    ToastUtil.showToast(mContext, "拨号进程中，暂不可用~");
                }

                break;
            case R.id.tv_task_menu_pattern://拨号模式
                if (phoneState.equals("无通话") && timerStateB.equals("无状态")) {
                    //跳转拨号电路设置
                    enterActivity(DialCircuitSetActivity.class);
                } else {
                    ToastUtil.showToast(mContext, "拨号进程中，暂不可用~");
                }
                break;
            case R.id.tv_task_menu_start://开始
                // In "开始" state a tap dials and switches the button to "暂停" (series) or "结束"
                // (single). In "结束" state it uploads the current number as a natural hang-up and
                // returns to "开始". In "暂停" state it stops auto-advance and switches to "结束".
                if (phoneState.equals("通话中")) {
                    ToastUtil.showToast(mContext, "通话中请勿操作");
                } else {
                    String stateText = tvTaskMenuStart.getText().toString();//当前按钮状态
                    if (stateText.equals("开始")) {
                        if (phoneState.equals("通话中")) {
                            ToastUtil.showToast(mContext, "通话中请勿操作");
                            return;
                        }
                        // Dialing only starts when no countdown is pending; otherwise the tap does
                        // nothing.
                        if (timerStateB.equals("无状态")) {
                            // onCanCallPhone may move checkIndex past grayed rows before
                            // requesting the callback.
                            onCanCallPhone();

                            if (seriesCall.equals("开")) {
                                seriesCallState = "开始";
                                tvTaskMenuStart.setText("暂停");
                                tvTaskMenuStart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_suspend, 0, 0);
                                return;
                            }
                            tvTaskMenuStart.setText("结束");
                            tvTaskMenuStart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_finish, 0, 0);
                        }
                        return;
                    }
                    if (stateText.equals("结束")) {
                        hangUpWay = "自然挂断";
                        // The countdown is cancelled before uploading, so its onFinish cannot
                        // upload the same number a second time.
                        cancelTimer();
                        onUploadOperate(id, checkIndex);
                        seriesCallState = "暂停";
                        tvTaskMenuStart.setText("开始");
                        tvTaskMenuStart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_start, 0, 0);
                        return;
                    }
                    if (stateText.equals("暂停")) {
                        seriesCallState = "暂停";
                        tvTaskMenuStart.setText("结束");
                        tvTaskMenuStart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_finish, 0, 0);
                        // Pausing cancels the countdown and reopens the marking panel, so the user
                        // finishes the current number by hand with "结束".
                        cancelTimer();
                        rlCallOperation.setVisibility(View.VISIBLE);
                        tvTaskUnlimited.setVisibility(View.VISIBLE);
                        rlTaskAutomation.setVisibility(View.GONE);
                        rlOperationIntroduced.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.tv_task_menu_next://下一个
                // Needs a row after the current one; for example, with 5 rows and checkIndex 4 the
                // user sees the "last number" toast instead.
                if (checkIndex < dataBeans.size() - 1) {
                    if (phoneState.equals("通话中")) {
                        ToastUtil.showToast(mContext, "通话中请勿操作");
                        return;
                    }
                    String stateText = tvTaskMenuStart.getText().toString();//当前按钮状态
                    // Outside a session, next only moves the highlight; nothing is dialed or
                    // uploaded.
                    if (stateText.equals("开始")) {
                        checkIndex += 1;
                        myAdapter.notifyDataSetChanged();
                        mManager.scrollToPositionWithOffset(checkIndex, 0);
                        mManager.setStackFromEnd(true);
                        return;
                    }
                    // In a session, the current row is grayed in memory before onCanCallPhone
                    // runs; that gray row makes onCanCallPhone advance checkIndex by one and dial
                    // the following ungrayed row.
                    hangUpWay = "下一个";
                    TaskDetail list = dataBeans.get(checkIndex);
                    list.setGray("是");
                    dataBeans.set(checkIndex, list);
                    onUploadOperate(id, checkIndex);

                    cancelTimer();
                    onCanCallPhone();
                    // Pressing next while paused in series mode resumes series dialing.
                    if (stateText.equals("结束") && seriesCall.equals("开")) {
                        seriesCallState = "开始";
                        tvTaskMenuStart.setText("暂停");
                        tvTaskMenuStart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_suspend, 0, 0);
                    }
                } else {
                    ToastUtil.showToast(mContext, "当前为最后一个手机号");
                }
                break;
            case R.id.tv_task_menu_optimize://号码优化
                if (phoneState.equals("无通话") && timerStateB.equals("无状态")) {
                    //判断没有数据不优化
                    if (dataBeans.size() == 0) {
                        ToastUtil.showToast(mContext, "暂无号码可优化!");
                        return;
                    }
                    if (new AreaDao(mContext).queryAll().size() == 0) {
                        ToastUtil.showToast(mContext, "请先设置当前地区!");
                        enterActivity(PersonalCenterActivity.class);
                        return;
                    }
                    //号码优化
                    onMenuTaskOptimize(dataBeans.size(), ParamConstant.userBean);
                } else {
                    ToastUtil.showToast(mContext, "拨号进程中，暂不可用~");
                }
                break;
            case R.id.tv_task_call_collect://收藏
                // Only an uncollected number opens the collect screen, which receives the detail
                // id; success comes back as a "收藏成功" event.
                if (dataBeans.get(checkIndex).getIsCollect().equals("否")) {
                    //未收藏时进入收藏
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    enterActivity(bundle, CollectPhoneDoubleCallActivity.class);
                }
                break;
            case R.id.tv_task_call_note://短信
                // SEND_SMS permission is requested first; the template list opens only for a
                // number not yet messaged, and success arrives as "发送短信成功".
                Acp.getInstance(mContext).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.SEND_SMS)
                        .build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        TaskDetail tasks = dataBeans.get(checkIndex);
                        if (tasks == null) {
                            onSmsModelList(phone);
                        } else if (tasks.getIsMsg().equals("否")) {
                            onSmsModelList(phone);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.showToast(mContext, "因您拒绝此权限，无法收藏发短信");
                    }
                });
                break;
            case R.id.tv_task_call_wx://微信
                //判断添加微信权限
                String type = ParamConstant.userBean.getUserInfo().getType();
                // Account types other than "个人" and "代理" need the AddWechat permission to be
                // something other than "0".
                if (!type.equals("个人") && !type.equals("代理") && ParamConstant.userBean.getPermission().getAddWechat().equals("0")) {
                    ToastUtil.showToast(mContext, "管理员暂未开启此权限!");
                    return;
                }
                // The number is copied first, so it can be pasted into WeChat search even when
                // WeChat is not detected.
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);//获取系统剪切板
                ClipData mClipData = ClipData.newPlainText("Label", phone);
                cm.setPrimaryClip(mClipData);//设置到剪切板里

                final IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
                wxapi.registerApp("YOUR_WECHAT_APP_ID");

                if (WXHelper.isWxAppInstalled(mContext, wxapi)) {
                    // WeChat's launcher activity is started directly by component name.
                    Intent intent = new Intent();
                    ComponentName component = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(component);
                    startActivity(intent);

                    // The flag is set on the pending Upload, so the next log upload carries
                    // isWechat, and on the in-memory row, so the list icon updates.
                    Upload msg = uploadDao.queryByTask(id);
                    if (msg != null) {
                        msg.setIsWechat("是");
                        uploadDao.updateTaskAll(msg);
                    }

                    dataBeans.get(checkIndex).setIsWechat("是");
                    tvTaskCallWx.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_phone_wx_on, 0, 0);
                } else {
                    ToastUtil.showToast(mContext, "已复制到剪贴板，未检测到您的微信，可手动打开微信进行粘贴搜索");
                }
                break;
            case R.id.tv_task_call_skip://跳过
                // Skip only works with no call. hangUpWay "跳过" keeps the number ungrayed, so it
                // stays dialable later.
                if (phoneState.equals("无通话")) {
                    hangUpWay = "跳过";
                    cancelTimer();
                    onUploadOperate(id, checkIndex);
                    checkIndex++;
                    myAdapter.notifyDataSetChanged();
                    // In series mode the next number is dialed right away; onCanCallPhone handles
                    // an index that has run past the end.
                    if (seriesCall.equals("开")) {
                        seriesCallState = "开始";
                        tvTaskMenuStart.setText("暂停");

                        onCanCallPhone();
                        tvTaskMenuStart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_suspend, 0, 0);
                        return;
                    }
                    //查询未打状态数据的大小
                    List<TaskDetail> noCalledSize = taskDetailDao.queryNoCalledSize(taskId);
                    if (noCalledSize.size() == 1) {
                        checkIndex = 0;
                    }
                    seriesCallState = "暂停";
                    tvTaskMenuStart.setText("开始");
                    tvTaskMenuStart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_start, 0, 0);
                } else {
                    ToastUtil.showToast(TaskParticularsDoubleCallActivity.mContext, "通话中请勿操作");
                }
                break;
        }
    }


    //点击后打给我电话
    private void onClickCallPhone() {
        if (dataBeans.get(checkIndex).getGray().equals("否")) {
            onCanCallPhone();
            // Outside series mode the button text is left as it was.
            if (seriesCall.equals("开")) {
                seriesCallState = "开始";
                tvTaskMenuStart.setText("暂停");
                tvTaskMenuStart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_suspend, 0, 0);
                return;
            }
        } else {
            hangUpWay = "自然挂断";
            seriesCallState = "暂停";
            tvTaskMenuStart.setText("开始");
            tvTaskMenuStart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_start, 0, 0);
        }
    }

    //开启计时器     用于自动跳转计时
    public void onTimer() {
        long l = blankTime * 1000L;

        //开启计时器     用于自动跳转计时
        downTimer = new CountDownTimerUtil(l, 1000) {
            @Override
            public void onTick(long mSec) {
                timerStateB = "计时中";
                tvTaskAutomationTime.setText("" + mSec / 1000);
            }

            @Override
            public void onFinish() {
                timerStateB = "结束计时";
                // If the screen was left, finishing only records "结束计时"; onRestart then uploads,
                // so nothing is dialed in the background.
                if (timerState.equals("离开界面")) {
                    timerState = "结束计时";
                    return;
                }
                // The finished number is uploaded before the next dial, using the id and
                // checkIndex of the number that just ended.
                onUploadOperate(id, checkIndex);

                //判断是否是串拨
                if (seriesCall.equals("开") && seriesCallState.equals("开始")) {
                    TaskDetail task = taskDetailDao.queryById(id);
                    task.setGray("是");
                    task.setIsDial(1);
                    task.setIsCall("是");
                    taskDetailDao.updateTaskAll(task);
                    dataBeans.set(checkIndex, task);
                    myAdapter.setNewData(dataBeans);
                    myAdapter.notifyDataSetChanged();
                    onCanCallPhone();
                } else {
                    // In single mode the session returns to "开始" once the wait is over.
                    if (tvTaskMenuStart.getText().toString().equals("结束")) {
                        hangUpWay = "自然挂断";
                        seriesCallState = "暂停";
                        tvTaskMenuStart.setText("开始");
                        tvTaskMenuStart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_start, 0, 0);
                    }
                }
            }
        };
    }

    /**
     * Started by onQueryCallBackStatus after a confirmed line call in series mode.
     */
    public void startTimer() {    //倒计时开始
        if (downTimer != null) {
            downTimer.start();
        }
    }

    public void cancelTimer() {   //倒计时取消
        if (downTimer != null) {
            downTimer.cancel();
        }
    }

    /**
     * pause(true) is called from onStop and pause(false) from onRestart, but only while the timer
     * is counting.
     */
    public void pause(Boolean pause) {    //倒计时暂停
        if (downTimer != null) {
            downTimer.pause(pause);
        }
    }

    //暂停或离开详情界面时上传对话操作
    private void onUploadOperate(int id, int checkIndex) {
        timerStateB = "无状态";
        rlCallOperation.setVisibility(View.GONE);
        rlTaskAutomation.setVisibility(View.GONE);
        tvTaskUnlimited.setVisibility(View.GONE);
        rlOperationIntroduced.setVisibility(View.VISIBLE);
        Upload upload = uploadDao.queryByTask(id);
        if (upload == null)
            return;
        //跳过的号码不置灰，其余挂断方式置灰
        switch (hangUpWay) {
            // Only a skip leaves the number ungrayed; any other hangUpWay leaves the stored gray
            // value unchanged.
            case "跳过":
                upload.setGray("否");
                break;
            case "下一个"://点击下一个
            case "挂断键"://点击挂断键
            case "自然挂断"://自然挂断
                upload.setGray("是");
                break;
            default:

                break;
        }
        // An Upload without a phone is deleted locally instead of being sent.
        if (upload.getPhone() == null) {
            uploadDao.deleteAll(id);
            return;
        }
        // checkIndex is passed by value here, so the result is written to the row that was current
        // when the upload started, even if checkIndex moves before the response.
        onUploadCallBackLog(upload, checkIndex);
    }

    private void onInstantiation() {
        // Every view here is routed to onClick, which switches on the view id.
        tvTaskMenuAdd.setOnClickListener(this);
        tvTaskRefresh.setOnClickListener(this);
        tvTaskMenuStart.setOnClickListener(this);
        ivPersonalReturn.setOnClickListener(this);
        tvTaskMenuPattern.setOnClickListener(this);
        tvTaskMenuNext.setOnClickListener(this);
        tvTaskMenuOptimize.setOnClickListener(this);
        tvTaskCallSkip.setOnClickListener(this);
        tvTaskCallCollect.setOnClickListener(this);
        tvTaskCallNote.setOnClickListener(this);
        tvTaskCallWx.setOnClickListener(this);
    }

    private void onSetInformation() {
        // The task id comes from the "id" extra; it loads the task and its rows.
        taskId = getIntent().getExtras().getInt("id");
        if (TextUtils.isEmpty("" + taskId))
            return;
        task = taskDao.queryByTask(taskId);
        dataBeans = taskDetailDao.queryByTask(taskId);
        if (!TextUtils.isEmpty(task.getTaskName()))
            tvTaskName.setText(task.getTaskName());
        // The saved position comes from the task's sign, which onDestroy writes, so reopening the
        // task resumes at the same number. An imported task may have none yet (as in the own-SIM screen).
        checkIndex = TextUtils.isEmpty(task.getSign()) ? 0 : Integer.parseInt(task.getSign());

        mManager = new LinearLayoutManager(mContext);
        myAdapter = new MyAdapter(R.layout.item_task_phone, dataBeans);
        recyclerView.setLayoutManager(mManager);
        recyclerView.setAdapter(myAdapter);

        //解决任务已完成时任务顺序索引等于任务个数问题
        if (checkIndex >= dataBeans.size()) {
            checkIndex = 0;
        }
        mManager.scrollToPositionWithOffset(checkIndex, 0);

        // The header shows grayed/total, for example 3/20, and both counts are written back into
        // the task.
        graySize = taskDetailDao.queryIsGraySize(taskId).size();
        tvTaskParticularsSum.setText(graySize + "/" + dataBeans.size());
        task.setCalledNum("" + dataBeans.size());
        task.setGraySize("" + graySize);
        taskDao.updateTaskAll(task);

        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String stateText = tvTaskMenuStart.getText().toString();//当前按钮状态
                if (phoneState.equals("无通话")) {
                    if (stateText.equals("开始")) {
                        checkIndex = position;
                        adapter.notifyDataSetChanged();
                    } else if (stateText.equals("结束")) {
                        hangUpWay = "下一个";
                        cancelTimer();
                        onUploadOperate(id, checkIndex);

                        checkIndex = position;
                        adapter.notifyDataSetChanged();
                        onClickCallPhone();
                    } else if (stateText.equals("暂停")) {
                        hangUpWay = "下一个";
                        cancelTimer();
                        onUploadOperate(id, checkIndex);

                        checkIndex = position;
                        adapter.notifyDataSetChanged();
                        onClickCallPhone();
                    }
                } else {
                    ToastUtil.showToast(mContext, "通话中请勿操作");
                }
            }
        });

        // An empty config gives 10 seconds and 0 gives 5; a non-numeric value throws
        // NumberFormatException.
        blankTime = TextUtils.isEmpty(ParamConstant.userBean.getUserConfig().getCbBlankTime()) ? 10L : Long.parseLong(ParamConstant.userBean.getUserConfig().getCbBlankTime());
        if (blankTime == 0) {
            blankTime = 5;
        }
        // onResume, which runs after onCreate, reads this again and replaces an empty value with
        // "开".
        seriesCall = ParamConstant.userBean.getUserConfig().getCbSeriesCall();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        cancelTimer();
        task.setSign(String.valueOf(checkIndex));
        taskDao.updateTaskAll(task);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        //发送短信成功回调
        if (event != null && event.getDataA().equals("发送短信成功")) {
            // Marks the pending Upload as messaged, so the next log upload reports it.
            Upload upload = uploadDao.queryByTask(id);
            upload.setIsMsg("是");
            uploadDao.updateTaskAll(upload);

            tvTaskCallNote.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_phone_note_no, 0, 0);
        }
        //添加任务成功回调
        if (event != null && event.getDataA().equals("添加任务")) {
            // After an add, the rows are reloaded and the header and task counters recomputed from
            // the DB.
            dataBeans = taskDetailDao.queryByTask(taskId);
            myAdapter.setNewData(dataBeans);
            myAdapter.notifyDataSetChanged();

            graySize = taskDetailDao.queryIsGraySize(taskId).size();
            tvTaskParticularsSum.setText(graySize + "/" + dataBeans.size());
            task.setCalledNum("" + dataBeans.size());
            task.setGraySize("" + graySize);
            taskDao.updateTaskAll(task);
            canCleDialog();
        }
        //号码优化成功回调
        if (event != null && event.getDataA().equals("号码优化")) {
            // Optimizing can shrink the list, so checkIndex is wrapped to 0 if it now points past
            // the end.
            dataBeans = taskDetailDao.queryByTask(taskId);
            //解决任务已完成时任务顺序索引等于任务个数问题
            if (checkIndex >= dataBeans.size()) {
                checkIndex = 0;
            }
            graySize = taskDetailDao.queryIsGraySize(taskId).size();
            tvTaskParticularsSum.setText(graySize + "/" + dataBeans.size());
            task.setCalledNum("" + dataBeans.size());
            task.setGraySize("" + graySize);
            taskDao.updateTaskAll(task);

            myAdapter.setNewData(dataBeans);
            myAdapter.notifyDataSetChanged();
        }
        //收藏成功回调(是否自动发送微信)
        if (event != null && event.getDataA().equals("收藏成功")) {
            tvTaskCallCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_phone_collect_on, 0, 0);

            // With auto-send on, this repeats the WeChat button's path without the install check,
            // then calls onWeChatAdd.
            if (ParamConstant.userBean.getUserConfig().getAutoSendWechatSwitch().equals("开")) {
                //判断添加微信权限
                String type = ParamConstant.userBean.getUserInfo().getType();
                if (!type.equals("个人") && !type.equals("代理") && ParamConstant.userBean.getPermission().getAddWechat().equals("0")) {
                    ToastUtil.showToast(mContext, "管理员暂未开启此权限!");
                    return;
                }
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);//获取系统剪切板
                ClipData mClipData = ClipData.newPlainText("Label", phone);
                cm.setPrimaryClip(mClipData);//设置到剪切板里
                Intent intent = new Intent();
                ComponentName component = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(component);
                startActivity(intent);

                Upload msg = uploadDao.queryByTask(id);
                msg.setIsWechat("是");
                uploadDao.updateTaskAll(msg);
                dataBeans.get(checkIndex).setIsWechat("是");
                tvTaskCallWx.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_phone_wx_on, 0, 0);

                onWeChatAdd(phone, uploadDao, tvTaskCallWx);
            }
        }
    }

    private void onCanCallPhone() {

        // At the last row: if every row is grayed, the user sees a toast and dialing stops. If the
        // last row is gray, the index wraps to 0. If it is ungrayed and was just skipped, the
        // index wraps to 0, or with only one uncalled number left the session returns to idle
        // instead.
        if ((checkIndex + 1) >= dataBeans.size()) {
            rlOperationIntroduced.setVisibility(View.VISIBLE);
            if (taskDetailDao.queryIsGraySize(taskId).size() >= dataBeans.size()) {
                ToastUtil.showToast(mContext, "当前为最后一个手机号");
                return;
            }
            String grays = dataBeans.get(dataBeans.size() - 1).getGray();
            if (grays.equals("否")) {
                if (hangUpWay.equals("跳过")) {
                    List<TaskDetail> noCalledSize = taskDetailDao.queryNoCalledSize(taskId);
                    if (noCalledSize.size() == 1) {
                        // The start icon is reset 500 ms later, and any exception from that is
                        // only printed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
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
                checkIndex = 0;
            }
        }
        if (dataBeans.get(checkIndex).getGray().equals("否")) {
            phone = dataBeans.get(checkIndex).getPhone();
            id = dataBeans.get(checkIndex).getId();
            mManager.scrollToPositionWithOffset(checkIndex, 0);
            // With charge switch 1 the number is checked by onSensitiveBlackCheckFree first, which
            // binds only if the check passes; otherwise it is bound directly.
            if (ParamConstant.userBean.getUserConfig().getChargeSwitch() == 1) {
                onSensitiveBlackCheckFree(dataBeans.get(checkIndex));
            } else {
                onBindCallBack(dataBeans.get(checkIndex));
            }
            hangUpWay = "自然挂断";
            //解决多条数据时判断最后一项
            if (checkIndex > 6) {
                mManager.setStackFromEnd(true);
            }
        } else {
            // A gray row is skipped by recursing on the next index; running past the end steps
            // back to the last row and stops with a toast, so the recursion depth is at most the
            // row count.
            checkIndex += 1;
            myAdapter.notifyDataSetChanged();
            if ((checkIndex + 1) > dataBeans.size()) {
                checkIndex -= 1;
                mManager.scrollToPositionWithOffset(checkIndex, 0);
                mManager.setStackFromEnd(true);
                myAdapter.notifyDataSetChanged();

                ToastUtil.showToast(mContext, "当前为最后一个手机号");
                return;
            }
            onCanCallPhone();
        }
    }

    /**
     * Posts the number for a check. A non-zero code grays the number as dialed, bumps the counters
     * and returns the session to idle without calling; code 0 goes on to bindCallBack.
     */
    private void onSensitiveBlackCheckFree(TaskDetail taskDetail) {
        mapParam.put("mobile", taskDetail.getPhone());
        requestPostToken("/task/sensitiveBlackCheckFree", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                BaseBean object = JSON.parseObject(data, BaseBean.class);
                ToastUtil.showToast(mContext, object.getMsg());
                if (object.getCode() != 0) {
                    TaskDetail tasks = taskDetailDao.queryById(dataBeans.get(checkIndex).getId());
                    tasks.setGray("是");
                    tasks.setNum("1");
                    tasks.setIsDial(1);
                    tasks.setIsCall("是");
                    taskDetailDao.updateTaskAll(tasks);

                    graySize += 1;
                    tvTaskParticularsSum.setText(graySize + "/" + dataBeans.size());
                    task.setGraySize("" + graySize);
                    taskDao.updateTaskAll(task);
                    dataBeans.set(checkIndex, tasks);
                    myAdapter.setNewData(dataBeans);
                    myAdapter.notifyDataSetChanged();
                    phoneState = "无通话";
                    rlCallOperation.setVisibility(View.GONE);
                    tvTaskUnlimited.setVisibility(View.GONE);
                    rlOperationIntroduced.setVisibility(View.VISIBLE);
                    tvTaskMenuStart.setText("开始");
                    tvTaskMenuStart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_start, 0, 0);
                    return;
                }
                onBindCallBack(dataBeans.get(checkIndex));
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void initPhoneStateListener() {
        // Maps call states onto the session: RINGING and OFFHOOK set CALL_LINE to "external", and
        // only an IDLE that follows one of them clears it and queries the callback status.
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                Log.i(TAG, "状态改变: " + state);
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        phoneState = "无通话";
                        // An IDLE report with no ring or off-hook before it only resets
                        // phoneState.
                        if (!PhoneCallOutState.CALL_LINE.equals("external")) {
                            return;
                        }
                        PhoneCallOutState.CALL_LINE = "";
                        onQueryCallBackStatus();
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        //线路回拨来电
                        PhoneCallOutState.CALL_LINE = "external";
                        // A ring here is the line's callback to this phone, so the call panel is
                        // shown and the buttons are locked.
                        phoneState = "通话中";
                        rlCallOperation.setVisibility(View.VISIBLE);
                        llSign.setVisibility(View.GONE);

                        tvTaskUnlimited.setText("手机通话中...");
                        tvTaskUnlimited.setVisibility(View.VISIBLE);
                        rlTaskAutomation.setVisibility(View.GONE);
                        rlOperationIntroduced.setVisibility(View.GONE);
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        PhoneCallOutState.CALL_LINE = "external";
                        break;
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    private void onBindCallBack(TaskDetail taskDetail) {
        // phoneState is set to in-call before the request, so the buttons stay blocked while the
        // callback is pending. The request sends the number as "B" together with its name.
        phoneState = "通话中";
        mapParam.put("B", taskDetail.getPhone());
        mapParam.put("name", taskDetail.getName());
        requestPostToken("/task/bindCallBack", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                BindCallBackBean object = JSON.parseObject(data, BindCallBackBean.class);
                ToastUtil.showToast(mContext, object.getMsg());
                rlTaskAutomation.setVisibility(View.GONE);
                // Any non-zero code returns the session to idle; only a message containing "呼叫失败"
                // also grays the number and counts it as finished.
                if (object.getCode() != 0) {
                    if (object.getMsg().contains("呼叫失败")) {
                        TaskDetail tasks = taskDetailDao.queryById(dataBeans.get(checkIndex).getId());
                        tasks.setGray("是");
                        tasks.setNum("1");
                        tasks.setIsDial(1);
                        tasks.setIsCall("是");
                        taskDetailDao.updateTaskAll(tasks);

                        graySize += 1;
                        tvTaskParticularsSum.setText(graySize + "/" + dataBeans.size());
                        task.setGraySize("" + graySize);
                        taskDao.updateTaskAll(task);
                        dataBeans.set(checkIndex, tasks);
                        myAdapter.setNewData(dataBeans);
                        myAdapter.notifyDataSetChanged();
                    }
                    phoneState = "无通话";
                    rlCallOperation.setVisibility(View.GONE);
                    tvTaskUnlimited.setVisibility(View.GONE);
                    rlOperationIntroduced.setVisibility(View.VISIBLE);
                    tvTaskMenuStart.setText("开始");
                    tvTaskMenuStart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_start, 0, 0);
                    return;
                }
                rlCallOperation.setVisibility(View.VISIBLE);
                llSign.setVisibility(View.INVISIBLE);

                tvTaskUnlimited.setText("请求已发送，请注意接听来电");
                tvTaskUnlimited.setVisibility(View.VISIBLE);
                rlOperationIntroduced.setVisibility(View.GONE);
                // The session id is kept for onQueryCallBackStatus once the phone goes idle again.
                sessionId = object.getData().getSessionId();
            }

            @Override
            public void onError() {
                // On a request error only phoneState is reset.
                phoneState = "无通话";
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void onQueryCallBackStatus() {
        // Runs after the callback call hangs up and asks the server how the session ended.
        mapParam.put("sessionId", sessionId);
        requestPostToken("/task/queryCallBackStatus", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                BindCallBackBean object = JSON.parseObject(data, BindCallBackBean.class);
                if (object.getCode() == 0 && object.getData() != null) {
                    //connectA为0时取消此次通话
                    if (object.getData().getConnectA().equals("0")) {
                        rlCallOperation.setVisibility(View.GONE);
                        rlTaskAutomation.setVisibility(View.GONE);
                        tvTaskUnlimited.setVisibility(View.GONE);
                        rlOperationIntroduced.setVisibility(View.VISIBLE);
                        tvTaskMenuStart.setText("开始");
                        tvTaskMenuStart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_start, 0, 0);
                        ToastUtil.showToast(mContext, "非线路来电，取消此次通话!");
                        return;
                    }

                    // Stores the pending record for the current row, with taskId, detail id and
                    // the company task id; onUploadOperate later finds it through
                    // uploadDao.queryByTask(id).
                    Upload upload = new Upload(dataBeans.get(checkIndex).getName(), phone, "0",
                            FormatUtil.currentTime(), "否", "否", "否", "否", "否", "0", taskId, id, dataBeans.get(checkIndex).getTaskIdCompany(), "异常", "线路", "是");
                    upload.setSessionId(sessionId);
                    uploadDao.insert(upload);

                    //判断是否是串拨
                    if (seriesCall.equals("开")) {
                        startTimer();
                        rlCallOperation.setVisibility(View.VISIBLE);
                        tvTaskUnlimited.setVisibility(View.GONE);
                        llSign.setVisibility(View.VISIBLE);
                        rlTaskAutomation.setVisibility(View.VISIBLE);
                        rlOperationIntroduced.setVisibility(View.GONE);
                        tvTaskAutomationTime.setText("" + blankTime);
                    } else {
                        rlCallOperation.setVisibility(View.VISIBLE);
                        tvTaskUnlimited.setText("请标记或点击右下方结束键");
                        llSign.setVisibility(View.VISIBLE);
                        tvTaskUnlimited.setVisibility(View.VISIBLE);
                        rlTaskAutomation.setVisibility(View.GONE);
                        rlOperationIntroduced.setVisibility(View.GONE);
                    }
                    return;
                }
                // A non-zero code or missing data returns the session to idle and shows the server
                // message.
                rlCallOperation.setVisibility(View.GONE);
                rlTaskAutomation.setVisibility(View.GONE);
                tvTaskUnlimited.setVisibility(View.GONE);
                rlOperationIntroduced.setVisibility(View.VISIBLE);
                tvTaskMenuStart.setText("开始");
                tvTaskMenuStart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_task_start, 0, 0);
                ToastUtil.showToast(mContext, object.getMsg());
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    //上传通话记录
    private void onUploadCallBackLog(Upload upload, int subscript) {
        // Sends the session id and the collect, SMS and WeChat flags; on success the server code
        // is passed to onUploadCallLog, while on error nothing happens and the Upload row stays
        // stored.
        if (upload == null)
            return;
        mapParam.put("sessionId", upload.getSessionId());
        mapParam.put("isCollect", upload.getIsCollect());
        mapParam.put("isMsg", upload.getIsMsg());
        mapParam.put("isWechat", upload.getIsWechat());
        requestPostToken("/task/uploadCallBackLog", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                UploadCallBackLogBean object = JSON.parseObject(data, UploadCallBackLogBean.class);
                onUploadCallLog(upload, subscript, object.getCode());
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void onUploadCallLog(Upload uploadList, int subscript, int code) {//subscript为checkIndex
        // Copies the Upload's state into its TaskDetail and refreshes the row and counters,
        // whatever the server code. The Upload row is deleted only on code 0, or when its
        // TaskDetail no longer exists.
        if (uploadList == null) {
            return;
        }
        TaskDetail tasks = taskDetailDao.queryById(uploadList.getTaskDetailId());
        if (tasks == null) {
            uploadDao.deleteAll(uploadList.getId());
            return;
        }
        tasks.setLastCallTime(uploadList.getLastCallTime());
        if (uploadList.getIsWechat() != null) {
            tasks.setIsWechat(uploadList.getIsWechat());
        }
        String gray = uploadList.getGray();
        // "未标记" (unmarked) is stored as grayed.
        if (gray.equals("未标记")) {
            uploadList.setGray("是");
        }
        tasks.setIsMsg(uploadList.getIsMsg());
        tasks.setGray(uploadList.getGray());
        tasks.setIsCollect(uploadList.getIsCollect());
        tasks.setNum("1");
        tasks.setIsDial(1);
        tasks.setIsCall(uploadList.getIsCall());
        taskDetailDao.updateTaskAll(tasks);

        // For example, the header moves from 3/20 to 4/20 after a natural hang-up; a skip adds
        // nothing because its gray stays "否".
        if (uploadList.getGray().equals("是")) {
            graySize += 1;
        }
        tvTaskParticularsSum.setText(graySize + "/" + dataBeans.size());
        task.setCalledNum("" + dataBeans.size());
        task.setGraySize("" + graySize);
        taskDao.updateTaskAll(task);

        // Replaces the row at the index captured when the upload began.
        dataBeans.set(subscript, tasks);
        if (code == 0) {
            uploadDao.deleteAll(uploadList.getId());
        }
        myAdapter.setNewData(dataBeans);
        myAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The countdown is frozen while the screen is hidden, and onFinish knows not to upload or
        // dial.
        timerState = "离开界面";
        if (timerStateB.equals("计时中")) {
            pause(true);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The paused countdown is resumed first; if it had finished while away, its deferred
        // upload runs now.
        if (timerStateB.equals("计时中")) {
            pause(false);
        }
        if (timerState.equals("结束计时")) {
            onUploadOperate(id, checkIndex);
        }
        timerState = "本页";
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (ParamConstant.userBean == null) {
            blankTime = 10L;
            seriesCall = "开";
            downTimer.setMillisInFuture(blankTime * 1000L);
            return;
        }
        if (ParamConstant.userBean.getUserConfig() == null) {
            blankTime = 10L;
            seriesCall = "开";
            downTimer.setMillisInFuture(blankTime * 1000L);
            return;
        }

        if (TextUtils.isEmpty(ParamConstant.userBean.getUserConfig().getCbBlankTime())) {
            blankTime = 10L;
        } else {
            blankTime = Long.parseLong(ParamConstant.userBean.getUserConfig().getCbBlankTime());
            if (blankTime < 3) {
                blankTime = 5L;
            }
        }
        long l = blankTime * 1000L;
        downTimer.setMillisInFuture(l);

        if (TextUtils.isEmpty(ParamConstant.userBean.getUserConfig().getCbSeriesCall())) {
            seriesCall = "开";
        } else {
            seriesCall = ParamConstant.userBean.getUserConfig().getCbSeriesCall();
        }
    }

    //点击返回键的事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, and it only finishes the screen when there is no call.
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
     * Renders one number per row. The row at checkIndex is highlighted, and its binding also sets
     * the bottom action icons and assigns phone and id, so notifyDataSetChanged after changing
     * checkIndex refreshes those fields.
     */
    public class MyAdapter extends BaseQuickAdapter<TaskDetail, BaseViewHolder> {
        public MyAdapter(int layoutResId, List<TaskDetail> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskDetail item) {
            LinearLayout ll_task_phone_item = helper.getView(R.id.ll_task_phone_item);
            TextView tvPhone = helper.getView(R.id.tv_task_phone);
            TextView tvName = helper.getView(R.id.tv_task_phone_name);
            TextView tvSign = helper.getView(R.id.tv_task_phone_sign);
            TextView tvContent = helper.getView(R.id.tv_task_content);
            ImageView ivCollect = helper.getView(R.id.iv_task_collect);
            ImageView ivNote = helper.getView(R.id.iv_task_note);
            ImageView ivWx = helper.getView(R.id.iv_task_wx);

            tvPhone.setText(item.getPhone());
            if (item.getName() != null)
                tvName.setText(item.getName());
            // Sequence numbers are two-digit: position 0 shows "01" and position 9 shows "10".
            if (helper.getLayoutPosition() + 1 < 10) {
                tvSign.setText("0" + (helper.getLayoutPosition() + 1));
            } else {
                tvSign.setText("" + (helper.getLayoutPosition() + 1));
            }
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
                ivNote.setVisibility(View.VISIBLE);
            } else {
                ivNote.setVisibility(View.GONE);
            }
            if (item.getIsWechat().equals("是")) {
                ivWx.setVisibility(View.VISIBLE);
            } else {
                ivWx.setVisibility(View.GONE);
            }
            // A last call time of "0" shows the called-count from getNum in red instead of a time.
            if (item.getLastCallTime().equals("0")) {
                tvContent.setText(Html.fromHtml("近期网内被叫次数：" + "<font color='#E34D4D'>" + item.getNum() + "</font>"));
            } else {
                tvContent.setText(item.getLastCallTime());
            }
            // The current row gets highlight colours and background, and the collect, SMS and
            // WeChat buttons take their icons from it.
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
                ll_task_phone_item.setBackgroundResource(R.drawable.item_task_particulars);
                // phone and id are set here whenever the current row is bound; onCanCallPhone also
                // sets them before dialing.
                phone = item.getPhone();
                id = item.getId();
            } else {
                // Other rows take grey or dark text depending on their gray flag.
                if (item.getGray().equals("是")) {
                    tvPhone.setTextColor(mContext.getResources().getColor(R.color.color999));
                    tvName.setTextColor(mContext.getResources().getColor(R.color.color999));
                } else {
                    tvPhone.setTextColor(mContext.getResources().getColor(R.color.color333));
                    tvName.setTextColor(mContext.getResources().getColor(R.color.color333));
                }
                tvSign.setBackgroundResource(R.drawable.button_backdrop_login);
                ll_task_phone_item.setBackgroundResource(R.color.colorFF);
            }
        }
    }


}
