/*
 * The base-class hooks build the screen: initView finds the views, initListener wires the import
 * button, and initData shows how many segments the local table holds. onImport checks the city and
 * the count, then posts them with the operator chosen in the radio group. onSuccess either shows a
 * dialog for an empty result or turns the list into lines and finishes with it. The button stays
 * disabled while the request runs.
 */
package com.example.dxmarketaide.mode;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.AgentRuleBean;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.dao.beandao.Area;
import com.example.dxmarketaide.dao.utility.AreaDao;

import java.util.List;

/**
 * 地区导入
 * <p>
 * Started by TaskCreationActivity with enterActivityForResult (request code 1) once the user has
 * an area (userInfo.areaCityCode). The user picks the operator and how many numbers; the numbers of
 * that city come from /task/areaImport {cityCode, operator, num} as a comma list in data (like
 * /task/seaImport) and are returned with setResult(RESULT_OK) in the "telNum" extra, one number a
 * line, which the creation screen appends to its number field.
 */
public class DistrictImportDataActivity extends BaseRecedeActivity {

    /** Same cap per import as 公海导入. */
    private static final int MAX_NUM = 1000;

    private TextView tvDistrictArea;
    private RadioGroup rgDistrictOperator;
    private EditText etDistrictNum;
    private Button btnDistrictImport;

    @Override
    protected String getAppBarTitle() {
        return "地区导入";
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
        return R.layout.activity_district_import_data;
    }

    @Override
    protected void initView() {
        super.initView();
        viewViewById(true);
        tvDistrictArea = findViewById(R.id.tv_district_area);
        rgDistrictOperator = findViewById(R.id.rg_district_operator);
        etDistrictNum = findViewById(R.id.et_district_num);
        btnDistrictImport = findViewById(R.id.btn_district_import);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnDistrictImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImport();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The local segment table is filled from /task/areaList for the user's city.
        List<Area> areas = new AreaDao(mContext).queryAll();
        // A null result from queryAll counts as 0 segments; the count is only shown, and the
        // import never uses it.
        int segments = areas == null ? 0 : areas.size();
        tvDistrictArea.setText("当前地区号段：" + segments + "个");
    }

    private String operator() {
        // Maps the checked button to the operator text sent to the server. With nothing checked
        // (id -1), or any other id, "全部" is sent.
        int checked = rgDistrictOperator.getCheckedRadioButtonId();
        if (checked == R.id.rb_district_mobile) {
            return "移动";
        } else if (checked == R.id.rb_district_unicom) {
            return "联通";
        } else if (checked == R.id.rb_district_telecom) {
            return "电信";
        }
        return "全部";
    }

    private void onImport() {
        // The city comes from the cached login user; a missing user, user info or city code stops
        // here with a toast.
        String cityCode = ParamConstant.userBean == null || ParamConstant.userBean.getUserInfo() == null
                ? null : ParamConstant.userBean.getUserInfo().getAreaCityCode();
        if (TextUtils.isEmpty(cityCode)) {
            ToastUtil.showToast(mContext, "请先选择需要导入的地区");
            return;
        }
        String numText = etDistrictNum.getText().toString().trim();
        int num;
        try {
            // Empty text, non-numeric text and values beyond int range all fail to parse and get
            // the same toast as zero.
            num = Integer.parseInt(numText);
        } catch (NumberFormatException e) {
            ToastUtil.showToast(mContext, "请填写所需导入号码的条数");
            return;
        }
        if (num <= 0) {
            ToastUtil.showToast(mContext, "请填写所需导入号码的条数");
            return;
        }
        // With this cap, 1500 is refused and 1000 is sent.
        if (num > MAX_NUM) {
            ToastUtil.showToast(mContext, "每次导入最高为" + MAX_NUM + "条~");
            return;
        }

        // put replaces the values of any earlier attempt under these keys, so a retry sends the
        // current choice.
        mapParam.put("cityCode", cityCode);
        mapParam.put("operator", operator());
        mapParam.put("num", String.valueOf(num));
        // Disabled so a second tap cannot send the request again while it runs.
        btnDistrictImport.setEnabled(false);
        requestPostToken("/task/areaImport", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                btnDistrictImport.setEnabled(true);
                // The reply is read as AgentRuleBean for its code, msg and data; a reply that
                // parses to null ends here without a message.
                AgentRuleBean bean = JSON.parseObject(result, AgentRuleBean.class);
                if (bean == null) {
                    return;
                }
                // A non-zero code and empty data both count as no numbers; the server's msg,
                // rendered as HTML, is shown when present.
                if (bean.getCode() != 0 || TextUtils.isEmpty(bean.getData())) {
                    String msg = TextUtils.isEmpty(bean.getMsg()) ? "该地区暂无号码" : bean.getMsg();
                    bottomDialogCenter.onCollectDevolved("暂无号码", Html.fromHtml(msg), "我知道了")
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                }
                            });
                    return;
                }
                // "111,222,333" → "111\n222\n333" (no trailing newline), as BlueWaterActivity returns.
                StringBuilder telNum = new StringBuilder();
                // Blank pieces are skipped, so " 111, ,222" gives "111\n222".
                for (String phone : bean.getData().split(",")) {
                    String trimmed = phone.trim();
                    if (trimmed.isEmpty()) {
                        continue;
                    }
                    if (telNum.length() > 0) {
                        telNum.append("\n");
                    }
                    telNum.append(trimmed);
                }
                Intent intent = new Intent();
                intent.putExtra("telNum", telNum.toString());
                // RESULT_OK with the telNum extra is what the creation screen reads once this
                // activity finishes.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFinish() {
                // Enables the button again after the request ends; setting it enabled twice
                // changes nothing.
                if (btnDistrictImport != null) {
                    btnDistrictImport.setEnabled(true);
                }
            }

            @Override
            public void onError() {
            }
        });
    }
}
