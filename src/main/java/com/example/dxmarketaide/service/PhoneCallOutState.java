package com.example.dxmarketaide.service;

/**
 * Flags that pair the phone's call states with the calls this app places. The screens' own
 * PhoneStateListeners read and move them.
 */
public final class PhoneCallOutState {

    /**
     * Own-SIM task call: "task" once TaskCallPhone has dialled, "task_Call" from its off-hook,
     * back to "external" at the idle that ends it, and when a task screen opens (TaskCallPhone sets
     * "task" for keypad calls too, which no task screen ends).
     */
    public static String CALL_OUT = "external";

    /**
     * Call-back line: "external" while the line's call rings or is off-hook, "" once its idle has
     * been handled. Starts as "" so the idle reported on registering is ignored.
     */
    public static String CALL_LINE = "";

    /** Call from a collected customer's page: "task" when dialled there, otherwise "external". */
    public static String CALL_Collect = "external";

    private PhoneCallOutState() {
    }
}
