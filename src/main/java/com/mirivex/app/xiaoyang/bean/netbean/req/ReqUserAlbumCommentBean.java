/*
 * Bundles an album folder id, a sid and a page number for a paged album-comment request. The
 * accessors copy values through unchanged.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

public class ReqUserAlbumCommentBean extends BaseRequestBean {
    private int folderId;//用户相册folderId，
    private String sid;
    /**
     * Stored as given. Nothing here fixes whether counting starts at 0 or 1, or rejects negative
     * values.
     */
    private int pageNo;

    public int getFolderId() {
        return folderId;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
