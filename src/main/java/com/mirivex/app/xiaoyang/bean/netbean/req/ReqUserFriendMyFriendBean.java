/*
 * Holds only sid for fetching my friend list. Unlike the recommended-friends request, it has no
 * page number.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 我的好友列表
 */
public class ReqUserFriendMyFriendBean extends BaseRequestBean {

  private String sid;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }
}
