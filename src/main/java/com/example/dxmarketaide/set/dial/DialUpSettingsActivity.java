/*
 * Loads the dialling options from ParamConstant.userBean into switches and number fields, lets the
 * user edit them, then validates and posts them on save and copies the accepted values back into
 * the stored user. initView finds every view and limits the number fields, initListener wires
 * navigation, saving and the two switch-controlled rows, and initData fills the form once.
 * onResume refreshes only the double-card hint, because that value is edited on another screen.
 * Switch states travel as "1"/"0" ("开"/"关" for continuous dialling) and text as trimmed strings,
 * through the helpers flag, text, setChecked and setText.
 */
package com.example.dxmarketaide.set.dial;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 拨号设置（本机拨号）
 * <p>
 * Entries to 双卡设置 (DialSetDoubleCardActivity), 拨打次数提醒 (DialQuotaRemindActivity) and
 * 兼容设置 (DialSetCompatibilityActivity); edits the continuous dialling of userConfig
 * (seriesCall "开"/"关", blankTime seconds) and the IP prefixes of ipCallConfig (flags "1"/"0").
 * "保存" posts them to /setCenter/dialSet under the same names and, on code 0, writes them into
 * ParamConstant.userBean and SP "loginBean"; TaskParticularsActivity.onResume re-reads them.
 */
public class DialUpSettingsActivity extends BaseRecedeActivity implements View.OnClickListener {

    /**
     * These are the wire values of seriesCall, used both when reading the stored user and when
     * posting.
     */
    private static final String ON = "开";
    private static final String OFF = "关";

    private View tvDialDoubleCard;
    private TextView tvDialDoubleCardHint;
    private View tvDialQuotaRemind;
    private View tvDialCompatibility;
    /**
     * This is the continuous-dialling switch, and below it the interval in seconds, which must lie
     * in 3–999 on save.
     */
    private SwitchStyleTextView sstSeriesCall;
    private CustomEditView cevBlankTime;

    /**
     * The fixed-prefix switch shows or hides llIpFixed, which holds three prefixes and the
     * sstFixedNumber flag.
     */
    private SwitchStyleTextView sstIpFixed;
    private LinearLayout llIpFixed;
    private CustomEditView cevFixedOne, cevFixedTwo, cevFixedThree;
    private SwitchStyleTextView sstFixedNumber;

    /**
     * The looped-prefix switch shows or hides llIpLooped, which holds three prefixes and a flag
     * for each of card 1 and card 2.
     */
    private SwitchStyleTextView sstIpLooped;
    private LinearLayout llIpLooped;
    private CustomEditView cevCardOneOne, cevCardOneTwo, cevCardOneThree;
    private SwitchStyleTextView sstCardOneNum;
    private CustomEditView cevCardTwoOne, cevCardTwoTwo, cevCardTwoThree;
    private SwitchStyleTextView sstCardTwoNum;

    private TextView tvDialSave;

    @Override
    protected String getAppBarTitle() {
        return "拨号设置";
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
        return R.layout.activity_dial_up_settings;
    }

    @Override
    protected void initView() {
        super.initView();
        viewViewById(true);
        tvDialDoubleCard = findViewById(R.id.tv_dial_double_card);
        tvDialDoubleCardHint = findViewById(R.id.tv_dial_double_card_hint);
        tvDialQuotaRemind = findViewById(R.id.tv_dial_quota_remind);
        tvDialCompatibility = findViewById(R.id.tv_dial_compatibility);
        sstSeriesCall = findViewById(R.id.sst_series_call);
        cevBlankTime = findViewById(R.id.cev_blank_time);

        sstIpFixed = findViewById(R.id.sst_ip_fixed);
        llIpFixed = findViewById(R.id.ll_ip_fixed);
        cevFixedOne = findViewById(R.id.cev_fixed_one);
        cevFixedTwo = findViewById(R.id.cev_fixed_two);
        cevFixedThree = findViewById(R.id.cev_fixed_three);
        sstFixedNumber = findViewById(R.id.sst_fixed_number);

        sstIpLooped = findViewById(R.id.sst_ip_looped);
        llIpLooped = findViewById(R.id.ll_ip_looped);
        cevCardOneOne = findViewById(R.id.cev_card_one_one);
        cevCardOneTwo = findViewById(R.id.cev_card_one_two);
        cevCardOneThree = findViewById(R.id.cev_card_one_three);
        sstCardOneNum = findViewById(R.id.sst_card_one_num);
        cevCardTwoOne = findViewById(R.id.cev_card_two_one);
        cevCardTwoTwo = findViewById(R.id.cev_card_two_two);
        cevCardTwoThree = findViewById(R.id.cev_card_two_three);
        sstCardTwoNum = findViewById(R.id.sst_card_two_num);

        tvDialSave = findViewById(R.id.tv_dial_save);

        // Every field that holds seconds or a dialling prefix gets a numeric keyboard; onDialSet
        // still checks the interval on its own.
        CustomEditView[] numbers = {cevBlankTime, cevFixedOne, cevFixedTwo, cevFixedThree,
                cevCardOneOne, cevCardOneTwo, cevCardOneThree, cevCardTwoOne, cevCardTwoTwo, cevCardTwoThree};
        for (CustomEditView number : numbers) {
            number.getHintRightEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvDialDoubleCard.setOnClickListener(this);
        tvDialQuotaRemind.setOnClickListener(this);
        tvDialCompatibility.setOnClickListener(this);
        tvDialSave.setOnClickListener(this);
        // Only the rows' visibility follows the switch; hidden fields keep their text and are
        // still posted on save.
        showWithSwitch(sstIpFixed, llIpFixed);
        showWithSwitch(sstIpLooped, llIpLooped);
    }

    @Override
    protected void initData() {
        super.initData();
        LoginBean.DataBean user = ParamConstant.userBean;
        // Without a stored user the form keeps its layout defaults and nothing is filled.
        if (user == null) {
            return;
        }
        if (user.getUserConfig() != null) {
            // TaskParticularsActivity treats a missing seriesCall as "开".
            String seriesCall = user.getUserConfig().getSeriesCall();
            sstSeriesCall.getHintRightSwitch().setChecked(seriesCall == null || ON.equals(seriesCall));
            String blankTime = user.getUserConfig().getBlankTime();
            // An empty stored interval is shown as 10 seconds, which passes the 3–999 check if it
            // is saved unchanged.
            cevBlankTime.getHintRightEditText().setText(TextUtils.isEmpty(blankTime) ? "10" : blankTime);
        }
        if (user.getIpCallConfig() != null) {
            // Any flag other than exactly "1", including null, leaves the switch off; null
            // prefixes become empty fields.
            setChecked(sstIpFixed, user.getIpCallConfig().getFixed());
            setText(cevFixedOne, user.getIpCallConfig().getFixedNumberOne());
            setText(cevFixedTwo, user.getIpCallConfig().getFixedNumberTwo());
            setText(cevFixedThree, user.getIpCallConfig().getFixedNumberThree());
            setChecked(sstFixedNumber, user.getIpCallConfig().getFixedNumber());
            setChecked(sstIpLooped, user.getIpCallConfig().getLooped());
            setText(cevCardOneOne, user.getIpCallConfig().getCardOneNumOne());
            setText(cevCardOneTwo, user.getIpCallConfig().getCardOneNumTwo());
            setText(cevCardOneThree, user.getIpCallConfig().getCardOneNumThree());
            setChecked(sstCardOneNum, user.getIpCallConfig().getCardOneNum());
            setText(cevCardTwoOne, user.getIpCallConfig().getCardTwoNumOne());
            setText(cevCardTwoTwo, user.getIpCallConfig().getCardTwoNumTwo());
            setText(cevCardTwoThree, user.getIpCallConfig().getCardTwoNumThree());
            setChecked(sstCardTwoNum, user.getIpCallConfig().getCardTwoNum());
        }
        // Visibility is set here from the loaded state, because setChecked only notifies a
        // listener when the state actually changes. A switch that stays off, or that is filled
        // before its listener exists, would otherwise leave its row as laid out.
        llIpFixed.setVisibility(sstIpFixed.getHintRightSwitch().isChecked() ? View.VISIBLE : View.GONE);
        llIpLooped.setVisibility(sstIpLooped.getHintRightSwitch().isChecked() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The card choice is edited on DialSetDoubleCardActivity, so it is re-read on return.
        if (ParamConstant.userBean != null && ParamConstant.userBean.getUserConfig() != null) {
            // Example: cardSelect "交替" with card counts 3 and 2 is shown as "交替(卡1:3次 卡2:2次)"; any
            // other value is shown as it is, and null as empty.
            String cardSelect = ParamConstant.userBean.getUserConfig().getCardSelect();
            if ("交替".equals(cardSelect)) {
                cardSelect = "交替(卡1:" + ParamConstant.userBean.getUserConfig().getCardSelectCard1()
                        + "次 卡2:" + ParamConstant.userBean.getUserConfig().getCardSelectCard2() + "次)";
            }
            tvDialDoubleCardHint.setText(cardSelect == null ? "" : cardSelect);
        }
    }

    @Override
    public void onClick(View v) {
        // Each entry opens its own screen through enterActivity; only the save button sends a
        // request.
        switch (v.getId()) {
            case R.id.tv_dial_double_card:
                enterActivity(DialSetDoubleCardActivity.class);
                break;
            case R.id.tv_dial_quota_remind:
                enterActivity(DialQuotaRemindActivity.class);
                break;
            case R.id.tv_dial_compatibility:
                enterActivity(DialSetCompatibilityActivity.class);
                break;
            case R.id.tv_dial_save:
                onDialSet();
                break;
            default:
                break;
        }
    }

    /**
     * Attaches a listener that ties one row's visibility to the switch's checked state.
     */
    private void showWithSwitch(SwitchStyleTextView switchView, final View row) {
        switchView.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                row.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Only the exact string "1" checks the switch; this is the counterpart of flag.
     */
    private static void setChecked(SwitchStyleTextView switchView, String flag) {
        switchView.getHintRightSwitch().setChecked("1".equals(flag));
    }

    private static void setText(CustomEditView editView, String value) {
        editView.getHintRightEditText().setText(value == null ? "" : value);
    }

    /**
     * Returns the switch state as the "1"/"0" string that the request and the stored IP config
     * use.
     */
    private static String flag(SwitchStyleTextView switchView) {
        return switchView.getHintRightSwitch().isChecked() ? "1" : "0";
    }

    /**
     * The text is trimmed, so input made only of spaces counts as empty in hasPrefix.
     */
    private static String text(CustomEditView editView) {
        return editView.getHintRightEditText().getText().toString().trim();
    }

    /**
     * Validates the form, builds the request and posts it; every failed check shows a toast and
     * returns before anything is sent.
     */
    private void onDialSet() {
        final String seriesCall = sstSeriesCall.getHintRightSwitch().isChecked() ? ON : OFF;
        String blankText = text(cevBlankTime);
        final String blankTime;
        try {
            // Parsing normalises the number, so "007" is sent as "7". Empty text, letters or a
            // value beyond the int range throw NumberFormatException and get the same toast as "2"
            // or "1000".
            int seconds = Integer.parseInt(blankText);
            if (seconds < 3 || seconds > 999) {
                ToastUtil.showToast(mContext, "连拨间隔请填写3-999秒");
                return;
            }
            blankTime = String.valueOf(seconds);
        } catch (NumberFormatException e) {
            ToastUtil.showToast(mContext, "连拨间隔请填写3-999秒");
            return;
        }

        // Same names as the ipCallConfig getters; values are the prefixes and "1"/"0" flags.
        final Map<String, String> ip = new LinkedHashMap<>();
        ip.put("fixed", flag(sstIpFixed));
        ip.put("fixedNumberOne", text(cevFixedOne));
        ip.put("fixedNumberTwo", text(cevFixedTwo));
        ip.put("fixedNumberThree", text(cevFixedThree));
        ip.put("fixedNumber", flag(sstFixedNumber));
        ip.put("looped", flag(sstIpLooped));
        ip.put("cardOneNumOne", text(cevCardOneOne));
        ip.put("cardOneNumTwo", text(cevCardOneTwo));
        ip.put("cardOneNumThree", text(cevCardOneThree));
        ip.put("cardOneNum", flag(sstCardOneNum));
        ip.put("cardTwoNumOne", text(cevCardTwoOne));
        ip.put("cardTwoNumTwo", text(cevCardTwoTwo));
        ip.put("cardTwoNumThree", text(cevCardTwoThree));
        ip.put("cardTwoNum", flag(sstCardTwoNum));

        // With the fixed switch on, three empty fixed prefixes block the save; with the switch
        // off, empty prefixes are allowed.
        if ("1".equals(ip.get("fixed")) && !hasPrefix(ip, "fixedNumberOne", "fixedNumberTwo", "fixedNumberThree")) {
            ToastUtil.showToast(mContext, "请至少填写一个固定IP前缀");
            return;
        }
        // Looped mode needs only one prefix among all six, so a single card 1 prefix with card 2
        // left empty passes.
        if ("1".equals(ip.get("looped")) && !hasPrefix(ip, "cardOneNumOne", "cardOneNumTwo", "cardOneNumThree",
                "cardTwoNumOne", "cardTwoNumTwo", "cardTwoNumThree")) {
            ToastUtil.showToast(mContext, "请至少填写一个卡1或卡2的IP前缀");
            return;
        }

        // mapParam is the inherited request map; the two continuous-dialling values and all
        // fourteen IP entries go into it under the names the stored user uses.
        mapParam.put("seriesCall", seriesCall);
        mapParam.put("blankTime", blankTime);
        mapParam.putAll(ip);
        // The button stays disabled while the request runs, so a second tap cannot post again;
        // onSuccess and onFinish both re-enable it.
        tvDialSave.setEnabled(false);
        requestPostToken("/setCenter/dialSet", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                tvDialSave.setEnabled(true);
                // An unparsable reply ends silently; otherwise the server message is shown, and
                // only code 0 updates the local copy.
                BaseBean bean = JSON.parseObject(result, BaseBean.class);
                if (bean == null) {
                    return;
                }
                ToastUtil.showToast(mContext, bean.getMsg());
                if (bean.getCode() != 0) {
                    return;
                }
                // The values saved are the final ones captured before posting, not the fields as
                // they are now, so edits made while waiting are not stored.
                saveLocal(seriesCall, blankTime, ip);
            }

            @Override
            public void onFinish() {
                if (tvDialSave != null) {
                    tvDialSave.setEnabled(true);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Returns true as soon as one of the given keys maps to non-empty text; a missing key counts
     * as empty.
     */
    private static boolean hasPrefix(Map<String, String> ip, String... keys) {
        for (String key : keys) {
            if (!TextUtils.isEmpty(ip.get(key))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the saved values into ParamConstant.userBean and SP "loginBean", like
     * DialSetDoubleCardActivity does for the card choice.
     */
    private void saveLocal(String seriesCall, String blankTime, Map<String, String> ip) {
        // Without a stored user nothing is written, either to memory or to SP.
        LoginBean.DataBean user = ParamConstant.userBean;
        if (user == null) {
            return;
        }
        // If the user has no userConfig, the server accepts the new interval and
        // continuous-dialling flag, but they are not kept locally.
        if (user.getUserConfig() != null) {
            user.getUserConfig().setSeriesCall(seriesCall);
            user.getUserConfig().setBlankTime(blankTime);
        }
        String json;
        if (user.getIpCallConfig() != null) {
            user.getIpCallConfig().setFixed(ip.get("fixed"));
            user.getIpCallConfig().setFixedNumberOne(ip.get("fixedNumberOne"));
            user.getIpCallConfig().setFixedNumberTwo(ip.get("fixedNumberTwo"));
            user.getIpCallConfig().setFixedNumberThree(ip.get("fixedNumberThree"));
            user.getIpCallConfig().setFixedNumber(ip.get("fixedNumber"));
            user.getIpCallConfig().setLooped(ip.get("looped"));
            user.getIpCallConfig().setCardOneNumOne(ip.get("cardOneNumOne"));
            user.getIpCallConfig().setCardOneNumTwo(ip.get("cardOneNumTwo"));
            user.getIpCallConfig().setCardOneNumThree(ip.get("cardOneNumThree"));
            user.getIpCallConfig().setCardOneNum(ip.get("cardOneNum"));
            user.getIpCallConfig().setCardTwoNumOne(ip.get("cardTwoNumOne"));
            user.getIpCallConfig().setCardTwoNumTwo(ip.get("cardTwoNumTwo"));
            user.getIpCallConfig().setCardTwoNumThree(ip.get("cardTwoNumThree"));
            user.getIpCallConfig().setCardTwoNum(ip.get("cardTwoNum"));
            // When an IP config already exists, the edited object is serialised as a whole.
            json = GsonUtils.toGsonString(user);
        } else {
            // The user had no IP config yet: add it to the stored JSON under the getter names,
            // and the Gson read-back below builds the object.
            JSONObject object = JSON.parseObject(GsonUtils.toGsonString(user));
            // The map is copied into a LinkedHashMap<String, Object> because that is the type the
            // JSONObject constructor takes; the values are still the "1"/"0" flags and prefixes.
            object.put("ipCallConfig", new JSONObject(new LinkedHashMap<String, Object>(ip)));
            json = object.toJSONString();
        }
        // The JSON is written before getUser_2 is called, and ParamConstant.userBean is then
        // replaced with its result.
        SPUtil.saveData(mContext, "loginBean", json);
        ParamConstant.userBean = getUser_2();
    }
}
