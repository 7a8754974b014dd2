/*
 * Screen sizes come from the system display metrics; px2dp divides by the given context's density.
 */
package com.example.dxmarketaide.custom;

import android.content.Context;
import android.content.res.Resources;

/** Screen size in pixels and px-to-dp conversion. */
public class ScreenUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static float px2dp(Context context, int px) {
        // 300 px at density 3.0 gives 100 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }
}
