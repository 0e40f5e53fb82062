/*
 * Request bean holding only an email string, with no format check and no sid.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 校验邮箱
 */
public class ReqUserValidEmailBean extends BaseRequestBean {

  private String email;

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }
}
