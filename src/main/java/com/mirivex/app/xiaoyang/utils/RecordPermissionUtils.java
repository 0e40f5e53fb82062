/*
 * Tracks the record-audio permission: the constructor checks it and requests it with code 1 when
 * it is missing, and the activity reports the outcome through setGranted.
 */
package com.mirivex.app.xiaoyang.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 录音权限：创建时检查，没有则向系统申请(请求码1)，申请结果由页面通过setGranted回填
 */
public class RecordPermissionUtils {
    public static final int REQUEST_RECORD_AUDIO = 1;
    private boolean granted;

    public RecordPermissionUtils(Activity activity) {
        granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
        }
    }

    public boolean isGranted() {
        return granted;
    }

    public void setGranted(boolean granted) {
        this.granted = granted;
    }
}
