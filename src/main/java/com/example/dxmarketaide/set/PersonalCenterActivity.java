/*
 * Shows and edits the signed-in user's profile (region, industry, nickname, avatar) and opens the
 * mailbox, template, task and invite screens. Views are filled from ParamConstant.userBean, and
 * edits come back either as AnyEventType events on the main thread or as picture results in
 * onActivityResult. Each edit posts to a server path through requestPostToken using the shared
 * mapParam. On success the matching field of ParamConstant.userBean is changed, the whole bean is
 * saved as JSON under the "loginBean" preference key, and then it is reloaded through getUser_2. A
 * region change also chains a number-segment request that rebuilds the local Area table inside a
 * transaction, and an avatar change runs pick or capture, then crop, then base64 upload.
 */
package com.example.dxmarketaide.set;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.BaseBean;
import com.example.dxmarketaide.bean.NumberListBean;
import com.example.dxmarketaide.custom.AnyEventType;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.BitmapFileUtil;
import com.example.dxmarketaide.custom.CitySelector;
import com.example.dxmarketaide.custom.FormatUtil;
import com.example.dxmarketaide.custom.GsonUtils;
import com.example.dxmarketaide.custom.IndustrySelector;
import com.example.dxmarketaide.custom.MenuStyleTextView;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.dao.beandao.Area;
import com.example.dxmarketaide.dao.beandao.Task;
import com.example.dxmarketaide.dao.operation.DatabaseHelper;
import com.example.dxmarketaide.dao.utility.AreaDao;
import com.example.dxmarketaide.dao.utility.TaskDao;
import com.example.dxmarketaide.mode.MineMissionListActivity;
import com.example.dxmarketaide.set.recommend.InvitationCodeImportActivity;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.SQLException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Action:个人中心
 */
public class PersonalCenterActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.tv_center_region)
    MenuStyleTextView tvCenterRegion;
    @BindView(R.id.tv_center_industry)
    MenuStyleTextView tvCenterIndustry;
    @BindView(R.id.tv_center_mailbox)
    MenuStyleTextView tvCenterMailbox;
    @BindView(R.id.tv_center_template)
    MenuStyleTextView tvCenterTemplate;
    @BindView(R.id.tv_center_task)
    MenuStyleTextView tvCenterTask;
    @BindView(R.id.tv_center_invite)
    MenuStyleTextView tvCenterInvite;
    @BindView(R.id.ll_center_head_person)
    LinearLayout llCenterHeadPerson;
    @BindView(R.id.tv_center_name_person)
    MenuStyleTextView tvCenterNamePerson;
    @BindView(R.id.civ_head_person)
    CircleImageView civHeadPerson;

    //设置地区实体
    private CitySelector citySelector;

    //设置行业实体
    private IndustrySelector industrySelector;

    //设置数据初始化
    private static final int MSG_LOAD_DATA = 1;

    /**
     * onActivityResult returns right after the super call for this request code, so it never
     * reaches the picture switch.
     */
    public static final int SELECT_AUTH = 513;

    /**
     * 设置行业字段
     */
    private String industry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any code reads the @BindView fields; until then they are null.
        ButterKnife.bind(this);
        //绑定初始化
        viewViewById(true);
        //注册EventBus
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销EventBus
        EventBus.getDefault().unregister(this);

        // Drops messages still queued on the region selector's handler (such as the MSG_LOAD_DATA
        // sent during setup) so they do not run after the screen is gone.
        if (citySelector.mHandler != null) {
            citySelector.mHandler.removeCallbacksAndMessages(null);//销毁线程
        }

    }

    //EventBus接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType anyEventType) {
        //地区
        if (anyEventType != null) {
            // The three tag checks are independent ifs, not else-ifs, so each event is matched
            // against every tag; getDataB and getDataC carry the payload for the matched tag.
            if (anyEventType.getDataA().equals("设置地区")) {
                onSetArea(anyEventType.getDataB(), anyEventType.getDataC());
            }
            //昵称
            if (anyEventType.getDataA().equals("修改昵称")) {
                onDateName(anyEventType.getDataB());
            }

            //行业
            if (anyEventType.getDataA().equals("设置行业")) {
                // Industry is sent as dataB + "-" + dataC; for example "X" and "Y" become "X-Y".
                onIndustrySet(anyEventType.getDataB() + "-" + anyEventType.getDataC());
            }

        }

        //友盟统计
        MobclickAgent.onEvent(mContext, "071312");


    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected String getAppBarTitle() {
        return "个人中心";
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_center_region:
                // Shows the region picker; the chosen province and city codes are expected back
                // through the "设置地区" event handled above.
                citySelector.showPickerView();
                break;
            case R.id.tv_center_industry:
                industrySelector.showPickerView();
                break;
            case R.id.tv_center_mailbox:
                enterActivity(PersonalCenterMailboxActivity.class);
                break;
            case R.id.tv_center_template:
                enterActivity(PersonalCenterTemplateActivity.class);
                break;
            case R.id.tv_center_task:
                /**
                 * 管理任务
                 */
                Bundle bundle = new Bundle();
                // MineMissionListActivity receives its screen title through the "title" extra.
                bundle.putString("title", "管理任务");
                enterActivity(bundle, MineMissionListActivity.class);
                break;
            case R.id.tv_center_invite:
                /**
                 * 邀请码
                 */
                if (ParamConstant.userBean.getUserInfo().getType().equals("企业")) {
                    ToastUtil.showToast(mContext, "企业用户无法使用此功能~");
                    return;
                }
                enterActivity(InvitationCodeImportActivity.class);
                break;
            case R.id.ll_center_head_person:
                //头像点击-选择图片

                if (ParamConstant.userBean.getUserInfo().getType().equals("企业")) {
                    ToastUtil.showToast(mContext, "企业用户无法使用此功能~");
                    return;
                }

                //动态授权
                Acp.getInstance(this).request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA)
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                // Runs only once both storage-write and camera permissions are
                                // granted, because the sheet offers both gallery and camera.
                                onSelectPicture();//选择图片
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                // If either permission is refused, the picture sheet is not shown.
                                ToastUtil.showToast(mContext, "因您拒绝此权限，无法进行此功能");
                            }
                        });
                break;
            case R.id.tv_center_name_person:
                if (ParamConstant.userBean.getUserInfo().getType().equals("企业")) {
                    ToastUtil.showToast(mContext, "企业用户无法使用此功能~");
                    return;
                }
                alertDialogEditText.isNamePerson();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onInstantiation() {
        // 单击事件监听
        tvCenterRegion.setOnClickListener(this);
        tvCenterIndustry.setOnClickListener(this);
        tvCenterMailbox.setOnClickListener(this);
        tvCenterTemplate.setOnClickListener(this);
        tvCenterTask.setOnClickListener(this);
        tvCenterInvite.setOnClickListener(this);
        llCenterHeadPerson.setOnClickListener(this);

        //头部用户信息设置
        tvCenterNamePerson.setOnClickListener(this);
        // The avatar is loaded only when a URL is stored; otherwise the view keeps its layout
        // image.
        if (ParamConstant.userBean.getUserInfo().getHeadImgUrl() != null)
            Glide.with(mContext).load(ParamConstant.userBean.getUserInfo().getHeadImgUrl()).into(civHeadPerson);
        //用户名
        tvCenterNamePerson.getHintRightTv().setText(ParamConstant.userBean.getUserInfo().getNickName());
        //设置行业属性
        industry = ParamConstant.userBean.getUserInfo().getIndustry();
        // The local industry field holds the value read at setup; later changes update the bean
        // and the text view directly.
        tvCenterIndustry.setHintRightText(industry);
        //地区选择工具类实例化
        citySelector = new CitySelector(mContext);//获取所有地区
        // Sends message 1 (MSG_LOAD_DATA) to start the selector's data load; onDestroy later
        // clears this handler's queue.
        citySelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);//发送一个默认信息
        //行业选择工具类实例化
        industrySelector = new IndustrySelector(mContext);
        industrySelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);

        //时时地区设置
        String text = citySelector.showPickerViewA(ParamConstant.userBean.getUserInfo().getAreaProvinceCode(),
                ParamConstant.userBean.getUserInfo().getAreaCityCode());
        // showPickerViewA turns the stored province and city codes into the text shown on the
        // region row.
        tvCenterRegion.setHintRightText(text);
        //邮箱
        String email = ParamConstant.userBean.getUserInfo().getEmail();
        // The mailbox row only displays the stored address; editing happens in
        // PersonalCenterMailboxActivity.
        tvCenterMailbox.setHintRightText(email);

    }

    /**
     * 地区设置Action处理
     */
    private void onSetArea(final String area, final String area_city) {
        //请求传参
        mapParam.put("provinceCode", area);
        // Both codes go into the shared mapParam that every request on this screen fills.
        mapParam.put("cityCode", area_city);

        requestPostToken("/mine/areaSet", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String data) {
                // The dialog opened here is closed only in onNumberList's success path, so it
                // covers both chained requests.
                showDialog();//开启提示
                //返回值解析
                BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                //提示消息
                ToastUtil.showToast(mContext, baseBean.getMsg());
                //设置显示地区
                tvCenterRegion.setHintRightText(citySelector.showPickerViewA(area,
                        area_city));

                /**
                 * 地区数据更新(区号、地区编码缓存)
                 */
                ParamConstant.userBean.getUserInfo().setAreaProvinceCode(area);
                // The codes are written into the cached bean before it is saved, so the saved JSON
                // and the next reload carry the new region.
                ParamConstant.userBean.getUserInfo().setAreaCityCode(area_city);
                //保存SP
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(ParamConstant.userBean));
                // Reloading right after the save keeps ParamConstant.userBean equal to what was
                // persisted.
                ParamConstant.userBean = getUser_2();
                /**
                 * 获取本地区号段
                 */
                ToastUtil.showToast(mContext, "配置本地数据中...");
                // The segment list is requested only after the region has been accepted and saved,
                // and it uses the same city code.
                onNumberList(area_city);

            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });

    }

    /**
     * 获取地区号段列表Action处理
     */
    private void onNumberList( final String area_city) {
        //请求传参
        mapParam.put("Operator", "全部");
        // "Operator" is fixed to "全部", so segments for every operator in the city are requested.
        mapParam.put("cityCode", area_city);
        requestPostToken("/task/areaList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String data) {
                //返回值解析
                NumberListBean numberListBean = JSON.parseObject(data, NumberListBean.class);
                // A non-zero code is taken as "no segments": the dialog is closed and the local
                // Area table and "User_Region" are left untouched.
                if (numberListBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, "该地区暂无号段~");
                    dismissDialog();
                    return;
                }

                List<NumberListBean.DataBean> dataBeans = numberListBean.getData();
                /**
                 * 开启事务
                 */
                AndroidDatabaseConnection connection = new AndroidDatabaseConnection(DatabaseHelper.getInstance(mContext).getWritableDatabase(), true);
                // Auto-commit is turned off on a connection over the writable database, so the
                // delete and the inserts below are committed together.
                Dao<Area, Integer> dao = null;
                try {
                    dao = DatabaseHelper.getInstance(mContext).getDao(Area.class);
                    dao.setAutoCommit(connection, false);//事务开启
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                // Old rows are removed before the loop, so the table ends up holding only the
                // segments just returned; for example, three DataBeans give three Area rows.
                AreaDao areaDao = new AreaDao(mContext);
                //清空原数据
                areaDao.deleteAll();
                //将当前地区数据存入db
                for (NumberListBean.DataBean dataBean : dataBeans) {
                    areaDao.insert(new Area(dataBean.getOperator(), dataBean.getNum()));
                }
                try {
                    // Commits the batch, then restores auto-commit so later writes on this
                    // connection commit one by one again.
                    dao.commit(connection);
                    dao.setAutoCommit(connection, true);//事务结束
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                //保存确定场景下的地区
                SPUtil.saveData(mContext, "User_Region", area_city);

                dismissDialog();
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });

    }


    /**
     * 昵称设置Action
     */
    private void onDateName(final String newName) {
        //请求传参
        mapParam.put("newName", newName);
        // Sends the new nickname; the screen text, the cached bean and local tasks change only in
        // onSuccess.
        requestPostToken("/mine/updateName", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {


            @Override
            public void onSuccess(String data) {
                //返回值解析
                BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                //提示消息
                ToastUtil.showToast(mContext, baseBean.getMsg());
                TaskDao taskDao = new TaskDao(mContext);
                // Local tasks are read first; the user-id lookup below runs only when at least one
                // task exists.
                List<Task> tasks = taskDao.queryAll();
                //昵称显示
                tvCenterNamePerson.getHintRightTv().setText(newName);
                //更新昵称信息并保存SP
                ParamConstant.userBean.getUserInfo().setNickName(newName);
                // Saving and then reloading through getUser_2 keeps the cached bean equal to the
                // persisted "loginBean" JSON.
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(ParamConstant.userBean));
                ParamConstant.userBean = getUser_2();

                if (tasks != null && tasks.size() != 0) {
                    String userId = (String) SPUtil.getData(mContext, "userId", "");
                    // Without a stored user id there is nothing to match, so the task rows keep
                    // the old name.
                    if (userId == null) {
                        return;
                    }
                    //判断该用户是否存在
                    List<Task> tasks1 = taskDao.queryUserId(Integer.parseInt(userId));
                    // Only when this user owns tasks does updateUserId write the new name into
                    // them.
                    if (tasks1 != null && tasks1.size() != 0) {
                        //更新用户名
                        taskDao.updateUserId(Integer.parseInt(userId), newName);
                    }
                }


            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 设置行业Action
     *
     * @param industry
     */
    private void onIndustrySet(final String industry) {
        //请求传参
        mapParam.put("industry", industry);
        // The industry string arrives already joined as "dataB-dataC" from the event handler.
        requestPostToken("/mine/industrySet", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {


            @Override
            public void onSuccess(String data) {
                //返回值解析
                BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                //提示消息
                ToastUtil.showToast(mContext, baseBean.getMsg());
                //更新行业信息
                ParamConstant.userBean.getUserInfo().setIndustry(industry);
                //设置显示行业
                tvCenterIndustry.getHintRightTv().setText(industry);


                //保存SP
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(ParamConstant.userBean));
                // Reloading after the save keeps ParamConstant.userBean equal to the saved data.
                ParamConstant.userBean = getUser_2();
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });

    }

    //----------------------------------------------------------------------------------------------------图片选择-头像更换开始

    /**
     * 图片选择参数与常量
     */
    /**
     * SD卡存储当中的"裁剪"图片
     */
    private Uri uriTempFile;

    /**
     * The camera writes to this name in the external storage root, and the PICK_FROM_CAMERA branch
     * reads the same path back.
     */
    private static final String IMAGE_FILE_NAME = "fileImg.jpg";

    // 用来标识请求照相功能的活动
    private static final int PICK_FROM_CAMERA = 0x102;
    // 用来标识请求gallery的活动
    private static final int PICK_FROM_ALBUM = 0x101;
    // 用来标识请求裁剪图片后的活动
    private static final int PICK_FROM_CROP = 0x103;

    /**
     * 图片选择操作开启
     */
    public void onSelectPicture() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_select_picture, null);
        //Dialog自定义
        final Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        //设置Dialog
        bottomDialog.setContentView(inflate);
        //照片
        inflate.findViewById(R.id.tv_select_picture_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared on the gallery path; cropPhoto sets it again, and the crop result is
                // handled only when it is set.
                uriTempFile = null;
                // 调用系统的图库
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                // Restricts the gallery pick to images; the chosen item's Uri returns as the
                // result intent's data.
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PICK_FROM_ALBUM);
                bottomDialog.dismiss();
            }
        });
        //拍照
        inflate.findViewById(R.id.tv_select_picture_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 判断存储卡是否可以用，可用进行存储
                if (hasSdcard()) {
                    // The output file is passed only when storage is mounted; onActivityResult
                    // checks hasSdcard again before reading it.
                    intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                }
                startActivityForResult(intent1, PICK_FROM_CAMERA);
                bottomDialog.dismiss();
            }
        });
        //取消
        inflate.findViewById(R.id.tv_select_picture_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        //布局加载
        Window window = bottomDialog.getWindow();
        // Removing the decor padding and setting MATCH_PARENT width makes the sheet span the full
        // screen width at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    /**
     * 图片选择回调-开启图片裁切
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results for SELECT_AUTH are left to super.onActivityResult.
        if (requestCode == SELECT_AUTH) {
            return;
        }

        switch (requestCode) {
            case PICK_FROM_ALBUM:
                // 从相册返回的数据
                if (resultCode == RESULT_OK) {
                    // Only a RESULT_OK pick is cropped; a cancelled pick does nothing.
                    Uri uri = intent.getData();
                    cropPhoto(uri);
                }
                break;
            case PICK_FROM_CAMERA:
                // 从相机返回的数据
                if (hasSdcard()) {
                    // A cancelled camera gives nothing to crop.
                    if (resultCode == RESULT_CANCELED) {//取消识别
                        ToastUtil.showToast(mContext, "取消识别~");
                        return;
                    }
                    // Rebuilds the same path that was given as EXTRA_OUTPUT, because the camera
                    // result is read from that file.
                    File tempFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);// 上述变量
                    cropPhoto(Uri.fromFile(tempFile));
                } else {
                    Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG).show();
                }
                break;
            case PICK_FROM_CROP:
                // 从裁剪返回的数据
                if (uriTempFile != null) {
                    try {
                        // A cancelled crop leaves the avatar unchanged.
                        if (resultCode == RESULT_CANCELED) {
                            ToastUtil.showToast(mContext, "取消识别~");
                            return;
                        }
                        /**
                         * 将裁剪后的图片转化为bitmap
                         */
                        String path = uriTempFile.getPath();
                        // The cropped file is read back from uriTempFile through the content
                        // resolver; a missing file ends in the FileNotFoundException catch.
                        Bitmap mBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(
                                uriTempFile));
                        // The image is shown before upload, so the view changes even if the server
                        // call then fails.
                        civHeadPerson.setImageBitmap(mBitmap);

                        /**
                         * 将图片转为-base64进行上传
                         */
                        String s = BitmapFileUtil.bitmapToBase64(mBitmap);

                        /**
                         * 网络请求-自定义头像上传
                         */
                        onUpdateHeadImg(s);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 检查是否存在SDCard
     *
     * @return
     */
    public static boolean hasSdcard() {
        // Only the MEDIA_MOUNTED state counts as usable storage; read-only or removed states
        // return false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 裁剪图像
     *
     * @param uri
     */
    public void cropPhoto(Uri uri) {
        try {
            // Uses the system crop action; if no activity handles it, the catch shows a toast and
            // nothing is cropped.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            // 裁剪框比例
            intent.putExtra("aspectX", 1);
            // A 1:1 ratio forces a square crop box.
            intent.putExtra("aspectY", 1);
            // 输出图片大小
            intent.putExtra("outputX", 78);
            // The cropped result is requested at 78 by 78 pixels.
            intent.putExtra("outputY", 78);

            // The output name is FormatUtil.currentFileTime() followed by "small.jpg" in the
            // external storage root, and onActivityResult reads it back from this field.
            uriTempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + FormatUtil.currentFileTime() + "small.jpg");

            intent.putExtra("output", uriTempFile);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

            // Android 7.0
            if (Build.VERSION.SDK_INT >= 24) {
                // From API 24 the crop activity is also granted read access to the source Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // The result comes back to onActivityResult under PICK_FROM_CROP.
            startActivityForResult(intent, PICK_FROM_CROP);
        } catch (ActivityNotFoundException activityNotFoundException) {
            ToastUtil.showToast(this, "系统暂不支持裁剪");
        }
    }


    /**
     * 头像更新接口
     *
     * @param headImgBase64
     */
    private void onUpdateHeadImg(String headImgBase64) {
        //请求传参
        mapParam.put("headImgBase64", headImgBase64);
        // On success only the server message is shown; the cached bean and the saved "loginBean"
        // are not changed here.
        requestPostToken("/mine/updateHeadImg", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String data) {
                //返回值解析
                BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                //提示消息
                ToastUtil.showToast(mContext, baseBean.getMsg());


            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });

    }
    //----------------------------------------------------------------------------------------------------图片选择-头像更换结束


}
