/*
 * Asks for one album's details by folder id, together with the session sid.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 获取专辑详情
 */
public class ReqAlbumDetailBean extends BaseResponseBean {

  private String sid;
  /**
   * A primitive int, so it is 0 when never set.
   */
  private int folderId;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public int getFolderId() {
    return folderId;
  }

  public void setFolderId(int folderId) {
    this.folderId = folderId;
  }
}
