/*
 * A null api counts as WeChat not being installed, and no SDK call is made.
 */
package com.example.dxmarketaide.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WXHelper {

    /** Whether WeChat is installed, as the WeChat SDK reports it. */
    public static boolean isWxAppInstalled(Context context, IWXAPI api) {
        return api != null && api.isWXAppInstalled();
    }
}
