/*
 * Fetches user information by userId, held here as a String, together with sid. The base-info bean
 * instead uses an int userId and no sid.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 获取用户信息
 */
public class ReqUserGetUserInfoBean extends BaseRequestBean {

  private String sid;
  private String userId;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }
}
