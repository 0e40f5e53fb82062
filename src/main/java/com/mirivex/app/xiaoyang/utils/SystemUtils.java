/*
 * Static helpers for window setup and device checks: one makes the status bar translucent so page
 * content draws beneath it, and one matches the lower-cased manufacturer string against two brand
 * names.
 */
package com.mirivex.app.xiaoyang.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * 系统相关：沉浸式状态栏、机型判断
 */
public class SystemUtils {

    /** 状态栏透明，页面内容延伸到状态栏下 */
    public static void setStatusBar(Window window) {
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat on; on older releases the window is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setStatusBar(Window window, Activity activity) {
        setStatusBar(window);
    }

    /** 小米(MIUI)或魅族(Flyme)手机 */
    public static boolean isMIUIFlyme() {
        // A null manufacturer becomes an empty string, so the check returns false instead of
        // throwing.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return manufacturer.contains("xiaomi") || manufacturer.contains("meizu");
    }
}
