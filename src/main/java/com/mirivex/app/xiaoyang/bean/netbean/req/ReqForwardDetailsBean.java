/*
 * Pairs a sid with an int momentId; momentId reads as 0 until set, and neither accessor checks or
 * converts its value.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 动态-详情、点赞、删除、举报
 */
public class ReqForwardDetailsBean extends BaseRequestBean {

  private String sid;
  private int momentId;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public int getMomentId() {
    return momentId;
  }

  public void setMomentId(int momentId) {
    this.momentId = momentId;
  }
}
