/*
 * Request bean collecting login fields without a sid or password: openId, an int type, userLogo,
 * username, deviceType and deviceToken, wxUnionId, and the two flags supportIM and supportGIM.
 * Setters store values as given. Strings start null, ints 0 and booleans false, so an unset field
 * still carries a value.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 第三方登录
 */
public class ReqUserThridLoginBean extends BaseRequestBean {

  private String openId;
  /**
   * No codes for type or deviceType are defined in this class; both are 0 when left unset.
   */
  private int type;
  private String userLogo;
  private String username;
  private int deviceType;
  private String deviceToken;
  private String wxUnionId;
  /**
   * Both flags are read through getSupportIM and getSupportGIM rather than through is-prefixed
   * getters.
   */
  private boolean supportIM;
  private boolean supportGIM;

  public String getOpenId() {
    return openId;
  }

  public void setOpenId(String openId) {
    this.openId = openId;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getUserLogo() {
    return userLogo;
  }

  public void setUserLogo(String userLogo) {
    this.userLogo = userLogo;
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public int getDeviceType() {
    return deviceType;
  }

  public void setDeviceType(int deviceType) {
    this.deviceType = deviceType;
  }

  public String getDeviceToken() {
    return deviceToken;
  }

  public void setDeviceToken(String deviceToken) {
    this.deviceToken = deviceToken;
  }

  public String getWxUnionId() {
    return wxUnionId;
  }

  public void setWxUnionId(String wxUnionId) {
    this.wxUnionId = wxUnionId;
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
