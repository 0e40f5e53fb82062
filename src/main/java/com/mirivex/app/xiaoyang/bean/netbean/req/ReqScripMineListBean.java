/*
 * Carries the parameters for requesting a paged list of letter paper: sid, a page number and an
 * integer type, each filled in through its setter before the request is sent.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 获取信纸列表
 */
public class ReqScripMineListBean extends BaseRequestBean {

  private String sid;
  /**
   * pageNo and type are primitive ints, so an unset value reads as 0 rather than being absent.
   */
  private int pageNo;
  private int type;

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

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }
}
