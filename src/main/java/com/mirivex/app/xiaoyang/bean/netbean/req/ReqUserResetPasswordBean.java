/*
 * Request bean keyed by loginName rather than sid, carrying the new password and a verify code;
 * all three are Strings and stay null until set. The same loginName field appears in
 * ReqUserSendResetPasswordVerifyCodeBean.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 重置密码
 */
public class ReqUserResetPasswordBean extends BaseRequestBean {

  private String loginName;
  private String newPassword;
  private String verifyCode;

  public String getLoginName() {
    return loginName;
  }

  public void setLoginName(String loginName) {
    this.loginName = loginName;
  }

  public String getNewPassword() {
    return newPassword;
  }

  public void setNewPassword(String newPassword) {
    this.newPassword = newPassword;
  }

  public String getVerifyCode() {
    return verifyCode;
  }

  public void setVerifyCode(String verifyCode) {
    this.verifyCode = verifyCode;
  }
}
