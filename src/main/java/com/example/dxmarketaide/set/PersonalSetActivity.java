/*
 * Shows the account screen: on each resume it checks the saved login token and shows either the
 * signed-in profile or a sign-in prompt. When signed in, it fetches fresh user data and fills in
 * the name, avatar, validity text and two summary figures, whose labels depend on the account
 * type. The token is read from storage once in onCreate, and onInstantiation records the result in
 * tokenMissing. onClick checks that flag first: with no token every registered view leads to
 * login; otherwise each view id opens its own screen, often chosen by account type. The user
 * refresh and the version check both send the shared mapParam, and logout clears the stored login
 * keys before returning to login.
 */
package com.example.dxmarketaide.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.LoginBean;
import com.example.dxmarketaide.bean.SysUpdateBean;
import com.example.dxmarketaide.custom.AppUtil;
import com.example.dxmarketaide.custom.BaseMapActivity;
import com.example.dxmarketaide.custom.FormatUtil;
import com.example.dxmarketaide.custom.GsonUtils;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.custom.UpAndDownSetTextView;
import com.example.dxmarketaide.login.LoginPhoneActivity;
import com.example.dxmarketaide.set.csad.CustomerServiceActivity;
import com.example.dxmarketaide.set.dial.DialUpSettingsActivity;
import com.example.dxmarketaide.set.recommend.AgencyEarningsActivity;
import com.example.dxmarketaide.set.recommend.CurrentRankingActivity;
import com.example.dxmarketaide.set.recommend.RecommendFriendActivity;
import com.example.dxmarketaide.set.security.SecurityCenterActivity;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * mContext, mapParam, bottomDialogCenter, requestPostToken, enterActivity and exit come from
 * BaseMapActivity. Implementing View.OnClickListener lets one onClick handle every registered view
 * except the back arrow, which has its own listener.
 */
public class PersonalSetActivity extends BaseMapActivity implements View.OnClickListener {

    /**
     * ButterKnife.bind in onCreate fills each field below from the view with the given id, so all
     * of them are null before that call.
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
     * Read once in onCreate, with an empty string when nothing is stored; empty means signed out.
     * Later changes to the stored token are not seen here until the activity is created again.
     */
    private String token;
    /**
     * 判断是否登录
     */
    private Boolean tokenMissing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_set);
        // Must come before any use of the bound fields, because until this call they are all null.
        ButterKnife.bind(this);
        onTheFirstLayout("activity");
        // 获取登录 token
        token = (String) SPUtil.getData(mContext, "token", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 初始化个人信息界面
        onInstantiation();
    }

    /**
     * 初始化个人信息界面
     */
    private void onInstantiation() {
        // Signed in: request fresh data, then show the version text, the logout button and the
        // profile block, and hide the sign-in prompt. Signed out reverses each of these.
        if (!TextUtils.isEmpty(token)) {
            // 刷新用户信息
            onUserUpdate();
            tvSetUpdate.setVisibility(View.VISIBLE);
            tvSetUpdate.setText("版本号：" + AppUtil.getVersionName(mContext));
            tvPersonalSetQuit.setVisibility(View.VISIBLE);
            rlPersonalNotLogin.setVisibility(View.GONE);
            llPersonalDescribe.setVisibility(View.VISIBLE);
            tokenMissing = false;
        } else {
            tvSetUpdate.setVisibility(View.GONE);
            tvPersonalSetQuit.setVisibility(View.GONE);
            llPersonalDescribe.setVisibility(View.GONE);
            rlPersonalNotLogin.setVisibility(View.VISIBLE);
            tokenMissing = true;
        }
        // Listeners are set again on each resume; setOnClickListener replaces the earlier
        // listener, so repeats do not stack.
        ivPersonalReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSetUpdate.setOnClickListener(this);
        tvPersonalBalance.setOnClickListener(this);
        tvPersonalAward.setOnClickListener(this);
        rlPersonalNotLogin.setOnClickListener(this);
        tvPersonalSetQuit.setOnClickListener(this);
        tvPersonalCentre.setOnClickListener(this);
        tvPersonalInstall.setOnClickListener(this);
        tvPersonalSafety.setOnClickListener(this);
        tvPersonalService.setOnClickListener(this);
        // rl_head_portrait has no case in onClick, so when signed in its click falls to default
        // and does nothing; when signed out it leads to login like the rest.
        rlHeadPortrait.setOnClickListener(this);
    }

    /**
     * 用户信息刷新
     */
    private void onUserUpdate() {
        // Posts mapParam to /login/updateUserInfo, parses the reply into LoginBean with fastjson
        // and treats code 0 as success. The start, error and finish callbacks are empty, so a
        // failed request leaves the values already shown.
        requestPostToken("/login/updateUserInfo", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String data) {
                LoginBean loginBean = JSON.parseObject(data, LoginBean.class);
                if (loginBean.getCode() == 0) {
                    // The fresh user is saved as JSON under loginBean, then ParamConstant.userBean
                    // is replaced by what getUser_2 returns; every view below reads that second
                    // value.
                    ParamConstant.userBean = loginBean.getData();
                    String gsonString = GsonUtils.toGsonString(ParamConstant.userBean);
                    SPUtil.saveData(mContext, "loginBean", gsonString);
                    ParamConstant.userBean = getUser_2();
                    // Concatenating with "" turns a null nickname into the text null instead of
                    // passing null.
                    tvPersonalDescribeName.setText("" + ParamConstant.userBean.getUserInfo().getNickName());
                    // The avatar loads only when a URL is present; otherwise the image keeps what
                    // it already shows.
                    if (ParamConstant.userBean.getUserInfo().getHeadImgUrl() != null) {
                        Glide.with(PersonalSetActivity.this).load(ParamConstant.userBean.getUserInfo().getHeadImgUrl()).into(civHeadPortrait);
                    }
                    // 个人 (personal) shows bonus and balance in 豆, and 代理 (agent) shows the same
                    // but with the bonus in 元. Any other type shows call rank, company team and
                    // spending; onClick treats 企业 as that other type.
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
                        // Adding "" gives setText a String built from the rank value.
                        tvPersonalAward.getTvUp().setText(ParamConstant.userBean.getCallRank().getRank() + "");
                        tvPersonageType.setText(ParamConstant.userBean.getUserInfo().getCompanyTeam());
                        tvPersonalBalance.getTvDown().setText("我的消费(豆)");
                        tvPersonalBalance.getTvUp().setText(ParamConstant.userBean.getUserInfo().getMyTrade());
                    }
                    String expireTime = ParamConstant.userBean.getUserInfo().getExpireTime();
                    String currentDate = FormatUtil.currentDate();
                    // 到期时间（结束时间）
                    tvPersonalDescribeValidity.setText(FormatUtil.dateDiff(currentDate, expireTime));
                    //将当前年月日存储
                    SPUtil.saveData(mContext, "current_date", FormatUtil.currentDate());
                    // Any state other than 正常 clears the stored date and token, so the next
                    // creation of this screen starts signed out. The token field read in onCreate
                    // is untouched, so this screen stays in signed-in mode until it is recreated.
                    if (!ParamConstant.userBean.getUserInfo().getState().equals("正常")) {
                        SPUtil.saveData(mContext, "current_date", "");
                        SPUtil.saveData(mContext, "token", "");
                    }
                } else {
                    // Non-zero code: show the server message and leave the views as they were.
                    ToastUtil.showToast(mContext, loginBean.getMsg());
                }
            }

            @Override
            public void onStart() {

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
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Checked before the id, so when signed out any registered view opens login with a prompt.
        if (tokenMissing) {
            enterActivity(LoginPhoneActivity.class);
            ToastUtil.showToast(mContext, "请登录您的账号");
        } else {
            switch (v.getId()) {
                // 版本更新
                case R.id.tv_set_update:
                    onSysUpdateService();
                    break;
                // 我的余额
                case R.id.tv_personal_balance:
                    // Enterprise accounts open the spending screen instead of the balance one,
                    // matching the 我的消费 label set for that type.
                    if (ParamConstant.userBean.getUserInfo().getType().equals("企业")) {
                        enterActivity(PersonageConsumeActivity.class);
                    } else {
                        enterActivity(PersonageBalanceActivity.class);
                    }
                    break;
                // 我的奖励
                case R.id.tv_personal_award:
                    // The award slot routes by type: 企业 to the rank screen, 代理 to earnings, and
                    // every other type to recommending friends.
                    if (ParamConstant.userBean.getUserInfo().getType().equals("企业")) {
                        enterActivity(CurrentRankingActivity.class);
                    } else if (ParamConstant.userBean.getUserInfo().getType().equals("代理")) {
                        enterActivity(AgencyEarningsActivity.class);
                    } else {
                        enterActivity(RecommendFriendActivity.class);
                    }
                    break;
                // 个人中心
                case R.id.tv_personal_centre:
                    enterActivity(PersonalCenterActivity.class);
                    break;
                // 拨号设置
                case R.id.tv_personal_install:
                    // 企业 accounts get SetCenterActivity; all other types get the dial-up settings
                    // screen.
                    if (ParamConstant.userBean.getUserInfo().getType().equals("企业")) {
                        enterActivity(SetCenterActivity.class);
                    } else {
                        enterActivity(DialUpSettingsActivity.class);
                    }
                    break;
                // 安全中心
                case R.id.tv_personal_safety:
                    enterActivity(SecurityCenterActivity.class);
                    break;
                // 客服中心
                case R.id.tv_personal_service:
                    enterActivity(CustomerServiceActivity.class);
                    break;
                // 退出登录
                case R.id.tv_personal_set_quit:
                    // The logout steps run only from the listener attached to the view returned by
                    // isFastDoubleClickB.
                    bottomDialogCenter.isFastDoubleClickB("温馨提示", "确认退出当前账号", "取消", "确定", mContext)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clears loginBean, token and userId in storage so a later
                                    // start finds no session; ParamConstant.userBean itself is not
                                    // cleared here.
                                    SPUtil.saveData(mContext, "loginBean", "");
                                    SPUtil.saveData(mContext, "token", "");
                                    SPUtil.saveData(mContext, "userId", "");
                                    // The screens beneath are finished too, as MineFragment does.
                                    exit();
                                    enterActivity(LoginPhoneActivity.class);
                                    finish();
                                }
                            });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 版本更新
     */
    protected void onSysUpdateService() {
        // The numeric version code is sent as a string along with platform 安卓 (Android). Both
        // entries go into the shared mapParam, which onUserUpdate also sends.
        String versionCode = "" + AppUtil.getVersionCode(mContext);
        mapParam.put("versionCode", versionCode);
        mapParam.put("platForm", "安卓");
        requestPostToken("/setCenter/checkUpdate", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String data) {
                SysUpdateBean sysUpdateBean = JSON.parseObject(data, SysUpdateBean.class);
                // Here code 0 means there is no update, and its message is toasted. Any other code
                // passes the data to bottomDialogCenter.onSysUpdate, the reverse of the code check
                // in onUserUpdate.
                if (sysUpdateBean.getCode() == 0) {
                    ToastUtil.showToast(mContext, sysUpdateBean.getMsg());
                } else {
                    SysUpdateBean.DataBean dataBean = sysUpdateBean.getData();
                    bottomDialogCenter.onSysUpdate(dataBean);
                }
            }

            @Override
            public void onStart() {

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
