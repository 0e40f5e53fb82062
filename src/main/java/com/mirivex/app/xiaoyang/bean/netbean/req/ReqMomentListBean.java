/*
 * Pages a moment list with pageNo and startId, sent with a sid; it has no userId, unlike the two
 * per-user moment list beans.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 个人中心动态列表、热门用户、用户榜单
 */
public class ReqMomentListBean extends BaseRequestBean {

  private String sid;
  private int pageNo;
  private int startId;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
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
