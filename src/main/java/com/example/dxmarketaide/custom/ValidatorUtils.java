/*
 * Every number extraction is one regex scan (findMobiles) followed by a join. The public getters
 * differ only in the separator. isMobile tests a whole string against the same pattern that
 * findMobiles searches for.
 */
package com.example.dxmarketaide.custom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Mainland-China mobile number checks and the phone-list text formats used by the import screens:
 * the number field holds 11-digit numbers one per line with no trailing newline (so n numbers are
 * 12n - 1 characters), and the server takes them comma-joined.
 */
public class ValidatorUtils {
    /**
     * A 1, then a digit from 3 to 9, then nine more digits: 11 digits in all.
     */
    private static final String MOBILE = "1[3-9]\\d{9}";
    private static final Pattern MOBILE_IN_TEXT = Pattern.compile(MOBILE);

    public static boolean isMobile(String phone) {
        // matches needs the whole string to be the number, so surrounding spaces or a country
        // prefix fail.
        return phone != null && phone.matches(MOBILE);
    }

    /** Whether two characters can start a mobile number ("13" to "19"). */
    public static boolean isMobileB(String prefix) {
        return prefix != null && prefix.matches("1[3-9]");
    }

    /** Local creation time of a task, in the form FormatUtil.formatTime gives server times. */
    public static String getTime() {
        // Minute precision in the device's time zone, with no seconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    public static long getTimeMillis() {
        return System.currentTimeMillis();
    }

    /** Seconds left of a total after elapsed seconds, never below 0. */
    public static long getCountDown(int totalSeconds, long elapsedSeconds) {
        // Total 60 and elapsed 75 give 0 rather than -15; the int total is widened to long before
        // subtracting.
        return Math.max(0, totalSeconds - elapsedSeconds);
    }

    /** Keeps only the digits. */
    public static String getRetainFigure(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    /**
     * Every mobile number found in the text, in order, repeats kept. Digits run together (such as
     * two numbers joined by OCR) are split into 11-digit numbers.
     */
    private static List<String> findMobiles(String text) {
        List<String> list = new ArrayList<>();
        if (text == null) return list;
        Matcher m = MOBILE_IN_TEXT.matcher(text);
        // find resumes right after the previous match, so 22 joined digits holding two numbers
        // give both. There are no word boundaries, so a match can also start inside a longer run
        // of digits.
        while (m.find()) {
            list.add(m.group());
        }
        return list;
    }

    private static String join(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            // The separator goes before every item but the first, so nothing trails; an empty list
            // gives "".
            if (sb.length() > 0) sb.append(separator);
            sb.append(s);
        }
        return sb.toString();
    }

    /** Mobile numbers in the text, comma-joined (server format), "" if none. */
    public static String getUploadingPhone(String text) {
        return join(findMobiles(text), ",");
    }

    /** Normalises the number field: mobiles one per line, no trailing newline, "" if none. */
    public static String getUploadPhone(String text) {
        return join(findMobiles(text), "\n");
    }

    /** Mobile numbers in free text (file, mail or OCR), one per line, "" if none. */
    public static String getTelNum(String text) {
        return join(findMobiles(text), "\n");
    }

    /** The number field as the phone parameter of /task/getCalledNum (comma-joined). */
    public static String getGainPhone(String text) {
        return join(findMobiles(text), ",");
    }

    /** The team-task number field as the phone parameter of /task/companyAdd (comma-joined). */
    public static String getTeamCreamPhone(String text) {
        return join(findMobiles(text), ",");
    }
}
