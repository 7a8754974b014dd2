/*
 * Shows how many numbers remain in the sea pool and imports a chosen count of them. onCreate binds
 * the views and asks "/task/seaNum" for the remaining count. A tap on the button checks the typed
 * count and posts it to "/task/seaImport". A successful import turns the returned comma-separated
 * numbers into one newline-separated string, returns it to the caller as the "telNum" extra with
 * RESULT_OK, and closes the screen. Both requests pass the inherited mapParam. A nonzero response
 * code in either request shows the server message in a bottom dialog instead.
 */
package com.example.dxmarketaide.mode;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.AgentRuleBean;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Title, layout and app-bar settings come from the overrides the base activity asks for; both
 * right-bar hooks return null.
 */
public class BlueWaterActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.tv_task_blue_water_size)
    TextView tvTaskBlueWaterSize;
    @BindView(R.id.et_blue_water)
    EditText etBlueWater;
    @BindView(R.id.btn_blue_water)
    Button btnBlueWater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first because the request started two lines later writes to
        // tvTaskBlueWaterSize in its callback.
        ButterKnife.bind(this);
        viewViewById(true);
        onTaskSeaNum();
    }

    /**
     * 公海号码余量
     */
    private void onTaskSeaNum() {
        requestGet("/task/seaNum", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                AgentRuleBean bean = JSON.parseObject(result, AgentRuleBean.class);
                // A nonzero code means no usable count. The label is forced to 0 and the server
                // message, parsed as HTML, appears in a dialog whose button only dismisses it.
                if (bean.getCode() != 0) {
                    tvTaskBlueWaterSize.setText("公海号码剩余：0条");
                    bottomDialogCenter.onCollectDevolved("暂无号码", Html.fromHtml(bean.getMsg()), "我知道了")
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                }
                            });
                    return;
                }
                // On code 0 the data field holds the count, so data "250" shows 公海号码剩余：250条.
                tvTaskBlueWaterSize.setText("公海号码剩余：" + bean.getData() + "条");
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        // onClick below acts only on this button's id.
        btnBlueWater.setOnClickListener(this);
    }

    @Override
    protected String getAppBarTitle() {
        return "公海导入";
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
        return R.layout.activity_blue_water;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_blue_water:
                // Disabled so repeat taps cannot start a second import. Each early return below
                // enables it again, and so does a response or a network error in onTaskSeaImport.
                btnBlueWater.setEnabled(false);
                String num = etBlueWater.getText().toString();
                if (TextUtils.isEmpty(num)) {
                    ToastUtil.showToast(mContext, "请填写所需导入号码的条数");
                    btnBlueWater.setEnabled(true);
                    return;
                }
                /*导入限制*/
                boolean overLimit;
                // parseInt throws for non-digits and for values beyond int range, such as "abc" or
                // "99999999999". Both cases count as over the limit. "1000" passes and "1001" is
                // rejected.
                try {
                    overLimit = Integer.parseInt(num) > 1000;
                } catch (NumberFormatException e) {
                    overLimit = true;
                }
                if (overLimit) {
                    ToastUtil.showToast(mContext, "每次导入最高为1000条~");
                    btnBlueWater.setEnabled(true);
                    return;
                }
                onTaskSeaImport(num);
                break;
        }
    }

    /**
     * 公海号码导入
     */
    private void onTaskSeaImport(String num) {
        // The count is added to the same inherited mapParam that the seaNum request passed, so the
        // "num" entry stays in that map afterwards.
        mapParam.put("num", num);
        requestPostToken("/task/seaImport", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                AgentRuleBean bean = JSON.parseObject(result, AgentRuleBean.class);
                // Re-enabled before the code check, so the button is usable again on the dialog
                // path as well as before finish() on success.
                btnBlueWater.setEnabled(true);
                if (bean.getCode() != 0) {
                    bottomDialogCenter.onCollectDevolved("暂无号码", Html.fromHtml(bean.getMsg()), "我知道了")
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                }
                            });
                    return;
                }
                // Data is a comma-separated list and split keeps its order. A data string without
                // commas gives a single entry.
                List<String> mListTel = Arrays.asList(bean.getData().split(","));
                String telNum = "";
                // String.join exists only from API 26 (O), so older devices build the same string
                // with += concatenation. Both branches put "\n" after every element but the last,
                // so "a,b,c" becomes "a\nb\nc".
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    List<String> arrayList = new ArrayList<>();
                    for (int i = 0; i < mListTel.size(); i++) {
                        if (i < mListTel.size() - 1) {
                            String number = mListTel.get(i) + "\n";
                            arrayList.add(number);
                        } else {
                            String number = mListTel.get(i);
                            arrayList.add(number);
                        }
                        // The join runs inside the loop, so telNum is rebuilt on each pass and
                        // only the value after the last element is kept.
                        telNum = String.join("", arrayList);
                    }
                } else {
                    for (int i = 0; i < mListTel.size(); i++) {
                        if (i < mListTel.size() - 1) {
                            String number = mListTel.get(i) + "\n";
                            telNum += number;
                        } else {
                            telNum += mListTel.get(i);
                        }
                    }
                }
                // The activity that started this screen for a result receives the numbers as the
                // "telNum" extra.
                Intent intent = new Intent();
                intent.putExtra("telNum", telNum);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError() {
                // A network error only re-enables the button; no message is shown here.
                btnBlueWater.setEnabled(true);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
