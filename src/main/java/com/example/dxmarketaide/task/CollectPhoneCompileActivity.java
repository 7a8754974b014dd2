/*
 * Turns a locally stored call-task record into a favourite customer on the server. The screen
 * loads the record by the id passed in the intent and pre-fills the name and phone. The user picks
 * a grade of A, B or C and a remark, and the click listener from getClickBarRight posts them. On a
 * zero reply code, it marks the local record as collected and, depending on the switches in
 * ParamConstant.userBean, may add a device contact and send one of up to three rotating SMS
 * templates. Name, phone, remark and star live in fields, so the click handler and the request
 * callback share them.
 */
package com.example.dxmarketaide.task;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.BaseBean;
import com.example.dxmarketaide.bean.UserRemarkBean;
import com.example.dxmarketaide.custom.AnyEventType;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.CustomEditView;
import com.example.dxmarketaide.custom.MenuStyleTextView;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.custom.SpaceItemDecoration;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.custom.ValidatorUtils;
import com.example.dxmarketaide.dao.beandao.Upload;
import com.example.dxmarketaide.dao.utility.UploadDao;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CollectPhoneCompileActivity extends BaseRecedeActivity {

    @BindView(R.id.et_compile_name)
    CustomEditView etCompileName;
    @BindView(R.id.et_compile_phone)
    CustomEditView etCompilePhone;
    @BindView(R.id.et_compile_remark)
    EditText etCompileRemark;
    @BindView(R.id.rv_compile_history)
    RecyclerView recyclerView;
    @BindView(R.id.rb_collect_a)
    RadioButton rbCollectA;
    @BindView(R.id.rb_collect_b)
    RadioButton rbCollectB;
    @BindView(R.id.rb_collect_c)
    RadioButton rbCollectC;
    @BindView(R.id.rg_collect)
    RadioGroup rgCollect;
    @BindView(R.id.tv_history)
    MenuStyleTextView tvHistory;

    /**
     * star starts at A and only the radio group listener changes it; name, phone and remark are
     * set only by the click handler, right before onCollectCustomer reads them.
     */
    private String name, phone, remark, star = "A";
    /**
     * upload is the local task record for id; onCreate loads it, and it is loaded again after a
     * successful collect.
     */
    private Upload upload;
    private int id;
    private UploadDao uploadDao;

    @Override
    protected String getAppBarTitle() {
        return "编辑";
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        // Checks the name and then the phone, stopping at the first failure with a toast; the
        // remark may be empty.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                name = etCompileName.getHintRightEditText().getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(mContext, "请正确填写客户名称");
                    return;
                }

                remark = etCompileRemark.getText().toString();

                phone = etCompilePhone.getHintRightEditText().getText().toString();
                if (!ValidatorUtils.isMobile(phone)) {
                    ToastUtil.showToast(mContext, "请正确填写客户手机号");
                    return;
                }
                // When automatic SMS is on, SEND_SMS is requested first and the customer is
                // collected only if it is granted, so a denial cancels the whole collect, not just
                // the message.
                if (ParamConstant.userBean.getUserConfig().getAutoSendMsgSwitch().equals("开")){
                    Acp.getInstance(mContext).request(new AcpOptions.Builder()
                                    .setPermissions(
                                            Manifest.permission.SEND_SMS)
                                    .build(),
                            new AcpListener() {
                                @Override
                                public void onGranted() {
                                    onCollectCustomer();
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    ToastUtil.showToast(mContext, "因您拒绝此权限，无法收藏发短信");
                                }
                            });
                }else {
                    onCollectCustomer();
                }
            }
        };
    }

    /**
     * Puts the four fields into the inherited mapParam and posts them; all follow-up work happens
     * in the success callback, and onError and onFinish do nothing.
     */
    private void onCollectCustomer() {

        mapParam.put("collectName", name);
        mapParam.put("phone", phone);
        mapParam.put("grade", star);
        mapParam.put("collectRemark", remark);
        requestPostToken("/collect/collectAdd", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {


            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String body) {
                BaseBean baseBean = JSON.parseObject(body, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // Reading the record again here means the update below starts from the row as it
                // is stored now.
                upload = uploadDao.queryByTask(id);
                if (baseBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, baseBean.getMsg());
                    return;
                }
                MobclickAgent.onEvent(mContext,"071318");

                // Only code 0 gets this far; the record is flagged with the value 是 and written
                // back before any contact or SMS step.
                upload.setIsCollect("是");
                uploadDao.updateTaskAll(upload);
                // Contacts are added only when this switch is 开; user types 个人 and 代理 always may,
                // and any other type needs the addBook permission value 1.
                if (ParamConstant.userBean.getUserConfig().getAutoAddBook().equals("开")){
                    String type = ParamConstant.userBean.getUserInfo().getType();
                    if (type.equals("个人") || type.equals("代理")){
                        writeContacts(name, phone);
                    }else if (ParamConstant.userBean.getPermission().getAddBook().equals("1")){
                        writeContacts(name, phone);
                    }else {
                        ToastUtil.showToast(mContext,"管理员暂未开启此权限!");
                    }
                }
                if (ParamConstant.userBean.getUserConfig().getAutoSendMsgSwitch().equals("开")){
                    // The template setting is a JSON array, and the stored Collect_Messages flag
                    // picks the entry to send, moving 1 to 2 to 3 and back to 1. For example, with
                    // no stored flag the default is empty, so entry 0 is sent and the flag becomes
                    // 2. If entry 1 is then blank, the next collect sends entry 0 again and keeps
                    // 2.
                    String msgTemplate = ParamConstant.userBean.getUserConfig().getAutoSendMsgTemplate();
                    String messagesFlag = (String) SPUtil.getData(mContext, "Collect_Messages", "");
                    if (!msgTemplate.equals("")){
                        JSONArray jsonArray = JSONArray.parseArray(msgTemplate);
                        if (jsonArray.size() > 0 && jsonArray.get(0) != null && !jsonArray.get(0).equals("") && messagesFlag.equals("1")){
                            onSmsManager(jsonArray.get(0).toString());
                            SPUtil.saveData(mContext, "Collect_Messages", "2");
                        }else if (jsonArray.size() > 1 && jsonArray.get(1) != null && !jsonArray.get(1).equals("") && messagesFlag.equals("2")){
                            onSmsManager(jsonArray.get(1).toString());
                            SPUtil.saveData(mContext, "Collect_Messages", "3");
                        }else if (jsonArray.size() > 2 && jsonArray.get(2) != null && !jsonArray.get(2).equals("") && messagesFlag.equals("3")){
                            onSmsManager(jsonArray.get(2).toString());
                            SPUtil.saveData(mContext, "Collect_Messages", "1");
                        }else if (jsonArray.size() > 0 && jsonArray.get(0) != null && !jsonArray.get(0).equals("")){
                            onSmsManager(jsonArray.get(0).toString());
                            SPUtil.saveData(mContext, "Collect_Messages", "2");
                        }
                    }
                }
                // Posts the success event before closing the screen, so subscribers receive it
                // while this activity is still finishing.
                EventBus.getDefault().post(new AnyEventType("收藏成功","1"));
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
     * Splits the text into SMS-sized parts and sends each part to the phone field rather than a
     * parameter. The event after the loop is posted without any sent or delivery report, since
     * none is requested.
     */
    private void onSmsManager(String s) {
        SmsManager smsManager = SmsManager.getDefault();
        List<String> divideContents = smsManager.divideMessage(s);
        for (String text : divideContents) {
            smsManager.sendTextMessage(phone, null, text, null, null);

        }
        EventBus.getDefault().post(new AnyEventType("发送短信成功","1"));
    }



    @Override
    protected int getLayoutResId() {
        return R.layout.activity_collect_phone_compile;
    }

    @Override
    protected String getAppBarRight() {
        return "完成";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The intent must carry an id extra; if no local record matches it, the screen closes with
        // a toast before any view is filled or history is fetched.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getInt("id");
        uploadDao = new UploadDao(mContext);
        upload = uploadDao.queryByTask(id);
        if (upload == null) {
            finish();
            ToastUtil.showToast(mContext, "收藏出错，请重试");
            return;
        }
        etCompileName.getHintRightEditText().setText(upload.getName());
        etCompilePhone.getHintRightEditText().setText(upload.getPhone());
        // Hides only the right-hand text of the history header.
        tvHistory.getHintRightTv().setVisibility(View.INVISIBLE);

        initViewRadioGroupStar();

        onCompileHistory();
    }

    /**
     * Fetches remark history with whatever mapParam holds at this point and shows it in a
     * two-column grid; on a non-zero code no adapter is set, so the list shows nothing.
     */
    private void onCompileHistory() {


        requestPostToken("/collect/userRemarkList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {


            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String body) {
                UserRemarkBean userRemarkBean = JSON.parseObject(body, UserRemarkBean.class);
                if (userRemarkBean.getCode() != 0) {
                    return;
                }

                List<UserRemarkBean.DataBean> list = userRemarkBean.getData();
                MyAdapter adapter = new MyAdapter(R.layout.item_compile_history, list);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                recyclerView.setAdapter(adapter);
                recyclerView.addItemDecoration(new SpaceItemDecoration(10, 10));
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
     * The listener is attached before check is called, so checking A passes through it and sets
     * star to A, matching the field's starting value.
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
                    // Any other id leaves star unchanged.
                    default:
                        break;
                }
            }
        });
        rgCollect.check(R.id.rb_collect_a);
    }

    /**
     * Runs super.initView first, then sets an icon on the left label of both the name input and
     * the phone input.
     */
    @Override
    protected void initView() {
        super.initView();

        Drawable drawableName = getResources().getDrawable(R.drawable.icon_compile_name);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
        // minimum size first; without this the icon would have empty bounds.
        drawableName.setBounds(0, 0, drawableName.getMinimumWidth(),
                drawableName.getMinimumHeight());
        etCompileName.getHintLeftTv().setCompoundDrawables(drawableName, null, null,
                null);

        Drawable drawablePhone = getResources().getDrawable(R.drawable.icon_compile_phone);
        drawablePhone.setBounds(0, 0, drawablePhone.getMinimumWidth(),
                drawablePhone.getMinimumHeight());
        etCompilePhone.getHintLeftTv().setCompoundDrawables(drawablePhone, null, null,
                null);
    }

    /**
     * Creates a device contact in two steps: an empty raw contact row is inserted to get its id,
     * then a phone row and a name row are attached to that id. In both rows the value goes into
     * DATA1, which is the number for the phone kind and the display name for the structured-name
     * kind.
     */
    public void writeContacts(String name, String mobile) {


        ContentResolver resolver = getContentResolver();
        //raw_contact表的uri
        Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
        //data表
        Uri dataUri = Uri.parse("content://com.android.contacts/data");
        ContentValues values = new ContentValues();
        //像raw_contact表中添加一个空值,然后获取到id值
        Uri newUri = getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
        long id = ContentUris.parseId(newUri);//获取插入联系人的Id

        //清空values
        values.clear();

        //data表插入电话数据
        ContentValues phoneValues = new ContentValues();
        // Both data rows must carry this raw contact id, or they would not belong to the new
        // contact.
        phoneValues.put(ContactsContract.Data.RAW_CONTACT_ID, id);
        phoneValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);//添加关联类型
        phoneValues.put(ContactsContract.Data.DATA1, mobile);

        resolver.insert(dataUri, phoneValues);

        //data表插入姓名数据
        ContentValues nameValues = new ContentValues();
        nameValues.put(ContactsContract.Data.RAW_CONTACT_ID, id);
        nameValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);//添加关联类型
        nameValues.put(ContactsContract.Data.DATA1, name);

        resolver.insert(dataUri, nameValues);
    }

    /**
     * Binds each remark history entry to one text view; the click listener holds that entry, so a
     * tap copies its content into the remark field.
     */
    private class MyAdapter extends BaseQuickAdapter<UserRemarkBean.DataBean, BaseViewHolder> {
        public MyAdapter(int layoutResId, List<UserRemarkBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final UserRemarkBean.DataBean item) {

            TextView tvHistory = helper.getView(R.id.tv_compile_history);

            tvHistory.setText(item.getContent());
            tvHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    etCompileRemark.setText(item.getContent());
                }
            });
        }
    }
}
