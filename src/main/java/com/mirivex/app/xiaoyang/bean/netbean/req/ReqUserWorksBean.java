/*
 * Request bean for a paged list keyed by userId, with pageNo and a sid; when left unset, userId
 * and pageNo default to 0 and sid to null.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 某人的作品
 */
public class ReqUserWorksBean extends BaseRequestBean {

  private int userId;
  private int pageNo;
  private String sid;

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

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }
}
