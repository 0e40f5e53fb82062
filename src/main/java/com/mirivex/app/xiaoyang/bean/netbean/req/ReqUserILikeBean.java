/*
 * Requests one page of the users that userId follows. It has no sid field; userId is a String and
 * pageNo is an int that defaults to 0.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 我关注的用户列表
 */
public class ReqUserILikeBean extends BaseRequestBean {

  private String userId;
  private int pageNo;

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
}
