/*
 * Horizontal progress dialog on a 0 to 100 scale that outside touches can't close.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 上传文件的进度对话框
 */
public class UpFileDialog extends ProgressDialog {

    public UpFileDialog(Context context) {
        super(context);
        setProgressStyle(STYLE_HORIZONTAL);
        setMax(100);
        setCanceledOnTouchOutside(false);
    }

    /** percentage为0到1的上传进度 */
    public void setPercentage(double percentage) {
        // The cast truncates toward zero: 0.456 gives 45 and 1.0 gives 100.
        setProgress((int) (percentage * 100));
    }
}
