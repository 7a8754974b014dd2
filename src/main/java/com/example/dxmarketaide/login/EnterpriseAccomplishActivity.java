/*
 * Shows the enterprise account that was just opened: account name, password, login URL and
 * tutorial URL, all read from the Intent extras. The registration screen in
 * LoginEnterpriseActivity fills these extras under the same keys. onCreate binds the views, fills
 * in the texts and registers this activity as click listener. onClick then either closes the
 * screen or copies one of the two URLs to the system clipboard.
 */
package com.example.dxmarketaide.login;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.custom.BaseMapActivity;
import com.example.dxmarketaide.custom.ToastUtil;

public class EnterpriseAccomplishActivity extends BaseMapActivity implements View.OnClickListener {
    @BindView(R.id.iv_enterprise_accomplish_return)
    ImageView imageView;
    @BindView(R.id.tv_enterprise_accomplish_enter)
    TextView textView;
    @BindView(R.id.tv_url_copy)
    TextView tvUrlCopy;
    @BindView(R.id.tv_enterprise_accomplish_phone)
    TextView tvPhone;
    @BindView(R.id.tv_enterprise_accomplish_password)
    TextView tvPassword;

    @BindView(R.id.tv_enterprise_accomplish_url)
    TextView tvUrl;
    @BindView(R.id.tv_enterprise_video_url)
    TextView tvEnterpriseVideoUrl;
    @BindView(R.id.tv_url_video_copy)
    TextView tvUrlVideoCopy;
    @BindView(R.id.tv_enterprise_accomplish_service_tel)
    TextView tvServiceTel;
    /**
     * Kept in fields so onClick can copy them later; both stay null when the extras are missing.
     */
    private String webUrl;
    private String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_accomplish);
        ButterKnife.bind(this);
        onTheFirstLayout("activity");

        Bundle  bundle= getIntent().getExtras();
        // Without extras onCreate returns before any listener is set, so the return and copy views
        // do nothing on this screen.
        if (bundle == null) {
            return;
        }
        // getString gives null for a missing key, and string concatenation then shows the word
        // "null" after the label.
        tvPhone.setText("账号：" + bundle.getString("name"));
        tvPassword.setText("密码：" + bundle.getString("password"));
        webUrl = bundle.getString("webUrl");
        tvUrl.setText("登录网址：" + bundle.getString("webUrl"));
        videoUrl = bundle.getString("videoUrl");
        tvEnterpriseVideoUrl.setText("使用教程：" + videoUrl);
        tvServiceTel.setText(R.string.login_service_tel);
        imageView.setOnClickListener(this);
        textView.setOnClickListener(this);
        tvUrlCopy.setOnClickListener(this);
        tvUrlVideoCopy.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Falls through: the return icon and the enter text both just close this screen.
            case R.id.iv_enterprise_accomplish_return:
            case R.id.tv_enterprise_accomplish_enter:
                finish();
                break;
            // Puts webUrl on the clipboard as plain text; "Label" is only the clip's description
            // shown by the system.
            case R.id.tv_url_copy:
                //获取剪贴板管理器
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", webUrl);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtil.showToast(mContext, "复制成功");
                break;
            // Same steps as above, but copies the tutorial URL held in videoUrl.
            case R.id.tv_url_video_copy:
                // 使用教程
                ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData clipData = ClipData.newPlainText("Label", videoUrl);
                // 将ClipData内容放到系统剪贴板里。
                clipboardManager.setPrimaryClip(clipData);
                ToastUtil.showToast(mContext, "复制成功");
                break;
        }
    }

}
