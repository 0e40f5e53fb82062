/*
 * Single-method callback that receives the new selection state each time the toggle changes.
 */
package com.mirivex.app.xiaoyang.listener;

/**
 * 注册时个人/乐队身份切换的回调
 */
public interface TypeViewListener {

    void toggle(boolean isSelected);
}
