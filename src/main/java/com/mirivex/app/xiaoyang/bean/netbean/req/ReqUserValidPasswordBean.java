/*
 * Request bean pairing a sid with a password String that is stored exactly as passed; both fields
 * are null until set.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 验证密码
 */
public class ReqUserValidPasswordBean extends BaseRequestBean {

  private String sid;
  private String password;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }
}
