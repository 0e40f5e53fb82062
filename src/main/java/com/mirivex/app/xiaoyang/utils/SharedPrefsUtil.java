/*
 * Stores string, boolean and int settings in one preferences file named pilot_setting, fetched
 * again on each call.
 */
package com.mirivex.app.xiaoyang.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置的SharedPreferences存取(草稿、支付订单等)
 */
public class SharedPrefsUtil {
    private static final String SETTING = "pilot_setting";

    private static SharedPreferences getSp(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String key, String value) {
        // apply writes asynchronously; the new value can be read back through getValue at once.
        getSp(context).edit().putString(key, value).apply();
    }

    public static void putValue(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static void putValue(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static String getValue(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static boolean getValue(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static int getValue(Context context, String key, int defValue) {
        // Reading a key that was stored with another type, such as a string read as an int, throws
        // ClassCastException.
        return getSp(context).getInt(key, defValue);
    }
}
