/*
 * Holds a user's feedback submission: the feedback content, a contactWay supplied by the user, and
 * sid.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 用户反馈
 */
public class ReqUserAddFeedBackBean extends BaseRequestBean {

  private String sid;
  private String content;
  /**
   * contactWay is free text stored as given. Nothing here checks its form or requires it, so it
   * may stay null.
   */
  private String contactWay;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getContactWay() {
    return contactWay;
  }

  public void setContactWay(String contactWay) {
    this.contactWay = contactWay;
  }
}
