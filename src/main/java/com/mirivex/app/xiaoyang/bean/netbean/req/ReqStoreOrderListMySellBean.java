/*
 * Requests one page of sale records. It mirrors the purchase-record bean, with sid and a String
 * pageNo that is null until set.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 获取出售记录
 */
public class ReqStoreOrderListMySellBean extends BaseRequestBean {

  private String sid;
  private String pageNo;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public String getPageNo() {
    return pageNo;
  }

  public void setPageNo(String pageNo) {
    this.pageNo = pageNo;
  }
}
