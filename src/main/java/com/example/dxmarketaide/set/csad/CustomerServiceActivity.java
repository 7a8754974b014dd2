/*
 * Builds the service-center screen, a menu whose rows open other activities or in-app web pages,
 * run an update check, or start a WeChat customer-service chat. After the views are bound,
 * onInstantiation registers this activity as click listener on twelve views and sends two server
 * requests whose callbacks fill the page addresses and the customer-service details. onClick reads
 * that state, so a row tapped before its request returns sees null values: web rows pass a null
 * address, and the WeChat row shows a retry toast. The tariff, reward and agency pages are refused
 * to users whose type is "企业".
 */
package com.example.dxmarketaide.set.csad;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.AgreementListBean;
import com.example.dxmarketaide.bean.CustomerInfoBean;
import com.example.dxmarketaide.bean.SysUpdateBean;
import com.example.dxmarketaide.custom.AppUtil;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.MenuStyleTextView;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.custom.WebViewHtmlActivity;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

/**
 * 类   名:	CustomerServiceActivity
 * 描   述:	客户服务
 */
public class CustomerServiceActivity extends BaseRecedeActivity implements View.OnClickListener{
    
    /**
     * Filled by ButterKnife.bind in onCreate and null before that call, so none of these may be
     * touched earlier.
     */
    @BindView(R.id.tv_use_explain)  MenuStyleTextView tvUseExplain;
    @BindView(R.id.tv_set_service)  MenuStyleTextView tvSetService;
    @BindView(R.id.tv_set_write)    MenuStyleTextView tvSetWrite;
    @BindView(R.id.tv_set_help)     MenuStyleTextView tvSetHelp;
    @BindView(R.id.tv_set_text)     MenuStyleTextView tvSetText;
    @BindView(R.id.tv_set_gift)     MenuStyleTextView tvSetGift;
    @BindView(R.id.tv_set_agency)   MenuStyleTextView tvSetAgency;
    @BindView(R.id.tv_set_agreement)    MenuStyleTextView tvSetAgreement;
    @BindView(R.id.tv_set_update)   MenuStyleTextView tvSetUpdate;
    @BindView(R.id.tv_set_privacy)  MenuStyleTextView tvSetPrivacy;
    @BindView(R.id.tv_personal_describe_name)   TextView tvPersonalDescribeName;
    @BindView(R.id.tv_service_wx)       TextView tvServiceWx;
    @BindView(R.id.tv_service_tel)      TextView tvServiceTel;
    @BindView(R.id.tv_personal_describe_subName)    TextView tvPersonalDescribeSubName;
    
    /**
     * A single Bundle shared by every web-page row; each case overwrites both "title" and
     * "urlAddress" before launching, so nothing from the previous page carries over.
     */
    private Bundle bundle;
    /**
     * Stays null until /mine/customerInfo answers with code 0; the WeChat row checks it before
     * use.
     */
    private CustomerInfoBean.DataBean customerInfoBeanData;
    /**
     * Page addresses copied from the agreement-list response, null until it arrives with data;
     * problem is stored but no click reads it.
     */
    private String tariffDescription,incentivePolicy,userAgreement,policy,problem,agentRule;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the fourteen annotated fields from the window's view tree; any id missing from
        // that tree makes this call throw.
        ButterKnife.bind(this);
        viewViewById(true);
        // Created here so every web-page case in onClick can write into it.
        bundle = new Bundle();
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        // All twelve listeners point at this activity, and onClick has one case per view id.
        tvUseExplain.setOnClickListener(this);
        tvSetService.setOnClickListener(this);
        tvSetWrite.setOnClickListener(this);
        tvSetHelp.setOnClickListener(this);
        tvSetText.setOnClickListener(this);
        tvSetGift.setOnClickListener(this);
        tvSetAgency.setOnClickListener(this);
        tvSetAgreement.setOnClickListener(this);
        tvSetUpdate.setOnClickListener(this);
        tvSetPrivacy.setOnClickListener(this);
        tvServiceWx.setOnClickListener(this);
        tvServiceTel.setOnClickListener(this);

        // Shows the installed version name as the update row's right-hand hint.
        tvSetUpdate.setHintRightText(AppUtil.getVersionName(mContext));
        // Both requests start here; their callbacks fill the fields that onClick later reads.
        onAgreementList();
        onServiceWx();
        // Records a Umeng analytics event under the given id each time the screen is set up.
        MobclickAgent.onEvent(mContext,"071314");
    }
    
    

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_use_explain: //教程指导
                enterActivity(TutorialVideoActivity.class);
                break;
            case R.id.tv_set_service: //服务管家
                enterActivity(ServiceStewardActivity.class);
                break;
            case R.id.tv_set_write: //问题反馈
                enterActivity(GiveFeedbackActivity.class);
                break;
            case R.id.tv_set_help: //帮助中心
                enterActivity(CommonProblemActivity.class);
                break;
            case R.id.tv_set_text: //资费说明
                // The comparison is with the string literal on the right-hand side; a user whose
                // type is "企业" gets a toast and the page never opens.
                if(ParamConstant.userBean.getUserInfo().getType().equals("企业")){
                    ToastUtil.showToast(mContext,"企业用户无法使用此功能~");
                    return;
                }
                // The page title and address travel in the shared bundle; a null tariffDescription
                // is passed as is.
                bundle.putString("title","资费说明");
                bundle.putString("urlAddress",tariffDescription);
                enterActivity(bundle,WebViewHtmlActivity.class);
                break;
            case R.id.tv_set_gift://奖励政策
                if(ParamConstant.userBean.getUserInfo().getType().equals("企业")){
                    ToastUtil.showToast(mContext,"企业用户无法使用此功能~");
                    return;
                }
                bundle.putString("title","奖励政策");
                bundle.putString("urlAddress",incentivePolicy);
                enterActivity(bundle,WebViewHtmlActivity.class);
                break;
            case R.id.tv_set_agency://代理政策
                if(ParamConstant.userBean.getUserInfo().getType().equals("企业")){
                    ToastUtil.showToast(mContext,"企业用户无法使用此功能~");
                    return;
                }
                bundle.putString("title","代理政策");
                bundle.putString("urlAddress",agentRule);
                enterActivity(bundle,WebViewHtmlActivity.class);
                break;
            case R.id.tv_set_agreement: //用户协议
                bundle.putString("title","用户协议");
                bundle.putString("urlAddress",userAgreement);
                enterActivity(bundle,WebViewHtmlActivity.class);
                break;
            case R.id.tv_set_update: //检查更新
                // Unlike the other rows, this sends a request instead of opening a screen.
                onSysUpdateService();
                break;

            case R.id.tv_set_privacy: //隐私政策
                bundle.putString("title","隐私政策");
                bundle.putString("urlAddress",policy);
                enterActivity(bundle,WebViewHtmlActivity.class);
                break;
            case R.id.tv_service_wx:
                // Without the server's customer data there is no corpId or URL, so the tap ends
                // with a toast.
                if(customerInfoBeanData == null){
                    ToastUtil.showToast(mContext,"获取客服微信失败，请稍后重试~");
                    return;
                }
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                // 微信版本需支持打开企业客服会话
                if (api.getWXAppSupportAPI() >= 671090490) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    // Both values come straight from the /mine/customerInfo response.
                    req.corpId = customerInfoBeanData.getAppid(); // 企业ID
                    req.url = customerInfoBeanData.getUrl();// 客服URL
                    api.sendReq(req);
                        }
                break;
            case R.id.tv_service_tel: //服务电话
                onServiceTel();
                break;
        }
    }

    /**
     * Posts with a token to /mine/customerInfo; the onStart, onFinish and onError callbacks are
     * empty, so a failed request leaves customerInfoBeanData null without any notice.
     */
    private void onServiceWx(){
        requestPostToken("/mine/customerInfo", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override public void onStart() {}
            @Override public void onFinish() {}
            @Override public void onError() {}
            @Override public void onSuccess(String result) {
                CustomerInfoBean customerInfoBean = JSON.parseObject(result, CustomerInfoBean.class);
                // Any nonzero code leaves both the data field and the labels untouched.
                if(customerInfoBean.getCode()!=0)return;
                customerInfoBeanData = customerInfoBean.getData();

                // The labels show the name and sub-name from the same response that supplies the
                // chat details.
                tvPersonalDescribeName.setText(customerInfoBeanData.getName());
                tvPersonalDescribeSubName.setText(customerInfoBeanData.getSubName());
            }
        });
    }

    /**
     * 检查版本更新
     */
    protected void onSysUpdateService(){
        // Concatenation turns the integer into text, e.g. 12 becomes "12".
        String versionCode = AppUtil.getVersionCode(mContext)+"";
        // Both entries go into the inherited mapParam that is then sent with the request.
        mapParam.put("versionCode",versionCode);
        mapParam.put("platForm","安卓");
        requestPostToken("/setCenter/checkUpdate", mapParam, false,new MyProgressBaseActivity.RequestCallbackData() {
            @Override public void onStart() {}
            @Override public void onFinish() {}
            @Override public void onError() {}
            @Override
            public void onSuccess(String result) {
                SysUpdateBean sysUpdateBean = JSON.parseObject(result, SysUpdateBean.class);
                // A response with code 0 ends with its message shown as a toast; any other code
                // hands data to bottomDialogCenter.onSysUpdate.
                if(sysUpdateBean.getCode() == 0){
                    ToastUtil.showToast(mContext,sysUpdateBean.getMsg());
                    return;
                }
                SysUpdateBean.DataBean data = sysUpdateBean.getData();
                bottomDialogCenter.onSysUpdate(data);
            }
        });
    }
    
    /**
     * 协议管理
     */
    private void onAgreementList(){
        // Uses requestPost rather than requestPostToken, unlike the other two requests here.
        requestPost("/setCenter/agreementList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override public void onStart() {}
            @Override public void onFinish() {}
            @Override public void onError() {}
            @Override
            public void onSuccess(String result) {
                AgreementListBean agreementListBean = JSON.parseObject(result, AgreementListBean.class);
                // Only a null data object is checked here; when it is null, all six address fields
                // keep their earlier values.
                AgreementListBean.DataBean data = agreementListBean.getData();
                if(data == null)return;
                tariffDescription = data.getTariffDescription();
                incentivePolicy = data.getIncentivePolicy();
                userAgreement = data.getUserAgreement();
                policy = data.getPolicy();
                problem = data.getProblem();
                agentRule = data.getAgentRule();
            }
        });
    }

    @Override
    protected String getAppBarTitle() {
        // Text shown in the app bar.
        return "服务中心";
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        // Null for both the right-hand text and its listener, so this screen sets no right-hand
        // bar action.
        return null;
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }
}
