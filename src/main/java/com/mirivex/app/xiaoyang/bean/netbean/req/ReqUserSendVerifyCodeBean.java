/*
 * Request bean holding only mobileNo, stored as given and null until setMobileNo is called; it has
 * no sid.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 请求发送验证码的方法
 */
public class ReqUserSendVerifyCodeBean extends BaseRequestBean {

  private String mobileNo;

  public String getMobileNo() {
    return mobileNo;
  }

  public void setMobileNo(String mobileNo) {
    this.mobileNo = mobileNo;
  }
}
