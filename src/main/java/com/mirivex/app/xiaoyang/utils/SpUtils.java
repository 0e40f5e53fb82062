/*
 * Opens private-mode SharedPreferences by name, but returns null when the context is null or the
 * name is empty, so callers must check the result.
 */
package com.mirivex.app.xiaoyang.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SpUtils {

    /**
     * @功能 设置sp的初始化
     */
    public static SharedPreferences createSp(Context context, String name) {
        if (context == null) {
            return null;
        } else {
            if (TextUtils.isEmpty(name)){
                return null;
            }else{
                return context.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
        }
    }
}
