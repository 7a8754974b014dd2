/*
 * Builds a settings screen where the user picks one of two call types, stored as 0 or 1, through
 * two selectable rows. In onResume the stored type is read from the global user bean, and exactly
 * one row is checked. Tapping an unchecked row, or its inner checkbox, sets the shared callType
 * field and posts it to "/setCenter/updateCallType". On success the rows are re-checked, the user
 * bean is saved under "loginBean", and a tap on the inner checkbox then opens that type's settings
 * screen. Tapping a row that is already checked skips the request and opens its settings screen
 * directly.
 */
package com.example.dxmarketaide.set;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.BaseBean;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.CollectSelectTextView;
import com.example.dxmarketaide.custom.GsonUtils;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.set.dial.DialCircuitSetActivity;
import com.example.dxmarketaide.set.dial.DialUpSettingsActivity;

public class SetCenterActivity extends BaseRecedeActivity {
    @BindView(R.id.tv_set_center_a)
    CollectSelectTextView tvSetCenterA;
    @BindView(R.id.tv_set_center_b)
    CollectSelectTextView tvSetCenterB;

    /**
     * Holds the selected call type and is shared by the click handlers and the request callback.
     * It is written before the request is sent, so after a rejected or failed request it keeps the
     * requested value until the next onResume reloads it.
     */
    private int callType;
    private int code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        viewViewById(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The value is re-read on every resume, so the rows match the stored user after returning
        // from either settings screen. A value of 0 checks row A; any other value, not just 1,
        // checks row B.
        callType = ParamConstant.userBean.getUserInfo().getCallType();
        if (callType == 0) {
            // Each row has two check states, the row's own CheckBox flag and the inner checkbox
            // widget. Both are set together because the click handlers test only getCheck().
            tvSetCenterA.getCheckBox().setCheck(true);
            tvSetCenterA.getSetTvCheckBox().setChecked(true);
            tvSetCenterB.getCheckBox().setCheck(false);
            tvSetCenterB.getSetTvCheckBox().setChecked(false);
        } else {
            tvSetCenterA.getCheckBox().setCheck(false);
            tvSetCenterA.getSetTvCheckBox().setChecked(false);
            tvSetCenterB.getCheckBox().setCheck(true);
            tvSetCenterB.getSetTvCheckBox().setChecked(true);
        }
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        // Tapping row A while it is unchecked selects type 0 with an empty label, so no screen
        // opens after success. Tapping it while checked opens DialUpSettingsActivity without any
        // request.
        tvSetCenterA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tvSetCenterA.getCheckBox().getCheck()) {
                    callType = 0;
                    onUpdateCallType("");
                } else {
                    enterActivity(DialUpSettingsActivity.class);
                }
            }
        });
        // The inner checkbox passes "本机", so once the server accepts type 0 the callback also
        // opens DialUpSettingsActivity.
        tvSetCenterA.getSetTvCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tvSetCenterA.getCheckBox().getCheck()) {
                    callType = 0;
                    onUpdateCallType("本机");
                } else {
                    enterActivity(DialUpSettingsActivity.class);
                }
            }
        });
        // Same as row A, but for type 1 and DialCircuitSetActivity.
        tvSetCenterB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tvSetCenterB.getCheckBox().getCheck()) {
                    callType = 1;
                    onUpdateCallType("");
                } else {
                    enterActivity(DialCircuitSetActivity.class);
                }
            }
        });
        tvSetCenterB.getSetTvCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tvSetCenterB.getCheckBox().getCheck()) {
                    callType = 1;
                    // "双呼" makes the callback open DialCircuitSetActivity after type 1 is
                    // accepted.
                    onUpdateCallType("双呼");
                } else {
                    enterActivity(DialCircuitSetActivity.class);
                }
            }
        });
    }

    /**
     * The type argument only chooses which screen opens after success. An empty string opens none.
     */
    private void onUpdateCallType(final String type) {
        // Puts the key into the shared mapParam, replacing any earlier value; for example,
        // callType 1 is sent as "1".
        mapParam.put("callType", "" + callType);
        requestPostToken("/setCenter/updateCallType", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                BaseBean bean = JSON.parseObject(result, BaseBean.class);
                // The server message is shown as a toast whether the code is 0 or not.
                ToastUtil.showToast(mContext, bean.getMsg());
                // A non-zero code means the change was rejected. The message is also shown as HTML
                // in a dialog, and neither the rows nor the stored user change.
                if (bean.getCode() != 0) {
                    bottomDialogCenter.onCollectDevolved("温馨提示",
                        Html.fromHtml(bean.getMsg()), "我知道了").setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomDialogCenter.bottomDialog.dismiss();
                            }
                        });
                } else {
                    if (callType == 0) {
                        tvSetCenterA.getCheckBox().setCheck(true);
                        tvSetCenterA.getSetTvCheckBox().setChecked(true);
                        tvSetCenterB.getCheckBox().setCheck(false);
                        tvSetCenterB.getSetTvCheckBox().setChecked(false);
                    } else {
                        tvSetCenterA.getCheckBox().setCheck(false);
                        tvSetCenterA.getSetTvCheckBox().setChecked(false);
                        tvSetCenterB.getCheckBox().setCheck(true);
                        tvSetCenterB.getSetTvCheckBox().setChecked(true);
                    }
                    // Saves the accepted type into the in-memory bean and writes it as JSON under
                    // "loginBean", then replaces the global bean with what getUser_2 returns.
                    ParamConstant.userBean.getUserInfo().setCallType(callType);
                    SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(ParamConstant.userBean));
                    ParamConstant.userBean = getUser_2();
                    // equals is called on type, so it must not be null. Both callers pass a
                    // literal, and the empty string matches neither branch.
                    if (type.equals("双呼"))
                        enterActivity(DialCircuitSetActivity.class);
                    else if (type.equals("本机")) {
                        enterActivity(DialUpSettingsActivity.class);
                    }
                }
            }

            @Override
            public void onStart() {

            }

            // On error nothing is reset: the rows keep their old check state while callType holds
            // the requested value.
            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    @Override
    protected String getAppBarTitle() {
        return "设置中心";
    }

    /**
     * The app bar has no right-side action, since both its text and its listener are null.
     */
    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_center;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }
}
