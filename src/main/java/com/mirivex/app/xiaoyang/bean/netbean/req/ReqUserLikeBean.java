/*
 * Sends a personal-centre like for the user given by an int userId, with sid. Its fields are
 * identical to the follow-check bean's.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 个人中心用户点赞
 */
public class ReqUserLikeBean extends BaseRequestBean {

  private int userId;
  private String sid;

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
}
