/*
 * Holds a sid and a pageNo for the like-message list; the fields match the system-message list
 * bean exactly.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 赞消息列表
 */
public class ReqMessageCollectBean extends BaseRequestBean {

  private String sid;
  private int pageNo;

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
}
