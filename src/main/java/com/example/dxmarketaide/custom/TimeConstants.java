/*
 * Holds millisecond lengths for time units, grouped under the Unit IntDef so lint limits int
 * parameters annotated @Unit to these values. It also holds a set of shared SimpleDateFormat
 * patterns for printing and parsing dates and times.
 */
package com.example.dxmarketaide.custom;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeConstants {
    @IntDef({MSEC, SEC, MIN, HOUR, DAY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Unit {
    }

    /**
     * Each unit is its length in milliseconds, e.g. HOUR = 60 × 60 × 1000 = 3,600,000; DAY fits in
     * an int, but DAY × 25 = 2,160,000,000 exceeds Integer.MAX_VALUE, so multiply in long for
     * larger spans.
     */
    public static final int MSEC = 1;
    public static final int SEC = 1000;
    public static final int MIN = 60000;
    public static final int HOUR = 3600000;
    public static final int DAY = 86400000;

    // 24小时制
    public static final DateFormat DEFAULT_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static final DateFormat FORMAT =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    // 以/分隔
    public static final DateFormat FORMAT1 =
            new SimpleDateFormat("yyyy/MM/dd HH:mm");

    // 以时间格式显示，以日期格式显示
    public static final DateFormat FORMAT2 =
            new SimpleDateFormat("HH:mm MM/dd");

    // 短日期格式
    public static final DateFormat FORMAT3 =
            new SimpleDateFormat("yyyy-MM-dd");

    // 短时间格式
    public static final DateFormat FORMAT4 =
            new SimpleDateFormat("HH:mm");

    // 长日期时间格式
    public static final DateFormat FORMAT5 =
            new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

    // 短日期 /分隔
    public static final DateFormat FORMAT6 =
            new SimpleDateFormat("yyyy/MM/dd");

    // 显示月，日。以时间格式显示
    public static final DateFormat FORMAT7 =
            new SimpleDateFormat("MM-dd HH:mm");

    // 显示年，月，日
    public static final DateFormat FORMAT8 =
            new SimpleDateFormat("yyyy年MM月dd日");

    /**
     * Same as DEFAULT_FORMAT without seconds.
     */
    public static final DateFormat FORMAT9 =
            new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Month and day only, separated by a dot, e.g. 03.07.
     */
    public static final DateFormat FORMAT10 =
            new SimpleDateFormat("MM.dd");

}
