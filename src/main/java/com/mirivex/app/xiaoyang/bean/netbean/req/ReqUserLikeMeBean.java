/*
 * Requests one page of my fans, holding userId as a String, pageNo as an int, and sid.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 我的粉丝
 */
public class ReqUserLikeMeBean extends BaseRequestBean {

  private String userId;
  /**
   * pageNo reads 0 until set, while an unset userId or sid stays null.
   */
  private int pageNo;
  private String sid;

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public int getPageNo() {
    return pageNo;
  }

  public void setPageNo(int pageNo) {
    this.pageNo = pageNo;
  }

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }
}
