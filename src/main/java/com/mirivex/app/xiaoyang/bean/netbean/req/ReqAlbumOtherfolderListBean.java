/*
 * Pages through another user's albums: userId says whose albums, pageNo which page, and sid
 * carries the caller's session.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 查看其他用户的专辑列表
 */
public class ReqAlbumOtherfolderListBean extends BaseResponseBean {

  private String sid;
  private int pageNo;
  /**
   * A primitive int, so it is 0 when never set.
   */
  private int userId;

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

  public int getUserId() {
    return userId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }
}
