/*
 * Holds one image URL in a public field that has no accessors.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 轮播控件的一页（图片地址）
 */
public class BannerItemBean implements Serializable {

    public String imgUrl;
}
