/*
 * Shows the user's account page and keeps it in step with the login state each time the fragment
 * is created or resumed: it reads the stored token and switches between a logged-in panel and a
 * not-logged-in panel. With a token it posts to "/login/updateUserInfo", stores the returned user
 * in ParamConstant.userBean and shared preferences, and fills the name, avatar, type label,
 * balance, award and validity text according to the user type. Every click goes through onClick,
 * which sends any click to the login screen while notLoggedIn is true and otherwise opens a screen
 * chosen by view id and user type. It can also check for app updates, finish the tracked
 * activities on logout, and write a batch of rows to the local database in a background task
 * behind a progress dialog.
 */
package com.example.dxmarketaide.mine;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.LoginBean;
import com.example.dxmarketaide.bean.SysUpdateBean;
import com.example.dxmarketaide.custom.AppUtil;
import com.example.dxmarketaide.custom.FormatUtil;
import com.example.dxmarketaide.custom.GsonUtils;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.ProgressBaseFragment;
import com.example.dxmarketaide.custom.ProgressDialog;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.custom.UpAndDownSetTextView;
import com.example.dxmarketaide.custom.ValidatorUtils;
import com.example.dxmarketaide.dao.beandao.Upload;
import com.example.dxmarketaide.dao.operation.DatabaseHelper;
import com.example.dxmarketaide.dao.utility.UploadDao;
import com.example.dxmarketaide.login.LoginPhoneActivity;
import com.example.dxmarketaide.set.PersonageBalanceActivity;
import com.example.dxmarketaide.set.PersonageConsumeActivity;
import com.example.dxmarketaide.set.PersonalCenterActivity;
import com.example.dxmarketaide.set.SetCenterActivity;
import com.example.dxmarketaide.set.csad.CustomerServiceActivity;
import com.example.dxmarketaide.set.dial.DialUpSettingsActivity;
import com.example.dxmarketaide.set.recommend.AgencyEarningsActivity;
import com.example.dxmarketaide.set.recommend.CurrentRankingActivity;
import com.example.dxmarketaide.set.recommend.RecommendFriendActivity;
import com.example.dxmarketaide.set.security.SecurityCenterActivity;
import com.example.dxmarketaide.task.MyAsyncTask;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;

import de.hdodenhof.circleimageview.CircleImageView;

import java.sql.SQLException;

public class MineFragment extends ProgressBaseFragment implements View.OnClickListener {

    /**
     * The view fields below are filled by ButterKnife.bind in initView through
     * MineFragment_ViewBinding; they are null before that and after unbind.
     */
    @BindView(R.id.iv_personal_return)
    ImageView ivPersonalReturn;
    @BindView(R.id.civ_head_portrait)
    CircleImageView civHeadPortrait;
    @BindView(R.id.rl_head_portrait)
    RelativeLayout rlHeadPortrait;
    @BindView(R.id.tv_personal_describe_name)
    TextView tvPersonalDescribeName;
    @BindView(R.id.tv_personal_describe_validity)
    TextView tvPersonalDescribeValidity;
    @BindView(R.id.ll_personal_describe)
    LinearLayout llPersonalDescribe;
    @BindView(R.id.rl_personal_not_login)
    RelativeLayout rlPersonalNotLogin;
    @BindView(R.id.tv_personal_balance_menu)
    LinearLayout tvPersonalBalanceMenu;
    @BindView(R.id.tv_personal_set_quit)
    TextView tvPersonalSetQuit;
    @BindView(R.id.tv_personal_balance)
    UpAndDownSetTextView tvPersonalBalance;
    @BindView(R.id.tv_personal_award)
    UpAndDownSetTextView tvPersonalAward;
    @BindView(R.id.tv_personal_centre)
    TextView tvPersonalCentre;
    @BindView(R.id.tv_personal_install)
    TextView tvPersonalInstall;
    @BindView(R.id.tv_personal_safety)
    TextView tvPersonalSafety;
    @BindView(R.id.tv_personal_service)
    TextView tvPersonalService;
    @BindView(R.id.tv_personage_type)
    TextView tvPersonageType;
    @BindView(R.id.tv_set_update)
    TextView tvSetUpdate;
    /**
     * Binding returned by ButterKnife.bind; calling unbind on it sets every bound view field back
     * to null.
     */
    private Unbinder unbinder;


    /**
     * Token read from shared preferences under "token"; the empty default means no stored login
     * and selects the logged-out layout.
     */
    private String token;
    /**
     * Boxed Boolean set only by onInstantiation; onClick unboxes it, so it must be set before the
     * first click.
     */
    private Boolean notLoggedIn;

    /**
     * DAO that onUploadTask uses to insert its rows.
     */
    private UploadDao uploadDao;

    @Override
    public View initView() {
        View mView = View.inflate(mContext, R.layout.activity_personal_set, null);
        // Binding has to happen before onInstantiation, which reads and changes the bound views.
        unbinder = ButterKnife.bind(this, mView);

        token = (String) SPUtil.getData(mContext, "token", "");

        onInstantiation();

        // 创建DAO对象
        uploadDao = new UploadDao(mContext);

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The token is read again on every resume, so a login or logout done in another screen
        // changes this page the next time it is shown.
        token = (String) SPUtil.getData(mContext, "token", "");

        // Runs the full state switch again, so a logged-in user's data is fetched from the server
        // on every resume.
        onInstantiation();

    }


    /**
     * 网络请求更新用户数据
     */
    private void onUserUpdate() {

        // Posts with the stored token through the base class; onError, onStart and onFinish are
        // empty, so a failed request leaves whatever values are already on screen.
        requestPostToken("/login/updateUserInfo", mapParam, false, new RequestCallbackData() {

            @Override
            public void onSuccess(String response) {

                // A nonzero code means the server refused the refresh; only its message is shown
                // and the stored user is left as it was.
                final LoginBean loginBean = JSON.parseObject(response, LoginBean.class);

                if (loginBean.getCode() != 0) {

                    ToastUtil.showToast(mContext, loginBean.getMsg());
                } else {

                    // 保存最后更新账户资料信息
                    ParamConstant.userBean = loginBean.getData();
                    // The new user data is written as JSON under "loginBean", and then
                    // ParamConstant.userBean is replaced by getUser()'s result before any view is
                    // filled.
                    SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(ParamConstant.userBean));
                    ParamConstant.userBean = getUser();

                    // Concatenating with "" means a null nickname is shown as the text "null"
                    // instead of throwing.
                    tvPersonalDescribeName.setText("" + ParamConstant.userBean.getUserInfo().getNickName());
                    // The avatar is loaded only when a URL is present; otherwise the image view
                    // keeps its previous picture.
                    if (ParamConstant.userBean.getUserInfo().getHeadImgUrl() != null) {
                        Glide.with(MineFragment.this).load(ParamConstant.userBean.getUserInfo().getHeadImgUrl()).into(civHeadPortrait);
                    }

                    // Three layouts by type: "个人" and "代理" both show bonus and remainder and
                    // differ only in the award unit label (豆 against 元); any other type, such as
                    // "企业" in onClick, shows call rank, company team and consumption instead.
                    if (ParamConstant.userBean.getUserInfo().getType().equals("个人")) {

                        tvPersonalAward.getTvDown().setText("我的奖励(豆)");
                        tvPersonalAward.getTvUp().setText(ParamConstant.userBean.getUserInfo().getBonus());
                        tvPersonageType.setText(ParamConstant.userBean.getUserInfo().getType() + "用户");
                        tvPersonalBalance.getTvDown().setText("我的余额(豆)");
                        tvPersonalBalance.getTvUp().setText(ParamConstant.userBean.getUserInfo().getRemainder());

                    } else if (ParamConstant.userBean.getUserInfo().getType().equals("代理")) {

                        tvPersonalAward.getTvDown().setText("我的奖励(元)");
                        tvPersonalAward.getTvUp().setText(ParamConstant.userBean.getUserInfo().getBonus());
                        tvPersonageType.setText(ParamConstant.userBean.getUserInfo().getType() + "用户");
                        tvPersonalBalance.getTvDown().setText("我的余额(豆)");
                        tvPersonalBalance.getTvUp().setText(ParamConstant.userBean.getUserInfo().getRemainder());

                    } else {

                        tvPersonalAward.getTvDown().setText("我的排名");
                        tvPersonalAward.getTvUp().setText("" + ParamConstant.userBean.getCallRank().getRank());

                        tvPersonageType.setText(ParamConstant.userBean.getUserInfo().getCompanyTeam());
                        tvPersonalBalance.getTvDown().setText("我的消费(豆)");
                        tvPersonalBalance.getTvUp().setText(ParamConstant.userBean.getUserInfo().getMyTrade());
                    }


                    // 设置有效期
                    final String expireTime = ParamConstant.userBean.getUserInfo().getExpireTime();  // 最后有效期
                    final String currentDate = FormatUtil.currentDate();        // 当前时间

                    // The validity line shows what FormatUtil.dateDiff returns for today's date
                    // against the account's expiry time.
                    tvPersonalDescribeValidity.setText(FormatUtil.dateDiff(currentDate, expireTime));

                    // Today's date is stored under "current_date" after each successful refresh.
                    SPUtil.saveData(mContext, "current_date", FormatUtil.currentDate());

                    // Any state other than "正常" clears "current_date" and "token"; notLoggedIn is
                    // not changed here, so the page only switches to the logged-out view on the
                    // next initView or onResume.
                    if (!ParamConstant.userBean.getUserInfo().getState().equals("正常")) {

                        SPUtil.saveData(mContext, "current_date", "");
                        SPUtil.saveData(mContext, "token", "");
                    }
                }

            }

            @Override
            public void onError() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // While logged out every click opens the login screen whatever its view id, and the toast
        // asks the user to log in.
        if (notLoggedIn) {

            enterActivity(LoginPhoneActivity.class);
            ToastUtil.showToast(mContext, "请登录您的账号");

        } else {

            // The destination depends on both the id and the user type; for example a "代理" user
            // tapping the award view goes to AgencyEarningsActivity, a "企业" user to
            // CurrentRankingActivity, and every other type to RecommendFriendActivity.
            switch (v.getId()) {

                case R.id.tv_personal_balance:  // 余额

                    // "企业" users see their consumption on this view (set in onUserUpdate), so they
                    // are sent to the consumption screen rather than the balance screen.
                    if (ParamConstant.userBean.getUserInfo().getType().equals("企业")) {
                        enterActivity(PersonageConsumeActivity.class);
                    } else {
                        enterActivity(PersonageBalanceActivity.class);
                    }

                    break;
                case R.id.tv_personal_award:  // 奖励

                    if (ParamConstant.userBean.getUserInfo().getType().equals("企业")) {
                        enterActivity(CurrentRankingActivity.class);
                    } else if (ParamConstant.userBean.getUserInfo().getType().equals("代理")) {
                        enterActivity(AgencyEarningsActivity.class);
                    } else {
                        enterActivity(RecommendFriendActivity.class);
                    }


                    break;
                case R.id.tv_personal_centre:   // 个人中心
                    enterActivity(PersonalCenterActivity.class);
                    break;
                case R.id.tv_personal_install:  // 拨号设置

                    if (ParamConstant.userBean.getUserInfo().getType().equals("企业")) {
                        enterActivity(SetCenterActivity.class);
                    } else {
                        enterActivity(DialUpSettingsActivity.class);
                    }

                    break;
                case R.id.tv_personal_safety: // 安全中心
                    // For "企业" users the security centre is closed and only a toast is shown.
                    if (ParamConstant.userBean.getUserInfo().getType().equals("企业")) {

                        ToastUtil.showToast(mContext, "企业用户无法使用此功能~");

                    } else {
                        enterActivity(SecurityCenterActivity.class);
                    }

                    break;
                case R.id.tv_personal_service: // 客服中心
                    enterActivity(CustomerServiceActivity.class);
                    break;
                case R.id.tv_personal_set_quit:  // 退出登录
                            // Logout happens only after confirming in the dialog; the listener set
                            // on the view the dialog returns runs the logout steps.
                            bottomDialogCenter.isFastDoubleClickB("温馨提示", "确认退出当前账号", "取消", "确定",mContext)
                            .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // The stored login is cleared before the activities are finished, so
                            // the login screen and any later onResume read an empty token.
                            SPUtil.saveData(mContext, "loginBean", "");
                            SPUtil.saveData(mContext, "token", "");
                            SPUtil.saveData(mContext, "userId", "");

                            exit();
                            enterActivity(LoginPhoneActivity.class);

                        }
                    });
                    break;

                case R.id.tv_set_update:
                    onSysUpdateService();
                    break;
            }
        }

    }


    /**
     * Sets the visibility of every panel and notLoggedIn from the current token, then registers
     * this fragment as click listener on every clickable view in both states; running it again
     * just sets the same listener again.
     */
    private void onInstantiation() {

        // 初始化

        if (!TextUtils.isEmpty(token)) {

            // The request is asynchronous: the visibility changes below take effect at once and
            // the user data is filled in later by the callback.
            onUserUpdate();

            tvSetUpdate.setVisibility(View.VISIBLE);
            // The update row also shows the installed version name.
            tvSetUpdate.setText("版本号：" + AppUtil.getVersionName(mContext));
            tvPersonalSetQuit.setVisibility(View.VISIBLE);

            rlPersonalNotLogin.setVisibility(View.GONE);
            llPersonalDescribe.setVisibility(View.VISIBLE);

            notLoggedIn = false;

        } else {

            tvSetUpdate.setVisibility(View.GONE);

            tvPersonalSetQuit.setVisibility(View.GONE);
            llPersonalDescribe.setVisibility(View.GONE);
            rlPersonalNotLogin.setVisibility(View.VISIBLE);

            notLoggedIn = true;
        }

        tvSetUpdate.setOnClickListener(this);
        tvPersonalBalance.setOnClickListener(this);
        tvPersonalAward.setOnClickListener(this);
        rlPersonalNotLogin.setOnClickListener(this);

        tvPersonalSetQuit.setOnClickListener(this);
        tvPersonalCentre.setOnClickListener(this);
        tvPersonalInstall.setOnClickListener(this);
        tvPersonalSafety.setOnClickListener(this);
        tvPersonalService.setOnClickListener(this);

        rlHeadPortrait.setOnClickListener(this);
    }


    /**
     * 更新检测
     */
    protected void onSysUpdateService() {

        // The integer version code is turned into a string by concatenation so it can be sent as a
        // request parameter.
        String versionCode = AppUtil.getVersionCode(mContext) + "";

        // Parameters are put into the shared mapParam from the base class before the request.
        mapParam.put("versionCode", versionCode);
        mapParam.put("platForm", "安卓");
        requestPostToken("/setCenter/checkUpdate", mapParam, false, new RequestCallbackData() {

            @Override
            public void onSuccess(String response) {

                final SysUpdateBean sysUpdateBean = JSON.parseObject(response, SysUpdateBean.class);

                // In this response a code of 0 only shows the server message; any other code
                // passes the returned data to the update dialog.
                if (sysUpdateBean.getCode() == 0) {

                    ToastUtil.showToast(mContext, sysUpdateBean.getMsg());

                } else {

                    SysUpdateBean.DataBean dataBean = sysUpdateBean.getData();
                    bottomDialogCenter.onSysUpdate(dataBean);

                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * 退出活动页面
     */
    public void exit() {

        // Finishes every non-null activity in ParamConstant.hashSet; any exception from the loop
        // is printed and swallowed, so the caller still goes on to open the login screen.
        try {
            for (Activity activity : ParamConstant.hashSet) {
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs a background task that writes 100 Upload rows inside one database transaction, showing
     * a progress dialog with a maximum of 100 before it starts and closing it when it ends.
     */
    public void onUploadTask() {

        MyAsyncTask mSaveDataTask = new MyAsyncTask();
        mSaveDataTask.init(MineFragment.this).build(new MyAsyncTask.MyAsyncTaskListener<Object, Object, Object>() {

            @Override
            public void onPreExecute() {

                int progress = 0;
                int maxNum = 100;

                mDialog = new ProgressDialog(mContext);
                ((ProgressDialog) mDialog).setMax(maxNum)
                        .setProgress(progress).setTitle("正在生成").show();

            }

            @Override
            public Integer doInBackground(Object... params) {

                // Wraps the writable database from the DatabaseHelper singleton in an ORMLite
                // connection; true marks the connection as read-write.
                AndroidDatabaseConnection conn = new AndroidDatabaseConnection(DatabaseHelper.getInstance(mContext).getWritableDatabase(), true);
                Dao dao = null;
                try {
                    dao = DatabaseHelper.getInstance(mContext).getDao(Upload.class);
                    // With auto-commit off, the inserts below are held until commit is called
                    // after the loop.
                    dao.setAutoCommit(conn, false);//开启事务
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                // Publishes i from 0 to 99 as progress while each row is built and inserted.
                for (int i = 0; i < 100; i++) {

                    mSaveDataTask.onPublishProgress(i);

                    Upload upload = new Upload("", "13000000000", "0", FormatUtil.currentTime(), "否", "否", "否", "否", "未标记", "0", 0, 0, 0, "异常", "本机", "是");

                    // The session id is the current time in milliseconds followed by the output of
                    // FormatUtil.onSession(false, 7).
                    upload.setSessionId(ValidatorUtils.getTimeMillis() + FormatUtil.onSession(false, 7));

                    uploadDao.insert(upload);
                }

                try {
                    // Commits the batch, then turns auto-commit back on for later use of the
                    // connection.
                    dao.commit(conn);//提交事务
                    dao.setAutoCommit(conn, true);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                return 0;
            }

            @Override
            public void onProgressUpdate() {

            }

            @Override
            public void onPostExecute(Object result) {

                // Closes the progress dialog opened in onPreExecute.
                canCleDialog();
            }
        }).execute();
    }

}
