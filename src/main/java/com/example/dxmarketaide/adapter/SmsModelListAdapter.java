/*
 * Lists SMS templates by title and, on a tap, opens a messaging app addressed to the stored phone
 * number with the template's content prefilled. A separate custom text view passed in by the
 * caller opens the same kind of screen with an empty body. This code sends nothing itself; the
 * user sends from the messaging app.
 */
package com.example.dxmarketaide.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.SmsModelListBean;

import java.util.List;

/**
 * 短信模板
 */
public class SmsModelListAdapter extends RecyclerView.Adapter<SmsModelListAdapter.MyViewHolder> {
    private Context mContext;
    private List<SmsModelListBean.DataBean> dataBeans;//集合
    private Dialog bottomDialog;
    private TextView tvSmsCustom;
    /**
     * Number every draft is addressed to; fixed for the adapter's lifetime.
     */
    private String phone;

    public SmsModelListAdapter(Context mContext, List<SmsModelListBean.DataBean> dataBeans, Dialog bottomDialog,TextView tvSmsCustom, String phone) {
        this.mContext = mContext;
        this.dataBeans = dataBeans;
        this.bottomDialog = bottomDialog;
        this.tvSmsCustom = tvSmsCustom;
        this.phone = phone;
    }

    @Override
    public SmsModelListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_dialog_center_industry, parent, false));

        // The custom-message listener is attached here, so it is set again each time the list
        // creates a row holder, replacing an equivalent handler.
        tvSmsCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSMSS("");
            }
        });


        return holder;
    }

    @Override
    public void onBindViewHolder(SmsModelListAdapter.MyViewHolder holder, final int position) {
        holder.tvDialogCenterIndustry.setText(dataBeans.get(position).getTitle());
        holder.tvDialogCenterIndustry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The template is looked up by position at tap time, so the body used is whatever
                // the list holds then.
                sendSMSS(dataBeans.get(position).getContent());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDialogCenterIndustry;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvDialogCenterIndustry = itemView.findViewById(R.id.tv_dialog_center_industry);
        }
    }

    /**
     * 发送短信
     */
    private void sendSMSS(String smsBody) {
        // With a null or empty phone the method returns without opening anything.
        if (!TextUtils.isEmpty(phone)) {

            // ACTION_SENDTO with an smsto: URI is handled by messaging apps, and the sms_body
            // extra fills in the draft text.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));

            sendIntent.putExtra("sms_body", smsBody);

            mContext.startActivity(sendIntent);
        }
    }
}
