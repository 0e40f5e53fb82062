/*
 * Declares one no-argument callback, banner(), for implementers to supply.
 */
package com.mirivex.app.xiaoyang.listener;

/**
 * 首页banner 自动切换接口
 */
public interface BannerListener {
    void banner();
}
