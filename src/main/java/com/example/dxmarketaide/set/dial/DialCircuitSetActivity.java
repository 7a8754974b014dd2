/*
 * Edits two call-back dialling settings held in ParamConstant.userBean's userConfig: series
 * dialling on or off, and the pause between calls in seconds. initData copies the current values
 * into the switch and the number field. The save button runs onCircuitSet, which checks the pause
 * and posts both values. On code 0 it writes them back into the in-memory user, persists the user
 * under "loginBean", reloads it and closes the screen. The save button stays disabled while a
 * request is in flight.
 */
package com.example.dxmarketaide.set.dial;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.BaseBean;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.CustomEditView;
import com.example.dxmarketaide.custom.GsonUtils;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.custom.SwitchStyleTextView;
import com.example.dxmarketaide.custom.ToastUtil;

/**
 * 线路设置（双呼回拨）
 * <p>
 * Edits the call-back line's continuous dialling: userConfig cbSeriesCall ("开"/"关") and
 * cbBlankTime (seconds, a whole number: TaskParticularsDoubleCallActivity parses it with
 * Long.parseLong). "保存" posts both to /setCenter/dialSet and, on code 0, writes them into
 * ParamConstant.userBean and SP "loginBean".
 */
public class DialCircuitSetActivity extends BaseRecedeActivity {

    /**
     * These exact strings are what userConfig holds and what is posted; any stored value other
     * than ON shows the switch as off.
     */
    private static final String ON = "开";
    private static final String OFF = "关";

    private SwitchStyleTextView sstCbSeriesCall;
    private CustomEditView cevCbBlankTime;
    private TextView tvCircuitSave;

    @Override
    protected String getAppBarTitle() {
        return "线路设置";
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
        return R.layout.activity_dial_circuit_set;
    }

    @Override
    protected void initView() {
        super.initView();
        viewViewById(true);
        sstCbSeriesCall = findViewById(R.id.sst_cb_series_call);
        cevCbBlankTime = findViewById(R.id.cev_cb_blank_time);
        tvCircuitSave = findViewById(R.id.tv_circuit_save);
        // Number input keeps a minus sign from being typed; the range check in onCircuitSet still
        // rejects 0 to 2.
        cevCbBlankTime.getHintRightEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvCircuitSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCircuitSet();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Without a loaded user the controls keep their layout defaults, and saving still posts
        // whatever they show.
        if (ParamConstant.userBean == null || ParamConstant.userBean.getUserConfig() == null) {
            return;
        }
        String cbSeriesCall = ParamConstant.userBean.getUserConfig().getCbSeriesCall();
        sstCbSeriesCall.getHintRightSwitch().setChecked(ON.equals(cbSeriesCall));
        String cbBlankTime = ParamConstant.userBean.getUserConfig().getCbBlankTime();
        // An empty stored pause shows 10; this is only field text, so it becomes the saved value
        // if the user saves without editing it.
        cevCbBlankTime.getHintRightEditText().setText(TextUtils.isEmpty(cbBlankTime) ? "10" : cbBlankTime);
    }

    private void onCircuitSet() {
        final String cbSeriesCall = sstCbSeriesCall.getHintRightSwitch().isChecked() ? ON : OFF;
        final String cbBlankTime;
        try {
            // Empty text, non-digits or a value too large for an int throw NumberFormatException
            // and get the same toast as an out-of-range value; for example "2" is rejected, while
            // "05" is accepted and saved as "5".
            int seconds = Integer.parseInt(cevCbBlankTime.getHintRightEditText().getText().toString().trim());
            if (seconds < 3 || seconds > 999) {
                ToastUtil.showToast(mContext, "连拨间隔请填写3-999秒");
                return;
            }
            // Passing through the int drops leading zeros before the value is sent and stored.
            cbBlankTime = String.valueOf(seconds);
        } catch (NumberFormatException e) {
            ToastUtil.showToast(mContext, "连拨间隔请填写3-999秒");
            return;
        }

        mapParam.put("cbSeriesCall", cbSeriesCall);
        mapParam.put("cbBlankTime", cbBlankTime);
        // Disabled until the request ends, so a second tap cannot post again.
        tvCircuitSave.setEnabled(false);
        requestPostToken("/setCenter/dialSet", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // Re-enabled here as well as in onFinish, so the button works again even when this
                // callback returns early.
                tvCircuitSave.setEnabled(true);
                BaseBean bean = JSON.parseObject(result, BaseBean.class);
                if (bean == null) {
                    return;
                }
                // The server's message is shown for failure and success codes alike.
                ToastUtil.showToast(mContext, bean.getMsg());
                if (bean.getCode() != 0) {
                    return;
                }
                if (ParamConstant.userBean.getUserConfig() != null) {
                    ParamConstant.userBean.getUserConfig().setCbSeriesCall(cbSeriesCall);
                    ParamConstant.userBean.getUserConfig().setCbBlankTime(cbBlankTime);
                }
                // The whole user is written back as JSON after the in-memory update, so the stored
                // copy carries the new values.
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(ParamConstant.userBean));
                // From here on, later readers use the object returned by getUser_2 rather than the
                // one edited above.
                ParamConstant.userBean = getUser_2();
                finish();
            }

            @Override
            public void onFinish() {
                if (tvCircuitSave != null) {
                    tvCircuitSave.setEnabled(true);
                }
            }

            @Override
            public void onError() {
            }
        });
    }
}
