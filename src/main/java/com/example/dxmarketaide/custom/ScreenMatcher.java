/*
 * Rescales an activity's DisplayMetrics so that layouts sized in dp map onto a 375 by 667 design
 * canvas. The first call stores the device's original density values in static fields. It also
 * registers a configuration listener that refreshes the original scaled density when the font
 * scale changes. Every call then derives a new density, scaledDensity and densityDpi from the
 * screen's pixel size and writes them into the activity's DisplayMetrics.
 */
package com.example.dxmarketaide.custom;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class ScreenMatcher {
    private static final float designWidth = 375f;
    private static final float designHeight = 667f;

    private static float mFixDensity;
    private static float mFixScaledDensity;
    private static int mFixDensityDpi;
    private static float mSrcDensity;
    private static float mSrcScaledDensity;
    private static int mSrcDensityDpi;

    /**
     * 修改系统的 sDensity, sScaleDensity, sDensityDpi的属性
     *
     * @param activity 传activity
     */
    public static void fix(BaseActivity activity) {
        final DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // Zero marks the first call in the process, so the original values are captured, and the
        // listener is registered, only once.
        if (mSrcDensity == 0) {
            mSrcDensity = displayMetrics.density;
            mSrcScaledDensity = displayMetrics.scaledDensity;
            mSrcDensityDpi = displayMetrics.densityDpi;
            //监听屏幕字体的变化, 更新原始的 scaledDensity
            activity.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // The stored original scaledDensity is refreshed only for a positive
                    // fontScale, by reading it from the activity's metrics at the moment of the
                    // change.
                    if (newConfig != null && newConfig.fontScale > 0) {
                        mSrcScaledDensity = activity.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }
        //计算Fix的density高，和宽
        float fixVerticalDensity = displayMetrics.heightPixels / designHeight;
        float fixHorizontalDensity = displayMetrics.widthPixels / designWidth;
        //取低值
        mFixDensity = fixVerticalDensity < fixHorizontalDensity
                ? fixVerticalDensity : fixHorizontalDensity;
        // Reapplies the original scaledDensity/density ratio, so the user's font scale survives
        // the new density.
        mFixScaledDensity = mFixDensity * (mSrcScaledDensity / mSrcDensity);
        mFixDensityDpi = (int) (160 * mFixDensity);
        displayMetrics.density = mFixDensity;
        displayMetrics.scaledDensity = mFixScaledDensity;
        displayMetrics.densityDpi = mFixDensityDpi;
    }
    }
