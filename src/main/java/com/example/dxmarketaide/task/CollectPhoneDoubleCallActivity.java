/*
 * Lets the user edit a called contact's name, phone, star grade and remark, then saves it to the
 * server as a collected customer. On create it reads the int extra "id", loads the matching Upload
 * record through UploadDao, and closes with a toast if there is none. It then requests the user's
 * past remarks and shows them as tappable items in a two-column grid. The 完成 bar button checks the
 * name and phone, puts the four values into the inherited mapParam and posts them. On a zero
 * result code the local record is marked as collected, an AnyEventType event goes out on EventBus,
 * and the screen closes.
 */
package com.example.dxmarketaide.task;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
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
import com.example.dxmarketaide.custom.SpaceItemDecoration;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.custom.ValidatorUtils;
import com.example.dxmarketaide.dao.beandao.Upload;
import com.example.dxmarketaide.dao.utility.UploadDao;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
* 收藏带去电--编辑
* */
public class CollectPhoneDoubleCallActivity extends BaseRecedeActivity {


    @BindView(R.id.et_compile_name)
    CustomEditView etCompileName;
    @BindView(R.id.et_compile_phone)
    CustomEditView etCompilePhone;
    @BindView(R.id.et_compile_remark)
    EditText etCompileRemark;
    @BindView(R.id.rb_collect_a)
    RadioButton rbCollectA;
    @BindView(R.id.rb_collect_b)
    RadioButton rbCollectB;
    @BindView(R.id.rb_collect_c)
    RadioButton rbCollectC;
    @BindView(R.id.rg_collect)
    RadioGroup rgCollect;
    @BindView(R.id.tv_compile_remark)
    MenuStyleTextView tvCompileRemark;

    @BindView(R.id.rl_compile_remark)
    RelativeLayout rlCompileRemark;
    @BindView(R.id.rv_compile_history)
    RecyclerView recyclerView;
    @BindView(R.id.tv_history)
    MenuStyleTextView tvHistory;

    /**
     * Opened in onCreate and reused after a successful save to write the updated record back.
     */
    private UploadDao uploadDao;
    /**
     * Record loaded for id; onCreate stops early when it is null, so the later methods can rely on
     * it being set.
     */
    private Upload upload;
    /**
     * Grade sent as "grade". It is kept in step with the radio group, and the initial check of the
     * first button also gives "A".
     */
    private String star = "A";
    /**
     * name, remark and phone are read from the inputs only when the bar button is pressed, just
     * before onCollectCustomer uses them.
     */
    private String name;
    private String remark;
    private String phone;
    private int id;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_collect_phone_compile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The id extra selects which stored Upload record this screen edits.
        id = getIntent().getExtras().getInt("id");
        uploadDao = new UploadDao(mContext);
        //根据id拿到呼出的对象
        upload = uploadDao.queryByTask(id);
        // Without a record there is nothing to prefill or mark as collected, so the screen closes;
        // the return keeps the field setup below from running.
        if (upload == null) {
            finish();
            ToastUtil.showToast(mContext, "收藏出错，请重试");
            return;
        }
        //历史备注
        onCompileHistory();

        etCompileName.getHintRightEditText().setText(upload.getName());
        etCompilePhone.getHintRightEditText().setText(upload.getPhone());
        // Hides the right-hand text view of the history header.
        tvHistory.getHintRightTv().setVisibility(View.INVISIBLE);
        initViewRadioGroupStar();
    }

    protected void initViewRadioGroupStar() {
        // Maps each of the three button ids to a grade letter; any other id leaves star unchanged.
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
                    default:
                        break;
                }
            }
        });
        // The listener is registered before this check, so star is set from the selected button
        // and the screen opens with grade A.
        rgCollect.check(R.id.rb_collect_a);
    }

    @Override
    protected void initView() {
        super.initView();
        // setCompoundDrawables draws nothing unless bounds are set, so each icon is sized to its
        // minimum width and height first.
        Drawable drawable1 = getResources().getDrawable(R.drawable.icon_compile_name);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        etCompileName.getHintLeftTv().setCompoundDrawables(drawable1, null, null, null);

        Drawable drawable2 = getResources().getDrawable(R.drawable.icon_compile_phone);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        etCompilePhone.getHintLeftTv().setCompoundDrawables(drawable2, null, null, null);
    }

    //历史备注
    private void onCompileHistory() {
        // Sends the shared mapParam as it stands at this point; onCollectCustomer later adds its
        // four keys to the same map.
        requestPostToken("/collect/userRemarkList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String resultJson) {
                UserRemarkBean userRemarkBean = JSON.parseObject(resultJson, UserRemarkBean.class);
                // A non-zero code leaves the grid without an adapter, so no history is shown and
                // no error appears.
                if (userRemarkBean.getCode() != 0) {
                    return;
                }
                List<UserRemarkBean.DataBean> data = userRemarkBean.getData();
                MyAdapter myAdapter = new MyAdapter(R.layout.item_compile_history, data);
                // Two columns; each item shows DataBean.getContent, and SpaceItemDecoration is
                // given 10 and 10 for the spacing between items.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                recyclerView.setAdapter(myAdapter);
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

    @Override
    protected String getAppBarRight() {
        return "完成";
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure: an empty name shows a toast
                // and returns before the phone is read, so nothing is sent.
                name = etCompileName.getHintRightEditText().getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(mContext, "请正确填写客户名称");
                    return;
                }
                // The remark is optional and may be sent as an empty string.
                remark = etCompileRemark.getText().toString();
                phone = etCompilePhone.getHintRightEditText().getText().toString();
                // Any phone that ValidatorUtils.isMobile rejects blocks the request and keeps the
                // screen open.
                if (!ValidatorUtils.isMobile(phone)) {
                    ToastUtil.showToast(mContext, "请正确填写客户手机号");
                    return;
                }
                onCollectCustomer();
            }
        };
    }

    //收藏用户数据到服务器中
    private void onCollectCustomer() {
        // Adds to the inherited mapParam, so any keys already in that map are sent along with
        // these four.
        mapParam.put("collectName", name);
        mapParam.put("phone", phone);
        mapParam.put("grade", star);
        mapParam.put("collectRemark", remark);

        requestPostToken("/collect/collectAdd", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String resultJson) {
                BaseBean baseBean = JSON.parseObject(resultJson, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // A non-zero code keeps the screen open so the user can retry; only code 0 reaches
                // the local update and finish.
                if (baseBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, baseBean.getMsg());
                    return;
                }
                // Records an analytics event under a fixed event id.
                MobclickAgent.onEvent(mContext,"071318");
                // Marks the local Upload record as collected and writes all its fields back
                // through updateTaskAll.
                upload.setIsCollect("是");
                uploadDao.updateTaskAll(upload);
                // Tells EventBus subscribers about the successful save, passing the message and
                // "1".
                EventBus.getDefault().post(new AnyEventType("收藏成功", "1"));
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

    @Override
    protected String getAppBarTitle() {
        return "编辑";
    }

    /**
     * Renders each history entry as a text item. Tapping one replaces the whole remark field with
     * that entry's content instead of adding to it.
     */
    private class MyAdapter extends BaseQuickAdapter<UserRemarkBean.DataBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<UserRemarkBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final UserRemarkBean.DataBean dataBean) {
            TextView tvCompileHistory = helper.getView(R.id.tv_compile_history);
            tvCompileHistory.setText(dataBean.getContent());
            tvCompileHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etCompileRemark.setText(dataBean.getContent());
                }
            });
        }
    }
}
