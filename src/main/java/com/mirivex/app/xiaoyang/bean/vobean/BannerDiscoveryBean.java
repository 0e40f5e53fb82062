package com.mirivex.app.xiaoyang.bean.vobean;

/**
 * 发现页面轮播图的实体
 *
 */
public class BannerDiscoveryBean extends BannerBean {
}
