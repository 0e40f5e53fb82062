/*
 * Reads screen size and density from the display metrics and converts between dp and px.
 */
package com.mirivex.app.xiaoyang.utils;

import android.content.Context;

/**
 * 屏幕尺寸与dp/px换算
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 屏幕密度(1dp对应的px) */
    public static float getDPI(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to nearest for positive values; e.g. 3dp at density
        // 1.5 is 4.5, giving 5.
        return (int) (dpValue * getDPI(context) + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / getDPI(context) + 0.5f);
    }
}
