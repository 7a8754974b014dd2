package com.example.dxmarketaide.addwx;

/** Shared run state of the WeChat add-friend flow. */
public class BaseConfig {
    /** Whether the accessibility service may act. */
    public static boolean sCanStartService;
    /** Whether the WeChat search box has been found in this run. */
    public static boolean sIsHasFindSearchEt;
    /** Event code that stops the run; -1 when none. */
    public static int sStopEventCode = -1;
}
