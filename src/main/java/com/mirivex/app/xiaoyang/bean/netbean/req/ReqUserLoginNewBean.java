/*
 * Carries the newer login request: account, password, region, an int type, a device token and two
 * capability flags for IM and GIM. Every value is set through setters. Primitive fields keep their
 * defaults when not set, so type is 0 and both flags are false.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 请求登录(新的登录)
 */
public class ReqUserLoginNewBean extends BaseRequestBean {

  private String account;
  private String password;
  private String region;
  private int type;
  /**
   * deviceToken stays null unless setDeviceToken is called.
   */
  private String deviceToken;
  /**
   * Both flags have get-style getters, getSupportIM and getSupportGIM, rather than is-prefixed
   * ones.
   */
  private boolean supportIM;
  private boolean supportGIM;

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

  public String getRegion() {
    return region;
  }

  public void setRegion(String region) {
    this.region = region;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getDeviceToken() {
    return deviceToken;
  }

  public void setDeviceToken(String deviceToken) {
    this.deviceToken = deviceToken;
  }

  public boolean getSupportIM() {
    return supportIM;
  }

  public void setSupportIM(boolean supportIM) {
    this.supportIM = supportIM;
  }

  public boolean getSupportGIM() {
    return supportGIM;
  }

  public void setSupportGIM(boolean supportGIM) {
    this.supportGIM = supportGIM;
  }
}
