/*
 * Collects a new customer's phone, name, star grade and remark from a form and posts them to the
 * server, closing the screen when the reply reports success. onCreate binds the views and wires
 * the grade radio group, and initView attaches the submit button. onClick validates the form into
 * the four fields, and onCollectCustomer copies them into the inherited request map before
 * sending. The radio listener keeps star in step with the checked button, so the grade sent is
 * whichever button is checked at submit time.
 */
package com.example.dxmarketaide.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.BaseBean;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.CustomEditView;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.custom.ValidatorUtils;

public class CollectCustomAddActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.et_collect_phone)
    EditText etCollectPhone;
    @BindView(R.id.et_compile_name)
    CustomEditView etCompileName;
    @BindView(R.id.rb_collect_a)
    RadioButton rbCollectA;
    @BindView(R.id.rb_collect_b)
    RadioButton rbCollectB;
    @BindView(R.id.rb_collect_c)
    RadioButton rbCollectC;
    @BindView(R.id.rg_collect)
    RadioGroup rgCollect;
    @BindView(R.id.et_compile_remark)
    CustomEditView etCompileRemark;
    @BindView(R.id.btn_optimize_payment)
    Button btnOptimizePayment;

    private String phone;
    private String name;
    /**
     * Starts at "A" so a grade is present even before the radio listener first runs; the listener
     * only ever writes "A", "B" or "C".
     */
    private String star = "A";
    private String remark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initViewRadioGroupStar, which touches rgCollect; the annotated
        // fields stay null until bind runs.
        ButterKnife.bind(this);
        initViewRadioGroupStar();
    }

    @Override
    protected void initView() {
        super.initView();
        btnOptimizePayment.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_collect_phone_add;
    }

    @Override
    protected String getAppBarTitle() {
        return "自定义添加";
    }

    @Override
    protected String getAppBarRight() {
        return "";
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };

    }


    @Override
    public void onClick(View view) {
        // Checks run in a fixed order: phone, then name, then grade. The first failure shows a
        // toast and returns without sending anything. The remark is read last and may be empty.
        if (view.getId() == R.id.btn_optimize_payment) {
            phone = etCollectPhone.getText().toString();
            if (!ValidatorUtils.isMobile(phone)) {
                ToastUtil.showToast(mContext, "请正确填写客户手机号");
                return;
            }
            name = etCompileName.getHintRightEditText().getText().toString();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast(mContext, "请填写客户名称!");
                return;
            }
            if (TextUtils.isEmpty(star)) {
                ToastUtil.showToast(mContext, "请选择客户星级!");
                return;
            }
            remark = etCompileRemark.getHintRightEditText().getText().toString();
            onCollectCustomer();
        }
    }

    /**
     * 自定义创建
     */
    private void onCollectCustomer() {
        mapParam.put("collectName", name);
        mapParam.put("phone", phone);
        mapParam.put("grade", star);
        mapParam.put("collectRemark", remark);
        // The request goes to /collect/collectAdd with the four keys built above. onStart, onError
        // and onFinish do nothing here, so a failed request leaves the form as it was.
        requestPostToken("/collect/collectAdd", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // A code of 0 counts as success and closes the screen; any other code keeps the
                // form open so the user can correct it and submit again.
                if (baseBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, baseBean.getMsg());
                    return;
                }
                finish();
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * 设置星级等级监听器
     */
    protected void initViewRadioGroupStar() {
        rgCollect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_collect_a:
                        star = "A";
                        break;
                    case R.id.rb_collect_b:
                        star = "B";
                        break;
                    case R.id.rb_collect_c:
                        star = "C";
                        break;
                }
            }
        });
        // Checking A after the listener is attached fires onCheckedChanged once, so the field and
        // the visible selection agree from the start.
        rgCollect.check(R.id.rb_collect_a);
    }
}
