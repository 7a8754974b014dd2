/*
 * Initializes the Pangle ad SDK, Umeng analytics and Bugly crash reporting when the application
 * process starts. All three are set up only when the stored "Statement" preference equals "YES";
 * otherwise the launch goes ahead without them.
 */
package com.example.dxmarketaide.custom.view;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.example.dxmarketaide.custom.SPUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

public class App extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        // The preference is read with an empty-string default, so a missing value skips every SDK
        // setup, and the check runs once per process start.
        if (((String)SPUtil.getData(this, "Statement", "")).equals("YES")) {
            //穿山甲广告初始化
            TTAdSdk.init(this,
                    new TTAdConfig.Builder()
                            .appId("YOUR_PANGLE_APP_ID")
                            .appName("")
                            .build(), new TTAdSdk.InitCallback() {
                        @Override
                        public void success() {

                        }

                        @Override
                        public void fail(int code, String msg) {

                        }
                    });

            //友盟统计初始化
            UMConfigure.init(getApplicationContext(),"YOUR_UMENG_APP_KEY","yingyongbao", UMConfigure.DEVICE_TYPE_PHONE,"");
            UMConfigure.setLogEnabled(true);

            //bugly初始化
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        }

    }
}
