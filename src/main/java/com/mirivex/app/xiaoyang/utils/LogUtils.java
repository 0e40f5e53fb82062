/*
 * Wraps android.util.Log behind a global switch and a level. With logDisabled true, as set here,
 * every call returns at once and prints nothing. When enabled, level DEV prints all five kinds
 * while AP prints only warn and error, and an empty or null tag throws.
 */
package com.mirivex.app.xiaoyang.utils;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {

    private static final int DEV = 0;
    private static final int AP = 1;

    /**
     * Checked before the tag, so a bad tag throws only once logging is enabled.
     */
    private static boolean logDisabled = true;
    private static int level = DEV;

    public static void verb(String TAG, String message) {
        if (logDisabled) {
            return;
        }
        if (TextUtils.isEmpty(TAG)) {
            throw new RuntimeException("打印LOG时Tag不能是空");
        }
        if (level == DEV) {
            // Prefixing "" turns a null message into the text "null" instead of passing null to
            // Log.
            Log.v(TAG, "" + message);
        }
    }

    public static void debug(String TAG, String message) {
        if (logDisabled) {
            return;
        }
        if (TextUtils.isEmpty(TAG)) {
            throw new RuntimeException("打印LOG时Tag不能是空");
        }
        if (level == DEV) {
            Log.d(TAG, "" + message);
        }
    }

    public static void info(String TAG, String message) {
        if (logDisabled) {
            return;
        }
        if (TextUtils.isEmpty(TAG)) {
            throw new RuntimeException("打印LOG时Tag不能是空");
        }
        if (level == DEV) {
            Log.i(TAG, "" + message);
        }
    }

    public static void warn(String TAG, String message) {
        if (logDisabled) {
            return;
        }
        if (TextUtils.isEmpty(TAG)) {
            throw new RuntimeException("打印LOG时Tag不能是空");
        }
        if (level == DEV || level == AP) {
            Log.w(TAG, "" + message);
        }
    }

    public static void error(String TAG, String message) {
        if (logDisabled) {
            return;
        }
        if (TextUtils.isEmpty(TAG)) {
            throw new RuntimeException("打印LOG时Tag不能是空");
        }
        if (level == DEV || level == AP) {
            Log.e(TAG, "" + message);
        }
    }
}
