/*
 * Login callbacks: onLogin gets a platform name and a raw data map, onRegister gets parsed user
 * info, and both return booleans.
 */
package com.mirivex.app.xiaoyang.listener;

import com.mirivex.app.xiaoyang.bean.vobean.SharedSdkUserInfoBean;

import java.util.HashMap;

/**
 * 第三方登录的回调
 */
public interface OnLoginListener {

    boolean onLogin(String platform, HashMap<String, Object> hashMap);

    boolean onRegister(SharedSdkUserInfoBean sharedSdkUserInfoBean);
}
