/*
 * Single entry point that creates the countdown dialog with the given listener and shows it at
 * once.
 */
package com.mirivex.app.xiaoyang.utils;

import android.app.Activity;

import com.mirivex.app.xiaoyang.widget.AudioRecordDialog;

/**
 * 录音前的倒计时对话框
 */
public class AudioRecorderDialogUtils {

    /**
     * 显示3、2、1倒计时，结束后回调listener
     */
    public static void showDialog(Activity activity, AudioRecordDialog.MyOnDismissListener listener) {
        new AudioRecordDialog(activity, listener).show();
    }
}
