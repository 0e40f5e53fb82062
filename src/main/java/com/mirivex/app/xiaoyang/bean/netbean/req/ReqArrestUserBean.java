/*
 * Stores a target userId, a sid and a free-text reason for one request; the setters do no
 * checking, so each field keeps its default, 0 or null, until set.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 删除好友、举报用户
 */
public class ReqArrestUserBean extends BaseRequestBean {

  private int userId;
  private String sid;
  private String reason;

  public int getUserId() {
    return userId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public String getReason() {
    return reason;
  }

  public void setReason(String reason) {
    this.reason = reason;
  }
}
