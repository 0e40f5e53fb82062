/*
 * Carries an account and a password for the login request.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 请求登录
 */
public class ReqUserLoginBean extends BaseRequestBean {

  private String account;
  /**
   * The password is stored unchanged, as the String passed to setPassword.
   */
  private String password;

  public String getAccount() {
    return account;
  }

  public void setAccount(String account) {
    this.account = account;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }
}
