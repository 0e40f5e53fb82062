/*
 * Asks for one album by folderId, together with the session sid.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 查看用户指定专辑、官方发布专辑
 */
public class ReqAlbumUserBean extends BaseResponseBean {

  private String sid;
  /**
   * Here folderId is a String, while the other album requests shown use int.
   */
  private String folderId;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public String getFolderId() {
    return folderId;
  }

  public void setFolderId(String folderId) {
    this.folderId = folderId;
  }
}
