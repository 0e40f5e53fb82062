package com.mirivex.app.xiaoyang.bean.vobean;

/**
 * 启动页广告，字段与轮播图相同
 */
public class LaunchBean extends BannerBean {
}
