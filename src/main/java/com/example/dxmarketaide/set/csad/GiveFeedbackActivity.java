package com.example.dxmarketaide.set.csad;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.BaseBean;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.ToastUtil;

/**
 * 问题反馈
 * <p>
 * A text field and a contact field (prefilled with the user's mobile), posted to /mine/feedback
 * as {content, contact}; code 0 closes the screen, any other code shows the server message.
 */
public class GiveFeedbackActivity extends BaseRecedeActivity {

    private static final int MAX_LENGTH = 500;

    private EditText etFeedbackContent;
    private EditText etFeedbackContact;
    private TextView tvFeedbackSubmit;

    @Override
    protected String getAppBarTitle() {
        return "问题反馈";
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
        return R.layout.activity_give_feedback;
    }

    @Override
    protected void initView() {
        super.initView();
        viewViewById(true);
        etFeedbackContent = findViewById(R.id.et_feedback_content);
        etFeedbackContact = findViewById(R.id.et_feedback_contact);
        tvFeedbackSubmit = findViewById(R.id.tv_feedback_submit);
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvFeedbackSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedback();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (ParamConstant.userBean != null && ParamConstant.userBean.getUserInfo() != null
                && ParamConstant.userBean.getUserInfo().getMobile() != null) {
            etFeedbackContact.setText(ParamConstant.userBean.getUserInfo().getMobile());
        }
    }

    private void onFeedback() {
        String content = etFeedbackContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(mContext, "请填写反馈内容");
            return;
        }
        if (content.length() > MAX_LENGTH) {
            ToastUtil.showToast(mContext, "反馈内容最多" + MAX_LENGTH + "字");
            return;
        }
        mapParam.put("content", content);
        mapParam.put("contact", etFeedbackContact.getText().toString().trim());
        tvFeedbackSubmit.setEnabled(false);
        requestPostToken("/mine/feedback", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                tvFeedbackSubmit.setEnabled(true);
                BaseBean bean = JSON.parseObject(result, BaseBean.class);
                if (bean == null) {
                    return;
                }
                if (bean.getCode() != 0) {
                    ToastUtil.showToast(mContext, bean.getMsg());
                    return;
                }
                ToastUtil.showToast(mContext, TextUtils.isEmpty(bean.getMsg()) ? "提交成功，感谢您的反馈" : bean.getMsg());
                finish();
            }

            @Override
            public void onFinish() {
                if (tvFeedbackSubmit != null) {
                    tvFeedbackSubmit.setEnabled(true);
                }
            }

            @Override
            public void onError() {
            }
        });
    }
}
