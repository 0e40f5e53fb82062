/*
 * Asks whether one order, given by orderNo, has been paid. It holds sid and orderNo as Strings,
 * both null until set.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 检查订单是不是支付成功
 */
public class ReqStoreOrderCheckPayStatusBean extends BaseRequestBean {

  private String sid;
  private String orderNo;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public String getOrderNo() {
    return orderNo;
  }

  public void setOrderNo(String orderNo) {
    this.orderNo = orderNo;
  }
}
