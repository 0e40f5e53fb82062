/*
 * Holds a sid and a userId for the chat message push request; each setter simply overwrites the
 * stored value.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 聊天-消息推送
 */
public class ReqChatMessagePushBean extends BaseRequestBean {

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
