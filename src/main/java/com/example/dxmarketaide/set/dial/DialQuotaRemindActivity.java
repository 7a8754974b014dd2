/*
 * Edits three call-count reminders (per month, day and hour), each with a switch and a limit for
 * card 1 and card 2. initView resolves the views and makes every limit numeric, initListener ties
 * each switch to the visibility of its row, and initData shows the stored values from
 * ParamConstant.userBean. onRemindSet reads all nine values and refuses to send if any limit is
 * invalid. On code 0 it copies them into userConfig, saves the user under "loginBean", reloads it
 * and closes the screen.
 */
package com.example.dxmarketaide.set.dial;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.BaseBean;
import com.example.dxmarketaide.bean.LoginBean;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.CustomEditView;
import com.example.dxmarketaide.custom.GsonUtils;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.custom.SwitchStyleTextView;
import com.example.dxmarketaide.custom.ToastUtil;

/**
 * 拨号设置-拨打次数提醒
 * <p>
 * Month, day and hour call-count reminders per SIM card. A switch that is on shows the row with
 * the card 1 / card 2 limits; a limit of "0" means no limit (TaskCallPhone dials at once). The
 * values are sent to /setCenter/remindSet under the userConfig names and, on code 0, written into
 * ParamConstant.userBean and SP "loginBean".
 * <p>
 * The views are bound by the checked-in DialQuotaRemindActivity_ViewBinding (through the
 * ButterKnife.bind of BaseRecedeActivity), so the fields stay package-visible and carry no
 * annotations.
 */
public class DialQuotaRemindActivity extends BaseRecedeActivity {

    /**
     * A switch is shown as on only when its stored value equals ON exactly; it always saves back
     * as ON or OFF.
     */
    private static final String ON = "开";
    private static final String OFF = "关";

    /**
     * Each reminder uses four of these fields: its switch, its card 1 and card 2 limits, and the
     * row that holds the limits.
     */
    SwitchStyleTextView tvMonthSwitch;
    CustomEditView cevMonthKaA;
    CustomEditView cevMonthKaB;
    LinearLayout llMonth;
    SwitchStyleTextView tvDaySwitch;
    CustomEditView cevDayKaA;
    CustomEditView cevDayKaB;
    LinearLayout llDay;
    SwitchStyleTextView tvTimeSwitch;
    CustomEditView cevTimeKaA;
    CustomEditView cevTimeKaB;
    LinearLayout llTime;
    /**
     * Also serves as the marker in initView for whether the binding has already run.
     */
    TextView tvQuotaRemind;

    @Override
    protected String getAppBarTitle() {
        return "拨打次数提醒";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dial_quota_remind;
    }

    @Override
    protected void initView() {
        super.initView();
        viewViewById(true);
        // The ViewBinding normally fills these; look them up if it did not run.
        if (tvQuotaRemind == null) {
            tvMonthSwitch = findViewById(R.id.tv_month_switch);
            cevMonthKaA = findViewById(R.id.cev_month_ka_a);
            cevMonthKaB = findViewById(R.id.cev_month_ka_b);
            llMonth = findViewById(R.id.ll_month);
            tvDaySwitch = findViewById(R.id.tv_day_switch);
            cevDayKaA = findViewById(R.id.cev_day_ka_a);
            cevDayKaB = findViewById(R.id.cev_day_ka_b);
            llDay = findViewById(R.id.ll_day);
            tvTimeSwitch = findViewById(R.id.tv_time_switch);
            cevTimeKaA = findViewById(R.id.cev_time_ka_a);
            cevTimeKaB = findViewById(R.id.cev_time_ka_b);
            llTime = findViewById(R.id.ll_time);
            tvQuotaRemind = findViewById(R.id.tv_quota_remind);
        }
        // Runs after the lookup, so every field is set here; number input keeps a minus sign out,
        // and numValue still checks the text.
        CustomEditView[] limits = {cevMonthKaA, cevMonthKaB, cevDayKaA, cevDayKaB, cevTimeKaA, cevTimeKaB};
        for (CustomEditView limit : limits) {
            limit.getHintRightEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Attached before initData, so its setChecked calls also reach these listeners; setSwitch
        // also sets the row itself, because setChecked to an unchanged state fires no callback.
        bindSwitch(tvMonthSwitch, llMonth);
        bindSwitch(tvDaySwitch, llDay);
        bindSwitch(tvTimeSwitch, llTime);
        tvQuotaRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRemindSet();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        LoginBean.DataBean user = ParamConstant.userBean;
        // With no user config every reminder shows as off, and the limit fields keep their layout
        // text.
        if (user == null || user.getUserConfig() == null) {
            setSwitch(tvMonthSwitch, llMonth, false);
            setSwitch(tvDaySwitch, llDay, false);
            setSwitch(tvTimeSwitch, llTime, false);
            return;
        }
        setSwitch(tvMonthSwitch, llMonth, ON.equals(user.getUserConfig().getMonthRemindSwitch()));
        setSwitch(tvDaySwitch, llDay, ON.equals(user.getUserConfig().getDayRemindSwitch()));
        setSwitch(tvTimeSwitch, llTime, ON.equals(user.getUserConfig().getHourRemindSwitch()));
        // Limits are filled even for switches that are off, so turning a switch on shows the
        // stored limits.
        setNum(cevMonthKaA, user.getUserConfig().getMonthRemindCard1());
        setNum(cevMonthKaB, user.getUserConfig().getMonthRemindCard2());
        setNum(cevDayKaA, user.getUserConfig().getDayRemindCard1());
        setNum(cevDayKaB, user.getUserConfig().getDayRemindCard2());
        setNum(cevTimeKaA, user.getUserConfig().getHourRemindCard1());
        setNum(cevTimeKaB, user.getUserConfig().getHourRemindCard2());
    }

    /**
     * The switch shows or hides the row of card limits below it.
     */
    private void bindSwitch(SwitchStyleTextView switchView, final LinearLayout row) {
        switchView.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                row.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Sets the row directly as well as the switch, for the case described in initListener where no
     * callback fires.
     */
    private void setSwitch(SwitchStyleTextView switchView, LinearLayout row, boolean on) {
        switchView.getHintRightSwitch().setChecked(on);
        row.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty stored limit shows "0", which onRemindSet sends back as no limit unless it is
     * edited.
     */
    private void setNum(CustomEditView editView, String value) {
        editView.getHintRightEditText().setText(TextUtils.isEmpty(value) ? "0" : value);
    }

    private static String switchValue(SwitchStyleTextView switchView) {
        return switchView.getHintRightSwitch().isChecked() ? ON : OFF;
    }

    /**
     * The typed limit as a plain int string; empty becomes "0". Returns null for anything that is
     * not a non-negative whole number.
     */
    private static String numValue(CustomEditView editView) {
        // For example, "" gives "0" and " 007 " gives "7", while "-3" gives null and "12a" or a
        // number too large for an int throws and gives null.
        String text = editView.getHintRightEditText().getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return "0";
        }
        try {
            int value = Integer.parseInt(text);
            return value < 0 ? null : String.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Everything is read before any check, so nothing is posted when any one of the six limits is
     * invalid; the switches need no check because they always give ON or OFF.
     */
    private void onRemindSet() {
        final String monthSwitch = switchValue(tvMonthSwitch);
        final String daySwitch = switchValue(tvDaySwitch);
        final String hourSwitch = switchValue(tvTimeSwitch);
        final String monthCard1 = numValue(cevMonthKaA);
        final String monthCard2 = numValue(cevMonthKaB);
        final String dayCard1 = numValue(cevDayKaA);
        final String dayCard2 = numValue(cevDayKaB);
        final String hourCard1 = numValue(cevTimeKaA);
        final String hourCard2 = numValue(cevTimeKaB);
        if (monthCard1 == null || monthCard2 == null || dayCard1 == null || dayCard2 == null
                || hourCard1 == null || hourCard2 == null) {
            ToastUtil.showToast(mContext, "请填写正确的拨打次数");
            return;
        }

        // Keys match the userConfig property names; all nine are sent every time, including the
        // limits of switches that are off.
        mapParam.put("monthRemindSwitch", monthSwitch);
        mapParam.put("monthRemindCard1", monthCard1);
        mapParam.put("monthRemindCard2", monthCard2);
        mapParam.put("dayRemindSwitch", daySwitch);
        mapParam.put("dayRemindCard1", dayCard1);
        mapParam.put("dayRemindCard2", dayCard2);
        mapParam.put("hourRemindSwitch", hourSwitch);
        mapParam.put("hourRemindCard1", hourCard1);
        mapParam.put("hourRemindCard2", hourCard2);
        // Disabled for the request and re-enabled in both onSuccess and onFinish, so it recovers
        // even when onSuccess returns early.
        tvQuotaRemind.setEnabled(false);
        requestPostToken("/setCenter/remindSet", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                tvQuotaRemind.setEnabled(true);
                BaseBean bean = JSON.parseObject(result, BaseBean.class);
                if (bean == null) {
                    return;
                }
                // The server's message is shown for failure and success alike.
                ToastUtil.showToast(mContext, bean.getMsg());
                if (bean.getCode() != 0) {
                    return;
                }
                // The inner config type is not named here; its setters are reached through the
                // getter.
                if (ParamConstant.userBean.getUserConfig() != null) {
                    ParamConstant.userBean.getUserConfig().setMonthRemindSwitch(monthSwitch);
                    ParamConstant.userBean.getUserConfig().setMonthRemindCard1(monthCard1);
                    ParamConstant.userBean.getUserConfig().setMonthRemindCard2(monthCard2);
                    ParamConstant.userBean.getUserConfig().setDayRemindSwitch(daySwitch);
                    ParamConstant.userBean.getUserConfig().setDayRemindCard1(dayCard1);
                    ParamConstant.userBean.getUserConfig().setDayRemindCard2(dayCard2);
                    ParamConstant.userBean.getUserConfig().setHourRemindSwitch(hourSwitch);
                    ParamConstant.userBean.getUserConfig().setHourRemindCard1(hourCard1);
                    ParamConstant.userBean.getUserConfig().setHourRemindCard2(hourCard2);
                }
                // Saved after the in-memory update, so the stored JSON carries the new values.
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(ParamConstant.userBean));
                // From here on, later code reads the object returned by getUser_2 rather than the
                // one edited above.
                ParamConstant.userBean = getUser_2();
                finish();
            }

            @Override
            public void onFinish() {
                if (tvQuotaRemind != null) {
                    tvQuotaRemind.setEnabled(true);
                }
            }

            @Override
            public void onError() {
            }
        });
    }
}
