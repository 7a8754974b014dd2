/*
 * Builds a calling task from a title and a list of phone numbers that the user types or imports
 * from several sources: a photo run through OCR, a text or Excel file opened with this activity
 * after the WeChat import, a mailbox document, a region, or the public pool. Imports handled in
 * this class append to the number box, pass the combined text through
 * ValidatorUtils.getUploadPhone, and derive the count shown from the text length. The field type
 * records the chosen path, and onResume acts only when it is the WeChat path. onActivityResult
 * chains an album pick or a camera capture to cropping, then to onOCR, which fetches credentials
 * before calling one of two OCR services. The same mapParam is passed to every server request
 * here, and creating the task posts the converted numbers with the title through
 * requestPostDialNumber.
 */
package com.example.dxmarketaide.mode;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Xml;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.AliCloudOcrBean;
import com.example.dxmarketaide.bean.LoginBean;
import com.example.dxmarketaide.bean.OCRAccountBean;
import com.example.dxmarketaide.bean.TCloudOcrBean;
import com.example.dxmarketaide.bean.TaskBlackCheckBean;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.BitmapFileUtil;
import com.example.dxmarketaide.custom.CustomEditView;
import com.example.dxmarketaide.custom.DataUtils;
import com.example.dxmarketaide.custom.FormatUtil;
import com.example.dxmarketaide.custom.GsonUtils;
import com.example.dxmarketaide.custom.MenuStyleTextView;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.custom.ValidatorUtils;
import com.example.dxmarketaide.set.PersonalCenterActivity;
import com.example.dxmarketaide.set.PersonalCenterMailboxActivity;
import com.example.dxmarketaide.set.dial.DialSetCompatibilityActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;
import jxl.write.WriteException;

import me.zhouzhuo.zzexcelcreator.ZzExcelCreator;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Acts as its own click listener for the import buttons and as the TextWatcher for both the number
 * box and the title box, so one afterTextChanged keeps the create button in step with both fields.
 */
public class TaskCreationActivity extends BaseRecedeActivity implements View.OnClickListener, TextWatcher {
    @BindView(R.id.tv_task_import_camera)
    TextView tvTaskImportCamera;
    @BindView(R.id.tv_task_blue_water)
    TextView tvTaskBlueWater;
    @BindView(R.id.tv_task_import_wx)
    TextView tvTaskImportWx;
    @BindView(R.id.tv_task_import_mailbox)
    TextView tvTaskImportMailbox;
    @BindView(R.id.tv_task_import_region)
    TextView tvTaskImportRegion;
    @BindView(R.id.et_task_text_phone)
    EditText etTaskTextPhone;
    @BindView(R.id.tv_phone_size)
    TextView tvPhoneSize;
    @BindView(R.id.tv_phone_empty)
    TextView tvPhoneEmpty;
    @BindView(R.id.tv_task_establish)
    TextView tvTaskEstablish;
    @BindView(R.id.et_task_name)
    CustomEditView etTaskName;
    @BindView(R.id.tv_task_executor)
    MenuStyleTextView tvTaskExecutor;
    @BindView(R.id.tv_number_add_hint)
    TextView tvNumberAddHint;
    /**
     * Combined number text last written into the box; each import rebuilds it from the current box
     * text plus the new numbers before normalization.
     */
    private String content = "";//内容
    /**
     * Import path the user last chose; onResume compares it with the WeChat value to decide
     * whether to read a file delivered to this activity.
     */
    private String type = "";//操作行为
    private static final int PICK_FROM_ALBUM = 257;//照片
    private static final int PICK_FROM_CROP = 259;//剪裁照片
    private static final int REQUEST_CODE_ALL_PERMISSION = 1024;//所有文件权限
    /**
     * Static, so every instance of this activity shares this name; it is rebuilt from the current
     * time before each album pick and after each user refresh.
     */
    private static String IMAGE_FILE_NAME = "fileImg.jpg";
    /**
     * Target Uri of the system crop started by cropPhoto; the PICK_FROM_CROP branch decodes the
     * bitmap from here, and an album pick sets it to null first.
     */
    private Uri uriTempFile;//照片路径
    /**
     * Both are cached by afterTextChanged on every edit of either field; onGetCallNum reads phone
     * and passes name as the task title.
     */
    private String phone, name;//手机号码、任务名称


    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_text_import;
    }

    @Override
    protected String getAppBarTitle() {
        return "新建任务";
    }

    /**
     * No right-hand app bar text, and the listener below does nothing on tap.
     */
    @Override
    protected String getAppBarRight() {
        return "";
    }

    @Override
    protected OnClickListener getClickBarRight() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before any listener is attached, because the annotated fields stay
        // null until bind runs.
        ButterKnife.bind(this);
        tvPhoneEmpty.setOnClickListener(this);
        tvTaskImportWx.setOnClickListener(this);
        tvTaskBlueWater.setOnClickListener(this);
        tvTaskEstablish.setOnClickListener(this);
        tvTaskImportMailbox.setOnClickListener(this);
        tvTaskImportCamera.setOnClickListener(this);
        tvTaskImportRegion.setOnClickListener(this);
        // The number box and the title's inner EditText both report here, so a change in either
        // one re-evaluates whether the create button is enabled.
        etTaskTextPhone.addTextChangedListener(this);
        // A red asterisk marks the title and the number import as required; Html.fromHtml turns
        // the font tags into coloured spans.
        etTaskName.getHintLeftTv().setText(Html.fromHtml("<font color='#A93939'>*</font><font color='#333333'>任务标题</font>"));
        tvNumberAddHint.setText(Html.fromHtml("<font color='#A93939'>*</font><font color='#333333'>号码导入</font>"));

        etTaskName.getHintLeftTv().setTypeface(null, Typeface.BOLD);
        etTaskName.getHintRightEditText().addTextChangedListener(this);

        // The public-pool import is hidden when the user bean, its user info or its type is
        // missing. It is shown only when the type equals "企业"; for any other type the visibility
        // from the layout is kept.
        if (ParamConstant.userBean == null) {
            tvTaskBlueWater.setVisibility(View.GONE);
        } else {
            if (ParamConstant.userBean.getUserInfo() == null) {
                tvTaskBlueWater.setVisibility(View.GONE);
            } else {
                if (ParamConstant.userBean.getUserInfo().getType() == null) {
                    tvTaskBlueWater.setVisibility(View.GONE);
                } else {
                    if (ParamConstant.userBean.getUserInfo().getType().equals("企业")) {
                        tvTaskBlueWater.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_phone_empty:
                // Clears both the cached content and the box; setText also fires afterTextChanged,
                // which sees an empty number and disables the create button again.
                content = "";
                etTaskTextPhone.setText("");
                tvPhoneSize.setText("共 0 条");
                break;
            case R.id.tv_task_import_camera:
                // Storage and camera permissions are requested through Acp, and only onGranted
                // continues to the photo flow.
                Acp.getInstance(this).request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                // From Android R on, all-files access is also needed. Without it
                                // the user is sent to the system settings page, and because
                                // onActivityResult has no branch for REQUEST_CODE_ALL_PERMISSION,
                                // the user must tap the import again after returning.
                                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {//判断是否是Android R
                                    if (Environment.isExternalStorageManager()) {//开启所有文件权限
                                        type = "拍照";
                                        // The photo picker opens only after onUserUpdate has
                                        // refreshed the user's OCR count.
                                        onUserUpdate();
                                    } else {
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                        intent.setData(Uri.parse("package:" +
                                                getApplication().getPackageName()));
                                        startActivityForResult(intent, REQUEST_CODE_ALL_PERMISSION);
                                    }
                                } else {
                                    type = "拍照";
                                    onUserUpdate();
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                ToastUtil.showToast(mContext, "因您拒绝此权限，无法进行拍照导入");
                            }
                        });
                break;
            case R.id.tv_task_establish:
                // The button is disabled at once so repeated taps cannot start a second creation;
                // both branches below turn it back on.
                tvTaskEstablish.setEnabled(false);
                // Counts numbers by length: n numbers of 11 characters with single separators span
                // 12n-1 characters, so (12n-1+1)/12 = n. With 10001 numbers the text is 120011
                // characters, (120011+1)/12 = 10001 > 10000, and creation is refused.
                if (((etTaskTextPhone.getText().toString().length() + 1) / 12) > 10000) {
                    tvTaskEstablish.setEnabled(true);
                    bottomDialogCenter.onCollectDevolved("温馨提示", Html.fromHtml("任务最多为1万条号码"), "我知道了").setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                        }
                    });
                } else {
                    //延迟加载
                    showDialog();
                    // The progress dialog is shown first and the work is posted 500 ms later on
                    // the main thread, so the dialog can draw before onGetCallNum runs; any
                    // exception from it is only printed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                tvTaskEstablish.setEnabled(true);
                                onGetCallNum();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 500);
                }
                break;
            case R.id.tv_task_blue_water:
                // Entry to the public pool requires getSeaImport to equal "1"; the type is
                // recorded before the pool activity opens.
                if (ParamConstant.userBean.getPermission().getSeaImport().equals("1")) {
                    MobclickAgent.onEvent(mContext, "071310");
                    type = "公海";
                    enterActivityForResult(BlueWaterActivity.class);
                } else {
                    ToastUtil.showToast(mContext, "管理员暂未开启此权限!");
                }
                break;
            case R.id.tv_task_import_mailbox:
                // Both the email and its code must be non-empty; otherwise the user goes to the
                // mailbox binding page instead of the document list.
                String email = ParamConstant.userBean.getUserInfo().getEmail();
                String emailCode = ParamConstant.userBean.getUserInfo().getEmailCode();
                if (email.equals("") || emailCode.equals("")) {
                    ToastUtil.showToast(mContext, "暂未绑定邮箱，请先进行绑定");
                    enterActivityForResult(PersonalCenterMailboxActivity.class);
                } else {
                    type = "邮箱";
                    enterActivityForResult(MailboxDocumentActivity.class);
                }
                break;
            case R.id.tv_task_import_region:
                // With no area city code on the profile, the user is sent to the personal center
                // to choose one, and no import starts.
                if (ParamConstant.userBean.getUserInfo().getAreaCityCode().equals("")) {
                    enterActivity(PersonalCenterActivity.class);
                    ToastUtil.showToast(mContext, "请先选择需要导入的地区");
                } else {
                    type = "地区";
                    MobclickAgent.onEvent(mContext, "071306");
                    enterActivityForResult(DistrictImportDataActivity.class);
                }
                break;
            case R.id.tv_task_import_wx:
                // Same permission and all-files gate as the photo path, but with read and write
                // storage. On success the help page opens, and type is set so that onResume
                // handles a file later opened with this activity.
                Acp.getInstance(this).request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {//判断是否是Android R
                                    if (Environment.isExternalStorageManager()) {//开启所有文件权限
                                        type = "微信";
                                        MobclickAgent.onEvent(mContext, "071304");
                                        Bundle bundle = new Bundle();
                                        bundle.putString("title", "微信导入");
                                        bundle.putString("urlAddress", "http://img.example/helpImg/dxjlwxdr.png");
                                        enterActivity(bundle, WeChatWebViewActivity.class);
                                    } else {
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                        intent.setData(Uri.parse("package:" +
                                                getApplication().getPackageName()));
                                        startActivityForResult(intent, REQUEST_CODE_ALL_PERMISSION);
                                    }
                                } else {
                                    type = "微信";
                                    MobclickAgent.onEvent(mContext, "071304");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", "微信导入");
                                    bundle.putString("urlAddress", "http://img.example/helpImg/dxjlwxdr.png");
                                    enterActivity(bundle, WeChatWebViewActivity.class);
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                ToastUtil.showToast(mContext, "因您拒绝此权限，无法获取微信文档");
                            }
                        });
                break;
        }
    }


    /**
     * 接收获取号码信息
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 delivers numbers in the telNum extra. They are appended after the current box
        // text with a trailing newline, and the whole text is normalized, so earlier numbers are
        // kept.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String telNum = data.getStringExtra("telNum");
            content = etTaskTextPhone.getText().toString() + telNum + "\n";
            String vPhone = ValidatorUtils.getUploadPhone(content);
            etTaskTextPhone.setText(vPhone);
            etTaskTextPhone.setSelection(vPhone.length());
            // Size uses the same rule as the create check: two numbers normalized to 23 characters
            // give (23+1)/12 = 2.
            int size = (vPhone.length() + 1) / 12;
            tvPhoneSize.setText("共 " + size + " 条");
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // Code 2 follows a camera capture. Cropping starts only when PhotoUtil holds a saved
            // photo path, and the cropped result returns under code 19.
            if (!TextUtils.isEmpty(PhotoUtil.getInstance().currentPhotoPath)) {
                Intent intent1 = PhotoUtil.getInstance().getCropIntent(this);
                startActivityForResult(intent1, 19);
            }
        } else if (requestCode == PICK_FROM_ALBUM && resultCode == Activity.RESULT_OK) {
            // An album pick goes to the system cropper through cropPhoto, and that crop returns as
            // PICK_FROM_CROP.
            Uri data2 = data.getData();
            cropPhoto(data2);
            return;
        } else if (requestCode == 19 && resultCode == Activity.RESULT_OK) {
            try {
                // Both crop results decode the image from a content resolver stream and send it to
                // onOCR as Base64. A missing file is only printed, so no recognition runs and the
                // user sees no message.
                Bitmap decodeStream = BitmapFactory.decodeStream(getContentResolver().openInputStream(PhotoUtil.outPutUri));//content://
                onOCR(BitmapFileUtil.bitmapToBase64(decodeStream));
                return;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else if (requestCode == PICK_FROM_CROP && resultCode == Activity.RESULT_OK) {
            try {
                Bitmap bitmap1 = BitmapFactory.decodeStream(getContentResolver().openInputStream(uriTempFile));//content://
                onOCR(BitmapFileUtil.bitmapToBase64(bitmap1));
                return;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * OCR账号获取
     *
     * @param base64
     */
    private void onOCR(String base64) {
        // The OCR account is fetched from the server first; this callback holds the Base64 image
        // and uses it only after the credentials arrive.
        requestPostToken("/task/OCRAccount", mapParam, true, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                OCRAccountBean accountBean = JSON.parseObject(result, OCRAccountBean.class);
                // A non-zero code shows the server message and stops, and no OCR call is made.
                if (accountBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, accountBean.getMsg());
                    return;
                }

                OCRAccountBean.DataBean data = accountBean.getData();
                String takePhotos = (String) SPUtil.getData(mContext, "Take_Photos", "");
                String takePhotosB = (String) SPUtil.getData(mContext, "Take_Photos_B", "");
                // Tencent recognition runs when either Take_Photos or Take_Photos_B equals "开".
                // Otherwise, including when both are unset and default to the empty string, the
                // Alibaba Cloud path runs. Each choice logs its own analytics event.
                if (takePhotos.equals("开") || takePhotosB.equals("开")) {//腾讯
                    MobclickAgent.onEvent(mContext, "081002");
                    onOCRTencent(base64, data);
                } else {
                    MobclickAgent.onEvent(mContext, "081001");
                    onOCRAliCloud(base64, data);
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //腾讯
    private void onOCRTencent(String base64, OCRAccountBean.DataBean data) {
        // Signing uses the host, the account's secret id and key, and the image; appSign returns a
        // bean holding the timestamp and the Authorization value used in the headers below.
        TCloudSign.AuthorizationBean authorizationBean = new TCloudSign.AuthorizationBean();
        authorizationBean.setHost("ocr.tencentcloudapi.com");
        authorizationBean.setSecretId(data.getSecretId());
        authorizationBean.setSecretKey(data.getSecretKey());
        authorizationBean.setImageBase64(base64);
        authorizationBean = TCloudSign.appSign(authorizationBean);

        // The image goes into the same mapParam passed to every request in this class, and
        // requestPostHeaders receives that map.
        mapParam.put("ImageBase64", authorizationBean.getImageBase64());

        HttpHeaders headers = new HttpHeaders();
        // An account type of "精简" selects the efficient OCR action, and any other type selects the
        // basic one.
        headers.put("X-TC-Action", data.getType().equals("精简") ? "GeneralEfficientOCR" : "GeneralBasicOCR");
        headers.put("X-TC-Region", "ap-shanghai");
        headers.put("X-TC-Timestamp", authorizationBean.getTimestamp());
        headers.put("X-TC-Version", "2018-11-19");
        headers.put("Authorization", authorizationBean.getAuthorization());

        requestPostHeaders("https://ocr.tencentcloudapi.com/", mapParam, headers, true, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                TCloudOcrBean tCloudOcrBean = GsonUtils.gsonToBean(result, TCloudOcrBean.class);
                // Each missing piece of the reply ends in onOcrError: no bean, no Response, an
                // Error object, or no text detections.
                if (tCloudOcrBean == null) {
                    onOcrError();
                    return;
                }

                TCloudOcrBean.ResponseBean response = tCloudOcrBean.getResponse();
                if (response == null) {
                    onOcrError();
                    return;
                }

                if (response.getError() != null) {
                    onOcrError();
                    return;
                }

                List<TCloudOcrBean.ResponseBean.TextDetectionsBean> textDetections = response.getTextDetections();
                if (DataUtils.isEmpty(textDetections)) {
                    onOcrError();
                    return;
                }

                String takePhotos = (String) SPUtil.getData(mContext, "Take_Photos", "");
                StringBuilder stringBuilder = new StringBuilder();
                // With Take_Photos set to "关", each detected line is kept as read, and getTelNum
                // later extracts the numbers from the joined text.
                if (takePhotos.equals("关")) {
                    for (TCloudOcrBean.ResponseBean.TextDetectionsBean textDetectionsBean : textDetections) {
                        stringBuilder.append(textDetectionsBean.getDetectedText()).append("\n");
                    }
                } else {
                    // Otherwise only digits are kept. A line whose digits already form a mobile
                    // number goes straight into allNum. Other fragments gather in sizeNum across
                    // lines while they are shorter than 11 digits and either have at most two
                    // digits or start with two digits accepted by isMobileB. For example, "138
                    // 0013" then "8000" gather to 1380013 and then 13800138000, which is added if
                    // isMobile accepts it. A fragment that breaks the prefix rule, reaches 11
                    // digits without matching, or passes 11 digits resets sizeNum.
                    String allNum = "";
                    String sizeNum = "";
                    for (TCloudOcrBean.ResponseBean.TextDetectionsBean textDetectionsBean : textDetections) {
                        String detectedText = textDetectionsBean.getDetectedText();
                        String phone = ValidatorUtils.getRetainFigure(detectedText);
                        if (ValidatorUtils.isMobile(phone)) {
                            allNum += phone;
                        } else {
                            sizeNum += phone;
                            if (sizeNum.length() < 11) {
                                if (sizeNum.length() <= 2 || ValidatorUtils.isMobileB(sizeNum.substring(0, 2))) {
                                    continue;
                                }
                            } else if (sizeNum.length() == 11) {
                                if (ValidatorUtils.isMobile(sizeNum)) {
                                    allNum += sizeNum;
                                    sizeNum = "";
                                }
                            }
                            sizeNum = "";
                        }
                    }

                    // Each newline-free piece of allNum is passed through getUploadingPhone and
                    // appended.
                    for (String s : allNum.split("\n")) {
                        stringBuilder.append(ValidatorUtils.getUploadingPhone(s));
                    }
                }

                // No number in the recognized text means a failed import; the OCR use is reported
                // only after at least one number is found.
                String telNum = ValidatorUtils.getTelNum(stringBuilder.toString());
                if (TextUtils.isEmpty(telNum)) {
                    onOcrError();
                    return;
                }

                onOCRCount();
                // Recognized numbers are appended after the existing box text, and the whole text
                // is normalized and counted as in the other imports.
                content = etTaskTextPhone.getText().toString() + telNum + "\n";
                String vPhone = ValidatorUtils.getUploadPhone(content);
                etTaskTextPhone.setText(vPhone);
                etTaskTextPhone.setSelection(vPhone.length());
                int size = (vPhone.length() + 1) / 12;
                tvPhoneSize.setText("共 " + size + " 条");
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //阿里
    private void onOCRAliCloud(String base64, OCRAccountBean.DataBean data) {
        // This call goes through OkGo directly, so the path shows the progress dialog itself and
        // dismisses it in both onError and onSuccess.
        showDialog();
        // The account's app code is sent in the Authorization header with the APPCODE prefix.
        String authorization = "APPCODE " + data.getAppCode();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Content-Type", "application/json; charset=UTF-8");
        HashMap<String, String> map = new HashMap<>();
        // The body is built as a string from the Base64 image and fixed detection options, then
        // parsed into a JSONObject for upJson. If parsing throws, the exception is only printed
        // and jsonObject stays null.
        String json = "{\"image\":\""
                + base64 + "\""
                + ",\"configure\":{\"min_size\":16,\"output_prob\":false,\"output_keypoints\":false,\"skip_detection\":false,\"without_predicting_direction\":false}}";
        PostRequest<String> stringPostRequest = OkGo.<String>post("https://tysbgpu.market.alicloudapi.com/api/predict/ocr_general");
        stringPostRequest.headers("Authorization", authorization);
        stringPostRequest.headers("Content-Type", "application/json; charset=UTF-8");
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        stringPostRequest.upJson(jsonObject);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissDialog();
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
            }

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                dismissDialog();
                // A body that does not contain the text "success" anywhere counts as a failure
                // before any parsing.
                if (!body.contains("success")) {
                    onOcrError();
                    return;
                }

                AliCloudOcrBean aliCloudOcrBean = GsonUtils.gsonToBean(body, AliCloudOcrBean.class);
                if (aliCloudOcrBean == null) {
                    onOcrError();
                    return;
                }

                List<AliCloudOcrBean.RetBean> ret = aliCloudOcrBean.getRet();
                if (ret == null) {
                    onOcrError();
                    return;
                }

                if (ret.size() == 0) {
                    onOcrError();
                    return;
                }

                // Only the first entry's word is checked for null; the later entries are appended
                // as they come.
                if (ret.get(0).getWord() == null) {
                    onOcrError();
                    return;
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (AliCloudOcrBean.RetBean retBean : ret) {
                        stringBuilder.append(retBean.getWord()).append("\n");
                    }

                    // Words are joined one per line, and each line is passed through
                    // getUploadingPhone. The joined result is passed through it once more, and an
                    // empty result is a failed import.
                    String words = stringBuilder.toString();
                    if (TextUtils.isEmpty(words)) {
                        words = "";
                    }
                    stringBuilder = new StringBuilder();
                    for (String s : words.split("\n")) {
                        stringBuilder.append(ValidatorUtils.getUploadingPhone(s));
                    }

                    String uploadingPhone = ValidatorUtils.getUploadingPhone(stringBuilder.toString());
                    if (TextUtils.isEmpty(uploadingPhone)) {
                        onOcrError();
                        return;
                    }

                    // On success one OCR use is reported to the server, and the numbers are
                    // appended the same way as on the Tencent path.
                    onOCRCount();
                    content = etTaskTextPhone.getText().toString() + uploadingPhone + "\n";
                    String vPhone = ValidatorUtils.getUploadPhone(content);
                    etTaskTextPhone.setText(vPhone);
                    etTaskTextPhone.setSelection(vPhone.length());
                    int size = (vPhone.length() + 1) / 12;
                    tvPhoneSize.setText("共 " + size + " 条");
                }
            }
        });
    }

    //OCR次数统计
    private void onOCRCount() {
        // All callbacks are empty, so the result of this report does not change the import.
        requestPostToken("/task/OCRCount", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //OCR获取数据错误
    private void onOcrError() {
        // Closes any progress dialog, then offers the compatibility settings page. The button
        // wired here closes the prompt and opens that page.
        dismissDialog();
        bottomDialogCenter.isFastDoubleClick("导入失败", "图片识别导入失败，请检查图片格式是否有误或开启兼容模式!", "我知道了", "去开启")
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialogCenter.bottomDialog.dismiss();
                        enterActivity(DialSetCompatibilityActivity.class);
                    }
                });
        ToastUtil.showToast(mContext, "拍照导入失败");
    }

    public static boolean hasSdcard() {
        // True only for MEDIA_MOUNTED; a read-only mount reports MEDIA_MOUNTED_READ_ONLY and gives
        // false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    //裁剪图片
    public void cropPhoto(Uri uri) {
        try {
            // 启动 gallery 去裁剪
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            // The crop is written to a time-named JPEG at the external storage root, and
            // uriTempFile keeps that Uri for the PICK_FROM_CROP branch of onActivityResult.
            uriTempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + FormatUtil.currentFileTimeB() + "small.jpg");
            intent.putExtra("output", uriTempFile);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            // From Android N on, the cropper is granted read access to the source Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivityForResult(intent, PICK_FROM_CROP);
        } catch (ActivityNotFoundException e) {
            // ActivityNotFoundException means no installed app handles the crop action, so the
            // user is told cropping is unsupported.
            ToastUtil.showToast(this, "系统暂不支持剪裁");
        }
    }

    /**
     * 选择拍照方式
     */
    public void onSelectPicture() {
        // Builds a bottom sheet that offers album, camera or cancel; each choice dismisses the
        // dialog.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_picture, null);
        Dialog dialog = new Dialog(mContext, R.style.BottomDialog);
        dialog.setCancelable(true);
        dialog.setContentView(view);

        view.findViewById(R.id.tv_select_picture_photo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing the album renews the static file name and sets uriTempFile to null
                // before the pick; cropPhoto sets the new crop target.
                IMAGE_FILE_NAME = FormatUtil.currentFileTimeB() + "fileImg.jpg";
                uriTempFile = null;
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PICK_FROM_ALBUM);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_select_picture_camera).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // PhotoUtil starts the capture from this activity, and the code 2 branch of
                // onActivityResult then reads PhotoUtil's currentPhotoPath.
                PhotoUtil.getInstance().takePhoto(TaskCreationActivity.this);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_select_picture_dismiss).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        // Zero padding on the decor view and MATCH_PARENT width let the sheet span the screen
        // width; the gravity and animation below place it at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }


    /**
     * 获取内容，检验是否发送错误
     */
    private void onGetCallNum() {
        // phone is the value cached by afterTextChanged; an empty box stops here with a prompt.
        if (phone.equals("")) {
            ToastUtil.showToast(mContext, "请输入导入号码");
            return;
        }

        MobclickAgent.onEvent(mContext, "071307");
        // The box text is converted by getGainPhone and sent as the phone parameter, together with
        // the cached title, to the task creation request.
        String gainPhone = ValidatorUtils.getGainPhone(phone);
        mapParam.put("phone", gainPhone);
        requestPostDialNumber("/task/getCalledNum", mapParam, true, name);
    }

    private void onTaskBlackCheck(String date) {
        // date holds comma-separated numbers and is sent as mobile to the blacklist check; every
        // outcome of that check ends in the same creation request.
        mapParam.put("mobile", date);
        Log.i("qfqqwdsadasc", "mobile:" + date.toString());
        requestPostToken("/task/blackCheck", mapParam, true, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                TaskBlackCheckBean taskBlackCheckBean = JSON.parseObject(result, TaskBlackCheckBean.class);
                // A non-zero code, a null list or an empty list all leave nothing to remove, so
                // the original numbers are submitted unchanged.
                if (taskBlackCheckBean.getCode() != 0) {
                    mapParam.put("phone", date);
                    requestPostDialNumber("/task/getCalledNum", mapParam, true, name);//新建号码
                    return;
                }

                List<String> data = taskBlackCheckBean.getData();
                if (data == null) {
                    mapParam.put("phone", date);
                    requestPostDialNumber("/task/getCalledNum", mapParam, true, name);//新建号码
                    return;
                }

                if (data.size() == 0) {
                    mapParam.put("phone", date);
                    requestPostDialNumber("/task/getCalledNum", mapParam, true, name);//新建号码
                    return;
                }

                // Otherwise getRepetition removes the numbers returned by the check before
                // submission. For example, date "A,B,C" with data [B] submits the normalized form
                // of "A,C,".
                String[] split = date.split(",");//拿到任务选中号码--重复的
                List<String> strings = Arrays.asList(split);
                String str = getRepetition(strings, data);//新建号码

                mapParam.put("phone", str);
                requestPostDialNumber("/task/getCalledNum", mapParam, true, name);//新建号码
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
     * Returns the list it is given, unchanged.
     */
    public static List<String> removeDuplicate(List<String> list) {

        return list;
    }

    /**
     * Keeps, in order, each entry of a that equals no entry of b, each followed by a comma, then
     * normalizes the result with getUploadingPhone. Duplicates within a are kept. Each entry needs
     * a linear contains over b, so the cost grows with the product of the two sizes.
     */
    public static String getRepetition(List<String> a, List<String> b) {
        String str = "";
        for (String s : a) {
            if (!b.contains(s)) {
                str += s + ",";
            }
        }
        return ValidatorUtils.getUploadingPhone(str);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads both fields on every edit, whichever one changed. The create button is enabled and
        // shown as active only when neither field is empty.
        phone = etTaskTextPhone.getText().toString();
        name = etTaskName.getHintRightEditText().getText().toString();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(name)) {
            tvTaskEstablish.setEnabled(true);
            tvTaskEstablish.setBackgroundResource(R.drawable.button_backdrop_login);
        } else {
            tvTaskEstablish.setEnabled(false);
            tvTaskEstablish.setBackgroundResource(R.drawable.button_backdrop_login_off);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent in onResume would keep returning the intent that first started
        // the activity instead of the one just delivered.
        setIntent(intent);//必须要调用这句
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Delivered files are handled only after the user chose the WeChat import; for any other
        // type onResume does nothing more.
        if (!type.equals("微信")) return;
        //获取Intent
        Intent intent = getIntent();
        //赋予读取权限
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String action = intent.getAction();
        // This local type is the intent's MIME type and hides the field of the same name within
        // this method.
        String type = intent.getType();
        // The activity's intent is replaced with an empty one, so a later resume does not import
        // the same file again.
        setIntent(new Intent());
        // Only ACTION_VIEW intents with a MIME type are imported. Plain text is read directly, and
        // every other type is treated as an Excel file.
        if (Intent.ACTION_VIEW.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                //文本文件
                Uri uri = intent.getData();
                handlerText(uri);
            } else {
                Uri uri = intent.getData();
                // UriUtils turns the Uri into a file path. A name ending in .xlsx selects the
                // zip-based reader, and any other name selects the .xls reader.
                File itemConfirm = new File(UriUtils.getFileAbsolutePath(mContext, uri));
                showDialog();
                ToastUtil.showToast(mContext, "正在筛选文件中的号码...");
                // Parsing runs on the main thread after 1 second, so the dialog and toast are
                // drawn first. Exceptions escaping the readers close the dialog and show a message.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (itemConfirm.getName().endsWith(".xlsx")) {
                                onReadInformationXlsX(itemConfirm);//xlsx
                            } else {
                                onReadInformationXls(itemConfirm);//xls
                            }
                        } catch (Exception e) {
                            dismissDialog();
                            e.printStackTrace();
                            ToastUtil.showToast(mContext, "获取内容失败，请检查您的文件是否损坏或使用txt文件导入");
                        }
                    }
                }, 1000);
            }
        }
    }

    private void handlerText(Uri uri) {//初始化编辑文件

        // The whole file text is appended after the box text, and the combined text goes through
        // getUploadPhone before it replaces the box.
        String text = UriUtils.getFileContent(this, uri);
        content = etTaskTextPhone.getText().toString() + text + "\n";
        String vPhone = ValidatorUtils.getUploadPhone(content);
        etTaskTextPhone.setText(vPhone);
        etTaskTextPhone.setSelection(vPhone.length());
        int size = (vPhone.length() + 1) / 12;
        tvPhoneSize.setText("共 " + size + " 条");
        // More than 10000 numbers only raises a notice; the text stays in the box, and the create
        // check refuses it later.
        if (size > 10000) {
            bottomDialogCenter.onCollectDevolved("温馨提示", Html.fromHtml("任务最多为1万条号码"), "我知道了").setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomDialogCenter.bottomDialog.dismiss();
                }
            });
        }
    }

    //Excel2003
    private void onReadInformationXls(File uri) {
        //获取内容
        try {
            // jxl opens the file to report the first sheet's row and column counts, and
            // ZzExcelCreator reads the cell text; only sheet 0 is scanned.
            Workbook wk = Workbook.getWorkbook(new FileInputStream(uri));
            //打开一个文件的副本，并且指定数据源为第一张工作表
            Sheet sheet = wk.getSheet(0);
            int numberOfSheets = wk.getNumberOfSheets();//sheets（e.x：wps后缀名）
            int rows = sheet.getRows();//获取表中有多少行
            int columns = sheet.getColumns();//获取第一行多少列

            ZzExcelCreator zzExcelCreator = ZzExcelCreator.getInstance();
            zzExcelCreator.openExcel(uri);
            zzExcelCreator.openSheet(0);

            StringBuilder buffer = new StringBuilder();
            // Cells are visited row by row and addressed as (column, row) in getCellContent.
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    String retainFigure = ValidatorUtils.getRetainFigure(zzExcelCreator.getCellContent(j, i));
                    boolean isTrue = ValidatorUtils.isMobile(retainFigure);
                    if (isTrue) {
                        // The digits-only form is appended, one match per line.
                        buffer.append(retainFigure).append("\n");
                    }
                }
            }
            zzExcelCreator.close();

            // A newline separates the existing box text from the new numbers before normalization,
            // so the last old number and the first new one do not run together.
            String stringContents = ValidatorUtils.getUploadPhone(etTaskTextPhone.getText().toString() + "\n" + buffer.toString());
            etTaskTextPhone.setText(stringContents);
            etTaskTextPhone.setSelection(stringContents.length());
            int length = stringContents.length();
            // Same count rule: 10001 numbers give 120011 characters, and (120011+1)/12 = 10001
            // triggers the notice below.
            int size = (length + 1) / 12;
            tvPhoneSize.setText("共 " + size + " 条");
            dismissDialog();
            if (size > 10000) {
                bottomDialogCenter.onCollectDevolved("温馨提示", Html.fromHtml("任务最多为1万条号码"), "我知道了").setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialogCenter.bottomDialog.dismiss();
                    }
                });
            }
        } catch (IOException e) {
            // Each failure closes the progress dialog and suggests a .txt import; nothing is
            // appended, because every exception here comes before setText.
            dismissDialog();
            e.printStackTrace();
            ToastUtil.showToast(mContext, "获取内容失败，请检查您的文件是否损坏或使用txt文件导入");
        } catch (BiffException e) {
            dismissDialog();
            e.printStackTrace();
            ToastUtil.showToast(mContext, "获取内容失败，请检查您的文件是否损坏或使用txt文件导入");

        } catch (WriteException e) {
            dismissDialog();
            e.printStackTrace();
            ToastUtil.showToast(mContext, "获取内容失败，请检查您的文件是否损坏或使用txt文件导入");
        }
    }

    //Excel2007
    public void onReadInformationXlsX(File demoFile) {
        // An .xlsx file is a zip of XML parts, read here with XmlPullParser: first the shared
        // string table, then the first worksheet.
        StringBuilder stringBuilder = new StringBuilder();
        List<String> sharedStrings = new ArrayList();
        try {
            ZipFile xlsxFile = new ZipFile(demoFile);
            ZipEntry sharedStringXML = xlsxFile.getEntry("xl/sharedStrings.xml");
            // Without a shared string table the import stops with the failure message and nothing
            // is appended, even if the sheet holds numeric cells.
            if (sharedStringXML == null) {
                dismissDialog();
                ToastUtil.showToast(mContext, "获取内容失败，请检查您的文件是否损坏或使用txt文件导入");
                return;
            }

            InputStream inputStream = xlsxFile.getInputStream(sharedStringXML);
            XmlPullParser xmlParser = Xml.newPullParser();
            xmlParser.setInput(inputStream, "utf-8");
            int evtType = xmlParser.getEventType();
            // siText gathers every t run of one si entry, so rich text split into runs becomes one
            // string; text inside rPh phonetic hints is skipped.
            StringBuilder siText = new StringBuilder();
            boolean inPhonetic = false;
            while (evtType != XmlPullParser.END_DOCUMENT) {
                switch (evtType) {
                    case XmlPullParser.START_TAG:
                        String tag = xmlParser.getName();

                        if (tag.equalsIgnoreCase("si")) {
                            siText = new StringBuilder();
                        } else if (tag.equalsIgnoreCase("rPh")) {
                            inPhonetic = true;
                        } else if (tag.equalsIgnoreCase("t") && !inPhonetic) {
                            siText.append(xmlParser.nextText());
                        }

                        break;

                    case XmlPullParser.END_TAG:
                        String endTag = xmlParser.getName();
                        if (endTag.equalsIgnoreCase("si")) {
                            // Entries are added in document order, so a list position equals the
                            // shared string index that cells refer to.
                            sharedStrings.add(siText.toString());
                        } else if (endTag.equalsIgnoreCase("rPh")) {
                            inPhonetic = false;
                        }
                        break;
                }

                evtType = xmlParser.next();
            }

            // 获取sheet1
            InputStream inputStream1 = xlsxFile.getInputStream(xlsxFile.getEntry("xl/worksheets/sheet1.xml"));
            // Only xl/worksheets/sheet1.xml is read, so other sheets are ignored.
            XmlPullParser xmlParser1 = Xml.newPullParser();
            xmlParser1.setInput(inputStream1, "utf-8");
            int evtType1 = xmlParser1.getEventType();
            boolean isValue = false;
            String lastContents = null;
            while (evtType1 != XmlPullParser.END_DOCUMENT) {
                switch (evtType1) {
                    case XmlPullParser.START_TAG:
                        String tag = xmlParser1.getName();
                        if (tag.equalsIgnoreCase("row")) {
                        } else if (tag.equalsIgnoreCase("c")) {
                            // A cell whose t attribute is "s" is read as an index into sharedStrings.
                            // Otherwise, the v text is the value itself, which is why the shared
                            // strings must be loaded first.
                            String sCellName = xmlParser1.getAttributeValue(null, "t");
                            if ("s".equals(sCellName)){
                                System.out.println(true + "有");
                                isValue = true;
                            } else {
                                System.out.println(isValue + "没有");
                                isValue = false;
                            }

                        } else if (tag.equalsIgnoreCase("v")) {
                            // nextText moves the parser to the closing v tag, and lastContents
                            // keeps the latest value for the row-end check below.
                            lastContents = xmlParser1.nextText();
                            if (lastContents != null) {
                                if (isValue) {
                                    // For example, a v of "3" in a shared-string cell reads
                                    // sharedStrings.get(3), the fourth si entry.
                                    int idx = Integer.parseInt(lastContents);
                                    // The cell's digits are kept, one cell per line, when they
                                    // alone form a mobile number.
                                    String retainFigure = ValidatorUtils.getRetainFigure(String.valueOf(sharedStrings.get(idx)));
                                    boolean isTrue = ValidatorUtils.isMobile(retainFigure);
                                    if (isTrue){
                                        stringBuilder.append(retainFigure).append("\n");
                                    }
                                } else {
                                    // Numeric and inline values are checked directly from the v
                                    // text.
                                    String retainFigure = ValidatorUtils.getRetainFigure(lastContents);
                                    boolean isTrue = ValidatorUtils.isMobile(retainFigure);
                                    if (isTrue){
                                        stringBuilder.append(retainFigure).append("\n");
                                    }
                                }

                            }
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        String tag1 = xmlParser1.getName();
                        if (tag1.equalsIgnoreCase("row")) {
                            // Once any value has been read, each row end adds an empty line.
                            if (lastContents != null) {
                                stringBuilder.append("\n");
                            }
                        }
                        break;
                }
                evtType1 = xmlParser1.next();
            }
            System.out.println(stringBuilder.toString());
        } catch (ZipException e) {
            // A zip, I/O or XML error closes the dialog and shows the failure message, and
            // execution then continues to the code after the catches.
            dismissDialog();
            e.printStackTrace();
            ToastUtil.showToast(mContext, "获取内容失败，请检查您的文件是否损坏或使用txt文件导入");
        } catch (IOException e) {
            dismissDialog();
            e.printStackTrace();
            ToastUtil.showToast(mContext, "获取内容失败，请检查您的文件是否损坏或使用txt文件导入");

        } catch (XmlPullParserException e) {
            dismissDialog();
            e.printStackTrace();
            ToastUtil.showToast(mContext, "获取内容失败，请检查您的文件是否损坏或使用txt文件导入");
        }

        // This also runs after the catch blocks, so numbers collected before a failure are still
        // appended. getUploadPhone drops the empty lines, so the count comes from the length.
        String stringContents = ValidatorUtils.getUploadPhone(etTaskTextPhone.getText().toString() + "\n" + stringBuilder.toString());
        etTaskTextPhone.setText(stringContents);
        etTaskTextPhone.setSelection(stringContents.length());
        int length = stringContents.length();
        int size = (length + 1) / 12;
        tvPhoneSize.setText("共 " + size + " 条");
        dismissDialog();
        // As with the other file imports, more than 10000 numbers only shows a notice.
        if (size > 10000) {
            bottomDialogCenter.onCollectDevolved("温馨提示", Html.fromHtml("任务最多为1万条号码"), "我知道了").setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomDialogCenter.bottomDialog.dismiss();
                }
            });
        }
    }


    /**
     * 更新用户信息
     */
    private void onUserUpdate() {
        //用户信息
        requestPostToken("/login/updateUserInfo", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // A non-zero code shows the server message, and the picker is not opened.
                LoginBean loginBean = JSON.parseObject(result, LoginBean.class);
                if (loginBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, loginBean.getMsg());
                    return;
                }
                // The returned user is stored globally and saved as JSON under loginBean, then
                // reloaded through getUser_2, so userBean afterwards is whatever getUser_2
                // returns.
                ParamConstant.userBean = loginBean.getData();
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(ParamConstant.userBean));
                ParamConstant.userBean = getUser_2();//获取用户信息
                // ocrNum is compared with 5. At 4 the picker opens directly; at 5 or more a notice
                // showing the cost from getCostPerOcr comes first, and its button opens the
                // picker.
                int ocrNum = ParamConstant.userBean.getUserInfo().getOcrNum();//ocr免费次数
                // A fresh time-based file name is set before every photo import.
                IMAGE_FILE_NAME = FormatUtil.currentFileTime() + "fileImg.jpg";

                if (ocrNum >= 5) {
                    String content = "每日免费限额5次，超过后\n<font color='#33CDDF'>" + ParamConstant.userBean.getSysConfig().getCostPerOcr() + "豆/次</font>";
                    bottomDialogCenter.isFastDoubleClick("拍照导入", Html.fromHtml(content), "取消", "付费").setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            onSelectPicture();
                        }
                    });
                } else {
                    onSelectPicture();
                }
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
