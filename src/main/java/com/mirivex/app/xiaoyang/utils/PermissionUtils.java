/*
 * Runtime permission helper keyed by request code, where 0 maps to RECORD_AUDIO and 9 to
 * READ_CONTACTS. requestPermission calls back at once if the permission is held, or else asks the
 * system; the activity must then forward onRequestPermissionsResult to requestPermissionsResult,
 * which calls back on grant or shows a toast on denial. The denial toast uses the context from
 * setContext when one is set, or else the activity.
 */
package com.mirivex.app.xiaoyang.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限申请。requestCode即权限编号：0 录音(游戏)，9 读取通讯录
 */
public class PermissionUtils {
    public static final int CODE_RECORD_AUDIO = 0;
    public static final int CODE_READ_CONTACTS = 9;

    /**
     * Static and held until replaced; it is used only for the denial toast.
     */
    private static Context mContext;

    /** 权限获得后回调 */
    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    /** 拒绝提示所用的context */
    public static void setContext(Context context) {
        mContext = context;
    }

    private static String getPermission(int requestCode) {
        switch (requestCode) {
            case CODE_RECORD_AUDIO:
                return Manifest.permission.RECORD_AUDIO;
            case CODE_READ_CONTACTS:
                return Manifest.permission.READ_CONTACTS;
            default:
                // Unknown codes give null, which makes both public methods return without doing
                // anything.
                return null;
        }
    }

    /**
     * 已有权限时直接回调，否则向系统申请，结果由requestPermissionsResult处理
     */
    public static void requestPermission(Activity activity, int requestCode, PermissionGrant permissionGrant) {
        String permission = getPermission(requestCode);
        if (activity == null || permission == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            permissionGrant.onPermissionGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * 在Activity.onRequestPermissionsResult中调用：同意则回调，拒绝则提示
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                int[] grantResults, PermissionGrant permissionGrant) {
        // Results with an unknown code or empty arrays, as when the request is interrupted, are
        // ignored.
        if (getPermission(requestCode) == null || grantResults == null || grantResults.length == 0) {
            return;
        }
        // Only the first result is read, since each request asks for one permission.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissionGrant.onPermissionGranted(requestCode);
        } else {
            ToastUtils.showMToast(mContext != null ? mContext : activity, "您拒绝了小样的权限申请，请到系统设置中打开");
        }
    }
}
