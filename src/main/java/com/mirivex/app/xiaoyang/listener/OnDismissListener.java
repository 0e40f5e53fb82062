/*
 * One-method callback; the boolean lets callers react differently after a failed login.
 */
package com.mirivex.app.xiaoyang.listener;

/**
 * 登录对话框关闭的回调，hasLogined表示关闭前是否已登录成功
 */
public interface OnDismissListener {

    void onDismiss(boolean hasLogined);
}
