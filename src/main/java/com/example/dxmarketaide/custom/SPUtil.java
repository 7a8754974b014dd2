/*
 * saveData chooses the typed put from the value's runtime type, and getData chooses the typed get
 * from the default's type. When a stored entry has another type, the typed getter throws
 * ClassCastException and convert works on the raw value from getAll. Writes use apply, so this
 * process sees them at once while the disk write happens later.
 */
package com.example.dxmarketaide.custom;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the app's one SharedPreferences file. getData answers in the type of its default
 * (a boxed Integer for an int default), converting a stored value of another type when it can.
 */
public class SPUtil {
    public static final String FILE_NAME = "goodsrc";

    private static SharedPreferences prefs(Context context) {
        // The application context is used when available, so no activity context is held through
        // this call.
        Context app = context.getApplicationContext();
        return (app != null ? app : context).getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveData(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // A null value removes the key, so a later getData returns the caller's default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as a Double 1.5, is stored as its text "1.5" and comes back
            // only as a String or through convert.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = prefs(context);
        try {
            if (defValue instanceof Integer) return sp.getInt(key, (Integer) defValue);
            if (defValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defValue);
            if (defValue instanceof Long) return sp.getLong(key, (Long) defValue);
            if (defValue instanceof Float) return sp.getFloat(key, (Float) defValue);
            // A String or null default reads a string; a default of any other type, such as
            // Double, is passed in its string form.
            return sp.getString(key, defValue == null ? null : String.valueOf(defValue));
        } catch (ClassCastException e) {
            // A key saved as the String "42" and read with the default 0: getInt throws, and
            // convert parses "42" and returns 42.
            return convert(sp.getAll().get(key), defValue);
        }
    }

    /** A value stored under another type is turned into the default's type, or the default. */
    private static Object convert(Object stored, Object defValue) {
        if (stored == null) return defValue;
        // With a String or null default, any stored value is returned as its text.
        if (defValue == null || defValue instanceof String) return String.valueOf(stored);
        try {
            String text = String.valueOf(stored).trim();
            if (defValue instanceof Integer) {
                return stored instanceof Number ? ((Number) stored).intValue() : Integer.parseInt(text);
            }
            if (defValue instanceof Long) {
                return stored instanceof Number ? ((Number) stored).longValue() : Long.parseLong(text);
            }
            if (defValue instanceof Float) {
                return stored instanceof Number ? ((Number) stored).floatValue() : Float.parseFloat(text);
            }
            // parseBoolean is true only for "true" in any case, so other text gives false rather
            // than the default.
            if (defValue instanceof Boolean) return Boolean.parseBoolean(text);
        } catch (NumberFormatException ignored) {
        }
        return defValue;
    }
}
