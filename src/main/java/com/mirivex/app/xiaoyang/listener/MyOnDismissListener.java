/*
 * One-method callback with no arguments; it carries no selection data.
 */
package com.mirivex.app.xiaoyang.listener;

/**
 * 标签选择对话框关闭的回调
 */
public interface MyOnDismissListener {

    void onDismiss();
}
