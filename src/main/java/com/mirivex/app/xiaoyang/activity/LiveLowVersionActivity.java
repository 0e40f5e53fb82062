package com.mirivex.app.xiaoyang.activity;

/**
 * Android 5.0以下系统的开播界面。推流和摄像头是设备，由替身完成，
 * 所以开播流程与LiveActivity相同。
 */
public class LiveLowVersionActivity extends LiveActivity {
}
