/*
 * Holds a sid and a long time value; time is a long, so values beyond the int range fit without
 * overflow.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 检测朋友圈是否有未读消息
 */
public class ReqMsgNewFriendBean extends BaseRequestBean {

  private String sid;
  private long time;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public long getTime() {
    return time;
  }

  public void setTime(long time) {
    this.time = time;
  }
}
