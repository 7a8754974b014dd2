/*
 * Shows one saved customer's details: onCallLog posts the collect id and fills the name, phone,
 * grade icon, reminder label and a list mixing call and remark entries. The screen's actions
 * (edit, delete, copy, text, set or clear a reminder, call) each send a request through
 * requestPostToken or requestGet, and most successful ones reload the screen through onCallLog. A
 * call placed here sets the static PhoneCallOutState.CALL_Collect flag to "task". The
 * PhoneStateListener then saves a pending Upload row when the line goes off-hook and, once the
 * line is idle, reads the system call log and uploads the call under the keyboard session id.
 * Remarks arrive as EventBus events; the bus registration and the phone listener are both released
 * in onDestroy.
 */
package com.example.dxmarketaide.collect;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.BaseBean;
import com.example.dxmarketaide.bean.CollectDetailsBean;
import com.example.dxmarketaide.bean.ContentResolverBean;
import com.example.dxmarketaide.bean.SmsModelListBean;
import com.example.dxmarketaide.custom.AnyEventType;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.CallDurationUtilityClass;
import com.example.dxmarketaide.custom.FormatUtil;
import com.example.dxmarketaide.custom.MenuStyleTextView;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.PopupWindowTool;
import com.example.dxmarketaide.custom.TextViewDrawable;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.custom.ValidatorUtils;
import com.example.dxmarketaide.dao.beandao.Upload;
import com.example.dxmarketaide.dao.utility.UploadDao;
import com.example.dxmarketaide.service.PhoneCallOutState;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//收藏详情
public class CollectDetailsActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.tv_set_service)
    MenuStyleTextView tvSetService;
    @BindView(R.id.tv_call_records)
    TextView tvCallRecords; //通话记录
    @BindView(R.id.rv_collect_details)
    RecyclerView recyclerView;
    @BindView(R.id.tv_collect_details_name)
    TextView tvCollectDetailsName;
    @BindView(R.id.tv_collect_details_number)
    TextView tvCollectDetailsNumber;
    @BindView(R.id.ll_collect_details_number_copy)
    LinearLayout llCollectDetailsNumberCopy;
    @BindView(R.id.tv_collect_details_wx)
    TextViewDrawable tvCollectDetailsWx;
    @BindView(R.id.tv_collect_details_note)
    TextViewDrawable tvCollectDetailsNote;
    @BindView(R.id.tv_collect_details_phone)
    TextViewDrawable tvCollectDetailsPhone;
    @BindView(R.id.tv_collect_details_delete)
    TextView tvCollectDetailsDelete;
    @BindView(R.id.ll_collect_details_name)
    LinearLayout llCollectDetailsName;
    /**
     * id is the collect id taken from the intent extras in initView and sent by every collect
     * request; alarmClock is the extra that, when it equals "过时", marks the reminder as already
     * due.
     */
    private String id, alarmClock;
    private UploadDao uploadDao;
    /**
     * Title view inside the picker's custom layout; it is assigned in customLayout and rewritten
     * with the wheels' time as the user scrolls.
     */
    TextView tvAdd;
    private String phone;
    TimePickerView pickerView;
    private MyAdapter adapter;
    /**
     * Session id of the call placed from this screen: created on off-hook, stored on the local
     * Upload row, then used to find that row again and sent as session_id.
     */
    private String keyboard;
    /**
     * name, phone and star come from the last /collect/detail response; the edit, copy, SMS and
     * call actions read them, so they hold nothing until that response has been handled.
     */
    private String name;
    private String star;

    @Override
    protected String getAppBarTitle() {
        return "详情";
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the current id, name, phone and star to the edit screen and finishes this
                // one, so it is not left on the back stack.
                Intent intent = new Intent(mContext, CollectAmendCompileActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("name", name);
                bundle.putString("phone", phone);
                bundle.putString("star", star);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        };
    }

    @Override
    protected String getAppBarRight() {
        return "编辑";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_collect_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration lets onEventMainThread receive remark events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        onTheFirstLayout("f4f4f4");
        // onCallLog sends id and reads alarmClock, both of which initView sets from the extras.
        onCallLog();
        setAppBarColor();
        // The picker range runs from the current moment to FormatUtil.dateNextYear(), so a
        // reminder cannot be set in the past.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(FormatUtil.dateNextYear());
        uploadDao = new UploadDao(mContext);
        // setType shows year, month, day, hour and minute with no seconds; the labels are blank,
        // and setOutSideCancelable(false) means only the two custom buttons close the picker.
        pickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {//选中事件回调
                // Fires only when Submit calls returnData(); the chosen time is formatted with
                // formatTime3 and posted as the new reminder.
                onAlarmClock(FormatUtil.formatTime3(date.getTime()));
            }
        })
                .setLayoutRes(R.layout.pickerview_time_rewrite, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // customLayout replaces the default buttons: Cancel only dismisses, while
                        // Submit first calls returnData so onTimeSelect runs, then dismisses.
                        tvAdd = (TextView) v.findViewById(R.id.tvTitle);
                        v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.dismiss();
                            }
                        });
                        v.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.returnData();
                                pickerView.dismiss();
                            }
                        });
                    }
                })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // Keeps the title in step with the wheels before the user confirms.
                        tvAdd.setText(FormatUtil.getDatePickerTime(date.getTime()));
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("", "", "", "", "", "")
                .setLineSpacingMultiplier(3.0f)
                .setRangDate(startDate, endDate)
                .setTextColorCenter(mContext.getResources().getColor(R.color.color3E9BD3))
                .setItemVisibleCount(5)
                .setOutSideCancelable(false)
                .setDividerColor(mContext.getResources().getColor(R.color.colorFF))
                .build();
        //设置提醒时间
        tvSetService.getHintLinearLayout().setBackgroundResource(R.drawable.button_withdraw_deposit_button);
        tvSetService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickerView.show();
            }
        });
        // The listener is registered after uploadDao is created, because the off-hook branch
        // inserts into it.
        initPhoneStateListener();
    }

    //获取通话记录资料数据
    private void onCallLog() {
        // Sends the collect id in the inherited mapParam; the response drives every view on the
        // screen.
        mapParam.put("collectID", id);
        requestPostToken("/collect/detail", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String responseInfo) {
                CollectDetailsBean collectDetailsBean = JSON.parseObject(responseInfo, CollectDetailsBean.class);
                // A nonzero code shows the server message and leaves the screen as it was.
                if (collectDetailsBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, collectDetailsBean.getMsg());
                    return;
                }
                CollectDetailsBean.DataBean data = collectDetailsBean.getData();
                // A missing data or collect object returns without a message, so the screen stays
                // empty.
                if (data == null) {
                    return;
                }
                CollectDetailsBean.DataBean.CollectBean collect = data.getCollect();
                if (collect == null) {
                    return;
                }
                name = collect.getName();
                phone = collect.getPhone();
                star = collect.getGrade();//设置星级
                // The reminder label shows the server time only when the reminder is not expired
                // and the server sent one; the time string is parsed to millis and reformatted by
                // getDatePickerTime. Otherwise the label reads 未设置.
                if (!alarmClock.equals("过时") && collect.getAlarmClock() != null) {
                    String datePickerTime = FormatUtil.getDatePickerTime(FormatUtil.getStringToDate(collect.getAlarmClock() + ""));
                    tvSetService.setHintRightText(datePickerTime + "");
                } else {
                    tvSetService.setHintRightText("未设置");
                }
                tvCollectDetailsName.setText(name); //姓名
                tvCollectDetailsNumber.setText(phone); //手机
                //是否是A,B,C级客户
                if (star.equals("A")) { //A
                    tvCollectDetailsName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_collect_grade_a, 0);
                } else if (star.equals("B")) { //B
                    tvCollectDetailsName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_collect_grade_b, 0);
                } else { //C
                    // Any grade other than "A" or "B", including an empty one, gets the C icon.
                    tvCollectDetailsName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_collect_grade_c, 0);
                }
                //列表数据
                List<CollectDetailsBean.DataBean.DetailListBean> detailList = data.getDetailList();
                // The adapter and layout manager are set once; later reloads after a remark change
                // or a call upload swap in the new list with setNewData.
                if (adapter == null) {
                    adapter = new MyAdapter(detailList);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setNewData(detailList);
                    adapter.notifyDataSetChanged();
                }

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
     * A list adapter whose row layout is chosen per item by its type; both row kinds share the
     * time, weekday and delete views.
     */
    public class MyAdapter extends BaseQuickAdapter<CollectDetailsBean.DataBean.DetailListBean, BaseViewHolder> {

        public MyAdapter(List<CollectDetailsBean.DataBean.DetailListBean> collectBeanList) {
            super(collectBeanList);
            setMultiTypeDelegate(new MultiTypeDelegate<CollectDetailsBean.DataBean.DetailListBean>() {
                @Override
                protected int getItemType(CollectDetailsBean.DataBean.DetailListBean bean) {
                    // The row type is taken straight from bean.getType(): 0 inflates the call
                    // layout and 1 the remark layout, and no other types are registered.
                    return bean.getType();
                }
            });
            getMultiTypeDelegate()
                    .registerItemType(0, R.layout.adapter_collect_details_call)
                    .registerItemType(1, R.layout.adapter_collect_details_remark);
        }

        @Override
        protected void convert(BaseViewHolder helper, final CollectDetailsBean.DataBean.DetailListBean item) {
            // The time string is parsed once to millis for both the date and the weekday. The
            // clock text is characters 10 to 15 of the raw string, which for a value shaped like
            // "yyyy-MM-dd HH:mm:ss" is a space followed by HH:mm.
            long stringToDate = FormatUtil.getStringToDate(item.getTime());
            ((TextView) helper.getView(R.id.tv_collect_details_time)).setText(FormatUtil.getDatePickerTimeA(stringToDate));
            ((TextView) helper.getView(R.id.tv_collect_details_week)).setText(FormatUtil.getChineseWeek(stringToDate));
            ((TextView) helper.getView(R.id.tv_collect_details_what_time)).setText(item.getTime().substring(10, 16));
            TextView tvCollectDetailsDelete = ((TextView) helper.getView(R.id.tv_collect_details_delete));
            // The delete control is hidden for 企业 accounts and shown for every other account type.
            if (ParamConstant.userBean.getUserInfo().getType().equals("企业")) {
                tvCollectDetailsDelete.setVisibility(View.GONE);
            } else {
                tvCollectDetailsDelete.setVisibility(View.VISIBLE);
            }
            //删除对应的备注信息
            tvCollectDetailsDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the confirm button gets a listener; it closes the dialog and deletes
                    // this row by its resourceId.
                    bottomDialogCenter.isFastDoubleClick("温馨提示", "是否删除", "否", "是").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            onDeleteResource(item.getResourceId() + "");
                        }
                    });
                }
            });
            switch (helper.getItemViewType()) {
                // Every call row is labelled 去电. A zero duration is shown literally as "00:00",
                // and any other value goes through formatHourMinute.
                case 0: //通话记录
                    ((TextView) helper.getView(R.id.tv_collect_call_state)).setText("去电");
                    TextView call_duration = ((TextView) helper.getView(R.id.tv_collect_call_duration));
                    if (item.getCallLong() == 0) {
                        call_duration.setText("00:00");
                    } else {
                        call_duration.setText(FormatUtil.formatHourMinute(item.getCallLong()));
                    }
                    break;
                case 1: //备注
                    ((TextView) helper.getView(R.id.tv_collect_remark_content)).setText(item.getContent());
                    TextView tv_collect_remark_annotation = (TextView) helper.getView(R.id.tv_collect_remark_annotation);
                    // TextUtils.isEmpty covers both null and empty text, so rows without an
                    // annotation hide that line entirely.
                    if (!TextUtils.isEmpty(item.getAnnotate())) {
                        tv_collect_remark_annotation.setVisibility(View.VISIBLE);
                        tv_collect_remark_annotation.setText("批注：" + item.getAnnotate());
                    } else {
                        tv_collect_remark_annotation.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }


    @Override
    protected void initView() {
        super.initView();
        Bundle extras = getIntent().getExtras();
        // With no extras the method stops after the toast, so id and alarmClock stay null and none
        // of the listeners below are attached.
        if (extras == null) {
            ToastUtil.showToast(mContext, "您收藏的用户存在异样~");
            return;
        }
        id = extras.getString("id");
        alarmClock = extras.getString("alarmClock");
        // Putting the literal first means a missing readCollect extra simply skips marking the
        // collect as read.
        if ("0".equals(extras.getString("readCollect"))) onReadCollect();
        // An expired reminder shows a notice and clears the reminder by posting an empty time;
        // onCallLog also shows 未设置 in this case.
        if (alarmClock.equals("过时")) { //提醒时间已过，弹出提示并清除提醒
            bottomDialogCenter.onCollectDevolved("闹钟提醒", Html.fromHtml("闹钟已到提醒时间"), "我知道了").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomDialogCenter.bottomDialog.dismiss();
                }
            });
            onAlarmClock("");
        }
        tvCallRecords.setOnClickListener(this); //更多
        tvCollectDetailsDelete.setOnClickListener(this);
        llCollectDetailsNumberCopy.setOnClickListener(this); //复制手机号
        llCollectDetailsName.setOnClickListener(this);    //复制姓名

        tvCollectDetailsWx.getRlTextViewDrawable().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        //短信模板
        tvCollectDetailsNote.getRlTextViewDrawable().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Templates are fetched only after SEND_SMS is granted; a denial only shows a
                // toast.
                Acp.getInstance(mContext).request(new AcpOptions.Builder().setPermissions(Manifest.permission.SEND_SMS).build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        onSmsModelList();
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.showToast(mContext, "因您拒绝此权限，无法收藏发短信");
                    }
                });
            }
        });


        //拨打电话
        tvCollectDetailsPhone.getRlTextViewDrawable().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All five permissions are requested together. On grant the number is dialled with
                // ACTION_CALL, which places the call directly rather than opening the dialer.
                Acp.getInstance(mContext).request(new AcpOptions.Builder().setPermissions(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS,
                        Manifest.permission.READ_CALL_LOG).build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);     //action是拨号
                        intent.setData(Uri.parse("tel:" + phone)); //data是电话号码
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // The flag tells the phone listener that the coming off-hook and idle
                        // states belong to a call started here.
                        PhoneCallOutState.CALL_Collect = "task";
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.showToast(mContext, "因您拒绝此权限，无法进行拨打电话");
                    }
                });
            }
        });
    }


    //获取短信模板数据
    private void onSmsModelList() {
        // Posts the shared mapParam without adding keys of its own; the parsed template list and
        // the current phone are handed to bottomDialogCenter.onSmsModel.
        requestPostToken("/template/ListWord", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String responseInfo) {
                // There is no code check here; whatever getData() returns is passed on.
                SmsModelListBean smsModelListBean = JSON.parseObject(responseInfo, SmsModelListBean.class);
                bottomDialogCenter.onSmsModel(smsModelListBean.getData(), phone);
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_call_records: //通话记录
                // Shows the call-records popup anchored to the tapped view.
                new PopupWindowTool(mContext).showPopupWindowRight(view);
                break;
            case R.id.tv_collect_details_delete: //删除收藏
                // 个人 and 代理 accounts may always delete after confirming; other account types also
                // need getDeleteCollect() to equal "1", otherwise a toast explains that the
                // permission is off.
                String type1 = ParamConstant.userBean.getUserInfo().getType();
                if (type1.equals("个人") || type1.equals("代理")) {
                    bottomDialogCenter.isSingleTitle("是否删除“" + name + "”", "否", "是").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            onDeleteCollect();
                        }
                    });
                } else {
                    if (ParamConstant.userBean.getPermission().getDeleteCollect().equals("1")) {
                        bottomDialogCenter.isSingleTitle("是否删除“" + name + "”", "否", "是").setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                bottomDialogCenter.bottomDialog.dismiss();
                                onDeleteCollect();
                            }
                        });
                    } else {
                        ToastUtil.showToast(mContext, "管理员暂未开启此权限!");
                    }
                }
                break;

            case R.id.ll_collect_details_number_copy: //复制手机号
                // Copies the phone as plain text under the clip label "Label"; the name case below
                // does the same.
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", phone));
                ToastUtil.showToast(mContext, "已复制");
                break;
            case R.id.ll_collect_details_name: //复制姓名
                ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", name);
                clipboardManager.setPrimaryClip(clipData);
                ToastUtil.showToast(mContext, "已复制");
                break;
        }
    }

    //删除收藏信息
    private void onDeleteCollect() {
        // Records the analytics event before the request, whatever its outcome.
        MobclickAgent.onEvent(mContext, "071321");
        mapParam.put("collectID", id);
        requestPostToken("/collect/delete", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String responseInfo) {
                BaseBean baseBean = JSON.parseObject(responseInfo, BaseBean.class);
                // The server message is always shown, but the screen closes only when the code is
                // 0.
                ToastUtil.showToast(mContext, baseBean.getMsg());
                if (baseBean.getCode() != 0) {
                    return;
                }
                finish();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {

            }
        });
    }


    //提醒时间
    private void onAlarmClock(String alarmClockTime) {
        // An empty alarmClockTime asks the server to clear the reminder, as done from initView for
        // an expired one.
        mapParam.put("collectID", id);
        mapParam.put("alarmClockTime", alarmClockTime);//提醒时间，为空则清除
        requestPostToken("/collect/alarmClock", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String responseInfo) {
                BaseBean baseBean = JSON.parseObject(responseInfo, BaseBean.class);
                // The label is built from the requested value, not from the response. An empty
                // value gives 未设置; any other value is parsed and reformatted for display. The
                // server message is then toasted.
                if (alarmClockTime.equals("")) {
                    tvSetService.setHintRightText("未设置");
                } else {
                    String datePickerTime = FormatUtil.getDatePickerTime(FormatUtil.getStringToDate(alarmClockTime));
                    tvSetService.setHintRightText("" + datePickerTime);
                }
                MobclickAgent.onEvent(mContext, "071319");
                ToastUtil.showToast(mContext, baseBean.getMsg());
            }


            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        });
    }


    //标记收藏已读
    private void onReadCollect() {
        // Fire-and-forget: all callbacks are empty, so a failure to mark the collect as read is
        // not reported.
        mapParam.put("collectID", id);
        requestPostToken("/collect/readCollect", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String responseInfo) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        });
    }


    //删除收藏备注资料
    private void onDeleteResource(String id) {
        // The parameter id is the remark's resource id and shadows the collect id field; this
        // request is sent with GET, unlike the others.
        mapParam.put("resourceId", id);
        requestGet("/collect/deleteResource", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String responseInfo) {
                BaseBean baseBean = JSON.parseObject(responseInfo, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // A successful delete reloads the detail list, so the removed row disappears.
                if (baseBean.getCode() == 0) {
                    onCallLog();
                }
            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * Delivered on the main thread, so onAddResource and its callbacks may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        if (event != null) {
            // Only events whose dataA is 通话备注 are handled; dataB carries the remark text, and
            // other events are ignored.
            if (event.getDataA().equals("通话备注")) {
                onAddResource(event.getDataB());
            }

        }
    }

    //上传电话的通话记录
    private void onUploadCallLog(String duration, String isConnect, String callDateTime, int sense) {
        // Most fields are fixed: the name is empty, taskID is "0" and the yes/no flags are 否.
        // session_id links the upload to the local Upload row created at off-hook.
        mapParam.put("name", ""); //客户名称
        mapParam.put("phone", phone);//拨打的客户手机号
        mapParam.put("calledLong", duration); //通话时长
        mapParam.put("isConnect", isConnect);   //是否接通
        mapParam.put("isCollect", "否");     //是否收藏
        mapParam.put("isMsg", "否");          //是否发短信
        mapParam.put("isWechat", "否");     //是否加微信
        mapParam.put("gray", "否");
        mapParam.put("callDateTime", callDateTime);
        mapParam.put("taskID", "0");      //任务ID
        mapParam.put("session_id", keyboard);
        requestPostToken("/task/uploadCallLog", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String responseInfo) {
                // On success, local rows matching sense (the Upload row's id) are removed and the
                // list is reloaded.
                uploadDao.deleteAll(sense); //删除通话上传
                onCallLog(); //刷新列表数据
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
     * Both are set in initPhoneStateListener and used again in onDestroy to stop listening.
     */
    private PhoneStateListener phoneStateListener;
    private TelephonyManager telephonyManager;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // LISTEN_NONE stops call-state callbacks once the screen is gone; the EventBus
        // registration from onCreate is dropped next.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);  //取消监听
        EventBus.getDefault().unregister(this);
    }

    /**
     * Call-state machine keyed on PhoneCallOutState.CALL_Collect: only the sequence "task" →
     * off-hook → idle produces an upload. Any ringing switches the flag to "external".
     */
    private void initPhoneStateListener() {
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE: //通话状态为 空闲状态（没有任何活动）
                        // Idle is acted on only after a call from this screen. Resetting the flag
                        // to "external" before uploading means a later idle event does not upload
                        // the same call twice.
                        if (!PhoneCallOutState.CALL_Collect.equals("task")) {
                            return;
                        }
                        PhoneCallOutState.CALL_Collect = "external";
                        onCallRecords(keyboard);
                        break;

                    case TelephonyManager.CALL_STATE_RINGING: //通话状态为 响铃
                        // An incoming ring marks the flag "external", so that call's off-hook and
                        // idle states are skipped.
                        PhoneCallOutState.CALL_Collect = "external";
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK: //通话状态为 有电话接入（无论发出还是接收）
                        // Only calls started from this screen are recorded here.
                        if (!PhoneCallOutState.CALL_Collect.equals("task")) {
                            break;
                        }
                        // A placeholder row saved as soon as the call connects: the phone fills
                        // both the name and the number, the duration is "0" and the upload state
                        // is 异常 until the call log is read.
                        Upload upload = new Upload(
                                phone, //客户名称
                                phone,                //客户号码
                                "0",                  //通话时长
                                FormatUtil.currentTime(),//通话时间
                                "否",                  //是否收藏
                                "否",                  //是否发短信
                                "否",                  //是否加微信
                                "否",                 //是否记入灰名单
                                "未标记",
                                "0",//备注
                                0, 0, 0,
                                "异常",//上传状态
                                "本机",//状态输入框
                                "是");
                        // The session id is the current time in millis followed by
                        // onSession(false, 7). It is stored on the row and kept in keyboard so the
                        // idle branch can find the row.
                        keyboard = ValidatorUtils.getTimeMillis() + FormatUtil.onSession(false, 7);
                        upload.setSessionId(keyboard);
                        uploadDao.insert(upload); //添加上传数据
                        break;
                }
                super.onCallStateChanged(state, phoneNumber);
            }
        };
        // Listening starts only when the telephony service exists.
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE); //状态监听
        }
    }


    //通话记录上传
    private void onCallRecords(final String key) {
        // Looks up the row saved at off-hook by its session key.
        final Upload upload = uploadDao.queryByTaskKeyboard(key);
        //开始上传
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    String number = upload.getPhone();
                    ArrayList<ContentResolverBean> queryCallLong;//查询通话
                    queryCallLong = CallDurationUtilityClass.getDataList(mContext, number);
                    // Only the first entry returned by getDataList for the number is used. With an
                    // empty list nothing is uploaded and the local row stays.
                    if (queryCallLong.size() != 0) {
                        String duration = queryCallLong.get(0).getDuration();
                        // An empty duration is sent as "0" and a duration of "0" is also marked
                        // not connected (否). Any other value, e.g. "35", is uploaded as "35" with
                        // 是.
                        if (duration.equals("")) {
                            onUploadCallLog("0", "否", queryCallLong.get(0).getDate(), upload.getId());
                        } else {
                            if (duration.equals("0")) {
                                onUploadCallLog(duration, "否", queryCallLong.get(0).getDate(), upload.getId());
                            } else {
                                onUploadCallLog(duration, "是", queryCallLong.get(0).getDate(), upload.getId());
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including one from a missing row, is printed and nothing is
                    // uploaded.
                    e.printStackTrace();
                }
            }
        }, 1500);
    }


    //收藏客户备注 文本
    private void onAddResource(String content) {
        // Adds the event's text as a remark; note the key here is collectId, while the other
        // requests use collectID.
        mapParam.put("content", content);
        mapParam.put("collectId", id);
        requestPostToken("/collect/addResource", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String responseInfo) {
                BaseBean baseBean = JSON.parseObject(responseInfo, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // The message is always shown; the list reloads only when the code is 0, so the
                // new remark appears.
                if (baseBean.getCode() == 0) {
                    onCallLog();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError() {

            }
        });
    }

}
