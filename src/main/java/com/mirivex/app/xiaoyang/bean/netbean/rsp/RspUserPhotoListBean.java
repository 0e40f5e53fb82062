/*
 * Holds one page of album photos, each a DataBean2 that pairs a numeric photo id with an image
 * path, and the same type is reused for add-photo replies.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户相册图片列表（分页）
 */
public class RspUserPhotoListBean extends BaseResponseBean {
    private List<DataBean2> data;
    /**
     * Reads false when absent, which stops paging.
     */
    private boolean more;

    public List<DataBean2> getData() {
        return data;
    }

    public void setData(List<DataBean2> data) {
        this.data = data;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    /**
     * 相册中的一张图片
     */
    public static class DataBean2 implements Serializable {
        /**
         * A primitive int, so a missing id reads as 0.
         */
        private int photoId;
        private String picPath;

        public int getPhotoId() {
            return photoId;
        }

        public void setPhotoId(int photoId) {
            this.photoId = photoId;
        }

        /**
         * The path text exactly as sent, or null if it was absent.
         */
        public String getPicPath() {
            return picPath;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }
    }
}
