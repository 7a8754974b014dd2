/*
 * Builds and shows drop-down menus under an anchor view, each a RecyclerView list of fixed labels
 * given to an adapter together with the popup it sits in. The constructor fills three label lists
 * once, from the logged-in user held in ParamConstant. showPopupWindow picks a list and adapter by
 * a type string, while showPopupWindowRight shows the remark list with its own layout, adapter and
 * offset. Each call inflates and shows a new popup instance.
 */
package com.example.dxmarketaide.custom;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.adapter.DialogCollectAdapter;
import com.example.dxmarketaide.adapter.DialogRemarkAdapter;
import com.example.dxmarketaide.adapter.DialogTaskAdapter;

import java.util.ArrayList;

public class PopupWindowTool {
   private Context mContext;
   /**
    * Labels for the "task" menu; insertion order is display order.
    */
   private ArrayList<String> arrayListTask = new ArrayList<>();
   private ArrayList<String> arrayListCollect = new ArrayList<>();
   private ArrayList<String> arrayListRemark = new ArrayList<>();
    public PopupWindowTool(Context context){
        mContext = context;
        arrayListTask.add("新建任务");
        // The team-task entry is added only for a user of type 企业 whose team role is 负责人, so it
        // lands second; otherwise this list has three items.
        if (ParamConstant.userBean != null && ParamConstant.userBean.getUserInfo().getType().equals("企业")){
             if(!TextUtils.isEmpty(ParamConstant.userBean.getUserInfo().getTeamRole())){
                 if(ParamConstant.userBean.getUserInfo().getTeamRole().equals("负责人")){
                     arrayListTask.add("团队任务");
                 }
             }
        }
        arrayListTask.add("我的任务");
        arrayListTask.add("拨号键盘");
        arrayListCollect.add("查找");
        arrayListCollect.add("移交");
        arrayListCollect.add("添加");
        arrayListRemark.add("备注");
    }

    /**
     * Type must be "task", "collect" or "remark"; any other value builds the popup but never shows
     * it, and a null type throws NullPointerException at the first equals.
     */
    public void showPopupWindow(View anchor, String type){
        // 创建一个PopupWindow
        // 参数1：contentView 指定PopupWindow显示的View
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.item_problem_popup_window,null);
        PopupWindow mPopupWindow = new PopupWindow(popupView);
        // 参数2：width 指定PopupWindow的width
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
// 参数3：height 指定PopupWindow的height
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable plus outside-touchable, with a background drawable set below, lets a touch
        // outside the popup dismiss it; older Android needs the background for that.
        mPopupWindow.setFocusable(true);
// 设置PopupWindow是否能响应外部点击事件
        mPopupWindow.setOutsideTouchable(true);

        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.color00000000));
        RecyclerView recyclerView = (RecyclerView)popupView.findViewById(R.id.rv_problem_sets);
        if(type.equals("task")){
            DialogTaskAdapter adapter = new DialogTaskAdapter(mContext, arrayListTask, mPopupWindow);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(adapter);
            // The showAsDropDown overload taking a gravity exists from API 19, so on lower
            // versions the popup is never shown.
            if (Build.VERSION.SDK_INT >= 19) {
                mPopupWindow.showAsDropDown(anchor, 0, 0, Gravity.BOTTOM);
            }
        }else if(type.equals("collect")){
            DialogCollectAdapter adapter = new DialogCollectAdapter(mContext, arrayListCollect, mPopupWindow);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(adapter);
            if (Build.VERSION.SDK_INT >= 19) {
                mPopupWindow.showAsDropDown(anchor, 0, 0, Gravity.BOTTOM);
            }
        }else if(type.equals("remark")){
            // The remark case reuses the collect adapter with the single 备注 label, and the popup
            // is shifted 100 px left of the anchor's left edge.
            DialogCollectAdapter adapter = new DialogCollectAdapter(mContext, arrayListRemark, mPopupWindow);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(adapter);
            if (Build.VERSION.SDK_INT >= 19) {
                mPopupWindow.showAsDropDown(anchor, -100, 0, Gravity.BOTTOM);
            }
        }
    }

    /**
     * Shows the same 备注 list in a different layout, handled by the remark adapter, so a click
     * there may act differently from the "remark" type above.
     */
    public void showPopupWindowRight(View anchor){
        // 创建一个PopupWindow
        // 参数1：contentView 指定PopupWindow显示的View
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.item_problem_right_popup_window,null);
        PopupWindow mPopupWindow = new PopupWindow(popupView);
        // 参数2：width 指定PopupWindow的width
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
// 参数3：height 指定PopupWindow的height
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow.setFocusable(true);
// 设置PopupWindow是否能响应外部点击事件
        mPopupWindow.setOutsideTouchable(true);

        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.color00000000));
        RecyclerView recyclerView = (RecyclerView)popupView.findViewById(R.id.rv_problem_sets);
        DialogRemarkAdapter adapter = new DialogRemarkAdapter(mContext, arrayListRemark, mPopupWindow);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        if (Build.VERSION.SDK_INT >= 19) {
            // Offsets are pixels: 170 px left of the anchor and 10 px below its bottom edge.
            mPopupWindow.showAsDropDown(anchor, -170, 10, Gravity.BOTTOM);
        }
    }
}
