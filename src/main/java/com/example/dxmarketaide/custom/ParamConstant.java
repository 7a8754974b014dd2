/*
 * Holds process-wide state in static fields, shared by any code that reads or assigns them, and
 * string constants used as keys. The mutable fields keep their values for the life of the process,
 * so their value depends on which code last wrote them.
 */
package com.example.dxmarketaide.custom;

import android.app.Activity;

import com.example.dxmarketaide.bean.LoginBean;
import com.example.dxmarketaide.bean.OptimizeDetailsBean;

import java.util.HashSet;
import java.util.List;

/**
 常量类
 */
public final class ParamConstant {

    /**
     * Holds the text "true" rather than a boolean, so callers compare strings.
     */
    public static String permission = "true";

    public static int result = 1;

    public static final String  versions = "";

    public static final String VersionCode = "VersionCode";
    public static String userAgreement = "userAgreement";

    public static boolean aBooleanCollect = true;

    public static boolean aBooleanStatistics = true;

    /**
     * Stays null until some caller assigns it, so readers must check for null.
     */
    public static List<OptimizeDetailsBean> list= null;

    public static String CALL_OUT = "external";

    public static int collectInt = 0;

    public static String phoneIP = "";

    public static final String TOKEN = "token";
    /**
     * Stays null until assigned, for example after a login.
     */
    public static LoginBean.DataBean userBean;

    /**
     * Has the same simple name as the imported LoginBean class. Type positions such as userBean's
     * declaration still resolve to the class.
     */
    public static final  String LoginBean = "loginBean";


    public static final String FORCE_UP_DATE = "forceUpdate";

    //是否显示消息记录界面
    public static final String Collect_Messages = "Collect_Messages";
    //是否显示我的相册界面
    public static final String Take_Photos = "Take_Photos";

    public static final String Take_Photos_B = "Take_Photos_B";

    public static final String Compatibility_A = "Compatibility_A";
    /**
     * The value differs from the field name, so lookups must use this constant rather than its
     * name as text.
     */
    public static final String Compatibility_B = "Compatibility_Call_B";
    //当前年月日
    public static final String Current_Date = "current_date";

    public static final String Current_Day = "day";
    public static final String Current_Month = "month";
    public static final String Current_Hour = "hour";

    public static final String Month_card1 = "month_card1";
    public static final String Month_card2 = "month_card2";

    public static final String Day_card1 = "day_card1";

    public static final String Day_card2 = "day_card2";

    public static final String Hour_card1 = "hour_card1";
    public static final String Hour_card2 = "hour_card2";

    public static final String RecordAddress = "RecordAddress";

    public static final String card1 = "card1";
    public static final String card2 = "card2";

    public static final String Novice_Guide = "Novice_Guide";

    public static final String userId = "userId";

    public static final String Statement = "Statement";

    public static final String uploadProblem = "uploadProblem";

    public static final String Database_Version = "";

    public static final String Day_card = "day_card";

    public static final String User_Region = "User_Region";

    /**
     * Keeps strong references to every Activity added until it is removed. HashSet is not
     * synchronized, so access from several threads needs outside locking.
     */
    public static final HashSet<Activity> hashSet = new HashSet<Activity>();
}
