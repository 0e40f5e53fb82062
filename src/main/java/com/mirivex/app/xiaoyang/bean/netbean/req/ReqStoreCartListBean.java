/*
 * Holds just sid for fetching the shopping cart's items, the same single field as the cart count
 * request.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 获取购物车商品
 */
public class ReqStoreCartListBean extends BaseRequestBean {

  private String sid;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }
}
