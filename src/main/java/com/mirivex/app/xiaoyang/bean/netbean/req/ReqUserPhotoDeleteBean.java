/*
 * Holds the photo id to delete and a sid. It has the same shape as ReqUserPhotoSetAvatarBean and
 * differs only in its type name.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 *photoId	是	int	相册Id，
 sid		用户信息校验标记
 */
public class ReqUserPhotoDeleteBean extends BaseRequestBean {
    /**
     * A primitive int, so an unset photo id reads as 0.
     */
    private int photoId;
    private String sid ;

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
