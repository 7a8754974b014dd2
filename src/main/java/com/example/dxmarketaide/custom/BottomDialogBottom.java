/*
 * Builds and shows bottom-anchored dialogs for contact options, dial-mode choice, customer
 * transfer with a verification code, statistics range, allocation mode and QR-code sharing. Each
 * public show method inflates its own layout into a new Dialog stored in bottomDialog and wires
 * its click listeners. It then ends by calling onBottomDialog, which sizes, places and shows the
 * window. Choices leave a dialog as EventBus posts of AnyEventType tagged by a label string, as
 * Activity starts through the Context, or as WeChat share requests; the dial-mode list is handed
 * to SelectPatternAdapter. Listeners read the bottomDialog field when clicked, so they act on the
 * dialog built by the latest show call.
 */
package com.example.dxmarketaide.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.adapter.SelectPatternAdapter;
import com.example.dxmarketaide.wxapi.WXHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Callers hold one instance per Context and call one show method at a time. The Context must be
 * able to host a Dialog window and start Activities, as an Activity can.
 */
public class BottomDialogBottom {

    public Context mContext;
    /**
     * Replaced by every show method; it is public, so code outside can dismiss the last dialog
     * built.
     */
    public Dialog bottomDialog;

    public BottomDialogBottom(Context mContext) {
        this.mContext = mContext;
    }

    public void onContactUs() {
        // Inflated with a null parent, so the root's layout params are not applied; onBottomDialog
        // sets the window size instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_contact_us, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(view);
        view.findViewById(R.id.tv_contact_us_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "4000123456");
                intent.setData(data);
                mContext.startActivity(intent);
                bottomDialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_company_url).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opened through ACTION_VIEW, so whichever installed app handles the link shows
                // it.
                Uri uri = Uri.parse("https://www.baidu.com");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
                bottomDialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_we_chat_url_official_accounts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This row starts the same dial intent as the phone row above, not a link.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "4000123456");
                intent.setData(data);
                mContext.startActivity(intent);
                bottomDialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        // Must come last: it shows the dialog, so every listener is attached before the user can
        // tap.
        onBottomDialog(view);
    }

    /**
     * Backs the adapter of onSelectPattern. Each call of that method appends four entries, and
     * only the cancel button in its dialog clears the list. A list not cleared that way still
     * holds the earlier entries when the next call appends.
     */
    private ArrayList<String> arrayListPattern = new ArrayList<>();

    public void onSelectPattern() {
        arrayListPattern.add("本机拨打");
        arrayListPattern.add("线路拨打");
        arrayListPattern.add("仅发消息");
        arrayListPattern.add("仅加微信");

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_industry, null);

        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        // The back key and outside taps cannot close this dialog; it closes through the cancel
        // button or through whatever the adapter does with the dialog it is given.
        bottomDialog.setCancelable(false);
        bottomDialog.setContentView(view);

        TextView titleCity = (TextView) view.findViewById(R.id.tv_title);
        // The item_select_industry layout is reused, so its title is overwritten with a pointer to
        // the settings centre under the "Mine" page.
        titleCity.setText("详细设置请进入我的-设置中心");

        view.findViewById(R.id.tv_industry_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
                // Clearing after dismiss leaves the list empty for the next onSelectPattern call.
                arrayListPattern.clear();
            }
        });

        RecyclerView rvIndustry = (RecyclerView) view.findViewById(R.id.rv_select_industry);
        // The adapter gets the same list object and this dialog, so it shows whatever
        // arrayListPattern holds at this point.
        SelectPatternAdapter selectPatternAdapter = new SelectPatternAdapter(mContext, arrayListPattern, bottomDialog);
        rvIndustry.setLayoutManager(new LinearLayoutManager(mContext));
        rvIndustry.setAdapter(selectPatternAdapter);

        onBottomDialog(view);
    }

    public void onCollectTransfer() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_collect_transfer, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(view);

        EditText etTransferPhone = (EditText) view.findViewById(R.id.et_transfer_phone);
        EditText etTransferVerificationCode = (EditText) view.findViewById(R.id.et_transfer_verification_code);
        TextView btnSendTransferCode = (TextView) view.findViewById(R.id.btn_send_transfer_code);

        btnSendTransferCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read and trimmed at click time, so the number in the field when the button is
                // pressed is the one posted.
                String oldPhoneNumber = etTransferPhone.getText().toString().trim();
                if (!ValidatorUtils.isMobile(oldPhoneNumber)) {
                    ToastUtil.showToast(mContext, "请正确填写手机号");
                    return;
                }
                // The code request leaves this class only as an EventBus post carrying the label
                // and the number.
                EventBus.getDefault().post(new AnyEventType("移交短信", oldPhoneNumber));
                btnSendTransferCode.setText("短信已发送");
                btnSendTransferCode.setTextColor(mContext.getResources().getColor(R.color.color999));
                // Disabled for the life of this dialog; a new onCollectTransfer call inflates a
                // fresh layout with the button enabled again.
                btnSendTransferCode.setEnabled(false);
            }
        });

        view.findViewById(R.id.tv_transfer_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_transfer_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is checked again because it may have been edited after the code was
                // requested. Confirm does not require the send button to have been pressed.
                String oldPhoneNumber = etTransferPhone.getText().toString().trim();
                if (!ValidatorUtils.isMobile(oldPhoneNumber)) {
                    ToastUtil.showToast(mContext, "请正确填写手机号");
                    return;
                }

                String verificationCode = etTransferVerificationCode.getText().toString().trim();
                // TextUtils.isEmpty is true for null or zero length; after trim, a code made only
                // of spaces also fails.
                if (TextUtils.isEmpty(verificationCode)) {
                    ToastUtil.showToast(mContext, "请正确填写验证码");
                    return;
                }
                // Posts label, number and code. The dialog closes only when both checks pass;
                // otherwise it stays open and shows a toast.
                EventBus.getDefault().post(new AnyEventType("客户移交", oldPhoneNumber, verificationCode));

                bottomDialog.dismiss();
            }
        });
        onBottomDialog(view);
    }

    public void onStatisticsDate() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_statistics_date, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(view);
        // The statistics layout uses the same view IDs as the contact layout. Here the first row
        // means today and the second the last seven days.
        view.findViewById(R.id.tv_contact_us_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second argument is a day count as text: "1" here, "7" for the seven-day row.
                EventBus.getDefault().post(new AnyEventType("今日", "1"));
                bottomDialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_company_url).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new AnyEventType("近七日", "7"));
                bottomDialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        onBottomDialog(view);
    }

    public void onAllocationType() {

        // Reuses the statistics layout and overwrites both row labels, so that layout's own text
        // only shows in onStatisticsDate.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_statistics_date, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(view);

        TextView tvContactUs = (TextView) view.findViewById(R.id.tv_contact_us_phone);
        tvContactUs.setText("平均随机分配");
        tvContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A one-argument event: the label itself, the same text shown on the row, is the
                // chosen allocation mode.
                EventBus.getDefault().post(new AnyEventType("平均随机分配"));
                bottomDialog.dismiss();
            }
        });

        TextView tvCompanyUrl = (TextView) view.findViewById(R.id.tv_company_url);
        tvCompanyUrl.setText("按劳随机分配");
        tvCompanyUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new AnyEventType("按劳随机分配"));
                bottomDialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        onBottomDialog(view);
    }

    /**
     * qrCodeBitmap is both displayed and later shared as is; qrCodeText only fills the caption.
     */
    public void onInvitationQRCode(Bitmap qrCodeBitmap, String qrCodeText) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_quick_mark_share, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(view);
        TextView tvShareQrCode = view.findViewById(R.id.tv_share_qr_code);
        ImageView ivShareQrCode = view.findViewById(R.id.iv_share_qr_code);
        ivShareQrCode.setImageBitmap(qrCodeBitmap);
        tvShareQrCode.setText(qrCodeText);

        view.findViewById(R.id.tv_share_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before sharing, so the dialog is gone whichever way the share ends,
                // including the toast path when WeChat is missing.
                bottomDialog.dismiss();
                // Sends the image to a WeChat chat (WXSceneSession).
                wxBindShareCircle(qrCodeBitmap);
            }
        });
        view.findViewById(R.id.tv_share_friend_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
                // Sends the image to WeChat Moments (WXSceneTimeline).
                wxBindShareFriend(qrCodeBitmap);
            }
        });
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        onBottomDialog(view);
    }

    /**
     * 分享图片给微信好友
     */
    private void wxBindShareCircle(Bitmap qrCodeBitmap) {
        // A new API object is created and registered on every share. If the client is missing, the
        // method ends with a toast and sends no request.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        if (!WXHelper.isWxAppInstalled(mContext, api)) {
            ToastUtil.showToast(mContext, "您还没有安装微信客户端");
            return;
        }
        WXImageObject imgObj = new WXImageObject(qrCodeBitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is made from the same bitmap the image object carries.
        msg.thumbData = BitmapFileUtil.bmpToByteArray(qrCodeBitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("imgshareappdata");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 分享图片到微信朋友圈
     */
    private void wxBindShareFriend(Bitmap qrCodeBitmap) {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        if (!WXHelper.isWxAppInstalled(mContext, api)) {
            ToastUtil.showToast(mContext, "您还没有安装微信客户端");
            return;
        }
        WXImageObject imgObj = new WXImageObject(qrCodeBitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.thumbData = BitmapFileUtil.bmpToByteArray(qrCodeBitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("imgshareappdata");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);

    }

    /**
     * Builds a request ID from type plus the current time in milliseconds. Type "imgshareappdata"
     * at clock 1234 gives "imgshareappdata1234"; a null type gives just "1234".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Shared tail of every show method. Call it after setContentView, since it adjusts the window
     * that content was set into and then shows it.
     */
    private void onBottomDialog(View view) {
        //将底部弹出框属性设置到弹出框上
        Window dialogWindow = bottomDialog.getWindow();
        //左右有白边隐藏方法
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        //设置属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width together with the zeroed decor padding lets the dialog span the screen edge
        // to edge; the height follows the content.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Anchored to the bottom edge, entering and leaving with the BottomDialog_Animation style.
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

}
