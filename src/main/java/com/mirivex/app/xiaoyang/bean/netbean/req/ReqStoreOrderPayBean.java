/*
 * Holds an order payment request: session string, pay channel and pay type numbers, order number,
 * work ids and a year limit, each a plain property with no checks.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 商城-订单支付
 * 支付-》订单详情
 */
public class ReqStoreOrderPayBean extends BaseRequestBean{


  /**
   * sid : 1
   * payChannel : 1
   * payType : 1
   * worksId : 1
   * yearLimit : 5
   */




  private int payChannel;
  private int payType;
  private String orderNo;

  /**
   * Reads yearLimit, declared further down; Java lets methods use fields declared later in the
   * class.
   */
  public int getYearLimit() {
    return yearLimit;
  }

  public void setYearLimit(int yearLimit) {
    this.yearLimit = yearLimit;
  }

  /**
   * A String, like the cart beans' worksId; the int fields here default to 0 and the Strings to
   * null when unset.
   */
  private String worksId;
  private String sid;
  private int yearLimit;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public int getPayChannel() {
    return payChannel;
  }

  public void setPayChannel(int payChannel) {
    this.payChannel = payChannel;
  }

  public int getPayType() {
    return payType;
  }

  public void setPayType(int payType) {
    this.payType = payType;
  }

  public String getWorksId() {
    return worksId;
  }

  public void setWorksId(String worksId) {
    this.worksId = worksId;
  }

  public String getOrderNo() {
    return orderNo;
  }

  public void setOrderNo(String orderNo) {
    this.orderNo = orderNo;
  }
}
