/*
 * Shows a centered, screen-wide dialog with one text field and reports what the user typed. Each
 * of the three public methods inflates a fresh copy of the same layout and creates a new Dialog in
 * the shared bottomDialog field. It then sets a cancel button and a confirm button, and calls
 * onBottomDialog last to size and show it. Confirmed input is posted as an AnyEventType on the
 * default EventBus. The task-name variant first writes the new name through TaskDao. Every button
 * dismisses whatever bottomDialog holds at click time, so only one dialog is expected open at
 * once.
 */
package com.example.dxmarketaide.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.dao.beandao.Task;
import com.example.dxmarketaide.dao.utility.TaskDao;

import org.greenrobot.eventbus.EventBus;

//可编辑文本的弹出框
public class AlertDialogEditText {
    /**
     * Replaced on every show call; the click listeners read this field rather than a local, so
     * they act on the most recently created dialog.
     */
    private Dialog bottomDialog;
    private Context mContext;
    public AlertDialogEditText(Context context) {
        this.mContext = context;
    }

    /**
     * Renames task LocalTaskId. Unlike the other two variants, an empty field is accepted and
     * saved as an empty name.
     */
    public void isFastDoubleClick(int LocalTaskId) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_edit_text_view, null);
        //初始化Dialog
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        EditText et_task_name = contentView.findViewById(R.id.et_task_name);
        // tv_ocr is the cancel button here: it only closes the dialog and posts nothing.
        contentView.findViewById(R.id.tv_ocr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });


        contentView.findViewById(R.id.tv_ocr_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskDao taskDao = new TaskDao(mContext);
                // Reloads the whole task row so that updateTaskAll writes back every other column
                // unchanged, with only the name replaced.
                Task task = taskDao.queryByTask(LocalTaskId);
                task.setTaskName(et_task_name.getText().toString());
                taskDao.updateTaskAll(task);
                // Posted after the update so a subscriber that reloads the task reads the new
                // name; the second field is a fixed "1", not the typed text.
                EventBus.getDefault().post(new AnyEventType("修改标题","1"));
                bottomDialog.dismiss();
            }
        });

        onBottomDialog(contentView);
    }

    public void isNamePerson() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_edit_text_view, null);
        //初始化Dialog
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        TextView tv_dialog_title = contentView.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("请输入新昵称");
        EditText et_task_name = contentView.findViewById(R.id.et_task_name);
        et_task_name.setHint("新的昵称");
        contentView.findViewById(R.id.tv_ocr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });


        contentView.findViewById(R.id.tv_ocr_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty field is rejected; a field holding just spaces passes
                // and is posted as is.
                if (et_task_name.getText().toString().equals("")) {
                    ToastUtil.showToast(mContext, "请正确填写昵称");
                    return;
                }
                // The typed nickname travels as dataB; subscribers tell this event apart from
                // others by the dataA tag.
                EventBus.getDefault().post(new AnyEventType("修改昵称",et_task_name.getText().toString()));
                bottomDialog.dismiss();
            }
        });

        onBottomDialog(contentView);
    }

    public void isRemark() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_edit_text_view, null);
        //初始化Dialog
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        TextView tv_dialog_title = contentView.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("请输入备注");
        EditText et_task_name = contentView.findViewById(R.id.et_task_name);
        et_task_name.setHint("备注信息");
        contentView.findViewById(R.id.tv_ocr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });


        contentView.findViewById(R.id.tv_ocr_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same empty-only check as the nickname dialog; the dialog stays open after the
                // toast so the user can retry.
                if (et_task_name.getText().toString().equals("")) {
                    ToastUtil.showToast(mContext, "请填写备注");
                    return;
                }
                EventBus.getDefault().post(new AnyEventType("通话备注",et_task_name.getText().toString()));
                bottomDialog.dismiss();
            }
        });

        onBottomDialog(contentView);
    }

    /**
     * 设置dialog内容、宽度与动画并显示
     *
     * @param contentView
     */
    private void onBottomDialog(View contentView) {
        // Must precede getLayoutParams: a view inflated with a null root has no layout params
        // until setContentView attaches it with MATCH_PARENT params.
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Forces the content to the full display width in pixels, e.g. 1080 on a 1080-pixel-wide
        // screen, overriding the dialog style's default width.
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.CENTER);//居中显示。
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }
}
