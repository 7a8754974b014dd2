package com.example.dxmarketaide.service;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The phone's call service as seen from a task screen. The task screens create one and follow the
 * call states with their own PhoneStateListener and the flags in {@link PhoneCallOutState}.
 */
public class PhoneCallManager {

    private final TelephonyManager telephonyManager;

    public PhoneCallManager(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
