/*
 * Backs a task popup: each row shows a label and, when tapped, closes the popup and acts on that
 * label's text. Three labels open task screens, one of them with a title extra. The dial-pad label
 * first asks for phone, contact, call-log and storage permissions through Acp, then posts an
 * EventBus event for a subscriber elsewhere to handle. Because matching uses the text, rows may
 * come in any order, but a label that differs by one character does nothing beyond closing the
 * popup.
 */
package com.example.dxmarketaide.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.custom.AnyEventType;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.mode.MineMissionListActivity;
import com.example.dxmarketaide.mode.TaskCreationActivity;
import com.example.dxmarketaide.mode.TaskTeamCreationActivity;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DialogTaskAdapter extends RecyclerView.Adapter<DialogTaskAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<String> arrayList;//集合
    private PopupWindow mPopupWindow;

    public DialogTaskAdapter(Context mContext, ArrayList<String> arrayList, PopupWindow mPopupWindow) {
        this.mContext = mContext;
        this.arrayList = arrayList;
        this.mPopupWindow = mPopupWindow;
    }

    @Override
    public DialogTaskAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DialogTaskAdapter.MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_problem_popup_window_a, parent, false));
    }


    @Override
    public void onBindViewHolder(DialogTaskAdapter.MyViewHolder holder, final int position) {
        holder.tvPopupDeriveMode.setText(arrayList.get(position));
        holder.tvPopupDeriveMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                // A switch on a String compares with equals, so the case labels must match the
                // list entries exactly; unmatched labels fall through with only the popup
                // dismissed.
                switch (arrayList.get(position)) {

                    case "新建任务":
                        Intent intent_1 = new Intent(mContext, TaskCreationActivity.class);
                        mContext.startActivity(intent_1);
                        break;
                    case "团队任务":
                        Intent intent_3 = new Intent(mContext, TaskTeamCreationActivity.class);
                        mContext.startActivity(intent_3);
                        break;

                    case "拨号键盘":
                        // All seven permissions are requested in one call, and the listener below
                        // decides whether the dial-pad event is posted.
                        Acp.getInstance(mContext).request(new AcpOptions.Builder()
                                        .setPermissions("android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS", "android.permission.READ_CALL_LOG", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                                        .build(),
                                new AcpListener() {
                                    @Override
                                    public void onGranted() {
                                        // The event carries its own fixed text, not the row label,
                                        // so subscribers must listen for that string.
                                        EventBus.getDefault().post(new AnyEventType("键盘拨号"));
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions) {
                                        // onDenied receives the refused permissions, but the code
                                        // ignores which ones and shows a single toast.
                                        ToastUtil.showToast(mContext, "因您拒绝此权限，无法进行拨打电话");
                                    }
                                });
                        break;

                    case "我的任务":
                        Intent intent = new Intent(mContext, MineMissionListActivity.class);
                        Bundle bundle = new Bundle();
                        // The screen is opened with a "title" extra in its bundle, set to the
                        // fixed value shown.
                        bundle.putString("title", "导任务");
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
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
