/*
 * Holds the slot-extra names in one shared static array, which callers read directly. Each
 * instance keeps only a context: the application context when there is one.
 */
package com.example.dxmarketaide.custom;

import android.content.Context;

/**
 * Dual-SIM helper. dualSimTypes are the intent-extra names various phone makers read to choose
 * the SIM slot of an ACTION_CALL; the caller puts the slot under each of them.
 */
public class SIMCardAllocation {
    public static String[] dualSimTypes = {
            "extra_asus_dial_use_dualsim",
            "com.android.phone.extra.slot",
            "slot",
            "simslot",
            "sim_slot",
            "subscription",
            "Subscription",
            "phone",
            "com.android.phone.DialingMode",
            "simSlot",
            "slot_id",
            "simId",
            "simnum",
            "phone_type",
            "slotId",
            "slotIdx"
    };

    private final Context context;

    public SIMCardAllocation(Context context) {
        // Preferring the application context means this object never holds on to an activity; the
        // given context is used when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
