/*
 * Serves as the common superclass for the app's activities. onCreate sets up the window and
 * registers the activity in a static set. It also rebuilds shared dialog helpers and the logged-in
 * user bean into static fields. onResume re-points the context-holding helpers at the activity
 * coming to the foreground, and onDestroy unregisters it. exit() finishes every registered
 * activity. The remaining methods give navigation, permission, status-bar and click-debounce
 * helpers to subclasses.
 */
package com.example.dxmarketaide.custom;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.telecom.TelecomManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.addwx.SPUtils;
import com.example.dxmarketaide.addwx.Utils;
import com.example.dxmarketaide.bean.LoginBean;
import com.example.dxmarketaide.bean.OssServiceUtil;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    protected static final String TAG = "BaseActivity";
    protected LayoutInflater mInflater;

    /**
     * Static, so it holds the activity that last ran onCreate or onResume and is shared by every
     * subclass instance.
     */
    protected static Context mContext;
    protected static SPUtils mSPUtils;

    protected static BaseDialog mDialog;

    /* 记录点击时间  */
    private long lastClick = 0;
    /**
     * Assigned only in onCreate, not onResume, so it holds the most recently created activity,
     * which need not be the one in front.
     */
    protected static BaseActivity mInstance;
    public static BaseActivity getInstance() {
        return mInstance;
    }
    public static Handler sHandler;

    protected static SIMCardAllocation simCardAllocation;
    protected static BottomDialogCenter bottomDialogCenter;
    protected static BottomDialogBottom bottomDialogBottom;
    protected static AlertDialogEditText alertDialogEditText; //弹出可编辑的对话框
    protected static OssServiceUtil ossServiceUtil;

    /* 记录第一次点击返回键的时间  */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        // Window features must be requested before any content is set, which holds because
        // subclasses call super.onCreate before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        mInflater = LayoutInflater.from(mContext);
        //禁用横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // One of two registrations; addActivity below also puts this activity into
        // ParamConstant.hashSet, which exit() and onDestroy use.
        ActivityManager.getScreenManager().addActivity(this);

        bottomDialogCenter = new BottomDialogCenter(mContext);
        bottomDialogBottom = new BottomDialogBottom(mContext);
        simCardAllocation = new SIMCardAllocation(mContext);
        // Like the two bottom dialogs, it is given the resumed activity again in onResume.
        alertDialogEditText = new AlertDialogEditText(mContext);

        // Reloads the stored user every time an activity is created, so the static user bean
        // reflects the latest saved login.
        ParamConstant.userBean = getUser_2();
        Utils.init(this);
        mInstance = this;
        sHandler = new Handler(getMainLooper());
        mSPUtils = SPUtils.getInstance("goodsrc");
        // Crash reporting starts only once the stored "Statement" value equals "YES"; the default
        // "" skips it.
        String statement = (String) SPUtil.getData(mContext, "Statement", "");
        if (statement.equals("YES")){
            /*友盟异常捕获处理
             */
            UMConfigure.setProcessEvent(true);
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        }

        //保持常亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        addActivity(this);
        ScreenMatcher.fix(this);

        //第一次初始化状态栏
        onTheFirstLayout("white");

        StrictMode.VmPolicy.Builder vmBuilder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(vmBuilder.build());
        vmBuilder.detectFileUriExposure();
    }
    @Override
    protected void onResume() {
        super.onResume();
        mContext = this;
        if (bottomDialogBottom!=null){
            bottomDialogBottom.mContext = this;
        }
        if (bottomDialogCenter!=null){
            bottomDialogCenter.mContext = this;
        }
        // A new instance is made on each resume instead of updating mContext, so callers must read
        // the field after onResume rather than keep a reference.
        alertDialogEditText = new AlertDialogEditText(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the set that exit() walks, so finished activities are not finished
        // twice.
        ParamConstant.hashSet.remove(this);
        super.onDestroy();
    }



    public LoginBean.DataBean getUser_2() {
        // The fallback below means callers never get null: a missing or unparsable stored login
        // yields an empty DataBean.
        LoginBean.DataBean user = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        if (user == null) {
            return new LoginBean.DataBean();
        }
        return user;
    }


    /**
     *动态添加Activity
     */
    public void addActivity(Activity activity){
        try{
            ParamConstant.hashSet.add(activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //动态请求所需权限
    public void checkPermissions(){
        // Any denied permission in this group triggers the single toast; granting all of them does
        // nothing further.
        AcpOptions options = new AcpOptions.Builder()
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_CALL_LOG,Manifest.permission.CALL_PHONE,
                        Manifest.permission.CAMERA,Manifest.permission.SEND_SMS)
                .build();
        Acp.getInstance(this).request(options, new AcpListener() {
            @Override
            public void onGranted() {
            }
            @Override
            public void onDenied(List<String> permissions) {
                ToastUtil.showToast(mContext, "因您拒绝此权限，可能部分功能不可使用");
            }
        });
    }
    //判断app是否为默认拨号器
    public boolean isDefaultPhoneCallApp() {
        // Below Android M this always reports false; from M on it compares the system default
        // dialer package with this app's package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TelecomManager telecomManager = (TelecomManager)getSystemService(Context.TELECOM_SERVICE);
            if (telecomManager == null || telecomManager.getDefaultDialerPackage() == null) {
                return false;
            }
            return telecomManager.getDefaultDialerPackage().equals(getPackageName());
        }
        return false;
    }


    public static void exit() {
        try {
            // An exception stops the loop, leaving later activities in the set unfinished; it is
            // printed and not rethrown.
            for (Activity activity : ParamConstant.hashSet) {
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    /**
     * 初始化状态栏
     */
    protected void onTheFirstLayout(String type) {
        // Each branch is checked separately, and an unknown type string changes nothing; a null
        // type throws.
        if (type.equals("white")) {
            StatusBarUtil.setColor((Activity) mContext, getResources().getColor(R.color.colorFF), 0);
            //状态栏使用深色图标
            Window window = getWindow();
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (type.equals("f4f4f4")) {
            StatusBarUtil.setColor((Activity) mContext, getResources().getColor(R.color.colorF4F4F4), 0);
            //状态栏使用深色图标
            Window window = getWindow();
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (type.equals("activity")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View decorView = getWindow().getDecorView();
                // Lets content draw under the status bar, which is made transparent; "login"
                // differs by adding the light-status-bar flag for dark icons instead of the
                // stable-layout flag.
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }
        if (type.equals("login")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View decorView = getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(option);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    /*
     *获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Reads the platform's status_bar_height dimension; if the lookup fails the method returns
        // 0 instead of throwing.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 页面间跳转，无参数
     */
    protected void enterActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    /**
     * 页面间跳转，带 result 返回结果参数
     */
    protected void enterActivityForResult(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // Request code 1 is shared with the Bundle overload; enterActivityForResultB uses 2 so
        // onActivityResult can tell the two apart.
        startActivityForResult(intent, 1);//1，代表跳转的页面返回的值
    }

    /**
     * 页面间跳转，带 Bundle 参数对象
     */
    protected void enterActivityForResult(Bundle bundle, Class<?> cls) {
        if (bundle == null) {
            throw new NullPointerException("param bundle is null");
        }
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        // The bundle goes both into the intent extras and into the launch-options argument.
        startActivityForResult(intent, 1, bundle);//1，代表跳转的页面返回的值
    }

    /**
     * 页面间跳转，带 Bundle 参数对象
     */
    protected void enterActivityForResultB(Bundle bundle, Class<?> cls) {
        if (bundle == null) {
            throw new NullPointerException("param bundle is null");
        }
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, 2, bundle);//2，代表跳转的页面返回的值
    }

    /**
     * 页面间跳转，带 Bundle 参数对象
     */
    protected void enterActivity(Bundle bundle, Class<?> cls) {
        if (bundle == null) {
            throw new NullPointerException("param bundle is null");
        }
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 页面组件简化
     */
    protected <T extends View> T find(int id) {
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) findViewById(id);
    }

    /**
     * 防止快速点击
     */
    protected boolean isFastClick() {
        // Example: with lastClick at 1000 ms, a click at 1300 ms returns true and leaves lastClick
        // unchanged, and a click at 1600 ms returns false and sets lastClick to 1600, so the
        // window runs from the last accepted click.
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - lastClick;
        if (elapsedTime >= 500) { // 大于500毫秒可以点击
            lastClick = currentTime;
            return false;
        }
        return true;
    }

    /**
     * 再按一次退出程序
     */
    private void exitApp() {
        // A first press shows the toast and records the time; a second press within 2000 ms
        // finishes this activity and then ends the process.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * 拨号-客服
     */
    protected void onServiceTel() {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so it
        // needs no CALL_PHONE grant.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:4001234567");
        intent.setData(data);
        startActivity(intent);
    }
}
