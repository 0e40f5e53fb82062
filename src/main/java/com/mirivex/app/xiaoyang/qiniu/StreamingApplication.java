/*
 * Application subclass that initializes the Qiniu streaming SDK with the application context when
 * the app process starts.
 */
package com.mirivex.app.xiaoyang.qiniu;

import android.app.Application;

import com.qiniu.pili.droid.streaming.StreamingEnv;

public class StreamingApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化 SDK
        StreamingEnv.init(getApplicationContext());
    }
}
