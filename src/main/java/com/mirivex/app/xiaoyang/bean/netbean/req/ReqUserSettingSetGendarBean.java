/*
 * Request bean pairing a sid with a gender held as a free String; no allowed values are defined or
 * checked here.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 用户设置性别
 */
public class ReqUserSettingSetGendarBean extends BaseRequestBean {

  private String sid;
  private String gender;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public String getGender() {
    return gender;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }
}
