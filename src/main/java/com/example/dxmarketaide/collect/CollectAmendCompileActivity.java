/*
 * Edits a saved customer. initView reads the extras into the id, name, phone and star fields and
 * preloads the form. onClick re-reads the inputs and validates them in a fixed order.
 * onCollectAmend then posts them through the base screen's mapParam. The radio-group listener is
 * the only thing that writes star after start-up, so the grade sent is whichever radio the group
 * last reported.
 */
package com.example.dxmarketaide.collect;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.BaseBean;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.CustomEditView;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.custom.ValidatorUtils;

/**
 * 编辑收藏客户. Started from CollectDetailsActivity's "编辑" with String extras "id" (collect id),
 * "name", "phone" and "star" (grade "A"/"B"/"C"). The form is filled from them, checked like
 * adapter/CollectCustomAddActivity, and posted to /collect/collectAdd with the collect id added.
 * The details screen has already closed, so on success this screen just finishes and the
 * collect list below reloads in its onResume.
 */
public class CollectAmendCompileActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.et_compile_name)
    CustomEditView etCompileName;
    @BindView(R.id.et_compile_phone)
    CustomEditView etCompilePhone;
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
    @BindView(R.id.btn_collect_amend_save)
    Button btnCollectAmendSave;

    /**
     * phone and name start from the extras and are overwritten from the inputs on each save tap,
     * so after a failed request they hold the last typed values.
     */
    private String id;
    private String phone;
    private String name;
    /**
     * The grade from the "star" extra. It stays null when the extra is missing or not A/B/C (the
     * details screen sends null if its detail request had not returned), so the star check below
     * asks the user to pick one instead of sending a guessed grade.
     */
    private String star;
    /**
     * Read from the remark input on every save; it is never prefilled, because no remark extra is
     * read.
     */
    private String remark;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_collect_amend_compile;
    }

    @Override
    protected String getAppBarTitle() {
        return "编辑客户";
    }

    @Override
    protected String getAppBarRight() {
        // Returns no text for the right-hand bar item, and its click listener below does nothing.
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

    /**
     * Runs inside BaseRecedeActivity.onCreate after ButterKnife.bind, so the bound views exist.
     * The star listener is set before the group is checked, so star and the view agree.
     */
    @Override
    protected void initView() {
        super.initView();
        // Opens the phone keypad on the inner EditText of the custom view; the mobile check on
        // save still decides what is accepted.
        etCompilePhone.getHintRightEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        initViewRadioGroupStar();
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            // Without extras the fields stay null, so the form opens empty and any save is blocked
            // by the id check.
            ToastUtil.showToast(mContext, "您收藏的用户存在异样~");
        } else {
            id = extras.getString("id");
            name = extras.getString("name");
            phone = extras.getString("phone");
            star = extras.getString("star");
        }
        if (name != null) {
            etCompileName.getHintRightEditText().setText(name);
            // Puts the cursor after the prefilled name, e.g. at index 3 for a three-character
            // name.
            etCompileName.getHintRightEditText().setSelection(name.length());
        }
        if (phone != null) {
            etCompilePhone.getHintRightEditText().setText(phone);
        }
        if ("A".equals(star)) {
            rgCollect.check(R.id.rb_collect_a);
        } else if ("B".equals(star)) {
            rgCollect.check(R.id.rb_collect_b);
        } else if ("C".equals(star)) {
            rgCollect.check(R.id.rb_collect_c);
        } else {
            // Matching is case-sensitive, so "a" also ends up here.
            star = null;
        }
        btnCollectAmendSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Same checks and order as CollectCustomAddActivity: phone, then name, then star. The
        // remark may be left empty. Without a collect id nothing is sent, since the request
        // would then add a new customer instead of editing this one.
        if (view.getId() == R.id.btn_collect_amend_save) {
            if (TextUtils.isEmpty(id)) {
                ToastUtil.showToast(mContext, "您收藏的用户存在异样~");
                return;
            }
            // Read at tap time, so edits made after start-up are sent instead of the extras.
            phone = etCompilePhone.getHintRightEditText().getText().toString();
            if (!ValidatorUtils.isMobile(phone)) {
                ToastUtil.showToast(mContext, "请正确填写客户手机号");
                return;
            }
            name = etCompileName.getHintRightEditText().getText().toString();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast(mContext, "请填写客户名称!");
                return;
            }
            // star is empty only if no radio was ever checked, because the listener never clears
            // it once it is set.
            if (TextUtils.isEmpty(star)) {
                ToastUtil.showToast(mContext, "请选择客户星级!");
                return;
            }
            remark = etCompileRemark.getHintRightEditText().getText().toString();
            // Reaching here means id, phone, name and star are all non-empty; remark may be an
            // empty string.
            onCollectAmend();
        }
    }

    /**
     * 修改收藏客户
     */
    private void onCollectAmend() {
        // The fields of CollectCustomAddActivity's /collect/collectAdd, plus "collectID" (spelled
        // like the other collect calls) naming the customer to change.
        mapParam.put("collectID", id);
        // Each save puts all five keys again, so a retry after a failure replaces the earlier
        // values.
        mapParam.put("collectName", name);
        mapParam.put("phone", phone);
        mapParam.put("grade", star);
        mapParam.put("collectRemark", remark);
        // With onStart, onError and onFinish empty, a failed request shows nothing from this
        // screen and the form stays open.
        requestPostToken("/collect/collectAdd", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                // Only code and msg of the common BaseBean are used, and the message is shown
                // whether or not the save worked.
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // Only code 0 closes the screen; otherwise the form keeps its input for another try.
                if (baseBean.getCode() != 0) {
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
        // Maps the checked radio id to a grade letter. Any other id leaves star unchanged.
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
    }
}
