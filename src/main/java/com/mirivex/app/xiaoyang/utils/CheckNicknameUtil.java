/*
 * Validates a nickname, showing a toast with the reason and returning false on the first check
 * that fails.
 */
package com.mirivex.app.xiaoyang.utils;

import android.app.Activity;

/**
 * 昵称检查：不合格时提示原因并返回false
 */
public class CheckNicknameUtil {
    /** 昵称最多字数 */
    private static final int MAX_LENGTH = 16;

    public static boolean CheckNickname(Activity activity, String nickName) {
        // Requires a non-null name; length counts UTF-16 chars, so 16 Chinese characters still
        // pass.
        if (nickName.length() > MAX_LENGTH) {
            ToastUtils.showMToast(activity, "昵称不能超过" + MAX_LENGTH + "个字");
            return false;
        }
        if (!PatternUtils.isLyricsTitle(nickName)) {
            ToastUtils.showMToast(activity, "昵称不能包含特殊字符");
            return false;
        }
        return true;
    }
}
