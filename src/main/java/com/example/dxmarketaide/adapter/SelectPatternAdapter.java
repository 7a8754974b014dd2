/*
 * Shows a list of mode labels in a bottom dialog. Tapping one closes the dialog, posts the label
 * on the default EventBus and then empties the list. getUser loads the saved login record from
 * preferences each time a row holder is created, falling back to an empty record.
 */
package com.example.dxmarketaide.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.LoginBean;
import com.example.dxmarketaide.custom.AnyEventType;
import com.example.dxmarketaide.custom.GsonUtils;
import com.example.dxmarketaide.custom.SPUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择模式
 */
public class SelectPatternAdapter extends RecyclerView.Adapter<SelectPatternAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<String> arrayList;//集合
    private Dialog bottomDialog;
    /**
     * Refreshed from getUser whenever a row holder is created.
     */
    private LoginBean.DataBean userBean;

    public SelectPatternAdapter(Context mContext, ArrayList<String> arrayList, Dialog bottomDialog) {
        this.mContext = mContext;
        this.arrayList = arrayList;
        this.bottomDialog = bottomDialog;
    }

    @Override
    public SelectPatternAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_dialog_center_industry, parent, false));
        userBean = getUser();
        return holder;
    }

    public LoginBean.DataBean getUser() {
        // The stored login record is a JSON string under "loginBean", and a missing entry defaults
        // to an empty string. A null result from the parser is replaced by a new empty DataBean,
        // so callers never receive null.
        LoginBean.DataBean userBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        if (userBean == null) {
            userBean = new LoginBean.DataBean();
        }
        return userBean;
    }

    @Override
    public void onBindViewHolder(SelectPatternAdapter.MyViewHolder holder, final int position) {
        // Colour is reset on every bind because holders are recycled between rows.
        holder.tvDialogCenterIndustry.setTextColor(mContext.getResources().getColor(R.color.color666666));
        holder.tvDialogCenterIndustry.setText(arrayList.get(position));
        holder.tvDialogCenterIndustry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
                // Reports the chosen mode by its label, as the other bottom sheets report theirs.
                EventBus.getDefault().post(new AnyEventType(arrayList.get(position)));
                // Clearing comes after the post, since arrayList.get(position) would fail on an
                // empty list; afterwards getItemCount returns 0. The list is the same object the
                // caller passed in, so the caller sees it emptied too.
                arrayList.clear();
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDialogCenterIndustry;
        private LinearLayout llDialogCenterIndustry;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvDialogCenterIndustry = itemView.findViewById(R.id.tv_dialog_center_industry);
            llDialogCenterIndustry = itemView.findViewById(R.id.ll_dialog_center_industry);
        }
    }
}
