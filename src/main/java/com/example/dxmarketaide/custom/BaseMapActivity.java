/*
 * Runs the steps that follow a login. onLoginToken checks the account state in
 * ParamConstant.userBean and sends expired accounts to ExpireRechargeActivity. Otherwise it stores
 * today's date, starts the update check, and syncs the local area table when the user's city code
 * differs from the stored region. onSysUpdate either runs the database upgrade check and then, for
 * users whose type is not 企业, the charge-ad flow, or it shows the update dialog; the ad flow may
 * fetch an invite link first and show it as a QR code. Every request receives the inherited
 * mapParam, and nothing here removes entries, so keys put by one step are still present in later
 * requests.
 */
package com.example.dxmarketaide.custom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.LoginChargeAdBean;
import com.example.dxmarketaide.bean.NumberListBean;
import com.example.dxmarketaide.bean.ShowInvitedBean;
import com.example.dxmarketaide.bean.SysUpdateBean;
import com.example.dxmarketaide.dao.beandao.Area;
import com.example.dxmarketaide.dao.operation.DatabaseHelper;
import com.example.dxmarketaide.dao.utility.AreaDao;
import com.example.dxmarketaide.set.ExpireRechargeActivity;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public abstract class BaseMapActivity extends MyProgressBaseActivity{

    private static final String TAG = "BaseMapActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    protected void onSysUpdate() {
        String versionCode = AppUtil.getVersionCode(mContext)+"";
        mapParam.put("versionCode",versionCode);
        mapParam.put("platForm","安卓");
        requestPostToken("/setCenter/checkUpdate",mapParam,false,new RequestCallbackData(){
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String obj) {
                SysUpdateBean sysUpdateBean = JSON.parseObject(obj, SysUpdateBean.class);
                // A zero code is handled as no update to offer; any other code carries update data
                // for the dialog.
                if (sysUpdateBean.getCode()==0){
                    String versionCode1 = (String) SPUtil.getData(mContext,"VersionCode","");
                    // With no stored VersionCode, the current one is saved and the helper's
                    // onUpgrade runs once.
                    if (versionCode1.equals("")){
                        SPUtil.saveData(mContext,"VersionCode",AppUtil.getVersionCode(mContext)+"");
                        DatabaseHelper.getInstance(mContext).onUpgrade(DatabaseHelper.getInstance(mContext).getWritableDatabase(),1,1);
                    }else {
                        int versionCode2 = Integer.parseInt(versionCode1);
                        // Example: stored 2 and current 5 runs onUpgrade and saves 5, so the next
                        // launch skips it; stored 3 skips it.
                        if (versionCode2<=2){
                            ToastUtil.showToast(mContext,"更新数据库");
                            DatabaseHelper.getInstance(mContext).onUpgrade(DatabaseHelper.getInstance(mContext).getWritableDatabase(),1,1);
                        }

                        SPUtil.saveData(mContext,"VersionCode",AppUtil.getVersionCode(mContext)+"");
                    }

                    String type = ParamConstant.userBean.getUserInfo().getType();
                    // Users of type 企业 get no ad; everyone else goes to the charge-ad request.
                    if (type.equals("企业")){

                    }else {
                        onLoginChargeAd();
                    }


                }else {
                    // The version is saved on this branch too, but no database upgrade runs here.
                    SPUtil.saveData(mContext,"VersionCode",AppUtil.getVersionCode(mContext)+"");
                    SysUpdateBean.DataBean data = sysUpdateBean.getData();
                    String visible = data.getVisible();
                    // A visible value of 隐式 suppresses the update dialog.
                    if (visible.equals("隐式")){

                    }else {
                        bottomDialogCenter.onSysUpdate(data);
                    }

                }

            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Shows nothing when the code is non-zero or ad is 0. Type 3 fetches the invite link first;
     * any other type opens the charge-ad dialog directly.
     */
    public void onLoginChargeAd() {

        requestGet("/login/chargeAd", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {

            }
            @Override
            public void onSuccess(String obj) {
                LoginChargeAdBean loginChargeAdBean = JSON.parseObject(obj,LoginChargeAdBean.class);
                if (loginChargeAdBean.getCode()!=0){
                    return;
                }
                LoginChargeAdBean.DataBean data = loginChargeAdBean.getData();
                if (data.getAd()==0){
                    return;
                }else {
                    int type = data.getType();
                    if (type==3){
                        onInvitationQRCode(data);
                    }else {
                        bottomDialogCenter.onChargeAd(data);
                    }
                }
            }
            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * dataBean is passed unchanged to the dialog alongside the generated QR image.
     */
    private void onInvitationQRCode(final LoginChargeAdBean.DataBean dataBean) {
        requestPostToken("/mine/inviteInfo", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {

            }
            @Override
            public void onSuccess(String obj) {
                ShowInvitedBean showInvitedBean = JSON.parseObject(obj,ShowInvitedBean.class);
                if (showInvitedBean.getCode()!=0){
                    return;
                }
                Bitmap logoBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo_a);
                String inviteUrl = showInvitedBean.getData().getInviteUrl();
                // Encodes the invite URL at 260 by 260 with the app logo.
                Bitmap image = QRCodeUtil.createQRImage(inviteUrl, 260, 260, logoBitmap);

                bottomDialogCenter.onChargeWxAd(dataBean,image);
            }
            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Needs ParamConstant.userBean to be loaded. Any state other than 正常 opens the recharge
     * screen, sets ParamConstant.permission to "true", and skips the update check and area sync.
     */
    protected void onLoginToken() {
        String state = ParamConstant.userBean.getUserInfo().getState();
        if (!state.equals("正常")){
            enterActivity(ExpireRechargeActivity.class);
            ParamConstant.permission = "true";
            return;
        }

        SPUtil.saveData(mContext,"current_date", FormatUtil.currentDate());

        onSysUpdate();
        String region = (String) SPUtil.getData(mContext,"User_Region","");
        // An empty city code skips the sync, as does a code equal to the region saved by the last
        // successful sync.
        if (!ParamConstant.userBean.getUserInfo().getAreaCityCode().equals("")){
            if (!region.equals(ParamConstant.userBean.getUserInfo().getAreaCityCode())){
                onAreaDaoAdd(ParamConstant.userBean.getUserInfo().getAreaCityCode());
            }
        }

    }

    /**
     * Requests the area list for one city with operator 全部 and replaces the local Area table with
     * the result.
     */
    protected void onAreaDaoAdd(final String areaCity) {
        mapParam.put("Operator", "全部");
        mapParam.put("cityCode", areaCity);

        requestPostToken("/task/areaList", mapParam, true, new RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String obj) {
                NumberListBean numberListBean = JSON.parseObject(obj,NumberListBean.class);
                if (numberListBean.getCode()!=0){
                    return;
                }
                List<NumberListBean.DataBean> data = numberListBean.getData();


                // The region is saved as soon as the response code is 0, before the table is
                // rewritten.
                SPUtil.saveData(mContext,"User_Region",areaCity);

                // Autocommit is switched off on a connection over the writable database before the
                // rewrite, and restored after the commit below.
                AndroidDatabaseConnection connection = new AndroidDatabaseConnection(DatabaseHelper.getInstance(mContext).getWritableDatabase(), true);
                Dao dao = null;
                try {
                    dao = DatabaseHelper.getInstance(mContext).getDao(Area.class);
                    dao.setAutoCommit(connection, false);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                AreaDao areaDao = new AreaDao(mContext);
                // All existing rows are deleted, then one Area per item is inserted from its
                // operator and number.
                areaDao.deleteAll();

                for (NumberListBean.DataBean areaBean : data) {
                    areaDao.insert(new Area(areaBean.getOperator(), areaBean.getNum()));
                }
                try {
                    dao.commit(connection);
                    dao.setAutoCommit(connection, true);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
