/*
 * Resolves SIM slots to a subscription id and ICC ID pair, and from that pair to a call-capable
 * phone account. getIdBySimId first queries the telephony siminfo content provider by sim_id and,
 * if that yields nothing, falls back to SubscriptionManager's active subscriptions matched by slot
 * index. Both sources return a two-element array of {id, iccId}, with DEFAULT_ID in a slot meaning
 * "not found". getHandleBySimId passes that pair to getPhoneAccount, which matches it against
 * TelecomManager's call-capable accounts. isDoubleSim combines the id lookup with a reflective
 * getSimState call, and every system service comes from BaseActivity.getInstance().
 */
package com.example.dxmarketaide.custom;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SimUtils {

    public static final String CALL_ONE_BY_ONE_FLAG = "call_one_by_one_flag";
    /**
     * Dial-SIM flag values tested by the is* helpers below; SIM1_FLAG and SIM2_FLAG also serve as
     * the slot indexes 0 and 1 passed to getIdBySimId.
     */
    public static final int NO_SETTING_FLAG = -1;
    public static final int SIM1_FLAG = 0;
    public static final int SIM2_FLAG = 1;
    public static final int FOLLOW_SYSTEM_FLAG = 2;
    public static final int CALL_ONE_BY_ONE = 3;

    public static boolean isNotSettingSim(int flag) {
        return NO_SETTING_FLAG == flag;
    }

    public static boolean isFollowSystem(int flag) {
        return FOLLOW_SYSTEM_FLAG == flag;
    }

    public static boolean isCallOneByOne(int flag) {
        return CALL_ONE_BY_ONE == flag;
    }

    public static boolean isCheckSim1Or2(int flag) {
        return flag == SIM1_FLAG || flag == SIM2_FLAG;
    }
    private static final String SIM_ID_URI = "content://telephony/siminfo";

    // check if both SIM slots are in use
    public static boolean isDoubleSim() {
        // True when both slots resolve to an id other than DEFAULT_ID, or when reflection reports
        // both slots present; && binds tighter than ||, so either pair alone is enough, and each
        // call queries the provider or service again.
        return (!DEFAULT_ID.equals(getIdBySimId(0)[0])
                && !DEFAULT_ID.equals(getIdBySimId(1)[0])
                || (getSimStateBySlotIdx(0)
                && getSimStateBySlotIdx(1)));
    }

    public static PhoneAccountHandle getHandleBySimId(int simId) {
        String[] idBySimId;
        // Only FOLLOW_SYSTEM_FLAG selects slot 1; every other value selects slot 0.
        if (simId == FOLLOW_SYSTEM_FLAG) {
            idBySimId = getIdBySimId(SIM2_FLAG);
        } else {
            idBySimId = getIdBySimId(SIM1_FLAG);
        }
        // Returns null only when both the id and the ICC ID are DEFAULT_ID; if either one is
        // known, the pair goes on to the account lookup.
        if (!(DEFAULT_ID.equals(idBySimId[0])
                && (DEFAULT_ID.equals(idBySimId[1])))) {
            return getPhoneAccount(idBySimId);
        }
        return null;
    }

    private static PhoneAccountHandle getPhoneAccount(String[] idBySimId) {
        try {
            TelecomManager mTelecomManager = (TelecomManager) BaseActivity.getInstance()
                    .getSystemService(Context.TELECOM_SERVICE);
            List<String> subIds = new ArrayList<>();
            subIds.add(idBySimId[0]);
            subIds.add(idBySimId[0].toUpperCase());
            subIds.add(idBySimId[1]);
            subIds.add(idBySimId[1].toUpperCase());
            List<PhoneAccountHandle> mSubInfos = mTelecomManager.getCallCapablePhoneAccounts();
            if (mSubInfos != null) {
                // Matching runs only when more than one call-capable account exists; with one or
                // none the method returns null, and any exception, including a null ICC ID
                // reaching toUpperCase, also ends in null.
                if (mSubInfos.size() > 1) {
                    for (PhoneAccountHandle handle : mSubInfos) {
                        if (handle != null) {
                            // An account matches when its id equals either the subscription id or
                            // the ICC ID, ignoring case; the first match in list order is
                            // returned.
                            if ((handle.getId().equalsIgnoreCase(idBySimId[0])
                                    || handle.getId().equalsIgnoreCase(idBySimId[1]))) {
                                mTelecomManager.getPhoneAccount(handle);
                                return handle;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    private static String[] getIdBySimId(int simId) {
        String[] simInfo = getSubIdByData(simId);
        String id = simInfo[0];
        String iccId = simInfo[1];
        // Falls back to the API only when the provider supplied neither value, for example when no
        // row has this sim_id.
        if (DEFAULT_ID.equals(id) && DEFAULT_ID.equals(iccId)) {
            return getSubIdByApi(simId);
        } else {
            return simInfo;
        }
    }

    private static final String DEFAULT_ID = "-10086";
    private static final String SIM_STATE = "getSimState";
    private static final String SIM_ID = "sim_id";
    private static final String SUB_ID = "_id";
    private static final String ICC_ID = "icc_id";

    private static String[] getSubIdByData(int simId) {
        Uri uri = Uri.parse(SIM_ID_URI);
        String projection[] = new String[]{SUB_ID, ICC_ID, SIM_ID};
        String selection = SIM_ID + "=?";
        String defaultValue = String.valueOf(DEFAULT_ID);
        // Both entries start as DEFAULT_ID, so a null cursor, an empty result or a query exception
        // all return the default pair; the cursor is closed in finally on every path.
        String[] mSimInfo = {defaultValue, defaultValue};
        Cursor cursor = null;
        try {
            cursor = BaseActivity.getInstance().getContentResolver()
                    .query(uri, projection, selection,
                            new String[]{String.valueOf(simId)}
                            , null);
            if (cursor != null && cursor.moveToFirst()) {
                mSimInfo[0] = String.valueOf(cursor.getInt(cursor.getColumnIndex(SUB_ID)));
                mSimInfo[1] = cursor.getString(cursor.getColumnIndex(ICC_ID));
            }
        } catch (Exception e) {
            Log.i("SimUtils" ,e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mSimInfo;
    }

    public static String[] getSubIdByApi(int slotId) {
        // On any Throwable, such as a missing permission or a null service, the pair returned is
        // whatever had been set so far, normally the defaults.
        String[] simInfo = {DEFAULT_ID, DEFAULT_ID};
        try {
            SubscriptionManager subscriptionManager = (SubscriptionManager) BaseActivity.getInstance().
                    getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);

            List<SubscriptionInfo> infoList = subscriptionManager.getActiveSubscriptionInfoList();
            // The list is searched only when it is not empty. If more than one
            // entry carries the slot, the last one wins.
            if (!DataUtils.isEmpty(infoList)) {
                for (SubscriptionInfo subscriptionInfo : infoList) {
                    if (slotId == (subscriptionInfo.getSimSlotIndex())) {
                        simInfo[0] = String.valueOf(subscriptionInfo.getSubscriptionId());
                        simInfo[1] = subscriptionInfo.getIccId();
                    }
                }
            }
        } catch (Throwable t) {
            return simInfo;
        }
        return simInfo;
    }

    public static boolean getSimStateBySlotIdx(int slotIdx) {
        boolean isReady = false;
        Object obj = getSimByMethod(SIM_STATE, slotIdx);
        if (obj != null) {
            // invoke boxes the int result, so it is turned back into an int through its string
            // form.
            int simState = Integer.parseInt(obj.toString());
            // Any state other than ABSENT or UNKNOWN counts as present, including PIN-locked
            // states; if the reflective call fails, the result stays false.
            if (simState != TelephonyManager.SIM_STATE_ABSENT
                    && simState != TelephonyManager.SIM_STATE_UNKNOWN) {
                isReady = true;
            }
        }
        return isReady;
    }

    private static Object getSimByMethod(String predictedMethodName, int slotID) {
        Object result = null;
        TelephonyManager telephonyManager = ((TelephonyManager) BaseActivity.getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE));
        try {
            // Looks up the runtime class of the service instance, and getMethod also finds public
            // methods it inherits, so a device subclass's getSimState(int) is used.
            Class<?> telephonyClass = Class.forName(telephonyManager.getClass().getName());
            Class<?>[] parameter = new Class[1];
            parameter[0] = int.class;
            Method getSimID = telephonyClass.getMethod(predictedMethodName, parameter);
            Object[] obParameter = new Object[1];
            obParameter[0] = slotID;
            Object ob_phone = getSimID.invoke(telephonyManager, obParameter);
            if (ob_phone != null) {
                result = ob_phone;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
