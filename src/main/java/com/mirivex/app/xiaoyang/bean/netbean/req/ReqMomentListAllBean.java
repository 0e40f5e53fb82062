/*
 * Lists one user's moments page by page: userId picks the user, pageNo the page and startId a
 * starting id, all with a sid; the fields match the partly visible moments bean.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 个人中心查询用户动态列表（全部可见）
 */
public class ReqMomentListAllBean extends BaseRequestBean {

  private String sid;
  private int userId;
  private int pageNo;
  private int startId;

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

  public int getStartId() {
    return startId;
  }

  public void setStartId(int startId) {
    this.startId = startId;
  }
}
