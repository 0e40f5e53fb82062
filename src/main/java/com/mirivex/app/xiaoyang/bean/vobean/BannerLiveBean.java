package com.mirivex.app.xiaoyang.bean.vobean;

/**
 * 直播页面轮播图的实体
 *
 */
public class BannerLiveBean extends BannerBean {

}
