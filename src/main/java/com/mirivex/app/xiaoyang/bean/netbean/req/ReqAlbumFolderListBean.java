/*
 * Pages through the current user's album list, carrying the session sid and the page number to
 * fetch.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 查看用户的专辑列表
 */
public class ReqAlbumFolderListBean extends BaseResponseBean {

  private String sid;
  /**
   * A primitive int, so it is 0 when never set.
   */
  private int pageNo;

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
