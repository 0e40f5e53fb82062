/*
 * Carries a friend request: the target userId, sid, and a free-text requestDesc sent along with
 * it.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 发送添加好友请求
 */
public class ReqSendAddFriendBean extends BaseRequestBean {

  /**
   * Some beans here hold userId as a String, but this one uses an int, so it defaults to 0 when
   * unset.
   */
  private int userId;
  private String sid;
  private String requestDesc;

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

  public String getRequestDesc() {
    return requestDesc;
  }

  public void setRequestDesc(String requestDesc) {
    this.requestDesc = requestDesc;
  }
}
