package com.mirivex.app.xiaoyang.enums;

/**
 * 首页轮播banner图的类型
 * 比如：
 * 人
 * 作品
 * 链接
 * 专辑
 */

public enum BannerType {

    USER("user"),//人
    WORKS("works"),//作品
    WEB("web"),//链接
    ALBUM("album");//专辑/歌曲

    private final String value;

    BannerType(String value) {
        this.value = value;
    }

    /**
     * Returns the wire value, e.g. WEB prints "web", so string concatenation and comparison use
     * the lowercase form.
     */
    @Override
    public String toString() {
        return this.value;
    }
}
