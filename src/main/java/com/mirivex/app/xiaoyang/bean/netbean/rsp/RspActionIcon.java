/*
 * Response bean wrapping one optional IconEntity; getIcon returns null when no icon object was
 * filled in, so callers must check for null before reading its fields.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;

/**
 * 直播间活动图标接口的返回：icon 为空时没有活动。
 */
public class RspActionIcon extends BaseResponseBean {
    private IconEntity icon;

    public IconEntity getIcon() {
        return icon;
    }

    /** 活动图标：图片地址 icon，点击打开的网页 url 及其标题、调用方法。 */
    public static class IconEntity implements Serializable {
        /**
         * This icon is a String inside the entity, not the outer field of the same name, which
         * holds the whole IconEntity.
         */
        private String icon;
        private String url;
        private String title;
        private String method;

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getMethod() {
            return method;
        }
    }
}
