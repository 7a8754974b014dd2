/*
 * Builds and shows centered, full-width modal dialogs for an Android app. These cover
 * confirm/cancel prompts, recharge and dial-quota reminders, an ad image with WeChat actions, an
 * SMS template picker, a statement page in a WebView, phone-number screening results, and an
 * update prompt handed to UpdateAppUtils. Most builders inflate a layout, store a new Dialog in
 * the shared bottomDialog field, wire click handlers, and pass the view to onBottomDialog, which
 * sizes and shows it. Confirm-style builders return a TextView so the caller can attach its own
 * action. Every listener reads bottomDialog when it is clicked, so it dismisses whichever dialog
 * was built most recently.
 */
package com.example.dxmarketaide.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.telephony.SmsManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.dxmarketaide.HomeActivity;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.LoginChargeAdBean;
import com.example.dxmarketaide.bean.OptimizeDetailsBean;
import com.example.dxmarketaide.bean.SmsModelListBean;
import com.example.dxmarketaide.bean.SysUpdateBean;
import com.example.dxmarketaide.login.RechargeWebViewActivity;
import com.example.dxmarketaide.set.PersonalCenterRechargeActivity;
import com.example.dxmarketaide.set.dial.DialQuotaRemindActivity;
import com.example.dxmarketaide.task.OptimizeDetailsActivity;
import com.example.dxmarketaide.wxapi.WXHelper;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.UiConfig;
import model.UpdateConfig;

import org.greenrobot.eventbus.EventBus;

import update.UpdateAppUtils;

//中心弹窗
public class BottomDialogCenter {

    /**
     * Used for inflation, dialog creation and starting activities; onBottomDialog casts it to
     * Activity, so a non-Activity context makes every builder that shows through that helper throw
     * ClassCastException.
     */
    public Context mContext;
    /**
     * Reassigned by each builder except onSysUpdate; the anonymous listeners and the SMS adapter
     * read this field at click time rather than holding their own dialog reference.
     */
    public Dialog bottomDialog;
    /**
     * Per-category counts for onMobileOptimization, keyed by the exact label text that the result
     * list displays; cleared at the start of each run and handed by reference to
     * MobileOptimizationAdapter.
     */
    Map<String, Integer> mPagesMap = new HashMap<>();

    public BottomDialogCenter(Context context) {
        this.mContext = context;
    }

    /**
     * Cancel only dismisses; confirm gets its text but no listener, so the caller sets one on the
     * returned view and must dismiss bottomDialog itself if the dialog should close.
     */
    public TextView isFastDoubleClick(String Title, String content, String cancelStr, String confirmStr) {
        final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.item_photograph_utility, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        final TextView tvName = dialogView.findViewById(R.id.tv_bottom_dialog_name);
        final TextView tvContent = dialogView.findViewById(R.id.tv_bottom_dialog_content);
        final TextView tvCancel = dialogView.findViewById(R.id.tv_bottom_dialog_cancel);
        final TextView tvConfirm = dialogView.findViewById(R.id.tv_bottom_dialog_confirm);
        tvName.setText(Title);
        tvContent.setText(content);
        tvCancel.setText(cancelStr);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        tvConfirm.setText(confirmStr);
        onBottomDialog(dialogView);
        return tvConfirm;
    }

    //使用传入的 Context 显示弹窗
    public TextView isFastDoubleClickB(String Title, String content, String cancelStr, String confirmStr, Context context) {
        // Same layout and flow as isFastDoubleClick, but the passed context is used for inflation,
        // theme, screen width and the finishing check; the show steps are written out here because
        // onBottomDialog works only with mContext.
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.item_photograph_utility, null);
        bottomDialog = new Dialog(context, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        final TextView tvName = dialogView.findViewById(R.id.tv_bottom_dialog_name);
        final TextView tvContent = dialogView.findViewById(R.id.tv_bottom_dialog_content);
        final TextView tvCancel = dialogView.findViewById(R.id.tv_bottom_dialog_cancel);
        final TextView tvConfirm = dialogView.findViewById(R.id.tv_bottom_dialog_confirm);
        tvName.setText(Title);
        tvContent.setText(content);
        tvCancel.setText(cancelStr);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        tvConfirm.setText(confirmStr);
        bottomDialog.setContentView(dialogView);
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        // getLayoutParams() is read after setContentView, which attaches the view and gives it
        // params; a view inflated with a null parent has none before that.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        dialogView.setLayoutParams(layoutParams);
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
        // The cast requires context to be an Activity; show is skipped while that Activity is
        // finishing, because adding a window then can throw.
        if (!((Activity) context).isFinishing()) {
            bottomDialog.show();
        }
        return tvConfirm;
    }


    //余额不足，提醒充值弹窗
    public TextView sePrepaidPhoneRemind(String Title, String content, String cancelStr, String confirmStr) {
        final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.item_photograph_utility, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        final TextView tvName = dialogView.findViewById(R.id.tv_bottom_dialog_name);
        final TextView tvContent = dialogView.findViewById(R.id.tv_bottom_dialog_content);
        final TextView tvCancel = dialogView.findViewById(R.id.tv_bottom_dialog_cancel);
        final TextView tvConfirm = dialogView.findViewById(R.id.tv_bottom_dialog_confirm);
        tvName.setText(Title);
        tvContent.setText(content);
        tvCancel.setText(cancelStr);
        // Besides dismissing, this cancel button opens RechargeWebViewActivity; confirm is left
        // for the caller through the return value.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                Intent intent = new Intent(mContext, RechargeWebViewActivity.class);
                mContext.startActivity(intent);
            }
        });
        tvConfirm.setText(confirmStr);
        onBottomDialog(dialogView);
        return tvConfirm;
    }

    //拨号提醒，配置拨号提醒
    public TextView checkCallNumLimit(String Title, String content, String cancelStr, String confirmStr) {
        final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.item_photograph_utility, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        final TextView tvName = dialogView.findViewById(R.id.tv_bottom_dialog_name);
        final TextView tvContent = dialogView.findViewById(R.id.tv_bottom_dialog_content);
        final TextView tvCancel = dialogView.findViewById(R.id.tv_bottom_dialog_cancel);
        final TextView tvConfirm = dialogView.findViewById(R.id.tv_bottom_dialog_confirm);
        tvName.setText(Title);
        tvContent.setText(content);
        tvCancel.setText(cancelStr);
        tvConfirm.setText(confirmStr);
        // Roles are reversed compared with the other prompts: confirm dismisses and opens
        // DialQuotaRemindActivity, and the method returns the cancel view for the caller to wire.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                Intent intent = new Intent(mContext, DialQuotaRemindActivity.class);
                mContext.startActivity(intent);
            }
        });
        onBottomDialog(dialogView);
        return tvCancel;
    }

    //单一标题弹窗
    public TextView isSingleTitle(String Title, String cancelStr, String confirmStr) {
        // Uses the title-only layout, so there is no content field to fill.
        final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.item_single_title, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        final TextView tvName = dialogView.findViewById(R.id.tv_bottom_dialog_name);
        final TextView tvCancel = dialogView.findViewById(R.id.tv_bottom_dialog_cancel);
        final TextView tvConfirm = dialogView.findViewById(R.id.tv_bottom_dialog_confirm);
        tvName.setText(Title);
        tvCancel.setText(cancelStr);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        tvConfirm.setText(confirmStr);
        onBottomDialog(dialogView);
        return tvConfirm;
    }

    /**
     * Overload that takes Spanned content, so styled text such as Html.fromHtml output keeps its
     * spans; otherwise identical to the String version.
     */
    public TextView isFastDoubleClick(String Title, Spanned content, String cancelStr, String confirmStr) {
        final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.item_photograph_utility, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        final TextView tvName = dialogView.findViewById(R.id.tv_bottom_dialog_name);
        final TextView tvContent = dialogView.findViewById(R.id.tv_bottom_dialog_content);
        final TextView tvCancel = dialogView.findViewById(R.id.tv_bottom_dialog_cancel);
        final TextView tvConfirm = dialogView.findViewById(R.id.tv_bottom_dialog_confirm);
        tvName.setText(Title);
        tvContent.setText(content);
        tvCancel.setText(cancelStr);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        tvConfirm.setText(confirmStr);
        onBottomDialog(dialogView);
        return tvConfirm;
    }

    public TextView onCollectDevolved(String Title, Spanned content, String confirmStr) {
        // One-button variant with no listener attached; closing it depends on the caller's
        // listener on the returned view, or on back/outside touch because cancelable is true.
        final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.item_photograph_devolved_utility, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        final TextView tvName = dialogView.findViewById(R.id.tv_bottom_dialog_name);
        final TextView tvContent = dialogView.findViewById(R.id.tv_bottom_dialog_content);
        final TextView tvConfirm = dialogView.findViewById(R.id.tv_bottom_dialog_confirm);
        tvName.setText(Title);
        tvContent.setText(content);
        tvConfirm.setText(confirmStr);
        onBottomDialog(dialogView);
        return tvConfirm;
    }

    public TextView onPersonReg(String Title, Spanned content, String confirmStr) {
        final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.item_photograph_devolved_utility, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        // Not cancelable, so back and outside touch are ignored; the dialog closes only if the
        // caller's listener on the returned view dismisses bottomDialog.
        bottomDialog.setCancelable(false);
        final TextView tvName = dialogView.findViewById(R.id.tv_bottom_dialog_name);
        final TextView tvContent = dialogView.findViewById(R.id.tv_bottom_dialog_content);
        final TextView tvConfirm = dialogView.findViewById(R.id.tv_bottom_dialog_confirm);
        tvName.setText(Title);
        tvContent.setText(content);
        tvConfirm.setText(confirmStr);
        onBottomDialog(dialogView);
        return tvConfirm;
    }

    //新版本来袭！
    public void onSysUpdate(SysUpdateBean.DataBean dataBean) {
        //设置更新弹窗界面类型
        final UiConfig uiConfig = new UiConfig();
        // Custom UI mode with this app's layout; bottomDialog is not used anywhere in this method.
        uiConfig.setUiType("CUSTOM");
        uiConfig.setCustomLayoutId(R.layout.item_sys_update);

        final UpdateConfig updateConfig = new UpdateConfig();
        updateConfig.setAlwaysShowDownLoadDialog(true);
        updateConfig.setNotifyImgRes(R.mipmap.logo_a);
        // Force is false only for the exact string "否"; any other value, including an empty
        // string, forces the update, and a null value throws NullPointerException. Example: "是"
        // gives force true.
        if (dataBean.getForceUpdate().equals("否")) {
            updateConfig.setForce(false);
        } else {
            updateConfig.setForce(true);
        }

        // All settings are chained onto the shared instance before update(), the last call, using
        // the bean's download URL and content text.
        UpdateAppUtils
                .getInstance()
                .uiConfig(uiConfig)
                .updateConfig(updateConfig)
                .apkUrl(dataBean.getDownloadUrl())
                .updateTitle("新版本来袭")
                .updateContent(dataBean.getUpdateContent())
                .update();
    }

    //充值广告弹窗
    public void onChargeAd(final LoginChargeAdBean.DataBean dataBean) {
        final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.item_charge_ad, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        final ImageView ivView = dialogView.findViewById(R.id.iv_charge_ad_view);
        // Glide loads the image asynchronously, so the dialog may appear before the picture has
        // arrived.
        Glide.with(mContext).load(dataBean.getUrl()).into(ivView);
        ivView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                // Type 1 opens the recharge screen. Any other type opens a customer-service chat
                // through the WeChat SDK, using the static HomeActivity.customerInfoBeanData,
                // which must already be loaded; otherwise a toast is shown.
                if (dataBean.getType() == 1) {
                    //充值
                    Intent intent = new Intent(mContext, PersonalCenterRechargeActivity.class);
                    mContext.startActivity(intent);
                } else {
                    if (HomeActivity.customerInfoBeanData == null) {
                        ToastUtil.showToast(mContext, "获取客服微信失败，请稍后重试~");
                    } else {
                        //微信联系客服
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                        //微信版本需支持客服会话
                        if (api.getWXAppSupportAPI() >= 671090490) {
                            // Reached only when the installed client reports at least the given
                            // API level; below that, the tap dismisses the dialog and nothing else
                            // happens.
                            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                            // 企业ID
                            req.corpId = HomeActivity.customerInfoBeanData.getAppid();
                            req.url = HomeActivity.customerInfoBeanData.getUrl();
                            api.sendReq(req);
                        }
                    }
                }
            }
        });
        // The close icon only dismisses; it shows no toast and starts no activity.
        final ImageView ivClose = dialogView.findViewById(R.id.iv_charge_ad_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        onBottomDialog(dialogView);
    }


    //微信分享图片
    public void onChargeWxAd(final LoginChargeAdBean.DataBean dataBean, final Bitmap urlBitmap) {
        final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.item_charge_ad, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        final ImageView ivView = dialogView.findViewById(R.id.iv_charge_ad_view);
        Glide.with(mContext).load(dataBean.getUrl()).into(ivView);
        ivView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                // The API is created and registered on each tap, and the installation check runs
                // before any message is built, so a missing client only produces a toast.
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
                api.registerApp("YOUR_WECHAT_APP_ID");
                if (!WXHelper.isWxAppInstalled(mContext, api)) {
                    ToastUtil.showToast(mContext, "您还没有安装微信客户端");
                } else {
                    // The full bitmap is the shared image, and thumbData holds a byte encoding of
                    // the same bitmap made by BitmapFileUtil.
                    WXImageObject imageobj = new WXImageObject(urlBitmap);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imageobj;
                    // 设置缩略图
                    msg.thumbData = BitmapFileUtil.bmpToByteArray(urlBitmap, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The tag gets the current millis appended, so repeated shares carry different
                    // transaction strings.
                    req.transaction = buildTransaction("imgshareappdata");
                    req.message = msg;
                    //表示发送到会话
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
                }
            }
        });
        final ImageView ivClose = dialogView.findViewById(R.id.iv_charge_ad_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        onBottomDialog(dialogView);
    }

    /**
     * Joins the type with the epoch millis. For example, "imgshareappdata" at millis 123 gives
     * "imgshareappdata123"; a null type returns only "123".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    //短信模板
    public void onSmsModel(final List<SmsModelListBean.DataBean> listBeanData, final String phone) {
        // Lists templates for one phone number: picking a row sends that template's text directly
        // through SmsManager, while the custom option opens the SMS composer instead.
        final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.activity_sms_model_list, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        final TextView tvSmsCustom = dialogView.findViewById(R.id.tv_sms_custom);
        tvSmsCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the same success event as a template send, then opens the composer
                // addressed with an smsto: URI and an empty body; the dialog is dismissed last.
                EventBus.getDefault().post(new AnyEventType("发送短信成功", "1"));
                Uri uri = Uri.parse("smsto:" + phone);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.putExtra("sms_body", "");
                mContext.startActivity(intent);

                bottomDialog.dismiss();
            }
        });
        final TextView tvCancel = dialogView.findViewById(R.id.tv_sms_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        final RecyclerView recyclerView = dialogView.findViewById(R.id.recycler_view_sms);
        // The adapter receives the same list and phone, and sends through the outer bottomDialog
        // field because it is an inner, non-static class.
        SmsModelAdapter smsModelAdapter = new SmsModelAdapter(mContext, listBeanData,phone);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(smsModelAdapter);
        onBottomDialog(dialogView);
    }

    /**
     * Each row shows a template title; a tap dismisses the current dialog and sends that
     * template's content to phone.
     */
    public class SmsModelAdapter extends RecyclerView.Adapter<SmsModelAdapter.MyViewHolder> {

        private List<SmsModelListBean.DataBean> listBeanData;
        private String phone;
        private Context mContext;

        //构造方法
        public SmsModelAdapter(Context context, List<SmsModelListBean.DataBean> List,String phone) {
            this.mContext = context;
            this.listBeanData = List;
            this.phone = phone;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent and attachToRoot false gives each row
            // RecyclerView-compatible layout params without adding it twice.
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sms_model, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.tvSmsModel.setText(listBeanData.get(position).getTitle());
            holder.tvSmsModel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event and the dismiss happen before sending, so a failure in
                    // sendMultipartTextMessage occurs after subscribers have already been
                    // notified.
                    EventBus.getDefault().post(new AnyEventType("发送短信成功", "1"));
                    bottomDialog.dismiss();
                    SmsManager smsManager = SmsManager.getDefault();
                    // divideMessage splits text longer than one SMS into parts, and
                    // sendMultipartTextMessage sends them together; sending needs the SEND_SMS
                    // permission. Because no sent or delivery intents are passed, the result is
                    // not reported back here.
                    ArrayList<String> divideContents = smsManager.divideMessage(listBeanData.get(position).getContent());
                    smsManager.sendMultipartTextMessage(phone, null, divideContents, null, null);

                }
            });
        }

        @Override
        public int getItemCount() {
            // listBeanData must be non-null, or the RecyclerView's count query throws.
            return listBeanData.size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            // 内部类 ViewHolder 缓存 item 布局加载的 View,不用每次滑动屏幕寻找ID
            private TextView tvSmsModel;

            public MyViewHolder(View view) {
                super(view);
                tvSmsModel = (TextView) view.findViewById(R.id.tv_sms_model);
            }
        }

    }

    //再次声明
    public TextView onStatement() {
        // Returns the consent view for the caller to wire; the oppose button ends the process.
        final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.item_accompany_view, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        final TextView tvConsent = dialogView.findViewById(R.id.tv_accompany_consent);
        final TextView tvOppose = dialogView.findViewById(R.id.tv_accompany_oppose);
        WebView webStatement = dialogView.findViewById(R.id.web_accompany);

        webStatement.loadUrl("https://web.host.example/privacy.html");
        webStatement.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings wsSet = webStatement.getSettings();
        //对html内容进行缩放
        wsSet.setSupportZoom(true);
        //根据屏幕大小显示
        wsSet.setLoadWithOverviewMode(true);
        //设置显示比例缩放工具
        wsSet.setBuiltInZoomControls(false);
        //设置宽口随着网页自动适应
        wsSet.setUseWideViewPort(true);
        //获取屏幕密度类型
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        int mDensity = metrics.densityDpi;
        // Only the exact low, medium and high density values set a default zoom; any other
        // density, such as 320 dpi, keeps the WebView default.
        if (mDensity == DisplayMetrics.DENSITY_LOW) {
            wsSet.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
            wsSet.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == DisplayMetrics.DENSITY_HIGH) {
            wsSet.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
        //支持javaScript
        wsSet.setJavaScriptEnabled(true);
        //设置缓存
        wsSet.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 19 is the API level used as the cut-off: hardware layers and automatic image loading
        // from that level up, and a software layer with image loading off below it.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            // chromium, enable hardware acceleration
            webStatement.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            wsSet.setLoadsImagesAutomatically(true);
        } else {
            // older android version, disable hardware acceleration
            webStatement.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            wsSet.setLoadsImagesAutomatically(false);
        }

        webStatement.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true intercepts every navigation: URLs containing "from=app" are
                // reloaded into this same WebView, and all other links are dropped without opening
                // anywhere.
                if (url.contains("from=app")) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the page fails instead of continuing.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

        tvOppose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // System.exit(0) ends the process at once, without dismissing the dialog or
                // finishing activities.
                System.exit(0);
            }
        });
        onBottomDialog(dialogView);

        return tvConsent;
    }

    //工作台，手机优化弹窗
    public void onMobileOptimization(final List<OptimizeDetailsBean> listBeanData, final ArrayList<String> arrayList) {
        // The field is initialized when the object is created and never reassigned, so this clears
        // the previous run's counts before new ones are added.
        if (mPagesMap != null) {
            mPagesMap.clear();
        }
        final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.item_mobile_optimize, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);

        // 重复号码
        List<List<OptimizeDetailsBean>> listRepeat = new ArrayList<>();
        // 外地号码
        List<List<OptimizeDetailsBean>> listOutOfArea = new ArrayList<>();
        // 非手机号码
        List<List<OptimizeDetailsBean>> listNonMobile = new ArrayList<>();
        // 已被呼叫
        List<List<OptimizeDetailsBean>> listCalled = new ArrayList<>();
        // 企业黑名单号码
        List<List<OptimizeDetailsBean>> listBlacklist = new ArrayList<>();
        // 敏感号码
        List<List<OptimizeDetailsBean>> listSensitive = new ArrayList<>();
        // 空号/停机
        List<List<OptimizeDetailsBean>> listEmpty = new ArrayList<>();

        //List集合遍历
        for (int i = 0; i < listBeanData.size(); i++) {
            // Each element adds the whole listBeanData to its category list, so that list's size
            // equals how many elements had that type. For example, types ["外地","重复","外地"] give
            // "清除外地号码"=2 and "清除重复号码"=1. A null type throws NullPointerException in the string
            // switch.
            switch (listBeanData.get(i).getType()) {
                case "外地":
                    //外地号码
                    listOutOfArea.add(listBeanData);
                    // These map keys must match the label strings in arrayList exactly, because
                    // the adapter looks up counts by those labels.
                    mPagesMap.put("清除外地号码", listOutOfArea.size());
                    break;
                case "重复":
                    //重复号码
                    listRepeat.add(listBeanData);
                    mPagesMap.put("清除重复号码", listRepeat.size());
                    break;
                case "非手机号":
                    //非手机号码
                    listNonMobile.add(listBeanData);
                    mPagesMap.put("清除非手机号", listNonMobile.size());
                    break;
                case "已被呼叫":
                    //已被呼叫
                    listCalled.add(listBeanData);
                    mPagesMap.put("清除已被呼叫号码", listCalled.size());
                    break;
                case "黑名单号码":
                    // 企业黑名单号码
                    listBlacklist.add(listBeanData);
                    mPagesMap.put("清除企业黑名单库号码", listBlacklist.size());
                    break;
                case "敏感号码":
                    //敏感号码
                    listSensitive.add(listBeanData);
                    mPagesMap.put("清除敏感号码", listSensitive.size());
                    break;
                // Any type not matched above, including an empty string, is counted as
                // empty/suspended.
                default:
                    //空号/停机
                    listEmpty.add(listBeanData);
                    mPagesMap.put("清除空号停机号码", listEmpty.size());
                    break;

            }

        }

        final TextView tvConsent = dialogView.findViewById(R.id.tv_mobile_optimize);
        tvConsent.setText(Html.fromHtml("检测完成！<font color='#54B8F7'>点击查看检测详情</font>"));
        tvConsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                //跳转筛查详细列表页
                ParamConstant.list = listBeanData;
                Intent intent = new Intent(mContext, OptimizeDetailsActivity.class);
                mContext.startActivity(intent);

            }
        });

        final TextView tvConfirm = dialogView.findViewById(R.id.tv_mobile_optimize_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the caller's list in place; if the details link was used earlier,
                // ParamConstant.list refers to this same list and is emptied too.
                listBeanData.clear();
                bottomDialog.dismiss();
            }
        });
        final RecyclerView recyclerView = dialogView.findViewById(R.id.recycler_mobile_optimize);
        // The map is passed by reference, so counts filled above are what each row shows when it
        // binds.
        MobileOptimizationAdapter smsModelAdapter = new MobileOptimizationAdapter(mContext, mPagesMap, arrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(smsModelAdapter);
        onBottomDialog(dialogView);
    }

    /**
     * Rows come from arrayList labels in order; each row's count is looked up in the shared map by
     * that label.
     */
    public class MobileOptimizationAdapter extends RecyclerView.Adapter<MobileOptimizationAdapter.MyViewHolder> {

        private Map<String, Integer> mPagesMap;
        private ArrayList<String> arrayList;
        private Context mContext;

        //构造方法
        public MobileOptimizationAdapter(Context context, Map<String, Integer> map, ArrayList<String> List) {
            this.mContext = context;
            this.mPagesMap = map;
            this.arrayList = List;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sms_model, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // A label with no detected numbers maps to null, which String.valueOf turns into the
            // text "null"; the checks below show that as 0. For example, a missing "清除敏感号码" gives
            // "清除敏感号码0个".
            String page = String.valueOf(mPagesMap.get(arrayList.get(position)));
            if (TextUtils.isEmpty(page)) {
                page = "0";
            }
            if (page.equals("null")) {
                page = "0";
            }
            // The count and its unit are wrapped in a font tag that Html.fromHtml renders in color
            // after the label.
            holder.tvSmsModel.setText(Html.fromHtml(arrayList.get(position) + "<font color='#65D7E5'>" + page + "个</font>"));
        }

        @Override
        public int getItemCount() {
            // One row per label, whether or not that label has any count in the map.
            return arrayList.size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            // 内部类 ViewHolder 缓存 item 布局加载的 View,不用每次滑动屏幕寻找ID
            private TextView tvSmsModel;

            public MyViewHolder(View view) {
                super(view);
                tvSmsModel = (TextView) view.findViewById(R.id.tv_sms_model);
            }
        }

    }

    // 设置并显示弹窗
    private void onBottomDialog(View view) {
        // 将布局设置给 Dialog
        bottomDialog.setContentView(view);

        // 设置宽满屏
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // getLayoutParams() is read after setContentView has attached the view; the width is set
        // to the full screen width in pixels so the dialog spans the display.
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);

        // 获取 Window 对象并设置参数(控制弹窗位置)
        Window dialogWindow = bottomDialog.getWindow();

        // 弹窗居中显示
        dialogWindow.setGravity(Gravity.CENTER);
        // 设置弹窗进入/退出的动画
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);

        // 弹窗
        if (!((Activity) mContext).isFinishing()) {
            // Show is skipped when the Activity in mContext is finishing, which avoids adding a
            // window to an Activity that is going away.
            bottomDialog.show();
        }
    }
}
