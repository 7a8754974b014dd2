/*
 * Gives a device id that stays the same across calls, preferring the platform ANDROID_ID and
 * falling back to a random UUID that is stored on first use and read back afterwards.
 */
package com.example.dxmarketaide.custom;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device id sent as "IMEI": Settings.Secure.ANDROID_ID, or else a random UUID made once and
 * kept in the app's preferences.
 */
public class DeviceIdUtil {
    private static final String KEY = "device_uuid";
    /** The id some old Android 2.2 devices all share. */
    private static final String BROKEN_ID = "9774d56d682e549c";

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing id or the shared value is not unique to a device, so both fall through to the
        // stored id.
        if (!TextUtils.isEmpty(id) && !BROKEN_ID.equals(id)) {
            return id;
        }
        String stored = (String) SPUtil.getData(context, KEY, "");
        if (TextUtils.isEmpty(stored)) {
            // Dashes are removed, leaving 32 hex characters.
            stored = UUID.randomUUID().toString().replace("-", "");
            SPUtil.saveData(context, KEY, stored);
        }
        return stored;
    }
}
