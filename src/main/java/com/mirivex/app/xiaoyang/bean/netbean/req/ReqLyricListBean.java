/*
 * Pages through one user's lyrics by userId and pageNo; unlike most beans here it carries no sid
 * field.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 歌词-个人中心歌词列表
 */
public class ReqLyricListBean extends BaseRequestBean {

  private int userId;
  private int pageNo;

  public int getUserId() {
    return userId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

  public int getPageNo() {
    return pageNo;
  }

  public void setPageNo(int pageNo) {
    this.pageNo = pageNo;
  }
}
