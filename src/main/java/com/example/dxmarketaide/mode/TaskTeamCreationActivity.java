/*
 * Builds a team calling task. The user enters a title, imports phone numbers into a text view,
 * picks team members and an allocation type, and everything is posted to /task/companyAdd. Numbers
 * arrive by three routes: a text or Excel file delivered as a VIEW intent after the WeChat route,
 * a cropped photo sent to a cloud OCR service, or a single number returned under request code 1.
 * Each route appends to tvTaskTextPhone, normalises the text with ValidatorUtils.getUploadPhone
 * and recounts entries at 12 characters each. Member selection lives in arrayList, which the
 * select-all box, the row adapter and the create step all share. On start the activity refreshes
 * the user, showing a notice that closes the screen for anyone not allowed to lead, and loads the
 * member list with every member selected.
 */
package com.example.dxmarketaide.mode;

import android.Manifest;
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
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Xml;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.AliCloudOcrBean;
import com.example.dxmarketaide.bean.BaseBean;
import com.example.dxmarketaide.bean.LoginBean;
import com.example.dxmarketaide.bean.OCRAccountBean;
import com.example.dxmarketaide.bean.TCloudOcrBean;
import com.example.dxmarketaide.bean.TeamUserListBean;
import com.example.dxmarketaide.custom.AnyEventType;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.BitmapFileUtil;
import com.example.dxmarketaide.custom.CustomEditView;
import com.example.dxmarketaide.custom.DataUtils;
import com.example.dxmarketaide.custom.FormatUtil;
import com.example.dxmarketaide.custom.GsonUtils;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.custom.SelectTextView;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.custom.ValidatorUtils;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;
import jxl.write.WriteException;

import me.zhouzhuo.zzexcelcreator.ZzExcelCreator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Serves as the click listener for every button wired in onCreate and as the text watcher for the
 * title field. It also receives the allocation choice through EventBus while it is registered
 * between onCreate and onDestroy.
 */
public class TaskTeamCreationActivity extends BaseRecedeActivity implements View.OnClickListener, TextWatcher {
    @BindView(R.id.tv_task_import_team_wx)
    TextView tvTaskImportTeamWx;
    @BindView(R.id.tv_task_import_team_camera)
    TextView tvTaskImportTeamCamera;
    /**
     * Shows the entry count as "共 N 条"; each import routine and the create step recompute it from
     * the length of tvTaskTextPhone.
     */
    @BindView(R.id.tv_phone_team_size)
    TextView tvPhoneTeamSize;
    @BindView(R.id.tv_phone_team_empty)
    TextView tvPhoneTeamEmpty;
    /**
     * Holds the imported numbers and also acts as their store: the create step reads the numbers
     * from this text and treats the placeholder "请选择号码导入方式" as nothing imported.
     */
    @BindView(R.id.tv_task_text_phone)
    TextView tvTaskTextPhone;
    @BindView(R.id.et_task_team_name)
    CustomEditView etTaskTeamName;
    @BindView(R.id.tv_number_add_hint_team)
    TextView tvNumberAddHintTeam;
    @BindView(R.id.tv_task_team_establish)
    TextView tvTaskTeamEstablish;

    @BindView(R.id.rv_team_creation)
    RecyclerView recyclerView;
    /**
     * Select-all box; its checked state is cleared whenever a single row is unchecked.
     */
    @BindView(R.id.select_tv_team_creation)
    SelectTextView selectTvTeamCreation;
    /**
     * Shows the label of the current allocation type set by onEventMainThread.
     */
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_allocation_type)
    RelativeLayout rlAllocationType;

    /**
     * Local copy of the user's OCR usage from ParamConstant.userBean. The camera route reads it,
     * and a value of 5 or more triggers the paid prompt; onOCRCount increments it after each
     * recognition that yields a number.
     */
    private int ocrNum;

    /**
     * Scratch text built as existing numbers plus new ones before normalisation; the clear button
     * resets it to empty.
     */
    private String content = "";
    /**
     * Last import route the user started: "拍照" for photo or "微信" for WeChat. onResume looks for an
     * incoming file only when it is "微信", so returning from the camera or crop screens triggers no
     * file parsing.
     */
    private String typePattern = "";
    /**
     * Team members from /task/TeamUserList. It stays null until that request returns a code of 0,
     * and the select-all handler checks for that.
     */
    private List<TeamUserListBean.DataBean> dataBeans;
    /**
     * IDs of the selected members. It starts with every member in it; select-all clears or refills
     * it, row clicks add or remove one ID, and the create step joins it with commas.
     */
    private ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Task title, refreshed by afterTextChanged and sent as the "name" parameter.
     */
    private String name;
    /**
     * Snapshot of the number text taken in afterTextChanged, used only to decide whether the
     * create button is enabled.
     */
    private String phone;

    private MyAdapter adapter;
    /**
     * Static, so the time-stamped name assigned by the camera and album handlers is shared across
     * instances of this activity.
     */
    private static String IMAGE_FILE_NAME = "fileImg.jpg";
    //拍照
    private static final int PICK_FROM_CAMERA = 0x102;
    //相册
    private static final int PICK_FROM_ALBUM = 0x101;
    //切图
    private static final int PICK_FROM_CROP = 0x103;
    /**
     * Target file of the system crop started by cropPhoto; PICK_FROM_CROP results decode the image
     * from this URI. It is set to null when the album is chosen and replaced by each new crop.
     */
    private Uri uriTempFile;
    /**
     * Allocation type sent as "type"; it defaults to "平均" and only onEventMainThread changes it.
     */
    private String type="平均";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_text_team_import;
    }


    @Override
    protected String getAppBarRight() {
        return "";
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected String getAppBarTitle() {
        // Title "团队任务" shown in the base class app bar.
        return "团队任务";
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        // The right-hand bar action is a no-op; getAppBarRight supplies an empty label for it.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any use of the @BindView fields below, or they would still be
        // null.
        ButterKnife.bind(this);

        tvTaskImportTeamWx.setOnClickListener(this);
        tvTaskImportTeamCamera.setOnClickListener(this);

        tvPhoneTeamEmpty.setOnClickListener(this);
        tvTaskTeamEstablish.setOnClickListener(this);
        selectTvTeamCreation.setOnClickListener(this);
        rlAllocationType.setOnClickListener(this);

        // Registration is needed for onEventMainThread to receive the allocation choice; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);

        // The red asterisk marks the title as required. Attaching the watcher to the inner edit
        // text keeps the create button in step with the title.
        etTaskTeamName.getHintLeftTv().setText(Html.fromHtml("<font color='#A93939'>*</font>" + "<font color='#333333'>" + "任务标题" + "</font>"));
        etTaskTeamName.getHintLeftTv().setTypeface(null, Typeface.BOLD);
        etTaskTeamName.getHintRightEditText().addTextChangedListener(this);

        tvNumberAddHintTeam.setText(Html.fromHtml("<font color='#A93939'>*</font>" + "<font color='#333333'>" + "号码导入" + "</font>"));

        // Both requests start together and are independent. The role check in onUserUpdate may
        // close the screen even after the member list has loaded.
        onUserUpdate();
        onTaskTeamUserList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the allocation-type chooser provided by the base class.
            case R.id.rl_allocation_type:
                bottomDialogBottom.onAllocationType();
                break;
            case R.id.select_tv_team_creation:
                // Cleared first, so unchecking select-all deselects everyone; checking refills the
                // list with every member ID. notifyDataSetChanged re-runs convert, which sets each
                // row's box from arrayList.
                arrayList.clear();

                if (selectTvTeamCreation.getCheckBox().getCheck()) {
                    selectTvTeamCreation.getCheckBox().setCheck(false);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    selectTvTeamCreation.getCheckBox().setCheck(true);
                    // With no member list the box is left checked but arrayList stays empty, so
                    // the create step still refuses with "请选择需要分配任务的员工".
                    if (dataBeans == null) {
                        ToastUtil.showToast(mContext, "暂无可选择成员");
                        return;
                    }
                    if (dataBeans.size() == 0) {
                        ToastUtil.showToast(mContext, "暂无可选择成员");
                        return;
                    }

                    for (int i = 0; i < dataBeans.size(); i++) {
                        arrayList.add(dataBeans.get(i).getId());
                    }

                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_phone_team_empty:
                // Restores the placeholder that the create step reads as "no numbers". The count
                // label is reset here by hand because no import routine runs.
                content = "";
                tvPhoneTeamSize.setText("共 0 条");
                tvTaskTextPhone.setText("请选择号码导入方式");
                break;
            case R.id.tv_task_import_team_camera:
                // Photo import needs both storage and camera permission. The route continues only
                // in onGranted, and a denial just shows a toast.
                Acp.getInstance(this).request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                                .build()
                        , new AcpListener() {
                            @Override
                            public void onGranted() {
                                typePattern = "拍照";
                                MobclickAgent.onEvent(mContext, "071305");

                                // Today's OCR usage is taken from the cached user. At 5 or more, a
                                // confirmation showing the per-run price from sysConfig must be
                                // accepted before the picture chooser opens; below 5 the chooser
                                // opens at once.
                                ocrNum = ParamConstant.userBean.getUserInfo().getOcrNum();
                                IMAGE_FILE_NAME = FormatUtil.currentFileTime() + "fileImg.jpg";

                                if (ocrNum >= 5) {
                                    String price = "每日免费限额5次，超过后" + "\n" +
                                            "<font color='#33CDDF'>" + ParamConstant.userBean.getSysConfig().getCostPerOcr() + "豆/次" + "</font>";
                                    bottomDialogCenter.
                                            isFastDoubleClick("拍照导入", Html.fromHtml(price), "取消", "付费")
                                            .setOnClickListener(new View.OnClickListener() {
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
                            public void onDenied(List<String> permissions) {
                                ToastUtil.showToast(mContext, "因您拒绝此权限，无法进行拍照导入");
                            }
                        });
                break;
            case R.id.tv_task_import_team_wx:
                // The WeChat route only opens a help page. The file itself comes back later as a
                // VIEW intent handled in onResume, which relies on the typePattern value set here.
                Acp.getInstance(this).request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .build()
                        , new AcpListener() {
                            @Override
                            public void onGranted() {
                                typePattern = "微信";
                                MobclickAgent.onEvent(mContext, "071304");

                                Bundle bundle = new Bundle();
                                bundle.putString("title", "微信导入");
                                bundle.putString("urlAddress", "http://help.example/img/wechat_import.png");
                                enterActivity(bundle, WeChatWebViewActivity.class);
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                ToastUtil.showToast(mContext, "因您拒绝此权限，无法获取微信文档");
                            }
                        });
                break;
            case R.id.tv_task_team_establish:
                // Disabled at once so repeated taps cannot start a second task. Each early exit
                // below re-enables it, and onTaskCompanyAdd re-enables it on any server reply or
                // error.
                tvTaskTeamEstablish.setEnabled(false);

                showDialog();
                ToastUtil.showToast(mContext, "正在创建任务中,勿进行其他操作，请耐心等待...");
                // The checks run 800 ms later on the main thread, after the progress dialog and
                // toast have been requested.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The placeholder text means no import has filled the view since it
                            // was set.
                            if (tvTaskTextPhone.getText().toString().equals("请选择号码导入方式")) {
                                ToastUtil.showToast(mContext, "请选择需要分配的号码");
                                tvTaskTeamEstablish.setEnabled(true);
                                dismissDialog();
                                return;
                            }
                            // Empty when nobody is selected, including after select-all was
                            // unchecked or when the member list failed to load.
                            if (arrayList.size() == 0) {
                                ToastUtil.showToast(mContext, "请选择需要分配任务的员工");
                                tvTaskTeamEstablish.setEnabled(true);
                                dismissDialog();
                                return;
                            }

                            // Counts entries as 11-digit numbers joined by single newlines. For
                            // three numbers the text is 3×11 + 2 = 35 characters, and (35 + 1) /
                            // 12 = 3.
                            int size = (tvTaskTextPhone.getText().length() + 1) / 12;
                            tvPhoneTeamSize.setText("共 " + size + " 条");
                            // Above 50 000 entries the task is refused with a notice and nothing
                            // is sent.
                            if (size > 50000) {
                                tvTaskTeamEstablish.setEnabled(true);
                                dismissDialog();

                                bottomDialogCenter.
                                        onCollectDevolved("温馨提示", Html.fromHtml("任务最多为5万条号码"), "我知道了")
                                        .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                bottomDialogCenter.bottomDialog.dismiss();
                                            }
                                        });
                            } else {
                                String strTaskTextPhone = tvTaskTextPhone.getText().toString();
                                // getTeamCreamPhone converts the displayed text into the format
                                // sent as the "phone" parameter.
                                String strPhone = ValidatorUtils.getTeamCreamPhone(strTaskTextPhone);

                                // Builds "id1,id2,...". For IDs a and b the loop gives "a,b,", and
                                // removing the last comma gives "a,b". An empty list is already
                                // rejected above, so the length check only guards deleteCharAt.
                                StringBuilder stringBuilder = new StringBuilder();
                                for (int i = 0; i < arrayList.size(); i++) {
                                    stringBuilder.append(arrayList.get(i)).append(",");
                                }
                                int a = stringBuilder.length();
                                if (a > 0) {
                                    // 删除最后一个逗号
                                    stringBuilder.deleteCharAt(a - 1);
                                }

                                onTaskCompanyAdd(strPhone, stringBuilder.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 800);
                break;
        }
    }

    /**
     * Sends numbers, comma-joined member IDs, title and allocation type through the base class's
     * shared mapParam as a token-authenticated POST.
     */
    private void onTaskCompanyAdd(String strPhone, String strStaff) {
        mapParam.put("phone", strPhone);
        mapParam.put("staff", strStaff);
        mapParam.put("name", name);
        mapParam.put("type", type);

        requestPostToken("/task/companyAdd", mapParam, true, new RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String content) {
                // The server message is shown on success and failure alike. Only code 0 closes the
                // screen; otherwise the user can correct the input and retry with the button
                // enabled.
                BaseBean baseBean = JSON.parseObject(content, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                tvTaskTeamEstablish.setEnabled(true);
                if (baseBean.getCode() != 0) {
                    return;
                }
                finish();
            }

            @Override
            public void onError() {
                tvTaskTeamEstablish.setEnabled(true);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void afterTextChanged(Editable s) {
        name = etTaskTeamName.getHintRightEditText().getText().toString();
        phone = tvTaskTextPhone.getText().toString();

        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(name)) {
            tvTaskTeamEstablish.setEnabled(false);
            tvTaskTeamEstablish.setBackgroundResource(R.drawable.button_backdrop_login_off);
        } else {
            tvTaskTeamEstablish.setEnabled(true);
            tvTaskTeamEstablish.setBackgroundResource(R.drawable.button_backdrop_login);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets onResume see a VIEW intent that reaches an instance
        // that is already running.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only the WeChat route expects an incoming file; for any other route, resuming does
        // nothing more here.
        if (!typePattern.equals("微信")) {
            return;
        }

        Intent intent = getIntent();
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String action = intent.getAction();
        String type = intent.getType();
        // Requires ACTION_VIEW with a MIME type. The stored intent is swapped for an empty one
        // first, so a later resume does not import the same file twice.
        if (Intent.ACTION_VIEW.equals(action) && type != null) {
            setIntent(new Intent());
            // Plain text is read directly. Any other type is treated as a spreadsheet and chosen
            // by file name: ".xlsx" goes to the zip/XML parser and everything else goes to the jxl
            // .xls reader.
            if ("text/plain".equals(type)) {
                handlerText(intent.getData());
            } else {
                File itemConfirm = new File(UriUtils.getFileAbsolutePath(mContext, intent.getData()));
                showDialog();
                ToastUtil.showToast(mContext, "正在筛选文件中的号码...");
                // Parsing runs 1000 ms later on the main thread. The catch covers exceptions the
                // readers do not handle themselves and shows the same failure toast.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (itemConfirm.getName().endsWith(".xlsx")) {
                                onReadInformationXlsX(itemConfirm);
                            } else {
                                onReadInformationXls(itemConfirm);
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

    private void onTaskTeamUserList() {
        // Loads the team members. A non-zero code, null data or an empty list only shows the
        // server message and creates no adapter.
        requestGet("/task/TeamUserList", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String content) {
                TeamUserListBean userListBean = JSON.parseObject(content, TeamUserListBean.class);
                if (userListBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, userListBean.getMsg());
                    return;
                }
                dataBeans = userListBean.getData();
                if (dataBeans == null) {
                    ToastUtil.showToast(mContext, userListBean.getMsg());
                    return;
                }
                if (dataBeans.size() == 0) {
                    ToastUtil.showToast(mContext, userListBean.getMsg());
                    return;
                }

                // Every member starts selected, so creating a task without touching the list
                // assigns it to the whole team.
                for (int i = 0; i < dataBeans.size(); i++) {
                    arrayList.add(dataBeans.get(i).getId());
                }

                adapter = new MyAdapter(R.layout.item_team_user_view, dataBeans);
                // Vertical scrolling is turned off, so the RecyclerView does not scroll on its
                // own.
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
                    @Override
                    public boolean canScrollVertically() {
                        // 禁止滑动
                        return false;
                    }
                };
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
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
     * Row adapter for members. It reads and writes the outer arrayList directly, so rows and the
     * select-all handler work on one shared list.
     */
    private class MyAdapter extends BaseQuickAdapter<TeamUserListBean.DataBean, BaseViewHolder> {
        public MyAdapter(int layoutResId, List<TeamUserListBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final TeamUserListBean.DataBean item) {
            final SelectTextView selectTextView = helper.getView(R.id.select_team_creation);
            selectTextView.getText().setText(item.getName());

            // Unchecking removes the member's ID and clears the select-all box, since not everyone
            // is selected any more. Checking only adds the ID and leaves select-all unchanged.
            selectTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectTextView.getCheckBox().getCheck()) {
                        selectTextView.getCheckBox().setCheck(false);

                        for (int i = 0; i < arrayList.size(); i++) {
                            String s = item.getId();
                            if (arrayList.get(i).equals(s)) {
                                arrayList.remove(i);
                                selectTvTeamCreation.getCheckBox().setCheck(false);
                            }
                        }
                    } else {
                        selectTextView.getCheckBox().setCheck(true);
                        arrayList.add(item.getId());
                    }
                }
            });

            // Applied on every bind, so recycled views and notifyDataSetChanged calls show the
            // state held in arrayList rather than a previous row's state.
            if (arrayList.contains(item.getId())) {
                selectTextView.getCheckBox().setCheck(true);
            } else {
                selectTextView.getCheckBox().setCheck(false);
            }
        }
    }

    /**
     * 判断sdcard是否被挂载
     */
    public static boolean hasSdcard() {
        // Returns true only when the state equals MEDIA_MOUNTED; a read-only mount or any other
        // state gives false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            //有存储的SDCard
            return true;
        } else {
            return false;
        }
    }

    //选择图片
    public void onSelectPicture() {
        // Bottom sheet with album, camera and cancel choices. The album goes ACTION_PICK, then
        // PICK_FROM_ALBUM, then cropPhoto, then PICK_FROM_CROP, then onOCR. The camera hands over
        // to PhotoUtil, whose follow-up is handled under request codes 2 and 19 in
        // onActivityResult.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_select_picture, null);
        final Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(inflate);

        //相册
        inflate.findViewById(R.id.tv_select_picture_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMAGE_FILE_NAME = FormatUtil.currentFileTimeB() + "fileImg.jpg";

                // Cleared so that a crop file from an earlier run cannot be reused; cropPhoto
                // assigns a new one.
                uriTempFile = null;
                Intent intentPick = new Intent(Intent.ACTION_PICK, null);
                intentPick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(intentPick, PICK_FROM_ALBUM);

                bottomDialog.dismiss();
            }
        });
        //拍照
        inflate.findViewById(R.id.tv_select_picture_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtil.getInstance();
                PhotoUtil.takePhoto(TaskTeamCreationActivity.this);
                bottomDialog.dismiss();
            }
        });
        inflate.findViewById(R.id.tv_select_picture_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        // Zero padding, full width, content height and bottom gravity turn the dialog into a
        // bottom sheet. setAttributes has to follow the width and height changes for them to take
        // effect.
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    public void cropPhoto(Uri uri) {//裁剪方法
        try {
            // Uses the system crop action. Devices without one throw ActivityNotFoundException,
            // which ends the route with a toast.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");

            // The crop writes to a time-stamped file in the external storage root, and the same
            // URI is read back under PICK_FROM_CROP.
            uriTempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() +
                    "/" + FormatUtil.currentFileTime() + "small.jpg");

            intent.putExtra("output", uriTempFile);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            // From Android N onward, the read grant is added to the crop intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            startActivityForResult(intent, PICK_FROM_CROP);
        } catch (ActivityNotFoundException anf) {
            ToastUtil.showToast(this, "系统暂不支持剪裁");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch requires RESULT_OK, so a cancelled child activity changes nothing. Code 1
        // carries one number in "telNum", which is appended on its own line and recounted with the
        // 12-characters-per-entry rule.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String telPhone = data.getStringExtra("telNum");
            content = tvTaskTextPhone.getText().toString() + telPhone + "\n";
            String uploadPhone = ValidatorUtils.getUploadPhone(content);
            tvTaskTextPhone.setText(uploadPhone);

            int a = (tvTaskTextPhone.getText().length() + 1) / 12;
            tvPhoneTeamSize.setText("共 " + a + " 条");
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            PhotoUtil.getInstance();
            if (!TextUtils.isEmpty(PhotoUtil.currentPhotoPath)) {
                Intent cropIntent = PhotoUtil.getInstance().getCropIntent(this);
                startActivityForResult(cropIntent, 19);
            }
        } else if (requestCode == PICK_FROM_ALBUM && resultCode == RESULT_OK) {
            cropPhoto(data.getData());// 裁剪图片
        } else if (requestCode == 19 && resultCode == RESULT_OK) {
            try {
                // Codes 19 and PICK_FROM_CROP both decode the cropped image, Base64-encode it and
                // pass it to onOCR. They differ only in the URI read; a missing file is only
                // printed.
                Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(PhotoUtil.outPutUri));
                String base64Code = BitmapFileUtil.bitmapToBase64(bitmap);

                onOCR(base64Code);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else if (requestCode == PICK_FROM_CROP && resultCode == RESULT_OK) {
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uriTempFile));
                String base64Code = BitmapFileUtil.bitmapToBase64(bitmap);

                onOCR(base64Code);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private void onOCR(final String base64Code) {
        // Fetches the OCR account first, so an image goes to a provider only together with the
        // account data returned here. A non-zero code stops the route with the server message.
        requestPostToken("/task/OCRAccount", mapParam, true, new RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String content) {
                OCRAccountBean ocrAccountBean = JSON.parseObject(content, OCRAccountBean.class);
                if(ocrAccountBean.getCode() != 0) {
                    ToastUtil.showToast(mContext,ocrAccountBean.getMsg());
                    return;
                }
                OCRAccountBean.DataBean dataBean = ocrAccountBean.getData();

                String takePhotos = (String) SPUtil.getData(mContext, "Take_Photos", "");
                String takePhotos_B = (String) SPUtil.getData(mContext, "Take_Photos_B", "");
                // If either setting equals "开", the Tencent route is used; otherwise the Alibaba
                // Cloud route is used. Each route logs its own analytics event.
                if (takePhotos.equals("开") || takePhotos_B.equals("开")) {
                    MobclickAgent.onEvent(mContext, "081002");
                    onOCRTencent(base64Code, dataBean);
                } else {
                    MobclickAgent.onEvent(mContext, "081001");
                    onOCRAliCloud(base64Code, dataBean);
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

    private void onOCRTencent(String base64Code, OCRAccountBean.DataBean dataBean) {
        // TCloudSign signs the request with the account's SecretId and SecretKey and returns the
        // Authorization value and timestamp used in the X-TC headers below.
        TCloudSign.AuthorizationBean authorizationBean = new TCloudSign.AuthorizationBean();

        authorizationBean.setHost("ocr.tencentcloudapi.com");
        authorizationBean.setSecretId(dataBean.getSecretId());
        authorizationBean.setSecretKey(dataBean.getSecretKey());
        authorizationBean.setImageBase64(base64Code);

        TCloudSign.AuthorizationBean authorization = TCloudSign.appSign(authorizationBean);

        mapParam.put("ImageBase64", authorization.getImageBase64());
        HttpHeaders httpHeaders = new HttpHeaders();
        String typeStr = "GeneralBasicOCR";
        // The account type "精简" selects GeneralEfficientOCR; any other type keeps GeneralBasicOCR.
        if (dataBean.getType().equals("精简")) {
            typeStr = "GeneralEfficientOCR";
        }
        httpHeaders.put("X-TC-Action", typeStr);
        httpHeaders.put("X-TC-Region", "ap-shanghai");
        httpHeaders.put("X-TC-Timestamp", authorization.getTimestamp());
        httpHeaders.put("X-TC-Version", "2018-11-19");
        httpHeaders.put("Authorization", authorization.getAuthorization());

        requestPostHeaders("https://ocr.tencentcloudapi.com/", mapParam, httpHeaders, true, new RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // A body that cannot be parsed, a missing Response, an Error object or an empty
                // detection list each end in onOcrError.
                TCloudOcrBean tCloudOcrBean = GsonUtils.gsonToBean(result, TCloudOcrBean.class);
                if(tCloudOcrBean == null) {
                    onOcrError();
                    return;
                }
                TCloudOcrBean.ResponseBean response = tCloudOcrBean.getResponse();
                if (response == null) {
                    onOcrError();
                    return;
                }
                if(response.getError() != null) {
                    onOcrError();
                    return;
                }
                List<TCloudOcrBean.ResponseBean.TextDetectionsBean> textDetections = response.getTextDetections();
                if (DataUtils.isEmpty(textDetections)) {
                    onOcrError();
                    return;
                }

                // Unless Take_Photos is "关", detections are reduced to digits and split fragments
                // are stitched together. With "关" the raw texts are joined with newlines and left
                // to getTelNum.
                String takePhotos = (String) SPUtil.getData(mContext, "Take_Photos", "");
                StringBuilder stringBuilder = new StringBuilder();
                if (!takePhotos.equals("关")) {
                    String phone_a = "";
                    String phone_b = "";
                    for (TCloudOcrBean.ResponseBean.TextDetectionsBean s : textDetections) {
                        // A detection that already passes isMobile goes straight into phone_a;
                        // other fragments are collected in phone_b.
                        String detectedText = ValidatorUtils.getRetainFigure(s.getDetectedText());

                        if (ValidatorUtils.isMobile(detectedText)) {
                            phone_a = phone_a + detectedText;
                        } else {
                            phone_b = phone_b + detectedText;
                            // phone_b keeps growing while it is shorter than 11 digits and either
                            // has 2 digits or fewer or its first two digits pass isMobileB. At
                            // exactly 11 digits that pass isMobile it moves to phone_a; in every
                            // other case it is reset. For example, "138", "1234" and "5678" become
                            // "13812345678" if isMobileB accepts "13".
                            if (phone_b.length() < 11) {
                                // 号码可能被拆成多段，继续拼接下一段
                                if (phone_b.length() <= 2 || ValidatorUtils.isMobileB(phone_b.substring(0, 2))) {
                                    continue;
                                }
                            } else if (phone_b.length() == 11 && ValidatorUtils.isMobile(phone_b)) {
                                phone_a = phone_a + phone_b;
                            }
                            phone_b = "";
                        }
                    }

                    String[] split = phone_a.split("\n");
                    for (int i = 0; i < split.length; i++) {
                        String telNumA = ValidatorUtils.getUploadingPhone(split[i]);
                        stringBuilder.append(telNumA);
                    }
                } else {
                    for (TCloudOcrBean.ResponseBean.TextDetectionsBean s : textDetections) {
                        String detectedText = s.getDetectedText();
                        stringBuilder.append(detectedText).append("\n");
                    }
                }

                // getTelNum extracts the numbers from the gathered text. An empty result counts as
                // a failed recognition, and no usage is recorded.
                String telNum = ValidatorUtils.getTelNum(stringBuilder.toString());
                if (TextUtils.isEmpty(telNum)) {
                    onOcrError();
                    return;
                }

                // Usage is reported only after at least one number has been found.
                onOCRCount();
                content = tvTaskTextPhone.getText().toString() + telNum + "\n";
                String uploadPhone = ValidatorUtils.getUploadPhone(content);
                tvTaskTextPhone.setText(uploadPhone);

                int size = uploadPhone.length();
                tvPhoneTeamSize.setText("共 " + ((size + 1) / 12) + " 条");
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void onOCRAliCloud(String base64Code, OCRAccountBean.DataBean dataBean) {
        // Calls the market OCR endpoint directly with OkGo. The request carries "APPCODE"
        // authorization and a JSON body with the Base64 image and fixed recognition options.
        showDialog();

        String appCode = dataBean.getAppCode();
        String auth = "APPCODE " + appCode;
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=UTF-8");
        Map<String, String> map = new HashMap<>();
        String bodyText = "{" +
                "\"image\":\"" + base64Code + "\"," +
                "\"configure\":{" +
                "\"min_size\":16," +
                "\"output_prob\":false," +
                "\"output_keypoints\":false," +
                "\"skip_detection\":false," +
                "\"without_predicting_direction\":false" +
                "}" +
                "}";

        PostRequest request = OkGo.post("https://tysbgpu.market.alicloudapi.com/api/predict/ocr_general");
        request.headers("Authorization", auth);
        request.headers("Content-Type", "application/json; charset=UTF-8");

        // If the body text fails to parse, jsonObject stays null and the exception is only
        // printed.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(bodyText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.upJson(jsonObject);

        request.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            // Network failures only close the dialog and show a toast; they do not open the
            // compatibility dialog that onOcrError shows.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissDialog();
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
            }

            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();
                dismissDialog();

                // A body that does not contain the text "success" is treated as a failed
                // recognition before any parsing.
                if (!data.contains("success")) {
                    onOcrError();
                    return;
                }

                AliCloudOcrBean aliCloudOcrBean = GsonUtils.gsonToBean(data, AliCloudOcrBean.class);
                if(aliCloudOcrBean == null) {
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

                if (ret.get(0).getWord() == null) {
                    onOcrError();
                    return;
                }

                StringBuilder char_str = new StringBuilder();
                for (AliCloudOcrBean.RetBean retBean : ret) {
                    String word = retBean.getWord();
                    char_str.append(word).append("\n");
                }

                String strings = char_str.toString();
                if (TextUtils.isEmpty(strings)) {
                    strings = "";
                }

                // Each recognised line is filtered through getUploadingPhone, and the joined
                // result is filtered once more. An empty final result counts as a failure.
                StringBuilder stringBuilder = new StringBuilder();
                String[] split = strings.split("\n");
                for (int i = 0; i < split.length; i++) {
                    String telNum = ValidatorUtils.getUploadingPhone(split[i]);
                    stringBuilder.append(telNum);
                }

                String phoneNum = ValidatorUtils.getUploadingPhone(stringBuilder.toString());
                if (TextUtils.isEmpty(phoneNum)) {
                    onOcrError();
                    return;
                }

                // 得到图片中有效的手机号
                onOCRCount();
                content = tvTaskTextPhone.getText().toString() + phoneNum + "\n";
                String uploadPhone = ValidatorUtils.getUploadPhone(content);
                tvTaskTextPhone.setText(uploadPhone);

                int size = uploadPhone.length();
                tvPhoneTeamSize.setText("共 " + ((size + 1) / 12) + " 条");
            }
        });
    }

    private void onOCRCount() {
        // Reports one recognition to the server. On success it bumps the local ocrNum, writes it
        // into the cached user and then reloads the user through getUser_2. A failed report leaves
        // the local count unchanged.
        requestPostToken("/task/OCRCount", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String content) {
                ocrNum = ocrNum + 1;

                ParamConstant.userBean.getUserInfo().setOcrNum(ocrNum);
                ParamConstant.userBean = getUser_2();
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void onOcrError() {
        // Shared failure exit for both OCR routes. It closes the progress dialog, offers to open
        // DialSetCompatibilityActivity and shows a toast.
        dismissDialog();

        bottomDialogCenter.
                isFastDoubleClick("导入失败", "图片识别导入失败，请检查图片格式是否有误或开启兼容模式!", "我知道了", "去开启")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialogCenter.bottomDialog.dismiss();
                        enterActivity(DialSetCompatibilityActivity.class);
                    }
                });

        ToastUtil.showToast(mContext, "拍照导入失败");
    }

    /*
     * 处理另存为文件打开
     * */
    private void handlerText(Uri uri) {
        // Text-file import. The content read by UriUtils is appended after the existing text,
        // normalised and recounted. Above 50 000 entries only a notice appears; the numbers stay
        // in the view and the create step refuses them.
        String teamContent = UriUtils.getFileTeamContent(this, uri);
        content = tvTaskTextPhone.getText().toString() + teamContent + "\n";
        String uploadPhone = ValidatorUtils.getUploadPhone(content);
        tvTaskTextPhone.setText(uploadPhone);

        int size = (uploadPhone.length() + 1) / 12;
        tvPhoneTeamSize.setText("共 " + size + " 条");

        if (size > 50000) {
            bottomDialogCenter.
                    onCollectDevolved("温馨提示", Html.fromHtml("任务最多为5万条号码"), "我知道了")
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                        }
                    });
        }
    }

    /**
     * 读取输入Excel的xls文件内容
     *
     * @param demo xls文件
     */
    private void onReadInformationXls(File demo) {
        try {
            // jxl supplies only the row and column counts of the first sheet; cell text is read
            // through ZzExcelCreator on the same file. Other sheets are ignored.
            Workbook rwb = Workbook.getWorkbook(new FileInputStream(demo));
            //sheets[0]代表第一个工作表，index 从０开始
            int sheetNum = rwb.getNumberOfSheets();
            Sheet sheet = rwb.getSheet(0);
            int rowNum = sheet.getRows();
            int colNum = sheet.getColumns();

            //打开原excel文件的第一个工作表读取单元格
            ZzExcelCreator creator = ZzExcelCreator.getInstance().openExcel(demo).openSheet(0);
            StringBuilder stringBuilder = new StringBuilder();

            for (int i = 0; i < rowNum; i++) {
                for (int j = 0; j < colNum; j++) {
                    //获取第 i 行 j 列的内容
                    String cellContent = creator.getCellContent(j, i);
                    String retainFigure = ValidatorUtils.getRetainFigure(cellContent);
                    if (ValidatorUtils.isMobile(retainFigure)) {
                        // The digits-only form is appended, one match per line.
                        stringBuilder.append(retainFigure).append("\n");
                    }
                }
            }

            creator.close();

            // A newline joins the existing text and the new numbers before getUploadPhone, so the
            // last old number and the first new one cannot run together.
            String strTaskTextPhone = ValidatorUtils.getUploadPhone(tvTaskTextPhone.getText().toString() + "\n" + stringBuilder.toString());
            tvTaskTextPhone.setText(strTaskTextPhone);
            int size = (strTaskTextPhone.length() + 1) / 12;
            tvPhoneTeamSize.setText("共 " + size + " 条");
            dismissDialog();

            // As in the other routes, too many numbers stay in the view and only the 50 000 limit
            // notice is shown.
            if (size > 50000) {
                bottomDialogCenter.
                        onCollectDevolved("温馨提示", Html.fromHtml("任务最多为5万条号码"), "我知道了")
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomDialogCenter.bottomDialog.dismiss();
                            }
                        });
                return;
            }
        } catch (IOException e) {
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

    /**
     * Reads the first worksheet of an .xlsx file directly from its zip parts. Cells that pass
     * isMobile after getRetainFigure are appended to tvTaskTextPhone, one cell per line.
     */
    public void onReadInformationXlsX(File demo) {
        StringBuilder stringBuilder = new StringBuilder();
        ArrayList<String> array = new ArrayList<>();

        ZipFile xlsxFile;
        try {
            xlsxFile = new ZipFile(demo);
            // Shared strings are required. A workbook without xl/sharedStrings.xml is rejected
            // with the failure toast before the sheet is read.
            ZipEntry sharedStringXML = xlsxFile.getEntry("xl/sharedStrings.xml");
            if (sharedStringXML == null) {
                dismissDialog();
                ToastUtil.showToast(mContext, "获取内容失败，请检查您的文件是否损坏或使用txt文件导入");
                return;
            }

            InputStream inputStream = xlsxFile.getInputStream(sharedStringXML);
            //获取sharedXML解析类
            XmlPullParser xmlParser = Xml.newPullParser();
            xmlParser.setInput(inputStream, "utf-8");
            int evtType = xmlParser.getEventType();
            StringBuilder siText = new StringBuilder();
            boolean inPhonetic = false;
            // Fills array so that entry n holds the text of the n-th si element. Its t runs are
            // concatenated, and runs inside rPh phonetic hints are skipped through inPhonetic. For
            // example, an si with runs "138" and "0013" yields "1380013".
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
                            array.add(siText.toString());
                        } else if (endTag.equalsIgnoreCase("rPh")) {
                            inPhonetic = false;
                        }
                        break;
                }
                evtType = xmlParser.next();
            }

            // Only xl/worksheets/sheet1.xml is read, so other sheets are ignored.
            ZipEntry sheetXML = xlsxFile.getEntry("xl/worksheets/sheet1.xml");
            InputStream inputStream1 = xlsxFile.getInputStream(sheetXML);
            XmlPullParser xmlParser1 = Xml.newPullParser();
            xmlParser1.setInput(inputStream1, "utf-8");
            int evtType1 = xmlParser1.getEventType();
            // t carries the current cell's shared-string flag down to its v child. value keeps the
            // last v text and is not reset for each row.
            boolean t = false;
            String value = null;
            while (evtType1 != XmlPullParser.END_DOCUMENT) {
                switch (evtType1) {
                    case XmlPullParser.START_TAG:
                        String tag = xmlParser1.getName();
                        if (tag.equalsIgnoreCase("row")) {

                        } else if (tag.equalsIgnoreCase("c")) {
                            // A cell with t="s" is treated as a shared-string cell, whose "v"
                            // holds an index into array. Any other cell is treated as holding its
                            // own value.
                            String t1 = xmlParser1.getAttributeValue(null, "t");
                            if ("s".equals(t1)) {
                                System.out.println(true + "有");
                                t = true;
                            } else {
                                System.out.println(t + "没有");
                                t = false;
                            }
                        } else if (tag.equalsIgnoreCase("v")) {
                            // For a shared cell, a v of "3" looks up array.get(3); otherwise the v
                            // text is used as it is. In both cases only digits are kept, and the
                            // result must pass isMobile.
                            value = xmlParser1.nextText();
                            if (value != null) {
                                if (t) {
                                    // 如果t有值表示他是 字符串
                                    String retainFigure = ValidatorUtils.getRetainFigure(String.valueOf(array.get(Integer.parseInt(value))));
                                    if (ValidatorUtils.isMobile(retainFigure)) {
                                        stringBuilder.append(retainFigure).append("\n");
                                    }
                                } else {
                                    // 否则 纯数字
                                    String retainFigure = ValidatorUtils.getRetainFigure(value);
                                    if (ValidatorUtils.isMobile(retainFigure)) {
                                        stringBuilder.append(retainFigure).append("\n");
                                    }
                                }
                            }
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        // Once any v has been seen, each row end adds another newline.
                        if (xmlParser1.getName().equalsIgnoreCase("row")) {
                            if (value != null) {
                                stringBuilder.append("\n");
                            }
                        }
                        break;
                }
                evtType1 = xmlParser1.next();
            }
        } catch (ZipException e) {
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

        // This also runs after a caught exception, so numbers collected before the error are still
        // appended and counted; getUploadPhone drops the empty lines.
        String strTaskTextPhone = ValidatorUtils.getUploadPhone(tvTaskTextPhone.getText().toString() + "\n" + stringBuilder.toString());
        tvTaskTextPhone.setText(strTaskTextPhone);
        int size = (strTaskTextPhone.length() + 1) / 12;
        tvPhoneTeamSize.setText("共 " + size + " 条");
        dismissDialog();

        if (size > 50000) {
            bottomDialogCenter.
                    onCollectDevolved("温馨提示", Html.fromHtml("任务最多为5万条号码"), "我知道了")
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                        }
                    });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType anyEventType) {
        if (anyEventType != null && anyEventType.getDataA().equals("平均随机分配")) {
            type = "平均";
            tvRight.setText("平均随机分配");
        }
        if (anyEventType != null && anyEventType.getDataA().equals("按劳随机分配")) {
            type = "公共";
            tvRight.setText("按劳随机分配");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void onUserUpdate() {
        // Refreshes the user from the server, saves it under "loginBean" as Gson text and reloads
        // ParamConstant.userBean through getUser_2 before checking the role.
        requestPostToken("/login/updateUserInfo", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String content) {
                LoginBean loginBean = JSON.parseObject(content, LoginBean.class);
                // A non-zero code only shows the message; the role check is skipped and the screen
                // stays open.
                if (loginBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, loginBean.getMsg());
                    return;
                }

                ParamConstant.userBean = loginBean.getData();
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(ParamConstant.userBean));
                ParamConstant.userBean = getUser_2();

                // Only an enterprise ("企业") user whose team role is "负责人" may stay. An empty role,
                // any other role or a non-enterprise account each get the same notice, whose
                // button closes the activity.
                if (ParamConstant.userBean.getUserInfo().getType().equals("企业")) {
                    if (TextUtils.isEmpty(ParamConstant.userBean.getUserInfo().getTeamRole())) {
                        bottomDialogCenter.
                                onCollectDevolved("温馨提示", Html.fromHtml("您当前已经不是团队负责人，无法创建团队任务"), "我知道了")
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        bottomDialogCenter.bottomDialog.dismiss();

                                        finish();
                                    }
                                });

                        return;
                    }

                    if (ParamConstant.userBean.getUserInfo().getTeamRole().equals("负责人")) {

                    } else {
                        bottomDialogCenter.
                                onCollectDevolved("温馨提示", Html.fromHtml("您当前已经不是团队负责人，无法创建团队任务"), "我知道了")
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        bottomDialogCenter.bottomDialog.dismiss();

                                        finish();
                                    }
                                });
                    }
                } else {
                    bottomDialogCenter.
                            onCollectDevolved("温馨提示", Html.fromHtml("您当前已经不是团队负责人，无法创建团队任务"), "我知道了")
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomDialogCenter.bottomDialog.dismiss();

                                    finish();
                                }
                            });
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
