/*
 * Asks for one page of a user's full gift list: userId picks the user and pageNo the page, with a
 * sid; it has the same fields as the daily gift list bean.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 直播界面请求直播间所有的礼物列表
 */
public class ReqGiftAllListBean extends BaseRequestBean {

  private String sid;
  private int userId;
  private int pageNo;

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

  public int getPageNo() {
    return pageNo;
  }

  public void setPageNo(int pageNo) {
    this.pageNo = pageNo;
  }
}
