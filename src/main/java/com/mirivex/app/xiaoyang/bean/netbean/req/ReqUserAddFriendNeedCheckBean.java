/*
 * Sets whether adding this user as a friend requires verification, sending the choice with sid.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 设置加好友是否需要验证
 */
public class ReqUserAddFriendNeedCheckBean extends BaseRequestBean {

  private String sid;
  private boolean open;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  /**
   * The getter is named getOpen rather than isOpen, and the flag is false until setOpen(true) is
   * called.
   */
  public boolean getOpen() {
    return open;
  }

  public void setOpen(boolean open) {
    this.open = open;
  }
}
