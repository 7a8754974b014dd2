/*
 * Adds a new SMS template, or updates an existing one when the screen is opened with extras.
 * onCreate keeps the intent extras in bundle and, when there are any, fills the two inputs from
 * their title and content keys. The Save button in the app bar trims and checks both inputs, then
 * sends the update or the add request depending on whether bundle is null. Both requests show the
 * server message and close the screen on success.
 */
package com.example.dxmarketaide.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.SmsModelListBean;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ToastUtil;

/**
 * 添加编辑范本
 */

public class PersonalCenterTemplateCompileActivity extends BaseRecedeActivity {


    @BindView(R.id.et_template_compile_name)
    EditText etTemplateCompileName;
    @BindView(R.id.et_template_compile_content)
    EditText etTemplateCompileContent;

    /**
     * title and content start as the extras' values but are overwritten from the inputs on each
     * save; id is set only in edit mode.
     */
    private String title, content, id;
    /**
     * Null means add mode; this is the only thing that picks between add and update.
     */
    private Bundle bundle;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_template_compile;
    }

    @Override
    protected String getAppBarTitle() {
        // The same title is shown in both add and edit mode.
        return "添加我的范本";
    }

    @Override
    protected String getAppBarRight() {
        return "保存";
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title is checked first, so an empty title is reported even when content is also
                // empty; after trim, whitespace-only input counts as empty.
                title = etTemplateCompileName.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.showToast(mContext, "请正确填写标题");
                    return;
                }
                content = etTemplateCompileContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast(mContext, "请正确填写内容");
                    return;
                }
                // Any extras select update, even without an id key, in which case id is null.
                if (bundle != null) {
                    onUpdateSmsModel();
                } else {
                    onAddSmsModel();
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        bundle = getIntent().getExtras();
        if (bundle == null) {
            // Without extras the inputs stay blank and id stays null.
            return;
        }
        id = bundle.getString("id");
        title = bundle.getString("title");
        content = bundle.getString("content");
        etTemplateCompileName.setText(title);
        etTemplateCompileContent.setText(content);
    }

    //添加
    private void onAddSmsModel() {
        mapParam.put("title", title);
        mapParam.put("content", content);
        requestPostToken("/template/addWord", mapParam, true,
                new MyProgressBaseActivity.RequestCallbackData() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        SmsModelListBean smsModelListBean = JSON.parseObject(result, SmsModelListBean.class);
                        ToastUtil.showToast(mContext, smsModelListBean.getMsg());
                        // Closing returns to the list, whose onResume reloads it.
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

    //编辑
    private void onUpdateSmsModel() {
        // wordTemplateID names the record to change, the same key the list screen uses for
        // deletion.
        mapParam.put("wordTemplateID", id);
        mapParam.put("title", title);
        mapParam.put("content", content);
        requestPostToken("/template/updateWord", mapParam, true,
                new MyProgressBaseActivity.RequestCallbackData() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        SmsModelListBean smsModelListBean = JSON.parseObject(result, SmsModelListBean.class);
                        ToastUtil.showToast(mContext, smsModelListBean.getMsg());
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

}
