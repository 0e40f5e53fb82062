/*
 * Keeps at most one progress dialog in a static field: showing a new one first dismisses the old,
 * showRepeatDialog skips when the same activity's dialog is already up, and deleteDialog dismisses
 * and releases it.
 */
package com.mirivex.app.xiaoyang.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 网络请求时的等待对话框，同一时间只保留一个
 */
public class LoadingDialogUtils {
    private static ProgressDialog loadingDialog;

    /** 显示没有提示文案的等待框 */
    public static void showLoadingDialog(Activity activity) {
        showLoadingDialog(activity, "请稍等...");
    }

    /** 显示带提示文案的等待框，替换之前的等待框 */
    public static void showLoadingDialog(Activity activity, String msg) {
        // Dismissed before the activity check, so a call with a finishing activity still closes
        // the previous dialog.
        dismissLoadingDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        loadingDialog = new ProgressDialog(activity);
        // The owner is recorded so showRepeatDialog can compare it with the caller.
        loadingDialog.setOwnerActivity(activity);
        loadingDialog.setMessage(msg);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    /** 该页面已有等待框在显示时不再重复弹出 */
    public static void showRepeatDialog(Activity activity) {
        if (loadingDialog != null && loadingDialog.isShowing() && loadingDialog.getOwnerActivity() == activity) {
            return;
        }
        showLoadingDialog(activity);
    }

    public static void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** 页面销毁时关闭并释放等待框 */
    public static void deleteDialog() {
        dismissLoadingDialog();
        loadingDialog = null;
    }
}
