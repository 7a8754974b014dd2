/*
 * Fills a popup list whose rows close the popup when tapped. Only the first row does more: it
 * builds an AlertDialogEditText on the adapter's context and calls isRemark on it. Rows past the
 * first just dismiss the popup.
 */
package com.example.dxmarketaide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.custom.AlertDialogEditText;

import java.util.ArrayList;

public class DialogRemarkAdapter extends RecyclerView.Adapter<DialogRemarkAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Row labels; only the first entry's position carries an action.
     */
    private ArrayList<String> arrayList;//集合
    private PopupWindow mPopupWindow;

    public DialogRemarkAdapter(Context mContext, ArrayList<String> arrayList, PopupWindow mPopupWindow) {
        this.mContext = mContext;
        this.arrayList = arrayList;
        this.mPopupWindow = mPopupWindow;
    }

    @Override
    public DialogRemarkAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DialogRemarkAdapter.MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_problem_popup_window_a, parent, false));
    }

    @Override
    public void onBindViewHolder(DialogRemarkAdapter.MyViewHolder holder, final int position) {
        holder.tvPopupDeriveMode.setText(arrayList.get(position));
        holder.tvPopupDeriveMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup closes before the dialog is built, so the two are never shown
                // together.
                mPopupWindow.dismiss();

                // Selection goes by position, not label, so the remark action must be the first
                // entry. For example, with two labels, tapping the second only closes the popup.
                switch (position) {
                    case 0:
                        AlertDialogEditText alertDialogEditText = new AlertDialogEditText(mContext);
                        alertDialogEditText.isRemark();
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
