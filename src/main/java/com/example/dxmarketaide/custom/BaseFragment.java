/*
 * Base fragment whose layout comes entirely from the subclass's initView. On every onResume it
 * re-reads the stored token to set the login flag and recreates its four dialog and popup helpers
 * for the current context. After the host activity is created it calls the initData hook. It also
 * offers helpers to read the stored user profile, style the status bar and start activities.
 */
package com.example.dxmarketaide.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.LoginBean;

public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected String token;
    /**
     * Recomputed on each onResume from the stored token, so it stays false until the first resume.
     */
    protected Boolean aBooleanToken = false;//判断是否登录了
    /**
     * These four helpers are created only in onResume and replaced on every resume, so they are
     * null before the first one.
     */
    protected BottomDialogCenter bottomDialogCenter;
    protected BottomDialogBottom bottomDialogBottom;
    protected PopupWindowTool popupWindowTool;
    protected AlertDialogEditText alertDialogEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container are ignored; the subclass builds the whole view.
        return initView();
    }

    public abstract View initView();

    @Override
    public void onResume() {
        super.onResume();
        mContext = getContext();
        // A missing key yields the empty default, which counts as not logged in, just like an
        // empty token.
        token = (String) SPUtil.getData(mContext,"token","");
        if (!TextUtils.isEmpty(token)){
            aBooleanToken = true;
        }else {
            aBooleanToken = false;
        }

        bottomDialogCenter = new BottomDialogCenter(mContext);
        bottomDialogBottom = new BottomDialogBottom(mContext);
        popupWindowTool = new PopupWindowTool(mContext);
        alertDialogEditText = new AlertDialogEditText(mContext);
    }

    /**
     * Parses the JSON stored under loginBean; when the result is null an empty DataBean is
     * returned, so callers do not get null back.
     */
    public LoginBean.DataBean getUser(){
        String loginBean = (String) SPUtil.getData(mContext, "loginBean", "");
        LoginBean.DataBean userBean = GsonUtils.gsonToBean(loginBean,LoginBean.DataBean.class);
        if (userBean==null){
            userBean = new LoginBean.DataBean();
        }
        return userBean;
    }

    /**
     * Recognises three values: white, color33CDD and activity; any other string changes nothing.
     * status must not be null, and the fragment must be attached because mContext is cast to
     * Activity.
     */
    protected void onTheFirstLayout(String status){
        if (status.equals("white")){
            StatusBarUtil.setColor((Activity) mContext, getResources().getColor(R.color.colorFF), 0);
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (status.equals("color33CDD")){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // setSystemUiVisibility replaces all flags, so the later VISIBLE call supersedes
                // FULLSCREEN.
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                StatusBarUtil.setColor((Activity) mContext, getResources().getColor(R.color.color33CDF), 0);
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
        if (status.equals("activity")){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lets content lay out under the status bar, which is then made transparent.
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * 跳转无参Activity
     */
    protected void enterActivity(Class<?> cls){
        Intent intent = new Intent(mContext,cls);
        startActivity(intent);
    }

    /**
     * Activity跳转,携带数据</>
     *
     * @param bundle 数据
     * @param cls    要跳转的Activity
     */
    protected void enterActivity(Bundle bundle, Class<?> cls) {
        if (bundle == null)
            throw new NullPointerException("param bundle is null");
        Intent intent = new Intent(mContext, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs after onCreateView, so views from initView already exist.
        initData();
    }

    public void initData() {

    }

}
