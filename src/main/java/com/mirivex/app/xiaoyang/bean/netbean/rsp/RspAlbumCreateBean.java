/*
 * Response bean with folderId, title and resCount; every field has a setter, so an instance can
 * also be built and filled directly in code.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 创建专辑接口返回的 data：新专辑的 folderId、标题和作品数；也用来把专辑信息传给专辑作品列表页。
 */
public class RspAlbumCreateBean extends BaseResponseBean {
    private int folderId;
    private String title;
    private int resCount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public void setResCount(int resCount) {
        this.resCount = resCount;
    }
}
