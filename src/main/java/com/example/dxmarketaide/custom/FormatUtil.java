/*
 * Formats and parses the app's date and time texts with SimpleDateFormat in Locale.CHINA and the
 * device time zone. Every reader goes through getStringToDate, which uses 0 as its failure value,
 * and the comparison and difference helpers build on it and on day starts from Calendar. The
 * result is that they return an empty text or a sentinel instead of throwing when input cannot be
 * read.
 */
package com.example.dxmarketaide.custom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Date and time texts. Server and call-log times are "yyyy-MM-dd HH:mm:ss"; getStringToDate also
 * reads them without seconds or as a bare date.
 */
public class FormatUtil {
    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /**
     * The order matters. parse accepts a matching prefix and ignores the rest, so a full date-time
     * text would be read as midnight if the bare-date pattern came first. Longer patterns are
     * therefore tried first.
     */
    private static final String[] PARSE_PATTERNS = {DATE_TIME, "yyyy-MM-dd HH:mm", DATE, "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0.
     */
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * A new SimpleDateFormat on every call, because that class keeps mutable state and one shared
     * instance is not thread-safe.
     */
    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static String now(String pattern) {
        return format(pattern, System.currentTimeMillis());
    }

    public static String currentDate() {
        return now(DATE);
    }

    public static String currentTime() {
        return now(DATE_TIME);
    }

    /** Period keys for the dial counters. */
    public static String currentMonth() {
        return now("yyyy-MM");
    }

    public static String currentDay() {
        return now(DATE);
    }

    public static String currentHour() {
        return now("yyyy-MM-dd HH");
    }

    /** File-name stamps. */
    public static String currentFileTime() {
        return now("yyyyMMddHHmmss");
    }

    public static String currentFileTimeB() {
        return now("yyyyMMddHHmmssSSS");
    }

    public static String formatTime2(long millis) {
        return format(DATE, millis);
    }

    /** Reminder time sent to the server; getStringToDate reads it back. */
    public static String formatTime3(long millis) {
        return format(DATE_TIME, millis);
    }

    /** A server time shown to the minute; text that cannot be read is returned as it is. */
    public static String formatTime(String serverTime) {
        long millis = getStringToDate(serverTime);
        // Because 0 means failure, a time exactly at the epoch is also returned unformatted.
        return millis == 0 ? (serverTime == null ? "" : serverTime) : format("yyyy-MM-dd HH:mm", millis);
    }

    /** Day key ("yyyy-MM-dd") of a server time. */
    public static String formatTime8(String tradeTime) {
        long millis = getStringToDate(tradeTime);
        if (millis != 0) return format(DATE, millis);
        if (tradeTime == null) return "";
        // Unreadable text longer than 10 characters keeps only its first 10, the length of a
        // yyyy-MM-dd prefix.
        return tradeTime.length() >= 10 ? tradeTime.substring(0, 10) : tradeTime;
    }

    /** Call length in seconds as "HH:mm:ss". */
    public static String formatTime11(int seconds) {
        seconds = Math.max(0, seconds);
        // For example, 3725 seconds gives "01:02:05". Negative input shows as "00:00:00", and 100
        // hours or more widens the hour field.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** Call length in seconds as "mm:ss", or "H:mm:ss" from one hour up. */
    public static String formatHourMinute(int seconds) {
        seconds = Math.max(0, seconds);
        if (seconds >= 3600) {
            // For example, 3725 seconds gives "1:02:05", while 125 seconds takes the next line and
            // gives "02:05".
            return String.format(Locale.CHINA, "%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Milliseconds of a time text, 0 when it cannot be read. */
    public static long getStringToDate(String time) {
        if (time == null || time.trim().isEmpty()) return 0;
        for (String pattern : PARSE_PATTERNS) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
                // Non-lenient parsing rejects impossible fields such as month 13 instead of
                // rolling them into the next year.
                sdf.setLenient(false);
                return sdf.parse(time.trim()).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    public static String getDatePickerTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    public static String getDatePickerTimeA(long millis) {
        return format(DATE, millis);
    }

    public static String getChineseWeek(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** One year from now, in milliseconds. */
    public static long dateNextYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 1);
        return calendar.getTimeInMillis();
    }

    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static int daysBetween(long from, long to) {
        // Counting between midnights and rounding absorbs days of 23 or 25 hours at
        // daylight-saving changes, so two calendar days apart always gives 2.
        return (int) Math.round((startOfDay(to) - startOfDay(from)) / (double) DAY_MILLIS);
    }

    /** Validity text from today's date to the expiry time. */
    public static String dateDiff(String currentDate, String expireTime) {
        long expire = getStringToDate(expireTime);
        if (expire == 0) return "";
        long now = getStringToDate(currentDate);
        // An unreadable currentDate falls back to the current clock.
        int days = daysBetween(now == 0 ? System.currentTimeMillis() : now, expire);
        if (days < 0) return "已过期";
        if (days == 0) return "有效期至今天";
        return "有效期剩余" + days + "天";
    }

    /** Whole days since the given time; Integer.MAX_VALUE when it cannot be read. */
    public static int dateDiffCollect(String updateTime) {
        long time = getStringToDate(updateTime);
        // An unreadable time counts as infinitely old, so day-limit checks treat it as expired.
        if (time == 0) return Integer.MAX_VALUE;
        // A time in the future gives a negative count.
        return daysBetween(time, System.currentTimeMillis());
    }

    /** "过时" when the reminder has passed, "当前" when it is later today, else "未到". */
    public static String compareDate(String currentTime, String alarmClock) {
        long now = getStringToDate(currentTime);
        long alarm = getStringToDate(alarmClock);
        if (now == 0 || alarm == 0) return "";
        if (alarm <= now) return "过时";
        // Only reminders still ahead are split into later today or a later day.
        return startOfDay(alarm) == startOfDay(now) ? "当前" : "未到";
    }

    /** "过时" when the reminder has passed, else "未到". */
    public static String compareCollectDate(String currentTime, String alarmClock) {
        long now = getStringToDate(currentTime);
        long alarm = getStringToDate(alarmClock);
        if (now == 0 || alarm == 0) return "";
        return alarm <= now ? "过时" : "未到";
    }

    /** A random text of the given length: digits only when numberOnly, else digits and letters. */
    public static String onSession(boolean numberOnly, int length) {
        String table = numberOnly ? "0123456789" : "0123456789abcdefghijklmnopqrstuvwxyz";
        // Each call makes a new Random. A length of 0 gives "", and a negative length throws from
        // the StringBuilder constructor.
        Random random = new Random();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(table.charAt(random.nextInt(table.length())));
        }
        return sb.toString();
    }
}
