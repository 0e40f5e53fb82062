/*
 * Asks for one page of a user's daily gift list by userId and pageNo, with a sid; its three fields
 * and accessors are the same as in the all-gifts bean.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 直播界面请求用户当天的礼物列表
 */
public class ReqGiftDayListBean extends BaseRequestBean {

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
