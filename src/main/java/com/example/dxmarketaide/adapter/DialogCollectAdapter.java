/*
 * Drives a popup list of actions: each row shows one string from the list and, when tapped, closes
 * the popup and opens the screen that matches the row's position. Rows are matched by index, so
 * the caller must supply the labels in the order search, transfer, custom add. The label text
 * itself is never checked.
 */
package com.example.dxmarketaide.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.collect.CollectSearchActivity;
import com.example.dxmarketaide.collect.CollectTransferActivity;

import java.util.ArrayList;

/**
 * 营销页面添加客户下标Dialog
 */
public class DialogCollectAdapter extends RecyclerView.Adapter<DialogCollectAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Row labels; their order decides which activity each row opens.
     */
    private ArrayList<String> arrayList;//集合
    private PopupWindow mPopupWindow;

    public DialogCollectAdapter(Context mContext, ArrayList<String> arrayList, PopupWindow mPopupWindow) {
        this.mContext = mContext;
        this.arrayList = arrayList;
        this.mPopupWindow = mPopupWindow;
    }

    @Override
    public DialogCollectAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the single-text popup row layout that the other popup adapters here also inflate.
        return new DialogCollectAdapter.MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_problem_popup_window_a, parent, false));
    }

    @Override
    public void onBindViewHolder(DialogCollectAdapter.MyViewHolder holder, final int position) {
        holder.tvPopupDeriveMode.setText(arrayList.get(position));
        holder.tvPopupDeriveMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed first so it does not stay over the screen being opened.
                mPopupWindow.dismiss();

                // position is captured when the row is bound. Index 0 opens CollectSearchActivity,
                // 1 opens CollectTransferActivity and 2 opens CollectCustomAddActivity, while any
                // further rows only close the popup.
                switch (position) {
                    case 0:
                        //线索查询
                        Intent intent = new Intent(mContext, CollectSearchActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 1:
                        //转移客户
                        Intent intent_2 = new Intent(mContext, CollectTransferActivity.class);
                        mContext.startActivity(intent_2);
                        break;
                    case 2:
                        //自定义添加
                        Intent intent_3 = new Intent(mContext, CollectCustomAddActivity.class);
                        mContext.startActivity(intent_3);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPopupDeriveMode;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvPopupDeriveMode = itemView.findViewById(R.id.tv_popup_derive_mode);
        }
    }
}
