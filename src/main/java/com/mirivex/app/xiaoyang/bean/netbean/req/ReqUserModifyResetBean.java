/*
 * Request bean holding a sid, a new password and an old password as plain Strings; the setters
 * store each value as given without comparing or checking them, and unset fields stay null.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 设置密码
 */
public class ReqUserModifyResetBean extends BaseRequestBean {

  private String sid;
  private String newPassword;
  private String oldPassword;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public String getNewPassword() {
    return newPassword;
  }

  public void setNewPassword(String newPassword) {
    this.newPassword = newPassword;
  }

  public String getOldPassword() {
    return oldPassword;
  }

  public void setOldPassword(String oldPassword) {
    this.oldPassword = oldPassword;
  }
}
