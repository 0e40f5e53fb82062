/*
 * Holds one page request for the works in an album: session string, page number and folder number,
 * all stored as given.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 专辑-专辑下的作品列表
 * 专辑点击
 */

public class ReqAlbumUserListWorksBean extends BaseResponseBean {


  /**
   * sid : 00000000-0000-0000-0000-000000000000
   * pageNo : 1
   * folderId : 12
   */

  private String sid;
  /**
   * No lower bound is enforced; the sample starts pages at 1, and an unset page reads 0.
   */
  private int pageNo;
  private int folderId;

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

  public int getFolderId() {
    return folderId;
  }

  public void setFolderId(int folderId) {
    this.folderId = folderId;
  }
}
