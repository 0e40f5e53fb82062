/*
 * Marks one message read, named by its int messageId and sent with a sid; messageId reads as 0
 * until set.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 标记消息为已读
 */
public class ReqMessageSetReadBean extends BaseRequestBean {

  private String sid;
  private int messageId;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public int getMessageId() {
    return messageId;
  }

  public void setMessageId(int messageId) {
    this.messageId = messageId;
  }
}
