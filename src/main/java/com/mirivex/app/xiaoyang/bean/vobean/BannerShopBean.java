package com.mirivex.app.xiaoyang.bean.vobean;

/**
 * 商城页面轮播图的实体
 
 
 */

public class BannerShopBean extends BannerBean {

}
