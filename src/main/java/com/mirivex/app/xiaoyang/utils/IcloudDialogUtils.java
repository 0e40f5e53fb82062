/*
 * Keeps one shared RecordClouDilalog so any caller can close the dialog shown last.
 */
package com.mirivex.app.xiaoyang.utils;

import android.app.Activity;

import com.mirivex.app.xiaoyang.widget.RecordClouDilalog;

public class IcloudDialogUtils {

    public static RecordClouDilalog recordClouDilalog;
    /**
     * 创建并显示RecordClouDilalog对话框
     * @param activity
     */
    public static void showDialog(Activity activity){
        recordClouDilalog = new RecordClouDilalog.Builder(activity).create();
        recordClouDilalog.show();
    }
    /**
     * Does nothing before the first showDialog; each showDialog replaces the reference, so only
     * the newest dialog is dismissed here.
     */
    public static void dismiss(){
        if (null != recordClouDilalog)
            recordClouDilalog.dismiss();
    }

}
