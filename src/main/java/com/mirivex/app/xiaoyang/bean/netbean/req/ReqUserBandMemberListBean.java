/*
 * Requests the band member list for the user given by an int userId, sent with sid; userId is 0 if
 * never set.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 乐队成员列表
 */
public class ReqUserBandMemberListBean extends BaseRequestBean {

  private String sid;
  private int userId;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public int getUserId() {
    return userId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }
}
