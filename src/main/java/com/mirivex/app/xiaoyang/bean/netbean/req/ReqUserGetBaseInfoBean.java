/*
 * Carries only an int userId for fetching basic user information; no sid is included.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 获取用户基本信息
 */
public class ReqUserGetBaseInfoBean extends BaseRequestBean {

  private int userId;

  public int getUserId() {
    return userId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }
}
