/*
 * Likes an album, chosen by folderId, for the session in sid.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 专辑-点赞
 */
public class ReqAlbumLikeBean extends BaseResponseBean {

  /**
   * A primitive int, so it is 0 when never set.
   */
  private int folderId;
  private String sid;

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
}
