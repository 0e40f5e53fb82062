/*
 * Plain holder for the album work-delete parameters; setters store values as given, with no
 * checks.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 专辑管理——作品删除
 */
public class ReqAlbumDeleteWorksBean extends BaseResponseBean{

  /**
   * sid : 00000000-0000-0000-0000-000000000000
   * isDelRes : true
   * folderId : 1
   */

  private String sid;
  /**
   * Boxed Boolean, so it reads null until set, while folderId reads 0 when never set.
   */
  private Boolean isDelRes;
  private int folderId;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public Boolean getIsDelRes() {
    return isDelRes;
  }

  public void setIsDelRes(Boolean isDelRes) {
    this.isDelRes = isDelRes;
  }

  public int getFolderId() {
    return folderId;
  }

  public void setFolderId(int folderId) {
    this.folderId = folderId;
  }
}
