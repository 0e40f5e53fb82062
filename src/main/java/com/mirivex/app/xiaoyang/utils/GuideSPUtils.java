/*
 * Reads and writes int and string values in a named preferences file obtained through
 * SpUtils.createSp, falling back to the default or doing nothing when that returns null.
 */
package com.mirivex.app.xiaoyang.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按文件名与键存取SharedPreferences(引导、播放模式、当前作品等)
 */
public class GuideSPUtils {

    public static int getValue(Context context, String name, String key, int defValue) {
        SharedPreferences sp = SpUtils.createSp(context, name);
        return sp == null ? defValue : sp.getInt(key, defValue);
    }

    public static String getValue(Context context, String name, String key, String defValue) {
        SharedPreferences sp = SpUtils.createSp(context, name);
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    public static void putValue(Context context, String name, String key, int value) {
        SharedPreferences sp = SpUtils.createSp(context, name);
        // apply commits asynchronously, so the value is visible in memory at once but may not yet
        // be on disk.
        if (sp != null) sp.edit().putInt(key, value).apply();
    }

    public static void putValue(Context context, String name, String key, String value) {
        SharedPreferences sp = SpUtils.createSp(context, name);
        if (sp != null) sp.edit().putString(key, value).apply();
    }
}
