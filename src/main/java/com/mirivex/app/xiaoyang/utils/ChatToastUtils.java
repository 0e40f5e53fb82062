/*
 * Shows short toasts through one static Toast: the first call builds it, later calls only swap its
 * text, and cancelToast hides it and drops it so the next call builds a fresh one.
 */
package com.mirivex.app.xiaoyang.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 聊天/群组页面的Toast，复用同一个Toast，离开页面时可取消
 */
public class ChatToastUtils {
    private static Toast mToast;

    public static void showMToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (mToast == null) {
            // Built from the application context so the static field does not keep an activity
            // alive.
            mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }

    public static void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
}
